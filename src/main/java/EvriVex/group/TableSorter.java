package EvriVex.group;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * The model a JTable shows in front of the model that holds the rows. After filter() it hides
 * the rows that fail one of the filter conditions (a value of "*" lets every row pass) until
 * cancelFilter(); a click on a column header sorts by that column, a second click reverses it.
 */
public class TableSorter extends AbstractTableModel {
	TableModel tableModel;
	public Vector filterConditions = new Vector();
	boolean filtering = false;
	int sortColumn = -1;
	boolean ascending = true;
	int[] rows = new int[0];
	JTableHeader tableHeader;
	MouseAdapter headerListener = new MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
			int column = tableHeader.columnAtPoint(e.getPoint());
			// A header keeps the listener of a sorter its table no longer shows.
			if (column < 0 || tableHeader.getTable() == null
					|| tableHeader.getTable().getModel() != TableSorter.this) {
				return;
			}
			int modelColumn = tableHeader.getColumnModel().getColumn(column).getModelIndex();
			ascending = modelColumn == sortColumn ? !ascending : true;
			sortColumn = modelColumn;
			reindex();
			fireTableDataChanged();
		}
	};

	public TableSorter(TableModel tableModel) {
		this.tableModel = tableModel;
		tableModel.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				reindex();
				if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
					fireTableStructureChanged();
				} else {
					fireTableDataChanged();
				}
			}
		});
		reindex();
	}

	public TableModel getTableModel() {
		return tableModel;
	}

	public void setTableHeader(JTableHeader header) {
		if (tableHeader != null) {
			tableHeader.removeMouseListener(headerListener);
		}
		tableHeader = header;
		tableHeader.addMouseListener(headerListener);
	}

	public void addFilterCondition(FilterCondition condition) {
		filterConditions.add(condition);
	}

	public void removeAllFilterCondition() {
		filterConditions.clear();
	}

	public void filter() {
		filtering = true;
		reindex();
		fireTableDataChanged();
	}

	public void cancelFilter() {
		filtering = false;
		reindex();
		fireTableDataChanged();
	}

	public int getRowCount() {
		return rows.length;
	}

	public int getColumnCount() {
		return tableModel.getColumnCount();
	}

	public String getColumnName(int column) {
		return tableModel.getColumnName(column);
	}

	public Class getColumnClass(int column) {
		return tableModel.getColumnClass(column);
	}

	public boolean isCellEditable(int row, int column) {
		return tableModel.isCellEditable(rows[row], column);
	}

	public Object getValueAt(int row, int column) {
		return tableModel.getValueAt(rows[row], column);
	}

	public void setValueAt(Object value, int row, int column) {
		tableModel.setValueAt(value, rows[row], column);
	}

	/**
	 * Rebuilds the view's rows: the model rows that pass the filter, in sort order.
	 */
	void reindex() {
		Vector list = new Vector();
		for (int r = 0; r < tableModel.getRowCount(); r++) {
			if (!filtering || accept(r)) {
				list.add(Integer.valueOf(r));
			}
		}
		if (sortColumn >= 0 && sortColumn < tableModel.getColumnCount()) {
			Collections.sort(list, new Comparator() {
				public int compare(Object a, Object b) {
					int result = compareValues(
							tableModel.getValueAt(((Integer) a).intValue(), sortColumn),
							tableModel.getValueAt(((Integer) b).intValue(), sortColumn));
					return ascending ? result : -result;
				}
			});
		}
		int[] newRows = new int[list.size()];
		for (int i = 0; i < newRows.length; i++) {
			newRows[i] = ((Integer) list.get(i)).intValue();
		}
		rows = newRows;
	}

	boolean accept(int row) {
		for (int i = 0; i < filterConditions.size(); i++) {
			FilterCondition c = (FilterCondition) filterConditions.get(i);
			if ("*".equals(c.filterValue)) {
				continue;
			}
			Object value = tableModel.getValueAt(row, c.filterColumnIndex);
			boolean pass;
			switch (c.filterOperator) {
			case FilterCondition.FILTER_NOT_EQUAL:
				pass = !String.valueOf(value).equals(String.valueOf(c.filterValue));
				break;
			case FilterCondition.FILTER_GREAT_THEN:
				pass = compareValues(value, c.filterValue) > 0;
				break;
			case FilterCondition.FILTER_LESS_THEN:
				pass = compareValues(value, c.filterValue) < 0;
				break;
			default:
				pass = String.valueOf(value).equals(String.valueOf(c.filterValue));
			}
			if (!pass) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Numbers (also numbers held as text) compare by value, anything else by its text; null
	 * comes first.
	 */
	static int compareValues(Object a, Object b) {
		if (a == null || b == null) {
			return a == b ? 0 : (a == null ? -1 : 1);
		}
		try {
			return Double.compare(Double.parseDouble(a.toString()), Double.parseDouble(b.toString()));
		} catch (NumberFormatException e) {
			return a.toString().compareTo(b.toString());
		}
	}
}
