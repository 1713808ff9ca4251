/*
 * Panel listing received traps in a sortable six-column table. initialTable must run before
 * addContent: it creates a DefaultTableModel, wraps it in a TableSorter and installs that on
 * jTable. addContent then reads the model back from jTable and appends one row per Trap. The "Open
 * TrapReceiver" button is hidden by jbInit; if shown and clicked, it makes the trap view frame of
 * the EvriVex_2 instance visible.
 */
package EvriVex;

import EvriVex.group.TableSorter;
import EvriVex.trap.Trap;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

public class QuickTrapPanel extends JPanel {
	DefaultTableModel dtm = null;
	TableSorter ts = null;
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jNorthPanel = new JPanel();
	JPanel jCenterPanel = new JPanel();
	JScrollPane jScrollPane1 = new JScrollPane();
	JTable jTable = new JTable();
	JButton jButton1 = new JButton();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jSouthPanel = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();

	/**
	 * A failure in jbInit is only printed, leaving the panel partly built.
	 */
	public QuickTrapPanel() {
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		jButton1.setHorizontalAlignment(SwingConstants.LEFT);
		jButton1.setText("Open TrapReceiver");
		jButton1.addActionListener(new QuickTrapPanel_jButton1_actionAdapter(this));
		jNorthPanel.setLayout(borderLayout2);
		jCenterPanel.setLayout(borderLayout3);
		this.add(jCenterPanel, BorderLayout.CENTER);
		jNorthPanel.add(jButton1, BorderLayout.WEST);
		this.add(jNorthPanel, BorderLayout.NORTH);
		this.add(jSouthPanel, BorderLayout.SOUTH);
		jScrollPane1.getViewport().add(jTable);
		jCenterPanel.add(jScrollPane1,  BorderLayout.CENTER);
		jButton1.setVisible(false);
		this.setPreferredSize(new Dimension(500, 325));
	}

	public void initialTable() {
		Object[] columns = {L.t("trap.control.Num"), L.t("trap.control.Sender"),
							L.t("trap.control.Community"), L.t("trap.control.Sensor"),
							L.t("trap.control.Description"), L.t("trap.control.LocalTimeStamp")};

		dtm = new DefaultTableModel(columns, 0);
		ts = new TableSorter(dtm);
		jTable.setModel(ts);
		ts.setTableHeader(jTable.getTableHeader());

		// Preferred widths are weights the table distributes, so column 0, the trap number, stays
		// narrow; columns 4 and 5 keep JTable's default.
		jTable.getColumnModel().getColumn(0).setPreferredWidth(4);
		jTable.getColumnModel().getColumn(1).setPreferredWidth(50);
		jTable.getColumnModel().getColumn(2).setPreferredWidth(40);
		jTable.getColumnModel().getColumn(3).setPreferredWidth(12);

	}

	/**
	 * Each element must be a Trap; rows are appended in list order to the underlying model, not to
	 * the sorter.
	 */
	public void addContent(ArrayList traps) {
		for( Iterator iter = traps.iterator(); iter.hasNext();) {
			Trap trap = (Trap)iter.next();
			String[] row = new String[6];
			row[0] = trap.getNum()+"";
			row[1] = trap.getIp();
			row[2] = trap.getCommunity();
			row[3] = trap.getSensor();
			row[4] = trap.getDescription();
			row[5] = trap.getTime();
			// These locals shadow the fields; before initialTable, jTable holds a plain
			// DefaultTableModel, so this cast throws ClassCastException.
			TableSorter ts = (TableSorter)jTable.getModel();
			DefaultTableModel dtm = (DefaultTableModel)ts.getTableModel();
			dtm.addRow(row);
		}
	}
    public void jButton1_actionPerformed(ActionEvent e) {
      (EvriVex_2.getInstance().trapView.frame).setVisible(true);
    }
}
