/*
 * Renders a table cell as an opaque label and colours its text by the values in the same row. Text
 * takes rowColor when the reading (column 3) is above the high limit (column 5), or when either
 * value is not numeric. Otherwise the text is blue, or the selection colour on a selected row.
 * Each call reuses this single label.
 */
package EvriVex.group;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class Temperature_CellColorRenderer extends JLabel implements TableCellRenderer {
    /**
     * Colour for highlighted rows; TemperaturePanel passes red.
     */
    Color rowColor;
    Temperature_CellColorRenderer(Color rowColor) {
        setOpaque(true);
        setHorizontalAlignment(JLabel.LEFT);
        setVerticalAlignment(JLabel.CENTER);
        this.rowColor = rowColor;
    }

    protected void setValue(Object value) {
        setText((value == null) ? "" : value.toString());
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus,
                                                   int row, int column) {
        // Readings above the high limit, or values that are not numeric, are highlighted
        boolean highlight = false;
        // Both values are read from the table's model by fixed column index, whatever column is
        // being drawn.
        String highLimit = (String)(String)table.getModel().getValueAt(row,5);
        String reading = (String)(String)table.getModel().getValueAt(row,3);
        try{
            // Example: reading "72" against limit "70" highlights the row. Reading "?" throws
            // NumberFormatException and also highlights it.
            if(Double.parseDouble(reading)>Double.parseDouble(highLimit)){
                highlight = true;
            }
        }catch(NumberFormatException ex){
            highlight = true;
        }

        if (isSelected) {
            if(highlight){
                setForeground(rowColor);
            }
            else{
                setForeground(table.getSelectionForeground());
            }
            // Selected rows keep the selection background; only the text colour shows the
            // highlight.
            setBackground(table.getSelectionBackground());
        }
        else {
            if(highlight){
                setForeground(rowColor);
            }
            else{
                setForeground(Color.blue);
            }
            setBackground(table.getBackground());
        }

        setOpaque(true);
        // A null value is drawn as an empty string.
        setValue(value);
        return this;
    }

}
