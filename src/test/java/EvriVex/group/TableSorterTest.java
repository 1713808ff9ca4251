package EvriVex.group;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class TableSorterTest {

    static DefaultTableModel model() {
        DefaultTableModel dtm = new DefaultTableModel(new Object[] {"Num", "Sender"}, 0);
        dtm.addRow(new Object[] {"9", "10.0.0.1"});
        dtm.addRow(new Object[] {"10", "10.0.0.2"});
        dtm.addRow(new Object[] {"2", "10.0.0.1"});
        return dtm;
    }

    @Test
    void filterKeepsMatchingRowsIncludingLaterOnesUntilCancelled() {
        DefaultTableModel dtm = model();
        TableSorter ts = new TableSorter(dtm);
        FilterCondition sender = new FilterCondition();
        sender.filterColumnIndex = 1;
        sender.filterValue = "*";
        ts.addFilterCondition(sender);
        ts.filter();
        assertEquals(3, ts.getRowCount());

        sender.filterValue = "10.0.0.1";
        ts.filter();
        assertEquals(2, ts.getRowCount());
        assertEquals("2", ts.getValueAt(1, 0));

        dtm.addRow(new Object[] {"11", "10.0.0.2"});
        dtm.addRow(new Object[] {"12", "10.0.0.1"});
        assertEquals(3, ts.getRowCount());
        assertEquals("12", ts.getValueAt(2, 0));

        sender.filterOperator = FilterCondition.FILTER_NOT_EQUAL;
        ts.filter();
        assertEquals(2, ts.getRowCount());

        ts.cancelFilter();
        assertEquals(5, ts.getRowCount());
    }

    @Test
    void headerClickSortsNumbersByValueAndASecondClickReverses() {
        TableSorter ts = new TableSorter(model());
        JTable table = new JTable(ts);
        ts.setTableHeader(table.getTableHeader());
        // the table set up again with the same sorter must not sort twice per click
        ts.setTableHeader(table.getTableHeader());

        click(table, 0);
        assertEquals("2", ts.getValueAt(0, 0));
        assertEquals("10", ts.getValueAt(2, 0));
        click(table, 0);
        assertEquals("10", ts.getValueAt(0, 0));
        assertEquals("2", ts.getValueAt(2, 0));

        table.setValueAt("1", 0, 0);
        assertEquals("9", ts.getValueAt(0, 0));
        assertEquals("1", ts.getValueAt(2, 0));
    }

    static void click(JTable table, int column) {
        int x = table.getTableHeader().getHeaderRect(column).x + 2;
        table.getTableHeader().dispatchEvent(new MouseEvent(table.getTableHeader(),
                MouseEvent.MOUSE_CLICKED, 0, 0, x, 2, 1, false, MouseEvent.BUTTON1));
    }
}
