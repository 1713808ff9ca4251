package EvriVex.group;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Draws the On/Off column of ACPIPanel: the cell holds the LED icon of the host's ACPI state, which
 * is shown centred; any other value is shown as text.
 */
class ACPIIcon_CellColorRenderer extends JLabel implements TableCellRenderer {

  ACPIIcon_CellColorRenderer() {
    setOpaque(true);
    setHorizontalAlignment(CENTER);
    setVerticalAlignment(CENTER);
  }

  public Component getTableCellRendererComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus, int row,
                                                 int column) {
    if (value instanceof Icon) {
      setIcon( (Icon) value);
      setText("");
    }
    else {
      setIcon(null);
      setText( (value == null) ? "" : value.toString());
    }
    if (isSelected) {
      setForeground(table.getSelectionForeground());
      setBackground(table.getSelectionBackground());
    }
    else {
      setForeground(table.getForeground());
      setBackground(table.getBackground());
    }
    return this;
  }
}
