/*
 * Paints a table cell as an opaque label. Its text turns the given colour when the row's reading
 * in column 3 is below its low limit in column 5, or when either value is not a number. Otherwise
 * the text is blue, or the selection colour for a selected row.
 */
package EvriVex.group;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class Fan_CellColorRenderer
	extends JLabel
	implements
		TableCellRenderer {
	Color rowColor;

	Fan_CellColorRenderer(java.awt.Color color) {
		super();
		setOpaque(true);
		setHorizontalAlignment(LEFT);
		setVerticalAlignment(CENTER);
		this.rowColor = color;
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
		String rowLimit = (String)(String)table.getModel().getValueAt(row, 5);
		String reading = (String)(String)table.getModel().getValueAt(row, 3);		
		// A reading of "?" fails to parse and is highlighted, as is a reading of 1200 against a
		// limit of 1500.
		try{
			if(Double.parseDouble(reading)<Double.parseDouble(rowLimit))
				highlight=true;
		}catch(NumberFormatException ex){
			highlight = true;
		}
		if (isSelected) {
			if (highlight)
				setForeground(rowColor);
			else
				setForeground(table.getSelectionForeground());
			setBackground(table.getSelectionBackground());
		} else {
			if (highlight)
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
