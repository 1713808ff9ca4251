/*
 * Renders the sensor name and status cells as opaque left-aligned labels. A cell is drawn in the
 * given color when its row's status text contains "!", in blue otherwise, or in the table's
 * selection foreground when selected and not highlighted. Because the decision reads the status
 * column of the same row, the name and status cells of a row always share one color.
 */
package EvriVex.group;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class OtherSensors_CellColorRenderer extends JLabel implements TableCellRenderer {
  Color rowColor;

  OtherSensors_CellColorRenderer(Color color) {

    setOpaque(true);
    setHorizontalAlignment(LEFT);
    setVerticalAlignment(CENTER);
    rowColor = color;
  }

  /**
   * A null value is shown as empty text.
   */
  protected void setValue(Object value) {
    setText( (value == null) ? "" : value.toString());
  }

  public Component getTableCellRendererComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus, int row,
                                                 int column) {

    boolean highlight = false;

    // Column 3 is the status column; the value is read from the table's model at this row,
    // whichever column is being drawn.
    String reading = (String) table.getModel().getValueAt(row, 3);
    if (reading.indexOf("!") != -1) {
      highlight = true;
    }

    // Highlighted rows keep the alert color even when selected; only the background switches to
    // the selection color.
    if (isSelected) {
      if (highlight) {
        setForeground(rowColor);
      }
      else {
        setForeground(table.getSelectionForeground());
      }
      setBackground(table.getSelectionBackground());
    }
    else {
      if (highlight) {
        setForeground(rowColor);
      }
      else {
        setForeground(Color.blue);
      }
      setBackground(table.getBackground());
    }
    setOpaque(true);
    setValue(value);
    return this;
  }
}
