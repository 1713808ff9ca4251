/*
 * Colours a table cell by comparing the values in columns 2 and 4 of its row as numbers. When
 * column 2 is lower, or either value fails to parse, the text takes the colour given at
 * construction; otherwise it is blue, or the table's selection foreground when the row is
 * selected. The background follows the selection state.
 */
package EvriVex.group;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class SEL_CellColorRenderer extends JLabel implements TableCellRenderer
{

  Color rowColor;

  SEL_CellColorRenderer(Color color)
  {
    super();
    setOpaque(true);
    setHorizontalAlignment(LEFT);
    setVerticalAlignment(CENTER);
    rowColor = color;
  }

  protected void setValue(Object value)
  {
    setText( (value == null) ? "" : value.toString());
  }

  public Component getTableCellRendererComponent(JTable table, Object
      valObject, boolean isSelected, boolean hasFocus, int row, int column)
  {
    String rowLimit = (String)
                 (String) table.getModel().getValueAt(row,4);
    String reading = (String)
                   (String) table.getModel().getValueAt(row,2);
    boolean highlight = false;
    try {
    // For example "3.5" against "5" is highlighted, "7" against "5" is not, and "abc" throws
    // NumberFormatException and is highlighted.
    if ( Double.parseDouble(reading) < Double.parseDouble(rowLimit) ){
      highlight = true;
    }
    } catch (NumberFormatException ex) {
      highlight = true;
    }

    if (isSelected)
    {
      if (highlight) {
        setForeground(rowColor);
      }
      else {
        setForeground(table.getSelectionForeground());
      }
      setBackground(table.getSelectionBackground());
    }
    else
    {
      if (highlight) {
        setForeground(rowColor);
      }
      else {
        setForeground(Color.blue);
      }
      setBackground(table.getBackground());
    }
    setOpaque(true);
    setValue(valObject);
    return this;
  }

}
