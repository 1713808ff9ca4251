/*
 * A Swing panel that reads power-supply and chassis-intrusion sensors from the selected hosts and
 * lists them in a sortable table with host, IP, sensor name and status columns. doQuery runs off
 * the event thread: it loads credentials and hosts through initialData, empties the table,
 * registers observers, runs the command through the host manager, then removes the observers and
 * re-enables the buttons. The host manager's notifications reach update, where a Host notification
 * names the host being read and the next Result adds that host's matching sensor rows. A checkbox
 * and combo box drive a java.util.Timer that repeats the query, and the toolbar clears the rows or
 * writes them to a comma-separated file.
 */
package EvriVex.group;

import EvriVex.EvriVex_2;
import EvriVex.L;

import com.velvera.ipmi.MessageCenter;
import com.velvera.ipmi.SDRRecord;
import com.velvera.ipmi.group.CommandForReadingPowerSupplyAndIntrusion;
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

public class OtherSensorsPanel extends PPanel implements Observer {

  /**
   * Refresh timer; setReflashTimer cancels it and builds a new one whenever the interval changes
   * while refresh is on.
   */
  Timer timer;
  /**
   * Sorting wrapper the table shows; doQuery, update, setLastUpdate and the clear button all reach
   * the rows through its table model.
   */
  TableSorter ts;
  DefaultTableModel dtm;

  CommandForReadingPowerSupplyAndIntrusion commandForReadingPowerSupplyAndIntrusion;

  Icon listIcon = new ImageIcon(this.getClass().getResource("/images/list.gif"));
  Icon saveIcon = new ImageIcon(this.getClass().getResource("/images/toolbar_save.gif"));
  Icon deleteIcon = new ImageIcon(this.getClass().getResource("/images/delete.gif"));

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

  public OtherSensorsPanel() {
    try {
      jbInit();
      myInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.titledBorder1 = new TitledBorder(L.t("group.other.Power_Suppy_and_Intrusion"));
    this.setLayout(borderLayout1);
    jQueryButton.setToolTipText(L.t("group.table.toolbar.Get"));
    jQueryButton.setIcon(listIcon);
    jQueryButton.addActionListener(new OtherSensors_JQueryButton_actionAdapter(this));
    jPanel1.setLayout(borderLayout2);
    jPanel1.setBorder(titledBorder1);
    jLabel2.setText(L.t("group.other.seconds"));
    jPanel4.setLayout(borderLayout3);
    jCheckBox1.setText(L.t("group.other.Refresh_every"));
    jCheckBox1.addActionListener(new OtherSensors_JCheckBox1_actionAdapter(this));
    jComboBox1.addItemListener(new OtherSensors_JComboBox1_itemAdapter(this));
    // jToolBar1, borderLayout4, jSaveButton and jClearButton are declared further down, but all
    // field initializers run before the constructor body, so they exist here.
    jPanel2.setLayout(borderLayout4);
    jToolBar1.setFloatable(false);
    jSaveButton.setToolTipText(L.t("group.table.toolbar.Save"));
    jSaveButton.setIcon(saveIcon);
    jSaveButton.addActionListener(new OtherSensorsPanel_jSaveButton_actionAdapter(this));
    jClearButton.setToolTipText(L.t("group.table.toolbar.Clear"));
    jClearButton.setIcon(deleteIcon);
    jClearButton.addActionListener(new OtherSensorsPanel_jClearButton_actionAdapter(this));
    this.add(jPanel1, BorderLayout.CENTER);
    jToolBar1.add(jQueryButton);
    jToolBar1.add(jClearButton);
    jToolBar1.add(jSaveButton);
    jScrollPane1.getViewport().add(jTable);
    jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);
    jPanel3.add(jCheckBox1);
    jPanel3.add(jComboBox1);
    jPanel3.add(jLabel2);
    jPanel1.add(jPanel4, java.awt.BorderLayout.SOUTH);
    jPanel4.add(jPanel3, java.awt.BorderLayout.WEST);
    jPanel4.add(jPanel5, java.awt.BorderLayout.EAST);
    jPanel5.add(jLastUpdateLabel);
    this.add(jPanel2, java.awt.BorderLayout.NORTH);
    jPanel2.add(jToolBar1, java.awt.BorderLayout.CENTER);
  }

  /**
   * Offers refresh intervals in seconds, which setReflashTimer parses as integers.
   */
  private void myInit() {
    jComboBox1.addItem("10");
    jComboBox1.addItem("20");
    jComboBox1.addItem("30");
    jComboBox1.addItem("45");
    jComboBox1.addItem("60");
    jComboBox1.addItem("90");
    jComboBox1.addItem("120");
    // Index 4 selects "60"; the item listener fires but does nothing yet because the checkbox
    // starts unchecked, so no timer is created.
    jComboBox1.setSelectedIndex(4);
    showHeader();
  }

  /**
   * Installs an empty four-column model at construction so the headers show before the first
   * query; later code reaches this model only through ts.getTableModel().
   */
  public void showHeader() {
    ArrayList headerList = getHeader();
    DefaultTableModel dtm = new DefaultTableModel(headerList.toArray(), 0);
    ts = new TableSorter(dtm);
    jTable.setModel(ts);
  }

  /**
   * The order here matches the row order makeFormatedData builds, and the save action writes these
   * same labels as the file's first line.
   */
  public ArrayList getHeader() {
    ArrayList headerList = new ArrayList();
    headerList.add(L.t("group.other.Host") + "  ");
    headerList.add(L.t("group.other.IP") + "  ");
    headerList.add(L.t("group.other.Sensor_Name"));
    headerList.add(L.t("group.other.Status") + "  ");
    return headerList;
  }

  /**
   * Synchronized so a button query and a timer query on this panel run one after the other, not
   * together.
   */
  public synchronized void doQuery() {
    // A query for a panel that is not the selected tab does nothing, so timer ticks for a hidden
    // tab are skipped.
    if (!isShowMeNow()) {
      return;
    }
    jQueryButton.setEnabled(false);
    jClearButton.setEnabled(false);
    jSaveButton.setEnabled(false);
    // initialData may show a login dialog or a no-host message; on failure the buttons are
    // restored before returning.
    if (!initialData()) {
      jQueryButton.setEnabled(true);
      jClearButton.setEnabled(true);
      jSaveButton.setEnabled(true);
      return;
    }

    // ts is normally set by showHeader at construction; this branch only builds a fresh empty
    // model if it is missing.
    if (ts == null) {
      ArrayList headerList = getHeader();
      dtm = new DefaultTableModel(headerList.toArray(), 0);
      ts = new TableSorter(dtm);
    } else {
      // Removing index 0 once per original row empties the model whatever its size; rowCount is
      // read once beforehand because it shrinks on each removal.
      // Cleared on the event thread, which paints the table.
      runOnEventThread(new Runnable() {
        public void run() {
          int rowCount = ts.getTableModel().getRowCount();
          for (int i = 0; i < rowCount; i++) {
            ( (DefaultTableModel) (ts.getTableModel())).removeRow(0);
          }
        }
      });
    }

    // The observers are registered only around the run call and removed in the finally block, so
    // this panel hears only what is raised while its own command runs.
    OtherSensorsMessageCenterObserver otherSensorsMessageCenterObserver = new
        OtherSensorsMessageCenterObserver(this);
    MessageCenter.getInstance().addObserver(otherSensorsMessageCenterObserver);
    hostManager.addObserver(this);

    commandForReadingPowerSupplyAndIntrusion = new
        CommandForReadingPowerSupplyAndIntrusion();

    try {
      hostManager.run(commandForReadingPowerSupplyAndIntrusion);
      queryResult = true;
    }
    catch (Exception ex) {
			ex.printStackTrace();
			queryResult = false;
      // The finally block still runs after this return, so the buttons come back and the error
      // message replaces the status text.
      return;
    }finally {
      MessageCenter.getInstance().deleteObserver(otherSensorsMessageCenterObserver);
      hostManager.deleteObserver(this);
      jQueryButton.setEnabled(true);
      jClearButton.setEnabled(true);
      jSaveButton.setEnabled(true);
      // The row count shown comes from ts, so it reflects the rows added by update during the run.
      setLastUpdate();
      xMessage.setText(queryResult ? L.t("group.other.Finish") : L.t("group.other.Error_occured"));
    }

  }

  /**
   * Host named by the latest Host notification; update uses it when the next Result arrives, so
   * each Result must follow the Host it belongs to.
   */
  Host host = null;
  Result result = null;

  public void update(Observable o, Object arg) {
    // Rows are changed on the event thread, which paints the table.
    if (!onEventThread(this, o, arg))
        return;
    if (arg instanceof Host) {
      host = (Host) arg;
      xMessage.setText(L.t("group.other.Getting_sensors_data_from") + " " +
                       host.getIp() + " ...");
      return;
    }
    if (arg instanceof Result) {
      result = (Result) arg;
      // On success every SDR record of the current host is scanned, and only intrusion and
      // power-supply records become rows.
      if (result.booleanResult) {
        for (int i = 0; i < host.sdrRecords.size(); i++) {
          if ( ( (SDRRecord) (host.sdrRecords.get(i))).getSensorType() ==
               SDRRecord.SENSOR_TYPE_INTRUSION
              ||
              ( (SDRRecord) (host.sdrRecords.get(i))).getSensorType() ==
              SDRRecord.SENSOR_TYPE_POWER_SUPPLY)
          {
            ArrayList raw = makeFormatedData(host, (SDRRecord) (host.sdrRecords.get(i)));
            ( (DefaultTableModel) (ts.getTableModel())).addRow(raw.toArray());
          }
        }

        // Columns 2 and 3, the sensor name and status, get the renderer that turns a row red when
        // its status contains "!".
        jTable.setModel(ts);
        OtherSensors_CellColorRenderer m_CellColorRenderer = new
            OtherSensors_CellColorRenderer(Color.red);
        for (int i = 0; i < jTable.getColumnCount(); i++) {
          jTable.getColumnModel().getColumn(2).setCellRenderer(
              m_CellColorRenderer);
          jTable.getColumnModel().getColumn(3).setCellRenderer(
              m_CellColorRenderer);
        }
        ts.setTableHeader(jTable.getTableHeader());
        jTable.invalidate();
      }
      else {
              // A failed result shows its description and the host's IP in a dialog, and no rows
              // are added for that host.
              JOptionPane.
            showMessageDialog(EvriVex_2.getInstance(),
                              result.description + "\n" +
                              result.host.getIp());
      }
    }

  }

  /**
   * Builds one row as host name, IP, sensor name and status text. For an intrusion sensor with an
   * available value, bit 0 set means opened: 0x03 & 0x01 is 1, so opened; 0x02 & 0x01 is 0, so OK.
   * For a power supply, bit 1 clear means failed: 0x01 & 0x02 is 0, so failed; 0x02 gives OK. An
   * unavailable value gives the unknown text for that sensor type.
   */
  public ArrayList makeFormatedData(Host host, SDRRecord sdrRecord) {
    ArrayList raw = new ArrayList();
    raw.add(host.getHostname());
    raw.add(host.getIp());
    raw.add(sdrRecord.getSensorName());
		if (sdrRecord.getSensorType() == SDRRecord.SENSOR_TYPE_INTRUSION) {
				if (sdrRecord.isIsValueAvailable()) {
						if ( (sdrRecord.getCurrentValue() & 0x01) == 0x01) {
								raw.add(L.t("group.other.Chassis_Opened_exclamation"));
						}
						else {
								raw.add(L.t("group.other.Chassis_OK"));
						}
				}
				else {
						raw.add(L.t("group.other.Chassis_Intrusion_state_unknown_exclamation"));
				}
		}else if (sdrRecord.getSensorType() == SDRRecord.SENSOR_TYPE_POWER_SUPPLY) {
				if (sdrRecord.isIsValueAvailable()) {
						if ( (sdrRecord.getCurrentValue() & 0x02) == 0x00) {
								raw.add(L.t("group.other.Power_Supply_Failed_exclamation"));
						}
						else {
								raw.add(L.t("group.other.Power_Supply_OK"));
						}
				}else {
						raw.add(L.t("group.other.Power_Supply_state_unknown_exclamation"));
				}
		}else {
				raw.add(L.t("group.other.unknown"));
		}

    return raw;
  }

  /**
   * doQuery must not run on the event thread: it blocks while the host manager runs, and its table
   * clearing uses invokeAndWait, which cannot be called from that thread.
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
   * Static, so it is shared by every instance; a timer thread that finds a refresh already running
   * skips its turn instead of queuing behind it.
   */
  static boolean isRunning = false;

  JToolBar jToolBar1 = new JToolBar();
  BorderLayout borderLayout4 = new BorderLayout();
  JButton jSaveButton = new JButton();
  JButton jClearButton = new JButton();
  /**
   * Set by the save dialog and read by the thread that writes the file.
   */
  String pathName;

  /**
   * Parses the selected interval and uses it as both delay and period in milliseconds, for example
   * "45" gives a first run after 45000 ms and then every 45000 ms. Each tick starts its own thread
   * so a slow query does not hold the timer thread.
   */
  private void setReflashTimer() throws NumberFormatException {
    String flashRateStr = (String) jComboBox1.getSelectedItem();
    int flashRate = Integer.parseInt(flashRateStr);

    if (jCheckBox1.isSelected()) {
      TimerTask tt = new TimerTask() {
        public void run() {
          Thread th = new Thread() {
            public void run() {
              // only refresh once both credentials are known
              if (loginID == null || loginID.length() == 0 ||
                  loginPassword == null || loginPassword.length() == 0)
              {
                return;
              }

              // The flag is cleared in finally so an exception from doQuery does not block every
              // later refresh.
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
      // Cancelling the old timer first keeps only one refresh schedule alive when the interval is
      // changed.
      if (timer != null)
        timer.cancel();
      timer = new Timer();
      timer.schedule(tt, flashRate * 1000, flashRate * 1000);
    }
    else {
      timer.cancel();
    }
  }

  /**
   * Shows the label, the current local time and, in parentheses, how many rows the table holds.
   */
  public void setLastUpdate() {
    SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    jLastUpdateLabel.setText(L.t("group.other.last_update_colon") +
                             f.format(Calendar.getInstance().getTime()) +
                             " (" + ts.getTableModel().getRowCount() + ")");
  }

  /**
   * Changing the interval only reschedules when refresh is already on; otherwise the new value is
   * used the next time the box is checked.
   */
  public void jComboBox1_itemStateChanged(ItemEvent e) {
    if (jCheckBox1.isSelected()) {
      setReflashTimer();
    }
  }

  /**
   * Only progress messages from the two IPMI SEL and SDR command classes reach the status label;
   * any other sender is ignored.
   */
  public void handleMessageCenterObserver(Observable o, Object arg) {
    MessageCenter.ClassMessage classMessage = (MessageCenter.ClassMessage) arg;

    if (classMessage.from.equals("com.velvera.ipmi.IPMISELCommand") ||
        classMessage.from.equals("com.velvera.ipmi.IPMISDRCommand")) {
      xMessage.setText(classMessage.content);
    }
  }

  public void jClearButton_actionPerformed(ActionEvent e) {
    // Row count is read once because each removal shrinks the model, and removing index 0 that
    // many times empties it.
    int rowCount = ts.getTableModel().getRowCount();
    for (int i = 0; i < rowCount; i++) {
      ( (DefaultTableModel) (ts.getTableModel())).removeRow(0);
    }
  }

  /**
   * Refuses an empty table, asks for a file and for overwrite confirmation if it exists, then
   * builds and writes the text on a separate thread.
   */
  public void jSaveButton_actionPerformed(ActionEvent e) {
    int rowCount = jTable.getModel().getRowCount();
    if (rowCount == 0) {
      JOptionPane.showMessageDialog(EvriVex_2.getInstance(), L.t("group.table.toolbar.No_data"));
      return;
    }

    JFileChooser fileChooser = new JFileChooser();
    boolean save = false;
    // Cancelling the dialog leaves save false, so nothing is written.
    if (fileChooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
      pathName = fileChooser.getSelectedFile().getAbsolutePath();
      File xfi = new File(pathName);
      if (xfi.exists() == true) {
        int ret = JOptionPane.showConfirmDialog(EvriVex_2.getInstance(),
                                                L.t("group.table.toolbar.Do_you_want_to_overwrite_it"),
                                                L.t("group.table.toolbar.Request_Confirmation"),
                                                JOptionPane.YES_NO_OPTION);
        if (ret == JOptionPane.YES_OPTION) {
          save = true;
        }
      }
      else {
        save = true;
      }
    }
    if (save == false) {
      return;
    }

    Thread thread = new Thread() {
      public void run() {
        StringBuffer sb = new StringBuffer();

        ArrayList list = getHeader();
        for (int i = 0; i < list.size(); i++) {
          sb.append(list.get(i));
          if (i != list.size() - 1) {
            sb.append(",");
          }
        }
        sb.append("\n");
        for (int i = 0; i < jTable.getRowCount(); i++) {
          for (int j = 0; j < jTable.getColumnCount(); j++) {
            // Cells are read through the sorter the table shows and cast to String, one line per
            // row with comma separators.
            sb.append( (String) ( (TableSorter) (jTable.getModel())).getValueAt(i, j));
            if (j != jTable.getColumnCount() - 1) {
              sb.append(",");
            }
          }
          sb.append("\n");
        }

        try {
          FileWriter fout = new FileWriter(pathName);
          PrintWriter pw = new PrintWriter(fout);
          // println adds one more line break after the last row's own.
          pw.println(sb.toString());

          fout.close();

          JOptionPane.showMessageDialog(EvriVex_2.getInstance(),
                                        L.t("group.table.toolbar.save_to") + " " + pathName + " " + L.t("group.table.toolbar.completed"));
        }
        catch (IOException eio) {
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
