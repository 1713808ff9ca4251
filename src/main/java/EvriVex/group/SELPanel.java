/*
 * Shows SEL records from the group's hosts in a sortable table with one host filter, and offers
 * toolbar actions to fetch, clear and save the rows as comma-separated text, plus an optional
 * timed refresh. doQuery runs off the event thread: it disables the toolbar, empties the table,
 * registers this panel and a message-center observer, runs a CommandForGettingSELRecords through
 * hostManager, then unregisters everything in a finally block. While it runs, update takes Host
 * notifications that set the host field and Result notifications that turn that host's records
 * into rows. Each successful host name plus an All entry fills the host combo box, whose selection
 * rewrites the filter value.
 */
package EvriVex.group;

import EvriVex.EvriVex_2;
import EvriVex.L;

import com.velvera.ipmi.ByteUtility;
import com.velvera.ipmi.GlobalDefine;
import com.velvera.ipmi.MessageCenter;
import com.velvera.ipmi.SDRRecord;
import com.velvera.ipmi.SELRecord;
import com.velvera.ipmi.group.CommandForGettingSELRecords;
import com.velvera.ipmi.group.Host;
import com.velvera.ipmi.group.Result;

import java.awt.BorderLayout;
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
 * Panel showing the SEL records of the group's hosts.
 */

public class SELPanel extends PPanel
  implements Observer {

  /**
   * Periodic refresh timer; setReflashTimer cancels the old one before making a new one, so at
   * most one schedule is active at a time.
   */
  Timer timer;
  // Host name
  FilterCondition hostFilter = null;
  /**
   * Sorting and filtering wrapper set as jTable's model; rows go into the DefaultTableModel it
   * wraps, reached through getTableModel.
   */
  TableSorter ts;
  /**
   * Assigned only by doQuery when ts is null; showHeader builds its model in a local variable of
   * the same name.
   */
  DefaultTableModel dtm;

  /**
   * A new command object is made for each doQuery run.
   */
  CommandForGettingSELRecords commandForGettingSELRecords;

  /** listIcon Field */
  Icon listIcon = new ImageIcon(this.getClass().getResource("/images/list.gif"));
  
  /** saveIcon Field */
  Icon saveIcon = new ImageIcon(this.getClass().getResource("/images/toolbar_save.gif"));

  /** deleteIcon Field */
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
  /**
   * Refresh interval in seconds, filled by myInit and parsed as an integer by setReflashTimer.
   */
  public JComboBox jComboBox1 = new JComboBox();
  JLabel jLabel2 = new JLabel();
  JPanel jPanel4 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  /**
   * When checked, doQuery is repeated every interval chosen in jComboBox1.
   */
  public JCheckBox jCheckBox1 = new JCheckBox();
  JPanel jPanel5 = new JPanel();
  JLabel jLastUpdateLabel = new JLabel();
  JPanel jPanel6 = new JPanel();
  JLabel jLabel1 = new JLabel();
  /**
   * Host filter choices: one entry per host that answered successfully, plus All.
   */
  JComboBox jHostComboBox = new JComboBox();
  BorderLayout borderLayout4 = new BorderLayout();
  /**
   * Constructor
   */
  public SELPanel() {
    // jbInit must run first because it attaches the listeners and layout that myInit's combo box
    // items and header rely on; adding items fires jComboBox1_itemStateChanged, which does nothing
    // yet because the refresh box starts unchecked.
    try {
      jbInit();
      myInit();
    }
    catch (Exception exception) {
      // A failure here is only printed, so the panel may be shown partly built.
      exception.printStackTrace();
    }
  }

  /**
   * jbInit
   * @throws Exception
   */
  private void jbInit() throws Exception {
    // Replaces the untitled border made at field initialisation with a localised title before
    // jPanel1 uses it.
    titledBorder1 = new TitledBorder(L.t("group.sel.SEL"));
    this.setLayout(borderLayout1);
    jQueryButton.setToolTipText(L.t("group.table.toolbar.Get"));
    jQueryButton.setIcon(listIcon);
    jQueryButton.addActionListener(new
                                   SEL_JQueryButton_actionAdapter(this));
    jPanel1.setLayout(borderLayout2);
    jPanel1.setBorder(titledBorder1);
    jLabel2.setText(L.t("group.sel.seconds"));
    jPanel4.setLayout(borderLayout3);
    jCheckBox1.setText(L.t("group.sel.Refresh_every"));
    jCheckBox1.addActionListener(new SEL_JCheckBox1_actionAdapter(this));
    jComboBox1.addItemListener(new SEL_JComboBox1_itemAdapter(this));
    jTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jLabel1.setText(L.t("group.sel.Host_colon")+"  ");
    jPanel6.setLayout(borderLayout4);
    jHostComboBox.addItemListener(new SELPanel_jHostComboBox_itemAdapter(this));
    // borderLayout5, jToolBar1 and the save and clear buttons are declared further down, but field
    // initialisers run before the constructor body, so they already exist here.
    jPanel2.setLayout(borderLayout5);
    jToolBar1.setFloatable(false);
    jSaveButton.setToolTipText(L.t("group.table.toolbar.Save"));
    jSaveButton.setIcon(saveIcon);
    jSaveButton.addActionListener(new SELPanel_jSaveButton_actionAdapter(this));
    jClearButton.setToolTipText(L.t("group.table.toolbar.Clear"));
    jClearButton.setIcon(deleteIcon);
    jClearButton.addActionListener(new SELPanel_jClearButton_actionAdapter(this));
    
    // Resulting layout: toolbar at the north; jPanel1 in the centre with the host chooser on top,
    // the table in the middle, and the refresh controls and last-update label at the bottom.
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
    jPanel1.add(jPanel6, BorderLayout.NORTH);
    jPanel6.add(jHostComboBox , BorderLayout.CENTER);
    jPanel6.add(jLabel1,BorderLayout.WEST);
    this.add(jPanel2, BorderLayout.NORTH);
    jPanel2.add(jToolBar1, BorderLayout.CENTER);
  }

  /**
   * myInit
   */
  private void myInit() {
    jComboBox1.addItem("10");
    jComboBox1.addItem("20");
    jComboBox1.addItem("30");
    jComboBox1.addItem("45");
    jComboBox1.addItem("60");
    jComboBox1.addItem("90");
    jComboBox1.addItem("120");

    // Index 4 is "60", so the default refresh interval is 60 seconds.
    jComboBox1.setSelectedIndex(4);
    
    // show header
    showHeader();
  }

  /**
   * Drops any filters on the sorter and installs one condition on column 0, the host column, kept
   * in hostFilter so the host combo box can later change its value to "*" or a host name.
   */
  public void initialTableFilterCondition(TableSorter ts) {
    ts.removeAllFilterCondition();
    // Host
    hostFilter = new FilterCondition();
    hostFilter.filterOperator = 0;
    hostFilter.filterColumnIndex = 0;
    hostFilter.filterValue = "All";
    ts.addFilterCondition(hostFilter);
  }
  
  /**
   * Installs an empty model with the six header columns inside a new TableSorter, so ts is already
   * set when doQuery runs after a normal construction.
   */
  public void showHeader() {
    // add data head

    ArrayList headerList = getHeader();
    DefaultTableModel dtm = new DefaultTableModel(headerList.toArray(), 0);
    ts = new TableSorter(dtm); //table can be sorted
    jTable.setModel(ts);
  }

  /**
   * getHeader
   *
   * @return ArrayList
   */
  public ArrayList getHeader() {
    // Column names in display order; the trailing spaces pad the header text, and the numbers in
    // the comments match the widths set in update. The same list is the first line of a saved
    // file.
    ArrayList headerList = new ArrayList();

    headerList.add(L.t("group.sel.Host")+"   "); //100
    headerList.add(L.t("group.sel.IP")+"   "); //100
    headerList.add(L.t("group.sel.Time_Stamp")+"    "); //140
    headerList.add(L.t("group.sel.Type")); //50
    headerList.add(L.t("group.sel.Sensor")); //50
    headerList.add(L.t("group.sel.Event_Type")+" "); //300

    return headerList;
  }

  /**
   * doQuery
   */
  public synchronized void doQuery() {
    // Nothing happens when isShowMeNow reports false, which also makes timer ticks do no work.
    if (isShowMeNow()==false) return;
    
    // The toolbar stays disabled for the whole run so a clear or save cannot start on a
    // half-filled table; the early return below and the finally block turn it back on.
    jQueryButton.setEnabled(false);
    jClearButton.setEnabled(false);
    jSaveButton.setEnabled(false);
    
    // Emptying the list makes the host combo box fire with a null selection, which
    // jHostComboBox_itemStateChanged ignores.
    jHostComboBox.removeAllItems();

    // If initialData reports failure, nothing is fetched and the table keeps its old rows.
    if(initialData() == false) {
      jQueryButton.setEnabled(true);
      jClearButton.setEnabled(true);
      jSaveButton.setEnabled(true);
      return;
    }

    ((TableSorter)jTable.getModel()).cancelFilter();
    ((TableSorter)jTable.getModel()).filterConditions.clear();
    // With no sorter yet, a fresh model and filter are built; otherwise the old rows are removed
    // and the host filter is reinstalled, since the conditions were just cleared.
    if (ts == null) {
      ArrayList headerList = getHeader();
      dtm = new DefaultTableModel(headerList.toArray(), 0);
      ts = new TableSorter(dtm);
      initialTableFilterCondition(ts);
    }
    else {
      // Count is taken once and row 0 removed each pass, since removing rows shifts the indices
      // down.
      // Cleared on the event thread, which paints the table.
      runOnEventThread(new Runnable() {
        public void run() {
          int rowCount = ts.getTableModel().getRowCount();
          for(int i = 0;i < rowCount;i++) {
            ((DefaultTableModel)ts.getTableModel()).removeRow(0);
          }
        }
      });
      initialTableFilterCondition(ts);
    }

    // Registered only for this run so status messages from the SEL and SDR commands reach
    // xMessage; the finally block removes it.
    SELMessageCenterObserver selMessageCenterObserver = new SELMessageCenterObserver(this);
    MessageCenter.getInstance().addObserver(selMessageCenterObserver);

    // Lets update receive the Host and Result notifications produced while the command runs.
    hostManager.addObserver(this);

    commandForGettingSELRecords = new CommandForGettingSELRecords();

    try {
      // Any exception is printed and the finally block still unregisters both observers and
      // restores the toolbar.
      hostManager.run(commandForGettingSELRecords);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      MessageCenter.getInstance().deleteObserver(selMessageCenterObserver);
      hostManager.deleteObserver(this);
      jQueryButton.setEnabled(true);
      jClearButton.setEnabled(true);
      jSaveButton.setEnabled(true);
      // Reads the row count now, after all hosts have been handled.
      setLastUpdate();
      // All is added last and then selected, which fires jHostComboBox_itemStateChanged and sets
      // the filter to "*"; with no successful host it is the only entry.
      jHostComboBox.addItem(L.t("group.sel.All"));
      jHostComboBox.setSelectedItem(L.t("group.sel.All"));
      xMessage.setText(L.t("group.sel.Finish"));
    }
  }

  /**
   * State kept between update calls: a Result is paired with the Host from the latest Host
   * notification.
   */
  Host host = null;
  Result result = null;

  /**
   * update
   * @param o Observable
   * @param arg Object
   */
  public void update(Observable o, Object arg) {
    // Rows are changed on the event thread, which paints the table.
    if (!onEventThread(this, o, arg))
        return;
    // A Host notification only records the host and shows progress; its rows come with the
    // following Result.
    if (arg instanceof Host) {
      host = (Host) arg;
      xMessage.setText(L.t("group.sel.Getting_SEL_data_from")+" "+host.getIp()+" ...");
      return;
    }

    // On success every SEL record of the remembered host becomes one row; on failure a dialog
    // shows the description and the IP of result.host.
    if (arg instanceof Result) {
      result = (Result) arg;
      if(result.booleanResult == true) {
        for(int i = 0;i < host.selRecords.size();i++) {
          ArrayList raw = makeFormatedData(host,(SELRecord)host.selRecords.get(i));
          ((DefaultTableModel)ts.getTableModel()).addRow(raw.toArray());
        }

        // Setting the model again rebuilds the table's columns, so the widths below must be set
        // after it, in header order.
        jTable.setModel(ts);
        ts.setTableHeader(jTable.getTableHeader());
        jTable.getColumnModel().getColumn(0).setPreferredWidth(100) ;
        jTable.getColumnModel().getColumn(1).setPreferredWidth(100) ;
        jTable.getColumnModel().getColumn(2).setPreferredWidth(140) ;
        jTable.getColumnModel().getColumn(3).setPreferredWidth(50) ;
        jTable.getColumnModel().getColumn(4).setPreferredWidth(50) ;
        jTable.getColumnModel().getColumn(5).setPreferredWidth(300) ;
        
        jTable.invalidate();
        // Only hosts that returned records successfully become filter choices.
        jHostComboBox.addItem(host.getHostname());
        ts.fireTableDataChanged();
      }
      else {
        JOptionPane.showMessageDialog(EvriVex_2.getInstance(),result.description + "\n" + result.host.getIp());
      }
    }
  }

  /**
   * makeFormatedData
   *
   * @param host Host
   * @param selRecord SELRecord
   * @return ArrayList
   */
  public ArrayList makeFormatedData(Host host,SELRecord selRecord) {
    // Builds one row in header order: host name, IP, timestamp converted from four bytes, sensor
    // type, sensor name and event description.
    ArrayList raw = new ArrayList();
    raw.add(host.getHostname());
    raw.add(host.getIp());
    raw.add(ByteUtility.fourByteToDate(selRecord.getTimeStamp()));
    // The mask keeps the low eight bits as 0 to 255, so a byte of -1 gives 255; the sensor number
    // is masked the same way and looked up as a decimal string, so 0x1A uses key "26".
    raw.add(GlobalDefine.getSensorType(selRecord.getSensorType() & 0xff));
    
    // sensor name
    raw.add(SDRRecord.sensorNumberToSensorName.get(""+(selRecord.getSensorNumber() & 0xff)));
    
    // The event text is derived from the event type, sensor type and the three event data values
    // together.
    raw.add(GlobalDefine.getEventType(selRecord.getEventType(),selRecord.getSensorType(),selRecord.getEventData1(),selRecord.getEventData2(),selRecord.getEventData3()));
    return raw;
  }

  /**
   * jQueryButton_actionPerformed
   * @param e ActionEvent
   */
  public void jQueryButton_actionPerformed(ActionEvent e) {
    // doQuery runs on its own thread so the interface keeps responding; because doQuery is
    // synchronized, a second click waits for the running query.
    Thread thread = new Thread() {
      public void run() {
        doQuery();
      }
    };
    thread.start();
  }

  /**
   * jCheckBox1_actionPerformed
   * @param e ActionEvent
   */
  public void jCheckBox1_actionPerformed(ActionEvent e) {
    // Called on both checking and unchecking; setReflashTimer decides which.
    setReflashTimer();
  }


  /**
   * Static, so it is shared by every SELPanel; only the timer task reads and sets it, so timed
   * queries skip a tick instead of piling up behind a running one.
   */
  static boolean isRunning = false;
  JToolBar jToolBar1 = new JToolBar();
  BorderLayout borderLayout5 = new BorderLayout();
  JButton jSaveButton = new JButton();
  JButton jClearButton = new JButton();
  /**
   * Set by the save dialog and read by the writer thread.
   */
  String pathName;

  /**
   * Parses the chosen interval in seconds, so "30" gives a first run after 30000 ms and then one
   * every 30000 ms. Each tick starts a thread that skips the query when no user name or password
   * has been entered, or when an earlier timed query is still running.
   */
  private void setReflashTimer() throws NumberFormatException {
    String flashRateStr = (String) jComboBox1.getSelectedItem();
    int flashRate = Integer.parseInt(flashRateStr);

    if (jCheckBox1.isSelected() == true) {

      TimerTask tt = new TimerTask() {
        public void run() {
          Thread th = new Thread () {
            public void run() {

              // when user have not enter username and password,
              // not to do query
              if (loginID == null || loginID.length() == 0
                  || loginPassword == null || loginPassword.length() == 0 ) {
                return;
              }

              if (isRunning == true) return ;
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

      // Cancelling first keeps a single schedule when the interval is changed.
      if (timer != null) {
        timer.cancel();
      }

      timer = new Timer();
      timer.schedule(tt, flashRate * 1000, flashRate * 1000);
    }
    else {
      // Unchecking the box stops future ticks.
      timer.cancel();
    }
  }

  /**
   * Shows the time of the update followed by the row count of the model wrapped by ts in
   * parentheses.
   */
  public void setLastUpdate() {
    SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    jLastUpdateLabel.setText(L.t("group.sel.last_update_colon")+ f.format(Calendar.getInstance().getTime())+" ("+ts.getTableModel().getRowCount()+")");
  }
  /**
   * jComboBox1_itemStateChanged
   * @param e ItemEvent
   */
  public void jComboBox1_itemStateChanged(ItemEvent e) {
    // A new interval takes effect only while refresh is on, by rebuilding the timer.
    if (jCheckBox1.isSelected()) {
      setReflashTimer();
    }
  }

  /**
   * handleMessageCenterObserver
   * @param o Observable
   * @param arg Object
   */
  public void handleMessageCenterObserver(Observable o,Object arg) {
    // Only messages from the IPMI SEL and SDR command classes reach the status line; all others
    // are ignored.
    MessageCenter.ClassMessage classMessage = (MessageCenter.ClassMessage)arg;
    if (classMessage.from.equals("com.velvera.ipmi.IPMISELCommand") ||
      classMessage.from.equals("com.velvera.ipmi.IPMISDRCommand")) {
      xMessage.setText(classMessage.content);
    }
  }

  /**
   * Null occurs while the combo box is being emptied. Choosing All sets the filter value to "*";
   * choosing "node1" sets it to "node1", then the table is refiltered.
   */
  public void jHostComboBox_itemStateChanged(ItemEvent e) {
    String host = (String)jHostComboBox.getSelectedItem();
    if (host == null) return;
    String value = "";
    if (host.equals(L.t("group.sel.All"))) {
      value = "*";
    }
    else {
      value = host;
    }
    hostFilter.filterValue = value;
    ((TableSorter) jTable.getModel()).filter();
  }

  /**
   * Removes all filter conditions, then all rows from the wrapped model, then the host choices;
   * the toolbar is enabled again once the table is refilled.
   */
  public void jClearButton_actionPerformed(ActionEvent e) {

    ts.cancelFilter();
    ts.filterConditions.clear();

    ts.removeAllFilterCondition();
    int rowCount = ts.getTableModel().getRowCount();
    for(int i = 0;i < rowCount;i++) {
      ((DefaultTableModel)ts.getTableModel()).removeRow(0);
    }

    jHostComboBox.removeAllItems();
  }
  /**
   * jSaveButton_actionPerformed
   */
  public void jSaveButton_actionPerformed(ActionEvent e) {

    // An empty table only shows a message and no file dialog opens.
    int rowCount = jTable.getModel().getRowCount();
    if(rowCount==0){
      JOptionPane.showMessageDialog(EvriVex_2.getInstance(), L.t("group.table.toolbar.No_data"));
      return ;
    }

    JFileChooser fileChooser = new JFileChooser();
    boolean save = false;
    // Saving goes ahead only when the dialog is approved and, if the file already exists, the
    // overwrite question is answered yes.
    if(fileChooser.showSaveDialog(null)==JFileChooser.APPROVE_OPTION){
      pathName=fileChooser.getSelectedFile().getAbsolutePath();
      File saveFile=new File(pathName);
      if(saveFile.exists()){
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

    if (save == false) return;

    // The file is built and written on its own thread: the header line from getHeader, then each
    // table row, with values joined by commas and rows ended by a newline.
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
            sb.append( (String) ( (TableSorter) jTable.getModel()).getValueAt(i,
                j));
            if (j != jTable.getColumnCount() - 1) {
              sb.append(",");
            }
          }
          sb.append("\n");
        }

        try {
          FileWriter fout = new FileWriter(pathName);
          PrintWriter pw = new PrintWriter(fout);
          pw.println(sb.toString());
          fout.close();
          JOptionPane.showMessageDialog(EvriVex_2.getInstance(),
                                        L.t("group.table.toolbar.save_to")+" " + pathName +" "+ L.t("group.table.toolbar.completed"));
        }
        catch (IOException e) {
          // Any write failure shows a warning instead of the completion message.
          JOptionPane.showMessageDialog(EvriVex_2.getInstance(),
                                        L.t("group.table.toolbar.Cannot_save_to_file_It_probably_is_locked_or_read-only"), L.t("group.table.toolbar.Warning"),
                                        JOptionPane.OK_OPTION);
        }
      }

    };

    thread.start();
  }
}
