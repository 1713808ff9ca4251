/*
 * Shows a table of fan sensor readings gathered from the hosts, with a toolbar to query, clear and
 * save as CSV, and an optional periodic refresh. A query runs off the event thread in doQuery,
 * which registers this panel as an observer of hostManager and then runs a fan-reading command.
 * The update method receives a Host and then its Result, and appends one row per fan-type SDR
 * record. The table model is a TableSorter over a DefaultTableModel held in ts, which query,
 * clear, save and the last-update label all share. A java.util.Timer can repeat the query every
 * chosen number of seconds.
 */
package EvriVex.group;

import EvriVex.EvriVex_2;
import EvriVex.L;

import com.velvera.ipmi.MessageCenter;
import com.velvera.ipmi.SDRRecord;
import com.velvera.ipmi.group.CommandForReadingFan;
import com.velvera.ipmi.group.Host;
import com.velvera.ipmi.group.Result;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

public class FanPanel
	extends PPanel
	implements
		Observer {

	/**
	 * Drives the periodic refresh. Each time setReflashTimer runs with the box checked, it cancels
	 * this timer and replaces it.
	 */
	Timer timer;

	/**
	 * Sorting wrapper around the row model. Every read and row change goes through it, and the
	 * model it wraps must be a DefaultTableModel for the casts in clear and update to work.
	 */
	TableSorter ts;

	/**
	 * Set only when doQuery finds ts null; showHeader builds its model in a local variable of the
	 * same name instead.
	 */
	DefaultTableModel dtm;

	CommandForReadingFan commandForReadingFan;

	// Icons
	Icon listIcon = new ImageIcon(getClass().getResource("/images/list.gif"));

	Icon saveIcon =
		new ImageIcon(getClass().getResource("/images/toolbar_save.gif"));

	Icon deleteIcon =
		new ImageIcon(getClass().getResource("/images/delete.gif"));

	BorderLayout borderLayout1 = new BorderLayout();

	JPanel jPanel1 = new JPanel();

	JPanel jPanel2 = new JPanel();

	JScrollPane jScrollPane1 = new JScrollPane();

	JButton jQueryButton = new JButton();

	BorderLayout borderLayout2 = new BorderLayout();

	JTable jTable = new JTable();

	TitledBorder titledBorder1 = new TitledBorder("");

	JPanel jPanel3 = new JPanel();

	JComboBox jComboBox1 = new JComboBox();

	JLabel jLabel2 = new JLabel();

	JPanel jPanel4 = new JPanel();

	BorderLayout borderLayout3 = new BorderLayout();

	JCheckBox jCheckBox1 = new JCheckBox();

	JPanel jPanel5 = new JPanel();

	JLabel jLastUpdateLabel = new JLabel();

	/**
	 * jbInit must run before myInit, because myInit fills the combo box and shows the header on
	 * components that jbInit has already wired.
	 */
	public FanPanel() {
		try {
			jbInit();
			myInit();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	private void jbInit()
		throws
			Exception {
		titledBorder3 = new TitledBorder("Command");

		titledBorder1 = new TitledBorder(L.t("group.fan.Fan"));

		this.setLayout(borderLayout1);

		jQueryButton.setToolTipText(L.t("group.table.toolbar.Get"));

		jQueryButton.setIcon(listIcon);

		jQueryButton.addActionListener(new Fan_JQueryButton_actionAdapter(this));

		jPanel1.setLayout(borderLayout2);

		jPanel1.setBorder(titledBorder1);

		jLabel2.setText(L.t("group.fan.seconds"));

		jPanel4.setLayout(borderLayout3);

		jCheckBox1.setText(L.t("group.fan.Refresh_every"));

		jCheckBox1.addActionListener(new Fan_JCheckBox1_actionAdapter(this));

		jComboBox1.addItemListener(new Fan_JComboBox1_itemAdapter(this));
		
		jPanel2.setLayout(borderLayout4);
		jClearButton.setToolTipText(L.t("group.table.toolbar.Clear"));
		jClearButton.setIcon(deleteIcon);
		jClearButton.addActionListener(new FanPanel_jClearButton_actionAdapter(
			this));
		jPanel2.setBorder(null);
		jSaveButton.setToolTipText(L.t("group.table.toolbar.Save"));
		jSaveButton.setIcon(saveIcon);
		jSaveButton.addActionListener(new FanPanel_jSaveButton_actionAdapter(
			this));

		// The toolbar sits in the north panel. The table, with its refresh controls and
		// last-update label beneath it, fills the centre.
		jToolBar1.setFloatable(false);
		this.add(jPanel1, BorderLayout.CENTER);
		jToolBar1.add(jQueryButton);
		jToolBar1.add(jClearButton);
		jToolBar1.add(jSaveButton);
		jScrollPane1.getViewport().add(jTable);
		jPanel1.add(jScrollPane1, BorderLayout.CENTER);
		jPanel3.add(jCheckBox1);
		jPanel3.add(jComboBox1);
		jPanel3.add(jLabel2);
		jPanel1.add(jPanel4, BorderLayout.SOUTH);
		jPanel4.add(jPanel3, BorderLayout.WEST);
		jPanel4.add(jPanel5, BorderLayout.EAST);
		jPanel5.add(jLastUpdateLabel);
		this.add(jPanel2, BorderLayout.NORTH);
		jPanel2.add(jToolBar1, BorderLayout.CENTER);
	}

	/**
	 * The choices are refresh periods in seconds, and index 4 selects "60". Adding items fires the
	 * item listener registered in jbInit, but jComboBox1_itemStateChanged does nothing while the
	 * refresh box is unchecked, so no timer starts here.
	 */
	private void myInit() {
		jComboBox1.addItem("10");
		jComboBox1.addItem("20");
		jComboBox1.addItem("30");
		jComboBox1.addItem("45");
		jComboBox1.addItem("60");
		jComboBox1.addItem("90");
		jComboBox1.addItem("120");
		jComboBox1.setSelectedIndex(4);
		showHeader();
	}

	/**
	 * Installs an empty sorter with the six column headers, so the table shows its columns before
	 * any query has run.
	 */
	public void showHeader() {
		ArrayList headerList = getHeader();
		DefaultTableModel dtm =
			new DefaultTableModel(headerList.toArray(), 0);
		ts = new TableSorter(dtm);
		jTable.setModel(ts);
	}

	/**
	 * The column order here is the contract for makeFormatedData and for the renderer, which reads
	 * the reading at index 3 and the low limit at index 5. Some titles carry two trailing spaces,
	 * and the save path writes them to the CSV header as they are.
	 */
	public ArrayList getHeader() {
		ArrayList headerList = new ArrayList();
		headerList.add(L.t("group.fan.Host")+"  ");
		headerList.add(L.t("group.fan.IP")+"  ");
		headerList.add(L.t("group.fan.Sensor_Name"));
		headerList.add(L.t("group.fan.Reading")+"  ");
		headerList.add(L.t("group.fan.Unit")+"  ");
		headerList.add(L.t("group.fan.Low_Limit"));
		return headerList;
	}

	/**
	 * Synchronized, so a button query and a timer query never run at the same time on the same
	 * panel. It returns at once when isShowMeNow is false or when initialData fails; in the second
	 * case it re-enables the buttons first.
	 */
	public synchronized void doQuery() {
		if (!isShowMeNow()) {
			return;
		}
		// The buttons stay disabled until the finally block, so the user cannot start a query,
		// clear or save while one is in progress.
		jQueryButton.setEnabled(false);
		jClearButton.setEnabled(false);
		jSaveButton.setEnabled(false);
		if (!initialData()) {
			jQueryButton.setEnabled(true);
			jClearButton.setEnabled(true);
			jSaveButton.setEnabled(true);
			return;
		}
		// On the first query a fresh sorter is made, and update points the table at it later.
		// Otherwise the existing rows are removed before the new ones arrive.
		if (ts == null) {
			ArrayList headerList = getHeader();
			this.dtm = new DefaultTableModel(headerList.toArray(), 0);
			ts = new TableSorter(dtm);
		} else {			
			// Cleared on the event thread, which paints the table.
			runOnEventThread(new Runnable() {
				public void run() {
					int rowCount = ts.getTableModel().getRowCount();
					// Removing row 0 rowCount times empties the model, because each removal shifts
					// the remaining rows up. Removing row i instead would skip every other row.
					for (int i = 0; i < rowCount; i++) {
						((DefaultTableModel) ts.getTableModel()).removeRow(0);
					}
				}
			});
		}
		// Both observers are added just before the command runs and removed in finally, so
		// observers from earlier queries do not linger and react to later traffic.
		FanMessageCenterObserver fanMessageCenterObserver = new FanMessageCenterObserver(this);
		MessageCenter.getInstance().addObserver(fanMessageCenterObserver);
		hostManager.addObserver(this);
		commandForReadingFan = new CommandForReadingFan();
		try {
			// hostManager.run reports its progress through update. queryResult records whether the
			// run finished without throwing.
			hostManager.run(commandForReadingFan);
			queryResult = true;
		} catch (Exception e) {
			e.printStackTrace();
			queryResult = false;
			return;
		} finally {
			// This block also runs after the return in catch, so the buttons come back and the
			// status line shows the error text when queryResult is false.
			MessageCenter.getInstance().deleteObserver(fanMessageCenterObserver);
			hostManager.deleteObserver(this);
			jQueryButton.setEnabled(true);
			jClearButton.setEnabled(true);
			jSaveButton.setEnabled(true);
			setLastUpdate();
			xMessage.setText(
				queryResult
					? L.t("group.fan.Finish")
					: L.t("group.fan.Error_occured"));

		}
	}

	/**
	 * Holds the host most recently announced to update. A Result's rows are read from this host's
	 * sdrRecords, so a Host notification must arrive before its Result, or host is null.
	 */
	Host host = null;

	Result result = null;

	/**
	 * Handles two kinds of notification. A Host only updates the status text. A Result appends one
	 * row per fan sensor on success, or on failure shows its description and IP in a dialog. Any
	 * other argument type is ignored.
	 */
	public void update(Observable o, Object arg) {
		// Rows are changed on the event thread, which paints the table.
		if (!onEventThread(this, o, arg))
		    return;
		if (arg instanceof Host) {
			this.host = (Host) arg;
			xMessage.setText(
				L.t("group.fan.Getting_fan_data_from")+" "
					+ host.getIp()
					+ " ...");
		} else
			if (arg instanceof Result) {
				this.result = (Result) arg;
				if (this.result.booleanResult) {
					// Only records whose sensor type is SENSOR_TYPE_FAN become rows; the host's
					// other sensors are skipped.
					for (int i = 0; i < host.sdrRecords.size(); i++) {
						if (((SDRRecord) host.sdrRecords.get(i))
							.getSensorType()
							== SDRRecord.SENSOR_TYPE_FAN) {
							ArrayList raw =
								makeFormatedData(
									host,
									(SDRRecord) host.sdrRecords.get(i));
							((DefaultTableModel) ts.getTableModel()).addRow(
								raw.toArray());
						}
					}
					// The renderer is set on the sensor-name and reading columns, so the highlight
					// covers both cells of a fan that is below its limit.
					Fan_CellColorRenderer m_CellColorRenderer = new Fan_CellColorRenderer(Color.red);
					for (int i = 0; i < jTable.getColumnCount(); i++) {
						jTable.getColumnModel().getColumn(2).setCellRenderer(m_CellColorRenderer);
						jTable.getColumnModel().getColumn(3).setCellRenderer(m_CellColorRenderer);
					}
					// Re-attaching the header and the model makes the table show the sorter that
					// doQuery created on the first query.
					ts.setTableHeader(jTable.getTableHeader());
					jTable.setModel(ts);
					jTable.invalidate();
				} else {
					JOptionPane.showMessageDialog(
						EvriVex_2.getInstance(),
						result.description + "\n" + result.host.getIp());
				}
			}
	}

	/**
	 * Builds one row in header order. The reading and the limit are cut to whole numbers by the
	 * int cast. A reading with no value becomes "?", which the renderer treats as out of range.
	 */
	public ArrayList makeFormatedData(Host host, SDRRecord sdrRecord) {
		ArrayList raw = new ArrayList();
		raw.add(host.getHostname());
		raw.add(host.getIp());
		raw.add(sdrRecord.getSensorName());
		if (sdrRecord.isIsValueAvailable())
			raw.add("" + (int)sdrRecord.getCurrentReading());
		else
			raw.add("?");
		raw.add(sdrRecord.getUnit());
		raw.add("" + (int)sdrRecord.getLowLimit());
		return raw;
	}

	/**
	 * Runs the query on a new thread, so the event thread stays free to paint while the hosts are
	 * contacted.
	 */
	public void jQueryButton_actionPerformed(ActionEvent e) {
		Thread thread = new Thread() {
			public void run() {
				doQuery();
			}
		};
		thread.start();
	}

	public void jCheckBox1_actionPerformed(ActionEvent e) {
		setReflashTimer();
	}

	/**
	 * Shared by every FanPanel instance, so a timer tick skips its query while another
	 * timer-started query is still running. Button queries do not touch this flag.
	 */
	static boolean isRunning = false;

	TitledBorder titledBorder2 = new TitledBorder("");

	TitledBorder titledBorder3 = new TitledBorder("");

	JButton jClearButton = new JButton();

	JToolBar jToolBar1 = new JToolBar();

	JButton jSaveButton = new JButton();

	BorderLayout borderLayout4 = new BorderLayout();

	/**
	 * Holds the target of the last save. It is set on the event thread and read by the writer
	 * thread.
	 */
	String pathName;

	/**
	 * With the box checked, this replaces any running timer with one that first fires after the
	 * chosen period and then repeats at it; "45" gives 45000 ms. Unchecking the box cancels the
	 * current timer. A non-numeric choice makes parseInt throw NumberFormatException.
	 */
	private void setReflashTimer() throws NumberFormatException {
		String flashRateStr = (String) jComboBox1.getSelectedItem();
		final int flashRate = Integer.parseInt(flashRateStr);
		if (jCheckBox1.isSelected()) {
			TimerTask tt = new TimerTask() {
				public void run() {

					// Each tick starts its own thread, so a slow query does not hold up the timer
					// thread. The tick is skipped while the login ID or the password is empty.
					Thread th = new Thread() {
						public void run() {
							if (loginID == null
								|| loginID.length() == 0
								|| loginPassword == null
								|| loginPassword.length() == 0)
								return;
							if (FanPanel.isRunning)
								return;
							else
								FanPanel.isRunning = true;
							try {
								doQuery();
							} finally {
								FanPanel.isRunning = false;
							}
							return;
						}
					};
					th.start();
				}
			};
			if (timer != null)
				timer.cancel();
			timer = new Timer();
			timer.schedule(tt, flashRate * 1000, flashRate * 1000);
		} else {
			timer.cancel();
		}
	}

	/**
	 * Stamps the current local time and the row count; for example, "(4)" appears after four fan
	 * rows were added. ts must not be null here, and myInit ensures it is not.
	 */
	public void setLastUpdate() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		jLastUpdateLabel.setText(L.t("group.fan.last_update_colon")+f.format(Calendar.getInstance().getTime())+" ("+ts.getTableModel().getRowCount()+")");
	}

	/**
	 * A selection change fires both a deselect and a select event, so the timer is rebuilt twice.
	 * Each rebuild cancels the previous timer, which leaves a single timer running on the new
	 * period.
	 */
	public void jComboBox1_itemStateChanged(ItemEvent e) {
		if (jCheckBox1.isSelected()) {
			setReflashTimer();
		}
	}

	/**
	 * Passes to the status line only those messages whose sender name matches one of the two
	 * command class names; all other MessageCenter traffic is ignored.
	 */
	public void handleMessageCenterObserver(Observable o, Object arg) {
		MessageCenter.ClassMessage classMessage =
			(MessageCenter.ClassMessage) arg;
		if (classMessage.from.equals("com.velvera.ipmi.IPMISELCommand")
			|| classMessage.from.equals("com.velvera.ipmi.IPMISDRCommand")) {
			xMessage.setText(classMessage.content);
		}
	}

	/**
	 * Uses the same row-0 removal as doQuery, but runs directly on the event thread that delivered
	 * the click.
	 */
	public void jClearButton_actionPerformed(ActionEvent e) {
		int rowCount = ts.getTableModel().getRowCount();
		for (int i = 0; i < rowCount; i++) {
			((DefaultTableModel) ts.getTableModel()).removeRow(0);
		}
	}

	/**
	 * Writes the visible rows as comma-separated text after the user picks a file. An empty table
	 * shows a notice and stops. An existing file is overwritten only after the user answers Yes.
	 */
	public void jSaveButton_actionPerformed(ActionEvent e) {
		int rowCount = jTable.getModel().getRowCount();
		if (rowCount == 0) {
			JOptionPane.showMessageDialog(
				EvriVex_2.getInstance(),
				L.t("group.table.toolbar.No_data"));
			return;
		}
		JFileChooser fileChooser = new JFileChooser();
		boolean save = false;
		// Zero is JFileChooser.APPROVE_OPTION; cancelling the dialog leaves save false.
		if (fileChooser.showSaveDialog(null) == 0) {

			pathName = fileChooser.getSelectedFile().getAbsolutePath();
			File xfi = new File(pathName);
			if (xfi.exists()) {
				int ret =
					JOptionPane.showConfirmDialog(
						EvriVex_2.getInstance(),
						L.t("group.table.toolbar.Do_you_want_to_overwrite_it"),
						L.t("group.table.toolbar.Request_Confirmation"),
						JOptionPane.YES_NO_OPTION);
				if (ret == JOptionPane.YES_OPTION) {
					save = true;
				}
			} else
				save = true;
		}
		if (!save)
			return;

		// Builds and writes the file on a separate thread. The header line comes from getHeader,
		// and the rows are read through the TableSorter, with the cells joined by commas.
		Thread thread = new Thread() {
			public void run() {
				StringBuffer sb = new StringBuffer();
				ArrayList list = getHeader();
				for (int i = 0; i < list.size(); i++) {
					sb.append(list.get(i));
					if (i != list.size() - 1)
						sb.append(",");
				}
				sb.append("\n");
				for (int i = 0; i < jTable.getRowCount(); i++) {
					for (int j = 0; j < jTable.getColumnCount(); j++) {
						sb.append(
							(String) ((TableSorter) jTable.getModel())
								.getValueAt(i, j));
						if (j != jTable.getColumnCount() - 1)
							sb.append(",");
					}
					sb.append("\n");
				}
				try {
					FileWriter fout = new FileWriter(pathName);
					PrintWriter pw = new PrintWriter(fout);
					// println adds one more line break after the newline that ends the final row.
					pw.println(sb.toString());
					fout.close();
					JOptionPane.showMessageDialog(
						EvriVex_2.getInstance(),
						L.t("group.table.toolbar.save_to")+" "
							+ pathName
							+ " "
							+ L.t("group.table.toolbar.completed"));
				} catch (IOException e) {
					JOptionPane.showMessageDialog(EvriVex_2.getInstance(),
						L.t("group.table.toolbar.Cannot_save_to_file_It_probably_is_locked_or_read-only"),
						L.t("group.table.toolbar.Warning"),
						JOptionPane.ERROR_MESSAGE);
				}
			}
		};
		thread.start();
	}

}
