/*
 * Renders table cells as opaque labels whose text is the value's toString, or empty for null. The
 * foreground is picked per row from the status icon in column 0 of the model, and selection colors
 * override both foreground and background.
 */
package EvriVex.blade;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class Sensor_CellColorRenderer
    extends JLabel
    implements TableCellRenderer {

    MB_B7BDE_SensorTableUIHelper uiHeler;

    // Colors the cell text by the status icon shown in column 0 of the row.

    Sensor_CellColorRenderer(final MB_B7BDE_SensorTableUIHelper uiHeler) {
        super();

        setOpaque(true); //MUST do this for background to show up.
        setHorizontalAlignment(LEFT);
        setVerticalAlignment(CENTER);
        this.uiHeler =uiHeler;
    }

    protected void setValue(Object value) {
        setText((value == null) ? "" : value.toString());
    }

    public Component getTableCellRendererComponent(
        JTable table,
        Object value,
        boolean isSelected,
        boolean hasFocus,
        int row,
        int column) {

        boolean highlight = false;
        Object obj = table.getModel().getValueAt(row,0);
        // Identity comparison: only the exact icon instances held by the helper match, and any
        // other column 0 value gives black text.
        if (obj == uiHeler.okGreenIcon) {
            setForeground(Color.BLUE);
        }
        else if (obj == uiHeler.xRedIcon) {
            setForeground(Color.RED);
        }
        else
            setForeground(Color.BLACK);

        // Selected rows take the table's selection colors, replacing the status color chosen
        // above.
        if (isSelected) {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        }

        else
            setBackground(table.getBackground());


        setOpaque(true);
        setValue(value);
        return this;
    }

}
