/*
 * Swing panel that reads voltage sensors from a group of hosts and shows one table row per voltage
 * sensor. The Get button or the refresh timer starts a background thread that calls doQuery, which
 * empties the rows, subscribes observers to MessageCenter and hostManager, runs a
 * CommandForReadingVoltage through hostManager, and unsubscribes afterwards. While that runs,
 * update receives a Host and then a Result; on success it appends rows for the last host's
 * voltage-type SDR records, and on failure it shows a dialog. Rows live in a DefaultTableModel
 * wrapped by the TableSorter ts; Clear empties it and Save writes it as comma-separated text.
 */
package EvriVex.group;

import EvriVex.EvriVex_2;
import EvriVex.L;

import com.velvera.ipmi.MessageCenter;
import com.velvera.ipmi.SDRRecord;
import com.velvera.ipmi.group.CommandForReadingVoltage;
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

/**
 * <p>Title: VoltagePanel</p>
 * <p>Description: To show the voltage observation of mulitple hosts.</p>
 */
public class VoltagePanel extends PPanel implements Observer {

	/**
	 * Auto-refresh timer; it is cancelled and replaced whenever the schedule changes, so only one
	 * schedule is active at a time.
	 */
	Timer timer;
	/**
	 * Sorting wrapper around the row model; every row read or write goes through
	 * ts.getTableModel(), so added rows must match the seven header columns.
	 */
	TableSorter ts;
	/**
	 * Assigned only in doQuery when ts is still null.
	 */
	DefaultTableModel dtm;
	/**
	 * A new command instance is created for each query.
	 */
	CommandForReadingVoltage commandForReadingVoltage;
	Icon listIcon = new ImageIcon(this.getClass().getResource("/images/list.gif"));
    Icon saveIcon = new ImageIcon(this.getClass().getResource("/images/toolbar_save.gif"));
    Icon deleteIcon = new ImageIcon(this.getClass().getResource(
			"/images/delete.gif"));

	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JScrollPane jScrollPane1 = new JScrollPane();
	JButton jQueryButton = new JButton();
	BorderLayout borderLayout2 = new BorderLayout();
	JTable jTable = new JTable();
    TitledBorder titledBorder1 = new TitledBorder("");
	JPanel jPanel3 = new JPanel();
	JComboBox jComboBox1 = new JComboBox<>();
	JLabel jLabel2 = new JLabel();
	JPanel jPanel4 = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	JCheckBox jCheckBox1 = new JCheckBox();
	JPanel jPanel5 = new JPanel();
	JLabel jLastUpdateLabel = new JLabel();

	/**
	 * Builds the layout and then installs the interval choices and an empty table; an exception is
	 * only printed, so the panel may be left partly built.
	 */
	public VoltagePanel() {
		try {
			jbInit();
			myInit();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Wires each control to a small adapter class. The toolbar goes NORTH, and the titled table
	 * panel goes CENTER with the refresh controls at the bottom left and the last-update label at
	 * the bottom right.
	 */
	private void jbInit() throws Exception {
            
                // The border is rebuilt here with a localized title, which replaces the blank one
                // from the field initializer before it is used.
                titledBorder1 = new TitledBorder(L.t("group.vol.Voltage"));
		this.setLayout(borderLayout1);
		jQueryButton.setToolTipText(L.t("group.table.toolbar.Get"));
		jQueryButton.setIcon(listIcon);
		jQueryButton.addActionListener(new Voltage_JQueryButton_actionAdapter(
				this));
		jPanel1.setLayout(borderLayout2);
		jPanel1.setBorder(titledBorder1);
		jLabel2.setText(L.t("group.vol.seconds"));
		jPanel4.setLayout(borderLayout3);
		jCheckBox1.setText(L.t("group.vol.Refresh_every"));
		jCheckBox1.addActionListener(new Voltage_JCheckBox1_actionAdapter(this));
		jComboBox1.addItemListener(new Voltage_JComboBox1_itemAdapter(this));
		jPanel2.setLayout(borderLayout4);
		jToolBar1.setFloatable(false);
                jClearButton.setToolTipText(L.t("group.table.toolbar.Clear"));
    	jClearButton.setIcon(deleteIcon);
		jClearButton.addActionListener(new VoltagePanel_jClearButton_actionAdapter(this));
    	jSaveButton.setToolTipText(L.t("group.table.toolbar.Save"));
    	jSaveButton.setIcon(saveIcon);
		jSaveButton.addActionListener(new VoltagePanel_jSaveButton_actionAdapter(this));
		this.add(jPanel1, java.awt.BorderLayout.CENTER);
		jScrollPane1.getViewport().add(jTable);
		jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);
		jPanel3.add(jCheckBox1);
		jPanel3.add(jComboBox1);
		jPanel3.add(jLabel2);
		jPanel1.add(jPanel4, java.awt.BorderLayout.SOUTH);
		jPanel4.add(jPanel3, java.awt.BorderLayout.WEST);
		jPanel4.add(jPanel5, java.awt.BorderLayout.EAST);
		jPanel5.add(jLastUpdateLabel);
        jToolBar1.add(jQueryButton);
        jToolBar1.add(jClearButton);
        jToolBar1.add(jSaveButton);
        jPanel2.add(jToolBar1, java.awt.BorderLayout.CENTER);

        this.add(jPanel2, java.awt.BorderLayout.NORTH);
	}

	/**
	 * Interval values are in seconds; index 4 selects "60". The item listener is already attached,
	 * but it reschedules only while the checkbox is ticked, and it is not ticked at startup, so
	 * nothing is scheduled here.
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
	 * Installs a new empty model behind a new TableSorter, discarding any existing rows.
	 */
	public void showHeader() {
		ArrayList headerList = getHeader();
        DefaultTableModel dtm = new DefaultTableModel(headerList.toArray(), 0);
		ts = new TableSorter(dtm);
		jTable.setModel(ts);
	}

	/**
	 * Column order is fixed: makeFormatedData fills values in this order, and the renderer reads
	 * reading, low and high limits at positions 3, 5 and 6. The trailing spaces are part of the
	 * header text and also appear in saved files.
	 */
	public ArrayList getHeader() {
		ArrayList headerList = new ArrayList();
		headerList.add(L.t("group.vol.Host") + "  ");
		headerList.add(L.t("group.vol.IP") + " ");
		headerList.add(L.t("group.vol.Sensor_Name"));
		headerList.add(L.t("group.vol.Reading") + "  ");
                headerList.add(L.t("group.vol.Unit") + "  ");
		headerList.add(L.t("group.vol.Low_Limit"));
		headerList.add(L.t("group.vol.High_Limit"));
		return headerList;
	}

	/**
	 * Synchronized so that runs from the button thread and timer threads happen one after another.
	 * It blocks until hostManager.run returns, so it must not run on the event thread.
	 */
	public synchronized void doQuery() {
            // Buttons stay disabled for the whole run, so a second manual query or clear cannot
            // start mid-query.
            if (!isShowMeNow()) return;
            jQueryButton.setEnabled(false);
            jClearButton.setEnabled(false);
            jSaveButton.setEnabled(false);
            // If initialData fails, the buttons are restored and no query is made.
            if (!(initialData())) {
                jQueryButton.setEnabled(true);
                jClearButton.setEnabled(true);
                jSaveButton.setEnabled(true);
                return;
            }
            if (ts==null) {
                ArrayList headerList = getHeader();
                dtm = new DefaultTableModel(headerList.toArray(), 0);
                ts = new TableSorter(dtm);
            } else {
                // Cleared on the event thread, which paints the table.
                runOnEventThread(new Runnable() {
                    public void run() {
                        // Removing row 0 rowCount times empties the model because later rows shift
                        // up; for example, 3 rows take three removals of row 0.
                        int rowCount = ts.getTableModel().getRowCount();
                        for (int i=0; i<rowCount; i++) ((DefaultTableModel) ts.getTableModel()).removeRow(0);
                    }
                });
            }
            // Observers are attached just before the run and detached in finally, so progress and
            // results reach the panel only during this query, even if run throws.
            VoltageMessageCenterObserver voltageMessageCenterObserver = new VoltageMessageCenterObserver(this);
            MessageCenter.getInstance().addObserver(voltageMessageCenterObserver);
            hostManager.addObserver(this);
            commandForReadingVoltage = new CommandForReadingVoltage();
            try {
                hostManager.run(commandForReadingVoltage);
                queryResult = true;
            } catch(Exception e) {
                e.printStackTrace();
                queryResult = false;
                // The finally block still runs after this return, so the buttons are re-enabled
                // and the error message is shown.
                return;
            } finally {
                MessageCenter.getInstance().deleteObserver(voltageMessageCenterObserver);
                hostManager.deleteObserver(this);
                jQueryButton.setEnabled(true);
                jClearButton.setEnabled(true);
                jSaveButton.setEnabled(true);
                // The label shows the row count at this moment, which is the rows added by update
                // during this run.
                setLastUpdate();
                xMessage.setText(queryResult?L.t("group.vol.Finish"):L.t("group.vol.Error_occured"));
            }
	}

	/**
	 * Last Host announced by hostManager; the next Result is applied to it, so a Result must
	 * arrive after its Host.
	 */
	Host host = null;
	Result result = null;
	public void update(Observable o, Object arg) {
	    // Rows are changed on the event thread, which paints the table.
	    if (!onEventThread(this, o, arg))
	        return;
            if (arg instanceof Host) {
                host = (Host)arg;
                xMessage.setText(L.t("group.vol.Getting_voltage_data_from") + " " + host.getIp() + " ...");
            } else if (arg instanceof Result) {
                result = (Result) arg;
                // Only records whose sensor type is voltage become rows; all other SDR records are
                // skipped.
                if (result.booleanResult) {
                    for(int i=0; i<host.sdrRecords.size();i++) {
                        if (((SDRRecord)host.sdrRecords.get(i)).getSensorType()!=
                                SDRRecord.SENSOR_TYPE_VOLTAGE) continue;
                        ArrayList raw = makeFormatedData(host, (SDRRecord)host.sdrRecords.get(i));
                                                ((DefaultTableModel) ts.getTableModel()).addRow(raw.toArray());
                                            }
                                            // With JTable's default automatic column creation,
                                            // setting the model rebuilds the columns, so the
                                            // renderers are applied afterwards.
                                            jTable.setModel(ts);

                                            Voltage_CellColorRenderer m_CellColorRenderer = new Voltage_CellColorRenderer( Color.red);

                                            for(int i=0; i<jTable.getColumnCount(); i++) {
                                                    // Columns 2 and 3, the sensor name and the reading,
                                                    // get the red-highlight renderer.
                                                    jTable.getColumnModel().getColumn(2).setCellRenderer(m_CellColorRenderer);
                            jTable.getColumnModel().getColumn(3).setCellRenderer(m_CellColorRenderer);
                        }
                        ts.setTableHeader(jTable.getTableHeader());
                        jTable.invalidate();
                    } else {
                        // On failure, the dialog shows the result's description and the IP of the
                        // host it belongs to.
                        JOptionPane.showMessageDialog(EvriVex_2.getInstance(), result.description + "\n" + result.host.getIp());
            }
        }
    }

	/**
	 * Builds one row in header order. A reading that is not available becomes "?", which the
	 * renderer cannot parse, so it is highlighted.
	 */
	public ArrayList makeFormatedData (Host host, SDRRecord sdrRecord) {
		ArrayList raw = new ArrayList();
		raw.add(host.getHostname());
		raw.add(host.getIp());
		raw.add(sdrRecord.getSensorName());
		if (sdrRecord.isIsValueAvailable()) {
			raw.add(sdrRecord.doubleToString(sdrRecord.getCurrentReading()));
		} else {
			raw.add("?");
		}
                raw.add(sdrRecord.getUnit());
		raw.add(sdrRecord.doubleToString(sdrRecord.getLowLimit()));
		raw.add(sdrRecord.doubleToString(sdrRecord.getHiLimit()));
		return raw;
	}

	/**
	 * Runs the query off the event thread so the UI stays responsive during the host calls;
	 * overlap with timer runs is prevented by doQuery being synchronized.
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
	 * Static, so it is shared by every VoltagePanel. Only timer runs check and set it, so a tick
	 * that arrives while a previous timer query is still running is dropped rather than queued.
	 */
	static boolean isRunning = false;
	JToolBar jToolBar1 = new JToolBar();
	BorderLayout borderLayout4 = new BorderLayout();
	JButton jSaveButton = new JButton();
	JButton jClearButton = new JButton();
	String pathName;
	/**
	 * Reads the interval in seconds from the combo; for example, "45" gives a first run after
	 * 45000 ms and then one every 45000 ms. Each tick starts its own thread so a long query does
	 * not hold the Timer thread, and it is skipped while loginID or loginPassword is empty.
	 */
	private void setReflashTimer() throws NumberFormatException {
		String flashRateStr = (String) jComboBox1.getSelectedItem();
		int flashRate = Integer.parseInt(flashRateStr);
		if (jCheckBox1.isSelected()) {
			TimerTask tt = new TimerTask() {
				public void run() {
					Thread th = new Thread() {
						public void run() {
							if (loginID == null || loginID.length() == 0 || loginPassword == null
									|| loginPassword.length() == 0)
								return;
							if (isRunning) {
								return;
							}
							isRunning = true;
							try {
								doQuery();
							} finally {
								isRunning = false;
							}
						}
					};
					th.start();
				}
			};
			// Cancelling the old timer before creating a new one keeps a changed interval from
			// leaving two schedules running.
			if (timer != null) timer.cancel();
			timer = new Timer();
			timer.schedule(tt, flashRate * 1000, flashRate * 1000);
		} else {
			timer.cancel();
		}
	}

    public void setLastUpdate() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // For example, 12 rows give a label ending in " (12)".
        jLastUpdateLabel.setText(L.t("group.vol.last_update_colon")  + f.format(Calendar.getInstance().getTime()) + " (" + ts.getTableModel().getRowCount() + ")");
    }

	/**
	 * A new interval is applied at once only while auto-refresh is on; otherwise it takes effect
	 * the next time the checkbox is ticked.
	 */
	public void jComboBox1_itemStateChanged(ItemEvent e) {
		if (jCheckBox1.isSelected()) {
			setReflashTimer();
		}
	}

	public void handleMessageCenterObserver(Observable o, Object arg) {
		// Assumes every MessageCenter argument is a ClassMessage; only messages from the SEL and
		// SDR command classes are shown, and others are ignored.
		MessageCenter.ClassMessage classMessage = (MessageCenter.ClassMessage) arg;
		if (classMessage.from.equals("com.velvera.ipmi.IPMISELCommand")
				|| classMessage.from.equals("com.velvera.ipmi.IPMISDRCommand")) {
			xMessage.setText(classMessage.content);
		}
	}

	/**
	 * Empties the model by removing row 0 once per row, the same way doQuery does.
	 */
	public void jClearButton_actionPerformed(ActionEvent e) {
            int rowCount = ts.getTableModel().getRowCount();
            for (int i=0; i<rowCount; i++) ((DefaultTableModel) ts.getTableModel()).removeRow(0);
	}

	public void jSaveButton_actionPerformed(ActionEvent e) {
            int rowCount = jTable.getModel().getRowCount();
            if (rowCount == 0) {
                JOptionPane.showMessageDialog(EvriVex_2.getInstance(), L.t("group.table.toolbar.No_data"));
            return;
        }
        JFileChooser fileChooser = new JFileChooser ();
        boolean save = false;
            // A chosen file that already exists is written only when the user answers Yes (0) to
            // the overwrite prompt; cancelling the chooser leaves save false.
            if (fileChooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
                pathName = fileChooser.getSelectedFile ().getAbsolutePath();
                File xfi =new File(pathName);
                if (xfi.exists()) {
                    int ret = JOptionPane.showConfirmDialog(EvriVex_2.getInstance(), L.t("group.table.toolbar.Do_you_want_to_overwrite_it"), L.t("group.table.toolbar.Request_Confirmation"), JOptionPane.YES_NO_OPTION);
                    if (ret==0) save = true;
                } else {
                    save = true;
                }
            }
        if (!save) return;

        // Writes on a background thread: a header line from getHeader, then one line per row read
        // through the sorter, with cells joined by commas and every cell cast to String.
        Thread thread = new Thread() {
            public void run() {
                StringBuffer sb = new StringBuffer();
                ArrayList list = getHeader();
                for(int i=0; i<list.size();i++) {
                    sb.append(list.get(i));
                    if (i!=list.size()-1) sb.append(",");
                }
                sb.append("\n");
                for (int i=0; i<jTable.getRowCount();i++) {
                    for (int j=0; j<jTable.getColumnCount();j++) {
                        sb.append((String)((TableSorter)jTable.getModel()).getValueAt(i,j));
                        if (j!=jTable.getColumnCount()-1) sb.append(",");
                    }
                    sb.append("\n");
                }
                try {

                    FileWriter fout = new FileWriter(pathName);
                        PrintWriter pw = new PrintWriter(fout);
                        // println adds a newline after the last row's newline, so the file ends
                        // with an empty line.
                        pw.println(sb.toString());
                    fout.close();
                    JOptionPane.showMessageDialog(EvriVex_2.getInstance(), L.t("group.table.toolbar.save_to") + " " + pathName + " " + L.t("group.table.toolbar.completed"));
                } catch (IOException e) {
                    // Any IOException while opening or writing the file is reported in a dialog,
                    // and no partial-success message is shown.
                    JOptionPane.showMessageDialog(EvriVex_2.getInstance(), L.t("group.table.toolbar.Cannot_save_to_file_It_probably_is_locked_or_read-only"), L.t("group.table.toolbar.Warning"), JOptionPane.ERROR_MESSAGE);
                }
            }
            };
            thread.start();
	}

}
