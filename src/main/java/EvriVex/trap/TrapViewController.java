/*
 * Connects a trap receiver's collector to the Swing widgets of a TrapViewFrame: every Trap the
 * collector reports through the Observer callback becomes a table row and adds any unseen sender,
 * community or sensor value to the three filter trees. Unless the frame is loading, the same trap
 * also updates the status bar and the alert window and is queued for email. Three FilterConditions
 * registered on the table's TableSorter narrow rows by columns 1, 2 and 3, and the set*Condition
 * methods change their values. save and load store traps as a version header plus length-prefixed
 * raw buffers, and loading re-decodes each buffer into the collector.
 */
package EvriVex.trap;

import EvriVex.L;
import EvriVex.group.FilterCondition;
import EvriVex.group.TableSorter;

import java.awt.Dimension;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * <p>Title: Trap Control </p>
 * <p>Description: Control Trap Operation </p>
 */


public class TrapViewController implements Observer
{
  //  *** GUI Control variables
  TrapViewFrame trapViewFrame;

  /**
   * Owns the TrapCollector that this controller observes and the chart reads; save, load and
   * showTrapTree reach the traps through it.
   */
  public Receiver receiver;           //  trap receiver
  TrapChart trapChart;                //  trap average statistic chart

  /**
   * Checked on each trap by updateInfoDialog; when false, no alert window is created or shown.
   */
  boolean enableShowAlertWindows = true;

  // *** Condition
  FilterCondition senderCondition;
  FilterCondition communityCondition;
  FilterCondition sensorCondition;


  // Data file version
  String fileVersion = "velvera-trap-v1";

  /**
   * The receiver, chart and observer link are set up before initialUI, which clears that collector
   * and builds the table model that later calls cast to TableSorter.
   */
  public TrapViewController(TrapViewFrame trapViewFrame)
  {
    // These first instances are replaced by initialTableFilterCondition inside initialUI before
    // the constructor returns; only the replacements are registered on the table.
    this.senderCondition = new FilterCondition();
    this.communityCondition = new FilterCondition();
    this.sensorCondition = new FilterCondition();

    this.trapViewFrame = trapViewFrame;

    receiver = new Receiver();
    // The chart is built over the same collector, so it draws from the traps this controller
    // displays.
    trapChart = new TrapChart(receiver.getTrapCollector());
    receiver.getTrapCollector().addObserver(this);

    // ************  Initial UI
    initialUI();
  }

  /**
   * initialTableFilterCondition must run after initialTable, because it registers the conditions
   * on the TableSorter that initialTable installs; run earlier, they would sit on the model about
   * to be replaced.
   */
  public void initialUI()
  {
    receiver.getTrapCollector().clear();               //  Initial trap list
    initialTable();                               //  Initial Table;
    initialFilterTree();                          //  Initial Tree
    initialTrapTree();
    initialTableFilterCondition();
  }

  /**
   * Returns whatever success flag Receiver.startReceiver reports.
   */
  public boolean startReceiver()
  {
     return receiver.startReceiver();
  }

  public void stopreceiver()
  {
    receiver.stopReceiver();
  }


  /**
   * Acts on the sorter currently installed by initialTable; the condition fields keep their
   * values.
   */
  public void cancelFilter()
  {
    TableSorter ts = (TableSorter)trapViewFrame.jTrapTable.getModel();
    ts.cancelFilter();
  }

  /**
   * Called by the collector with the collector as o and, for a new trap, that Trap as arg.
   */
  public void update(final Observable o, final Object arg)
  {
    // The table and trees are changed on the event thread, which paints them.
    if (!SwingUtilities.isEventDispatchThread()) {
      try {
        // invokeAndWait re-enters update on the event thread and blocks the notifying thread until
        // the table and trees are changed; any failure there is rethrown unchecked to the
        // notifier.
        SwingUtilities.invokeAndWait(new Runnable() {
          public void run() {
            update(o, arg);
          }
        });
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
      // Without this return the body below would also run on the non-event thread.
      return;
    }
    // Any arg that is not a Trap is ignored; o is cast to TrapCollector without a check.
    if (arg instanceof Trap){
      updateTable((TrapCollector)o, (Trap)arg);
      updateTree((TrapCollector)o, (Trap)arg);

      // if system are loading , we don't update status bar

      if (!trapViewFrame.isLoading) {
         updateStatusBar((TrapCollector) o, (Trap) arg);
         updateInfoDialog((TrapCollector) o, (Trap) arg);

         // Only traps seen while not loading are queued for email, so traps read back by load are
         // not sent.
         trapViewFrame.trapEmail.sendToQueue((Trap) arg);
      }
    }
  }

  // *** Implement Table

  // Initial Table
  public void initialTable()
  {
    // Column order matches the row array in updateTable and the filterColumnIndex values 1 to 3 in
    // initialTableFilterCondition; changing one means changing all three.
    Object[] columns = {L.t("trap.control.Num"), L.t("trap.control.Sender"), L.t("trap.control.Community"),
        L.t("trap.control.Sensor"), L.t("trap.control.Description"), L.t("trap.control.LocalTimeStamp")};
    // Starts with zero rows; rows are added to this inner model, while the JTable sees the sorter
    // wrapping it.
    DefaultTableModel dtm = new DefaultTableModel(columns, 0);
    TableSorter ts = new TableSorter(dtm);

    trapViewFrame.jTrapTable.setModel(ts);
    ts.setTableHeader(trapViewFrame.jTrapTable.getTableHeader());

    // Only the first four columns get a small preferred width; Description and LocalTimeStamp keep
    // the default.
    trapViewFrame.jTrapTable.getColumnModel().getColumn(0).setPreferredWidth(10);
    trapViewFrame.jTrapTable.getColumnModel().getColumn(1).setPreferredWidth(10);
    trapViewFrame.jTrapTable.getColumnModel().getColumn(2).setPreferredWidth(10);
    trapViewFrame.jTrapTable.getColumnModel().getColumn(3).setPreferredWidth(10);
  }

  // Initial the filter condition for table
  public void initialTableFilterCondition()
  {
    // Fresh instances each time, because the previous ones were registered on the model
    // initialTable has just replaced.
    senderCondition = new FilterCondition();
    communityCondition = new FilterCondition();
    sensorCondition = new FilterCondition();

    senderCondition.filterOperator = 0;
    communityCondition.filterOperator = 0;
    sensorCondition.filterOperator = 0;

    // Indexes 1, 2 and 3 are the Sender, Community and Sensor columns built in initialTable.
    senderCondition.filterColumnIndex = 1;
    communityCondition.filterColumnIndex = 2;
    sensorCondition.filterColumnIndex = 3;

    // Every filter starts at "*", so the toolbar message reads "*" for each until a tree selection
    // sets a value.
    senderCondition.filterValue = "*";
    communityCondition.filterValue = "*";
    sensorCondition.filterValue = "*";

    ((TableSorter)trapViewFrame.jTrapTable.getModel()).addFilterCondition(senderCondition);
    ((TableSorter)trapViewFrame.jTrapTable.getModel()).addFilterCondition(communityCondition);
    ((TableSorter)trapViewFrame.jTrapTable.getModel()).addFilterCondition(sensorCondition);
  }

  // Change Sender condition
  public void setSenderCondition(Object o)
  {
    // The registered condition object is changed in place, then filter() reapplies all conditions
    // to the existing rows before the label is refreshed.
    senderCondition.filterValue = o;

   ((TableSorter)trapViewFrame.jTrapTable.getModel()).filter();

    updateFilterConditionMessage();
  }

  // Change Community condition
  public void setCommunityCondition(Object o)
  {
   // Same steps as setSenderCondition, for the Community column.
   communityCondition.filterValue = o;
   ((TableSorter)trapViewFrame.jTrapTable.getModel()).filter();


   updateFilterConditionMessage();
  }

   // Change Sensor condition
  public void setSensorCondition(Object o)
  {
   // Same steps as setSenderCondition, for the Sensor column.
   sensorCondition.filterValue = o;
   ((TableSorter)trapViewFrame.jTrapTable.getModel()).filter();

    updateFilterConditionMessage();
  }

  // update filter condition message in the toolbar
  public void updateFilterConditionMessage()
  {
    String message = "";

    message = message + L.t("trap.control.Sender") + " = " + senderCondition.filterValue;
    message = message + " , " + L.t("trap.control.Community") + " = " + communityCondition.filterValue;
    message = message + " , " + L.t("trap.control.Sensor") + " = " + sensorCondition.filterValue;

    trapViewFrame.jFilterLabel.setText(message);
  }


  // Update Table from TrapCollector
  public void updateTable(TrapCollector trapCollector, Trap trap)
  {
     // Six cells in the column order of initialTable; the number is turned into text by
     // concatenating it with an empty string.
     String[] row = new String[6];

      row[0] = ""+trap.getNum();
      row[1] = trap.getIp();
      row[2] = trap.getCommunity();
      row[3] = trap.getSensor();
      row[4] = trap.getDescription();
      row[5] = trap.getTime();

      TableSorter ts = (TableSorter)trapViewFrame.jTrapTable.getModel();
      DefaultTableModel dtm = (DefaultTableModel)ts.getTableModel();
      // The row goes into the inner DefaultTableModel, and filter() then decides whether the
      // current conditions show it.
      dtm.addRow(row);

      ((TableSorter)trapViewFrame.jTrapTable.getModel()).filter();

      // data present, enable clear2/save buttons

      trapViewFrame.jclear2Button.setEnabled(true);
      // Once any row exists both buttons stay enabled; nothing in this class disables them.
      trapViewFrame.jSaveButton.setEnabled(true);
   }


  // ****** Tree Implement

  // Initial Tree
  public void initialFilterTree()
  {
    // Each tree gets its own root node; sharing one node would make all three trees show the same
    // children.
    DefaultMutableTreeNode    rootNode = new DefaultMutableTreeNode(L.t("trap.control.All"));
    DefaultTreeModel treeModel;

    //  Initial Sender
    treeModel = new DefaultTreeModel(rootNode);
    trapViewFrame.jSenderTree.setModel(treeModel);
    // The root is selected so each tree starts at its "All" node.
    trapViewFrame.jSenderTree.setSelectionPath(new TreePath(rootNode));

    //  Initial Community
    rootNode = new DefaultMutableTreeNode(L.t("trap.control.All"));
    treeModel = new DefaultTreeModel(rootNode);
    trapViewFrame.jCommunityTree.setModel(treeModel);
    trapViewFrame.jCommunityTree.setSelectionPath(new TreePath(rootNode));

    //  Initial Sensor
    rootNode = new DefaultMutableTreeNode(L.t("trap.control.All"));
    treeModel = new DefaultTreeModel(rootNode);
    trapViewFrame.jSensorTree.setModel(treeModel);
    trapViewFrame.jSensorTree.setSelectionPath(new TreePath(rootNode));
  }

  public void initialTrapTree()
  {
    // A placeholder root; showTrapTree replaces it with the decoded tree of the chosen trap.
    DefaultMutableTreeNode    rootNode = new DefaultMutableTreeNode(L.t("trap.control.Trap"));
    DefaultTreeModel treeModel;

    //  Initial Trap tree
    treeModel = new DefaultTreeModel(rootNode);
    trapViewFrame.jTrapTree.setModel(treeModel);
    trapViewFrame.jTrapTree.setSelectionPath(new TreePath(rootNode));
  }

  // Update Tree
  public void updateTree(TrapCollector trapCollector, Trap trap)
  {
    boolean find = false;

    //  ** update sender
    DefaultTreeModel treeModel = (DefaultTreeModel)trapViewFrame.jSenderTree.getModel();
    DefaultMutableTreeNode root = (DefaultMutableTreeNode)treeModel.getRoot();
    DefaultMutableTreeNode child = null;

    find = false;
    for(int i =0; i<root.getChildCount(); i++) {
      TreeNode node = root.getChildAt(i);
      // Matching uses the node's string form; a null IP, community or sensor matches a node
      // holding null, so each distinct value is added only once.
      if (Objects.equals(node.toString(), trap.getIp())){
        find = true;
      }
    }
    if (!find) {
      child = new DefaultMutableTreeNode(trap.getIp());
      // insertNodeInto, unlike adding to the node directly, makes the model notify the tree so it
      // redraws the new child.
      treeModel.insertNodeInto(child, root, root.getChildCount());
      // Scrolls the tree so the newly added value is visible.
      trapViewFrame.jSenderTree.scrollPathToVisible(new TreePath(child.getPath()));
    }


    //  ** update Community
    treeModel = (DefaultTreeModel)trapViewFrame.jCommunityTree.getModel();
    root = (DefaultMutableTreeNode)treeModel.getRoot();

    find = false;
    for(int i =0; i<root.getChildCount(); i++) {
      TreeNode node = root.getChildAt(i);
      if (Objects.equals(node.toString(), trap.getCommunity())){
        find = true;
      }
    }
    if (!find) {
      child = new DefaultMutableTreeNode(trap.getCommunity());
      treeModel.insertNodeInto(child, root, root.getChildCount());
      trapViewFrame.jCommunityTree.scrollPathToVisible(new TreePath(child.getPath()));
    }

    //  ** update Sensor
    treeModel = (DefaultTreeModel)trapViewFrame.jSensorTree.getModel();
    root = (DefaultMutableTreeNode)treeModel.getRoot();

    find = false;
    for(int i =0; i<root.getChildCount(); i++) {
      TreeNode node = root.getChildAt(i);
      if (Objects.equals(node.toString(), trap.getSensor())){
        find = true;
      }
    }

    if (!find) {
      child = new DefaultMutableTreeNode(trap.getSensor());
      treeModel.insertNodeInto(child, root, root.getChildCount());
      trapViewFrame.jSensorTree.scrollPathToVisible(new TreePath(child.getPath()));
    }
  }

  // Show Trap Tree
  public void showTrapTree(int index)
  {
    // index addresses the collector's trap list, not a row of the filtered or sorted table.
    Trap t = (Trap) receiver.getTrapCollector().getTraps().get(index);
    showTrapTree(t);
  }

  private void showTrapTree(Trap trap)
  {
    // The decoded TrapTree is cached in the trap's uiObject1, so viewing the same trap again skips
    // decoding.
    if (trap.getUiObject1() == null) {
      TrapTree tt = new TrapTree();
      tt.decodeTrap(trap.getDataBuff(), trap.getDataLength());
      trap.setUiObject1(tt);
    }

    ( (DefaultTreeModel)trapViewFrame.jTrapTree.getModel()).setRoot( ( (TrapTree)trap.getUiObject1()).rootNode);
    // getRowCount is read on each pass and grows as rows expand, so nested nodes under expanded
    // rows are expanded too.
    for (int i = 0; i < trapViewFrame.jTrapTree.getRowCount(); i++)
      trapViewFrame.jTrapTree.expandRow(i);
  }

  // Save traps to file
  public boolean save(String filename)
  {
    // Returns false only when the file cannot be opened for writing.
    File f = new File(filename);
    FileOutputStream fos = null;
    DataOutputStream dos = null;

    try{
      fos = new FileOutputStream(f);
    } catch (FileNotFoundException ex) {
      return false;
    }

    // Format: the version text as raw bytes, then for each trap its length (one byte, or a zero
    // byte and two bytes) followed by that many data bytes.
    dos = new DataOutputStream(fos);

    // writeBytes writes one byte per character of fileVersion, which load relies on when it sizes
    // its header buffer.
    try {
      // write file head
      dos.writeBytes(fileVersion);

      // each record: the trap's length followed by the raw trap data
      for(int i =0; i < receiver.getTrapCollector().getTraps().size(); i++){
        Trap trap = (Trap) receiver.getTrapCollector().getTraps().get(i);
        // writeByte keeps only the low 8 bits, so a trap over 255 bytes is written as a zero
        // length byte followed by its length in two bytes; no trap is empty.
        if (trap.getDataLength() > 255) {
          // For example, a 300-byte trap is written as bytes 0x00, 0x01, 0x2C followed by its 300
          // data bytes, while a 40-byte trap starts with 0x28.
          dos.writeByte(0);
          dos.writeShort(trap.getDataLength());
        } else
          dos.writeByte(trap.getDataLength());
        dos.write(trap.getDataBuff(), 0, trap.getDataLength());
      }
    }catch (IOException ex1) {
    }

    return true;
  }


  // Load traps from file
  public boolean load(String filename)
  {
    // Returns false when the file is missing, the header cannot be read or it does not match
    // fileVersion; otherwise true.
    File f = new File(filename);
    FileInputStream fis = null;
    DataInputStream dis = null;

    try{
      fis = new FileInputStream(f);
    } catch (FileNotFoundException ex) {
      return false;
    }

    dis = new DataInputStream(fis);

    int length = 0;
    byte[] buff = null;
    boolean eof  = false;

    // *** Read file head
    byte[] fileVersionBytes = new byte[fileVersion.length()];
    try {
      dis.read(fileVersionBytes);
    }catch(IOException ex1){
       trapViewFrame.statusBar.setText(L.t("trap.control.file_error"));
      return false;
    }

    // The bytes are turned back into text with the platform charset before comparing; on mismatch
    // the status bar names the file.
    if (!fileVersion.equals(new String(fileVersionBytes))) {
      trapViewFrame.statusBar.setText(L.t("trap.control.file") + " \"" +filename+"\" " + L.t("trap.control.format_error"));
      return false;
    }

    do{
      try {

        // readByte is signed, so the mask maps it to 0 to 255; a stored 0xC8 reads as -56 and
        // becomes 200.
        length = ((int)(dis.readByte()))&0xFF;
        // a zero length byte is followed by the two-byte length of a trap over 255 bytes
        if (length == 0)
          length = dis.readUnsignedShort();

        buff = new byte[length];
        dis.read(buff);

        // decodeTrap may return null for a buffer it cannot decode; such records are skipped and
        // reading goes on.
        Trap trap = receiver.decodeTrap(buff, length);
        if (trap != null)
          receiver.getTrapCollector().put(trap);

      } catch (IOException ex2) {
        // The loop ends on the first IOException, which readByte throws as EOFException at the end
        // of the file; load still returns true.
        eof = true;
      }

    }while (!eof);

    return true;
  }

 // *********  some notification method

  // Update Status Bar
  public void updateStatusBar(TrapCollector o , Trap trap)
  {
    // The message uses the trap's IP, sensor in brackets and description.
    String msg = L.t("trap.control.sender") +" IP =" + trap.getIp() + ", " +  L.t("trap.control.content") +" = [ " + trap.getSensor() + " ]" + trap.getDescription();

    trapViewFrame.statusBar.setText(L.t("trap.control.a_trap_received") + ": " + msg);
  }

  // Show Trap Alert Dialog
  SplashWindow sw = null;
  public void updateInfoDialog(TrapCollector o, Trap trap)
  {
   // only for win32
   String os = System.getProperties().get("os.name").toString();
   // os.name values such as "Windows 10" contain "Window"; on any other system the method returns
   // before the enable check.
   if (os.indexOf("Window") == -1) {
     return;
   }

   if (!enableShowAlertWindows) return;

   // One SplashWindow is created on the first trap and reused; later traps only replace its three
   // message lines.
   if (sw == null) {
     sw = new SplashWindow(trapViewFrame,L.t("trap.control.a_trap_received"),
                           L.t("trap.control.Sender") +": " + trap.getIp(),
                           L.t("trap.control.Content") +": [ " + trap.getSensor() + " ] " + trap.getDescription());
   }else{
     sw.setMessage(L.t("trap.control.a_trap_received"),
                   L.t("trap.control.Sender") +": " + trap.getIp(),
                   L.t("trap.control.Content") +": [ " + trap.getSensor() + " ] " + trap.getDescription());
   }

   sw.repaint();
   sw.show();
   // setWatchDogTime is called again for every trap, after the window is shown.
   sw.setWatchDogTime(10);

  }

  // Update Chart
  public void updateChart()
  {
    // Removing the previous chart first keeps the panel to one chart.
    trapViewFrame.jChart1Panel.removeAll();


    JPanel chart = null;
    // Combo index 0 picks the bar chart and 1 the pie chart.
    switch(trapViewFrame.jChartComboBox.getSelectedIndex())
    {
      case 0: chart =  trapChart.createSNMPtoSenderBarChart(); break;
      case 1: chart =  trapChart.createSNMPtoSenderPieChart(); break;
    }

    // The chart is sized to the panel's current width and height, so it is sized when it is drawn,
    // not later.
    chart.setPreferredSize(new Dimension(trapViewFrame.jChart1Panel.getWidth(),trapViewFrame.jChart1Panel.getHeight()));
    trapViewFrame.jChart1Panel.add(chart);
    trapViewFrame.jChart1Panel.updateUI();
  }

}
