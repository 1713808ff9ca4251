/*
 * Cell renderer that paints text in the color it was given when the row's reading lies outside its
 * low and high limits, or when any of these values is not numeric, and paints it blue otherwise.
 * Selected cells keep the table's selection background.
 */
package EvriVex.group;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

class Voltage_CellColorRenderer extends JLabel
    implements TableCellRenderer
{
    Color rowColor;

    Voltage_CellColorRenderer(Color color)
    {
        setOpaque(true);
        // 2 is SwingConstants.LEFT.
        setHorizontalAlignment(2);

	setVerticalAlignment(SwingConstants.CENTER);
        rowColor = color;
    }

    protected void setValue(Object value)
    {
        setText(value != null ? value.toString() : "");
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // Highlight readings outside the limits, or readings that are not numeric
        boolean hightLight = false;
        // Limits and reading are read from model columns 5, 6 and 3 of the same row, whatever
        // column is being painted.
        String lowLimit = (String) table.getModel().getValueAt(row, 5);
        String highLimit = (String) table.getModel().getValueAt(row, 6);
        String reading = (String) table.getModel().getValueAt(row, 3);
        
        
        try {
            // The comparisons are strict: a reading of 12.6 with limits 11.4 and 12.6 is not
            // highlighted, and "?" throws NumberFormatException, so it is highlighted.
            if (Double.parseDouble(reading)<Double.parseDouble(lowLimit) || Double.parseDouble(reading)>Double.parseDouble(highLimit)) hightLight=true;
        } catch (NumberFormatException ex) {
            hightLight=true;
        }
        
        if (isSelected) {
            if(hightLight)
                setForeground(rowColor);
            else
                setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        } else {
            if(hightLight)
                setForeground(rowColor);
            else
                setForeground(Color.blue);
            setBackground(table.getBackground());
        }

        setOpaque(true);
        setValue(value);
        return this;
    }
}
