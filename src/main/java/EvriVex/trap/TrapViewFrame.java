/*
 * Builds and runs the window of a trap receiver. A toolbar holds start, stop, save, load, clear,
 * email and chart buttons. The left pane has three category trees (sender, community, sensor)
 * above a trap-structure tree, and the right pane has the trap table with a filter label under it.
 * The constructor lays out the components in jbInit, then AfterInit creates the
 * TrapViewController, links table selection to it and starts the receiver. Picking a category node
 * sends its text, or "*" for the All entry, to the controller as a filter. Picking a table row
 * asks the controller to show that trap's tree. Save and load run on worker threads. The
 * isIPMIViewStart flag decides whether closing only hides the window and refreshes the host
 * toolbar, or stops the receiver and ends the process.
 */
package EvriVex.trap;

import EvriVex.EvriVex_2;
import EvriVex.ExampleFileFilter;
import EvriVex.L;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class TrapViewFrame
    extends JFrame {
  /**
   * Created in AfterInit, after every component exists, and null before then. The tree selection
   * handlers check for null because their listeners are registered earlier, in jbInit.
   */
  public TrapViewController trapViewController;
  /**
   * Built during field initialisation with this frame, before jbInit runs. Its dialog is opened by
   * the Email button.
   */
  TrapEmail trapEmail = new TrapEmail(this);
  String BuildSeq = "051123";
  /**
   * The build sequence is joined into this title, which AfterInit applies in place of the
   * placeholder title set in jbInit.
   */
  String title = "IPMI Trap Receiver V2.0" +
      " (build " + BuildSeq + ")" +
      " - Example Hardware Ltd.";
  /**
   * Both choosers are created in AfterInit and given one shared filter, so both dialogs offer only
   * the pet extension.
   */
  JFileChooser saveFileChooser;
  JFileChooser openFileChooser;
  /**
   * Set to true at the start of the background load thread and back to false at its end. Nothing
   * else in this class writes it.
   */
  boolean isLoading = false;
  /**
   * This first frame is replaced in AfterInit by a frame titled Chart, whose content pane is
   * jChartPanel.
   */
  javax.swing.JFrame chartFrame = new JFrame();
  /**
   * Set only through setIPMIViewStart. When true, exit and window close hide the frame instead of
   * ending the process, and start and stop refresh the host toolbar.
   */
  boolean isIPMIViewStart = false;
  JPanel contentPane;
  JMenuBar jMenuBar1 = new JMenuBar();
  JMenu jMenuFile = new JMenu();
  JMenuItem jMenuFileExit = new JMenuItem();
  JMenu jMenuHelp = new JMenu();
  JMenuItem jMenuHelpAbout = new JMenuItem();
  JToolBar jToolBar = new JToolBar();
  ImageIcon image1;
  ImageIcon image2;
  ImageIcon image3;
  ImageIcon imageSave;
  ImageIcon imageLoad;
  ImageIcon imageStart;
  ImageIcon imageStop;
  ImageIcon imageClear;
  ImageIcon imageEmail;
  ImageIcon imageTrapIcon;
  ImageIcon imageChart;

  JLabel statusBar = new JLabel();
  BorderLayout borderLayout1 = new BorderLayout();
  TitledBorder titledBorder1;
  JPanel jMainPanel = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JSplitPane jSplitPane1 = new JSplitPane();
  JSplitPane jSplitPane2 = new JSplitPane();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  JPanel jChartPanel = new JPanel();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout4 = new BorderLayout();
  JTabbedPane jTabbedPane2 = new JTabbedPane();
  JPanel jSenderPanel = new JPanel();
  JPanel jCommunityPanel = new JPanel();
  JPanel jSensorPanel = new JPanel();
  BorderLayout borderLayout5 = new BorderLayout();
  BorderLayout borderLayout6 = new BorderLayout();
  BorderLayout borderLayout7 = new BorderLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  JScrollPane jScrollPane2 = new JScrollPane();
  JScrollPane jScrollPane3 = new JScrollPane();
  JScrollPane jScrollPane4 = new JScrollPane();
  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout8 = new BorderLayout();
  JScrollPane jTrapTreeScrollPane = new JScrollPane();
  JPanel jPanel4 = new JPanel();
  /**
   * Shows the structure of the trap selected in jTrapTable. The controller fills it through
   * showTrapTree.
   */
  JTree jTrapTree = new JTree();
  JTree jSenderTree = new JTree();
  JTree jCommunityTree = new JTree();
  JTree jSensorTree = new JTree();
  BorderLayout borderLayout9 = new BorderLayout();
  JPanel jPanel5 = new JPanel();
  BorderLayout borderLayout11 = new BorderLayout();
  JScrollPane jScrollPane6 = new JScrollPane();
  JTable jTrapTable = new JTable();
  JButton jSaveButton = new JButton();
  JButton jLoadButton = new JButton();
  JButton jStartButton = new JButton();
  JButton jStopButton = new JButton();
  JPanel jPanel6 = new JPanel();
  BorderLayout borderLayout12 = new BorderLayout();
  JLabel jLabel1 = new JLabel();
  BorderLayout borderLayout13 = new BorderLayout();
  JPanel jPanel7 = new JPanel();
  BorderLayout borderLayout14 = new BorderLayout();
  JLabel jLabel2 = new JLabel();
  int count = 0;
  JToolBar jToolBar1 = new JToolBar();
  JLabel jFilterLabel = new JLabel();

  JButton jclear2Button = new JButton();
  JButton JEmailButton = new JButton();
  /**
   * A default path that jSaveButton_actionPerformed overwrites with the chosen file before the
   * save thread reads it. loadFilename below works the same way for loading.
   */
  String saveFilename = "c:\\snmp.pet";
  String loadFilename = "c:\\snmp.pet";

  JLabel jEmailBar = new JLabel();
  JPanel jPanel8 = new JPanel();
  JPanel jChart1Panel = new JPanel();
  JComboBox jChartComboBox = new JComboBox();
  BorderLayout borderLayout15 = new BorderLayout();
  JPanel jPanel9 = new JPanel();
  JButton jDrawChartButton = new JButton();
  JButton jChartButton = new JButton();
  JButton jNoFilterButton = new JButton();


  /**
   * enableEvents makes processWindowEvent receive window events even though no WindowListener is
   * added. Exceptions from either setup step are printed and not rethrown, so the frame is still
   * returned, with setup stopped where the exception occurred.
   */
  public TrapViewFrame() {
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      // jbInit must run first: AfterInit uses imageTrapIcon, which jbInit loads, and the table
      // that jbInit places in its scroll pane.
      jbInit();
      AfterInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Finishes setup that needs the controller. The controller is constructed with this frame, so it
   * is created only once every component exists.
   */
  private void AfterInit() {
    trapViewController = new TrapViewController(this);
    // Overrides the divider position of 100 that jbInit gave the vertical split.
    jSplitPane2.setDividerLocation(150);
    jTrapTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    saveFileChooser = new JFileChooser();
    openFileChooser = new JFileChooser();
    ExampleFileFilter filter = new ExampleFileFilter();
    filter.addExtension("pet");
    filter.setDescription("SNMP Row file");
    openFileChooser.setFileFilter(filter);
    saveFileChooser.setFileFilter(filter);

    // Selecting a row reads column 0 of that row as a 1-based trap number and passes it minus one
    // to the controller. For example, a row showing 5 gives showTrapTree(4).
    jTrapTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        if (jTrapTable.getModel().getRowCount() != 0) {
          // If the table has rows but nothing is selected, this moves the lead selection index to
          // 0 and returns without showing a trap tree.
          if (jTrapTable.getSelectedRow() < 0) {
            jTrapTable.getSelectionModel().setLeadSelectionIndex(0);
            return;
          }
          // The cell is turned into a String before parsing, so any cell type whose text is a
          // whole number works. Non-numeric text throws NumberFormatException from
          // Integer.parseInt.
          Object num = jTrapTable.getModel().getValueAt(jTrapTable.
              getSelectedRow(), 0);

          trapViewController.showTrapTree(Integer.parseInt("" + num) - 1);
        }
      }
    });
    // Starts receiving at once, using the same path as the Start button. Success or failure shows
    // only on the status bar and in the button states.
    jStartButton_actionPerformed(null);

    jChartComboBox.addItem("Sender Bar Chart");
    jChartComboBox.addItem("Sender Pie Chart");

    // jChartPanel is never added to the main frame. It becomes this frame's content, which jbInit
    // had filled with the chart combo box and the Draw button.
    chartFrame = new JFrame("Chart");
    chartFrame.setContentPane(jChartPanel);
    chartFrame.setSize(new Dimension(500, 400));
    chartFrame.setIconImage(imageTrapIcon.getImage());

    // These four calls need at least four columns already in the table's column model. Otherwise
    // getColumn throws.
    jTrapTable.getColumnModel().getColumn(0).setPreferredWidth(10);
    jTrapTable.getColumnModel().getColumn(1).setPreferredWidth(10);
    jTrapTable.getColumnModel().getColumn(2).setPreferredWidth(10);
    jTrapTable.getColumnModel().getColumn(3).setPreferredWidth(10);
    // The toolbar keeps the chart button but hides it here, so jChartButton_actionPerformed has no
    // visible trigger in this window.
    jChartButton.setVisible(false);
    this.setTitle(title);
    this.setIconImage(imageTrapIcon.getImage());
  }

  //Component initialization
  private void jbInit() throws Exception {
    // Icons are resolved relative to this class's package. A missing resource gives a null URL,
    // which ImageIcon rejects with an exception that the constructor catches.
    image1 = new ImageIcon(TrapViewFrame.class.getResource("openFile.png"));
    image2 = new ImageIcon(TrapViewFrame.class.getResource("closeFile.png"));
    image3 = new ImageIcon(TrapViewFrame.class.getResource("help.png"));
    imageSave = new ImageIcon(TrapViewFrame.class.getResource("Save24.gif"));
    imageLoad = new ImageIcon(TrapViewFrame.class.getResource("Open24.gif"));
    imageStart = new ImageIcon(TrapViewFrame.class.getResource("Play24.gif"));
    imageStop = new ImageIcon(TrapViewFrame.class.getResource("Stop24.gif"));
    imageClear = new ImageIcon(TrapViewFrame.class.getResource("Delete24.gif"));
    imageEmail = new ImageIcon(TrapViewFrame.class.getResource(
        "SendMail24.gif"));
    imageTrapIcon = new ImageIcon(TrapViewFrame.class.getResource(
        "Middle.gif"));
    imageChart = new ImageIcon(TrapViewFrame.class.getResource(
        "RowDelete24.gif"));

    contentPane = (JPanel)this.getContentPane();
    titledBorder1 = new TitledBorder("");
    contentPane.setLayout(borderLayout1);
    this.setSize(new Dimension(800, 600));
    // A placeholder that AfterInit replaces with the title field.
    this.setTitle("Frame Title");
    statusBar.setBorder(BorderFactory.createEtchedBorder());
    statusBar.setOpaque(false);
    statusBar.setRequestFocusEnabled(true);
    statusBar.setVerifyInputWhenFocusTarget(true);
    statusBar.setText("  ");
    jMenuFile.setText(L.t("trap.frame.File"));
    jMenuFileExit.setText(L.t("trap.frame.Exit"));
    jMenuFileExit.addActionListener(new TrapViewFrame_jMenuFileExit_ActionAdapter(this));
    jMenuHelp.setText(L.t("trap.frame.Help"));
    jMenuHelpAbout.setText(L.t("trap.frame.About"));
    jMenuHelpAbout.addActionListener(new TrapViewFrame_jMenuHelpAbout_ActionAdapter(this));
    jMainPanel.setLayout(borderLayout2);
    // The vertical split puts the category tabs on top (jPanel2) and the trap-structure tree below
    // (jPanel3).
    jSplitPane2.setOrientation(JSplitPane.VERTICAL_SPLIT);
    jSplitPane2.setMinimumSize(new Dimension(1, 294));
    jSplitPane2.setContinuousLayout(true);
    jSplitPane2.setDividerSize(6);
    jSplitPane2.setOneTouchExpandable(false);
    jSplitPane1.setOpaque(true);
    jSplitPane1.setContinuousLayout(true);
    // setOneTouchExpandable is called twice. The later call with false wins, so this split has no
    // one-touch arrows.
    jSplitPane1.setOneTouchExpandable(true);
    jSplitPane1.setDividerSize(6);
    jSplitPane1.setOneTouchExpandable(false);
    jPanel1.setLayout(borderLayout3);
    jPanel2.setMinimumSize(new Dimension(1, 1));
    jPanel2.setLayout(borderLayout4);
    jTabbedPane2.setTabPlacement(JTabbedPane.BOTTOM);
    jTabbedPane2.setOpaque(false);
    jTabbedPane2.setRequestFocusEnabled(true);
    jSenderPanel.setLayout(borderLayout5);
    jCommunityPanel.setLayout(borderLayout6);
    jSensorPanel.setLayout(borderLayout7);
    jPanel3.setLayout(borderLayout8);
    jPanel4.setBorder(BorderFactory.createEtchedBorder());
    jPanel4.setLayout(borderLayout13);
    jChartPanel.setLayout(borderLayout9);
    jPanel5.setLayout(borderLayout11);
    // Save and Clear start disabled. In this class they are only disabled again, by a confirmed
    // clear.
    jSaveButton.setEnabled(false);
    jSaveButton.setMaximumSize(new Dimension(70, 51));
    jSaveButton.setMinimumSize(new Dimension(51, 51));
    jSaveButton.setToolTipText(L.t("trap.frame.Save_Trap_to_File"));
    jSaveButton.setHorizontalAlignment( (int) SwingConstants.CENTER);
    jSaveButton.setHorizontalTextPosition( (int) SwingConstants.CENTER);
    jSaveButton.setIcon(imageSave);
    jSaveButton.setText(L.t("trap.frame.Save"));
    jSaveButton.setVerticalTextPosition( (int) JButton.BOTTOM);
    jSaveButton.addActionListener(new TrapViewFrame_jSaveButton_actionAdapter(this));
    jLoadButton.setMaximumSize(new Dimension(70, 51));
    jLoadButton.setMinimumSize(new Dimension(51, 51));
    jLoadButton.setToolTipText(L.t("trap.frame.Load_traps_from_File"));
    jLoadButton.setHorizontalTextPosition( (int) SwingConstants.CENTER);
    jLoadButton.setIcon(imageLoad);
    jLoadButton.setText(L.t("trap.frame.Load"));
    jLoadButton.setVerticalTextPosition( (int) JButton.BOTTOM);
    jLoadButton.addActionListener(new TrapViewFrame_jLoadButton_actionAdapter(this));
    jStartButton.setMaximumSize(new Dimension(70, 51));
    jStartButton.setMinimumSize(new Dimension(51, 51));
    jStartButton.setToolTipText(L.t("trap.frame.Start_Trap_Receiver"));
    jStartButton.setHorizontalTextPosition( (int) SwingConstants.CENTER);
    jStartButton.setIcon(imageStart);
    jStartButton.setMnemonic('0');
    jStartButton.setText(L.t("trap.frame.Start"));
    jStartButton.setVerticalTextPosition( (int) JButton.BOTTOM);
    jStartButton.addActionListener(new TrapViewFrame_jStartButton_actionAdapter(this));
    jStopButton.setIcon(imageStop);
    jStopButton.setEnabled(false);
    jStopButton.setMaximumSize(new Dimension(70, 51));
    jStopButton.setMinimumSize(new Dimension(51, 51));
    jStopButton.setToolTipText(L.t("trap.frame.Stop_Trap_Receiver"));
    jStopButton.setHorizontalTextPosition( (int) SwingConstants.CENTER);
    jStopButton.setText(L.t("trap.frame.Stop"));
    jStopButton.setVerticalTextPosition( (int) JButton.BOTTOM);
    jStopButton.addActionListener(new TrapViewFrame_jStopButton_actionAdapter(this));
    jPanel6.setLayout(borderLayout12);
    jPanel3.setMinimumSize(new Dimension(1, 1));
    jTrapTable.addKeyListener(new TrapViewFrame_jTrapTable_keyAdapter(this));
    jTrapTable.addMouseListener(new TrapViewFrame_jTrapTable_mouseAdapter(this));
    jLabel1.setBackground(Color.blue);
    jLabel1.setFont(new Font("Dialog", 1, 11));
    jLabel1.setForeground(Color.blue);
    jLabel1.setToolTipText("");
    jLabel1.setVerifyInputWhenFocusTarget(true);
    jLabel1.setText("  " + L.t("trap.frame.Trap_Structure"));
    jPanel7.setBorder(BorderFactory.createEtchedBorder());
    jPanel7.setLayout(borderLayout14);
    jLabel2.setFont(new Font("Dialog", 1, 11));
    jLabel2.setForeground(Color.blue);
    jLabel2.setToolTipText("");
    jLabel2.setText("  " + L.t("trap.frame.Category"));
    // Each category tree reports selection changes through its adapter to a *_valueChanged method,
    // which turns the chosen node into a filter condition.
    jSenderTree.addTreeSelectionListener(new TrapViewFrame_jSenderTree_treeSelectionAdapter(this));
    jCommunityTree.addTreeSelectionListener(new TrapViewFrame_jCommunityTree_treeSelectionAdapter(this));
    jSensorTree.addTreeSelectionListener(new TrapViewFrame_jSensorTree_treeSelectionAdapter(this));
    jToolBar1.setFloatable(false);
    jFilterLabel.setBorder(BorderFactory.createEtchedBorder());
    jFilterLabel.setText(" ");
    jclear2Button.setEnabled(false);
    jclear2Button.setMaximumSize(new Dimension(70, 51));
    jclear2Button.setMinimumSize(new Dimension(51, 51));
    jclear2Button.setToolTipText(L.t("trap.frame.Clear_all_Traps"));
    jclear2Button.setHorizontalTextPosition( (int) SwingConstants.CENTER);
    jclear2Button.setIcon(imageClear);
    jclear2Button.setText(L.t("trap.frame.Clear"));
    jclear2Button.setVerticalTextPosition( (int) JButton.BOTTOM);
    jclear2Button.addActionListener(new
                                    TrapViewFrame_jclear2Button_actionAdapter(this));
    JEmailButton.setMaximumSize(new Dimension(80, 51));
    JEmailButton.setMinimumSize(new Dimension(51, 51));
    JEmailButton.setToolTipText(L.t("trap.frame.Email_when_receiving_trap"));
    JEmailButton.setHorizontalTextPosition( (int) SwingConstants.CENTER);
    JEmailButton.setIcon(imageEmail);
    JEmailButton.setText(L.t("trap.frame.Email"));
    JEmailButton.setVerticalTextPosition( (int) JButton.BOTTOM);
    JEmailButton.addActionListener(new
                                   TrapViewFrame_JEmailButton_actionAdapter(this));
    jEmailBar.setBorder(BorderFactory.createEtchedBorder());
    jEmailBar.setPreferredSize(new Dimension(200, 4));
    jEmailBar.setRequestFocusEnabled(true);
    jEmailBar.setText("");
    jPanel8.setLayout(borderLayout15);
    jChart1Panel.setBorder(null);
    jPanel8.setBorder(BorderFactory.createEtchedBorder());
    // Draw asks the controller to redraw the chart. The combo box offers sender bar and pie
    // charts.
    jDrawChartButton.setText("Draw");
    jDrawChartButton.addActionListener(new
                                       TrapViewFrame_jDrawChartButton_actionAdapter(this));
    jChartButton.setEnabled(false);
    jChartButton.setMaximumSize(new Dimension(70, 51));
    jChartButton.setMinimumSize(new Dimension(51, 51));
    jChartButton.setPreferredSize(new Dimension(31, 51));
    jChartButton.setHorizontalTextPosition( (int) SwingConstants.CENTER);
    jChartButton.setText("Chart");
    jChartButton.setVerticalTextPosition( (int) JButton.BOTTOM);
    jChartButton.addActionListener(new
                                   TrapViewFrame_jChartButton_actionAdapter(this));
    jChartButton.setIcon(imageChart);
    jChartPanel.setEnabled(false);
    jNoFilterButton.setAlignmentY( (float) 0.5);
    jNoFilterButton.setVerifyInputWhenFocusTarget(true);
    // The All button selects the root of each category tree, which resets all three filter
    // conditions.
    jNoFilterButton.setText("  " + L.t("trap.frame.All") + "  ");
    jNoFilterButton.addActionListener(new
                                      TrapViewFrame_jNoFilterButton_actionAdapter(this));
    // Toolbar order: start, stop, save, load, clear, email, chart.
    jToolBar.add(jStartButton, null);
    jToolBar.add(jStopButton, null);
    jToolBar.add(jSaveButton, null);
    jToolBar.add(jLoadButton, null);
    jToolBar.add(jclear2Button, null);
    jToolBar.add(JEmailButton, null);
    jToolBar.add(jChartButton, null);
    jMenuFile.add(jMenuFileExit);
    jMenuHelp.add(jMenuHelpAbout);
    jMenuBar1.add(jMenuFile);
    jMenuBar1.add(jMenuHelp);
    this.setJMenuBar(jMenuBar1);
    contentPane.add(jToolBar, BorderLayout.NORTH);
    contentPane.add(jMainPanel, BorderLayout.CENTER);
    jMainPanel.add(jSplitPane1, BorderLayout.CENTER);
    // The horizontal split holds the vertical category/structure split on the left and, through
    // jPanel1 and jPanel5, the trap table with the filter label on the right.
    jSplitPane1.add(jSplitPane2, JSplitPane.LEFT);
    jSplitPane2.add(jPanel2, JSplitPane.TOP);
    jPanel2.add(jTabbedPane2, BorderLayout.CENTER);
    jTabbedPane2.add(jSenderPanel, L.t("trap.frame.Sender"));
    jSenderPanel.add(jScrollPane1, BorderLayout.CENTER);
    jTabbedPane2.add(jCommunityPanel, L.t("trap.frame.Community"));
    jCommunityPanel.add(jScrollPane3, BorderLayout.CENTER);
    jSplitPane1.add(jPanel1, JSplitPane.RIGHT);
    jPanel1.add(jPanel5, BorderLayout.CENTER);
    jChartPanel.add(jPanel8, BorderLayout.CENTER);
    jPanel8.add(jChart1Panel, BorderLayout.CENTER);
    jPanel8.add(jPanel9, BorderLayout.NORTH);
    jPanel9.add(jChartComboBox, null);
    jPanel9.add(jDrawChartButton, null);
    jTabbedPane2.add(jSensorPanel, L.t("trap.frame.Sensor"));
    jSensorPanel.add(jScrollPane4, BorderLayout.CENTER);
    jPanel2.add(jPanel7, BorderLayout.NORTH);
    jPanel7.add(jLabel2, BorderLayout.CENTER);
    jPanel7.add(jToolBar1, BorderLayout.EAST);
    jToolBar1.add(jNoFilterButton, null);
    jSplitPane2.add(jPanel3, JSplitPane.BOTTOM);
    jPanel3.add(jTrapTreeScrollPane, BorderLayout.CENTER);
    jTrapTreeScrollPane.getViewport().add(jTrapTree, null);
    jPanel3.add(jPanel4, BorderLayout.NORTH);
    jPanel4.add(jLabel1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(jSenderTree, null);
    jScrollPane3.getViewport().add(jCommunityTree, null);
    jScrollPane4.getViewport().add(jSensorTree, null);
    // The south strip holds the status bar in the centre and the email status label at the east
    // edge.
    contentPane.add(jPanel6, BorderLayout.SOUTH);
    jPanel6.add(statusBar, BorderLayout.CENTER);
    jPanel6.add(jEmailBar, BorderLayout.EAST);
    jPanel5.add(jScrollPane6, BorderLayout.CENTER);
    jPanel5.add(jFilterLabel, BorderLayout.SOUTH);
    jScrollPane6.getViewport().add(jTrapTable, null);
    // These are the first divider positions. AfterInit later moves the vertical split's divider to
    // 150.
    jSplitPane2.setDividerLocation(100);
    jSplitPane1.setDividerLocation(200);
  }

  //File | Exit action performed
  public void jMenuFileExit_actionPerformed(ActionEvent e) {
    if (isIPMIViewStart) {
      setVisible(false);
      return;
    }
    trapViewController.receiver.stopReceiver();
    System.exit(0);
  }

  //Help | About action performed
  public void jMenuHelpAbout_actionPerformed(ActionEvent e) {
    TrapViewFrame_AboutBox dlg = new TrapViewFrame_AboutBox(this);
    Dimension dlgSize = dlg.getPreferredSize();
    Dimension frmSize = getSize();
    Point loc = getLocation();
    dlg.setLocation( (frmSize.width - dlgSize.width) / 2 + loc.x,
                    (frmSize.height - dlgSize.height) / 2 + loc.y);
    dlg.setModal(true);
    dlg.pack();
    dlg.show();
  }

  //Overridden so we can exit when window is closed
  protected void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      if (isIPMIViewStart) {
        setVisible(false);
        return;
      }
      jMenuFileExit_actionPerformed(null);
    }
  }

  /**
   * The button states set here are the running flag that isReceiverStart reads. They change only
   * when the controller reports a successful start. On failure only the status text changes, and
   * the host toolbar is refreshed in both cases.
   */
  void jStartButton_actionPerformed(ActionEvent e) {
    boolean result = trapViewController.startReceiver();
    if (result) {
      statusBar.setText(L.t("trap.frame.Trap_Receiver_started"));
      jStartButton.setEnabled(false);
      jStopButton.setEnabled(true);
    }
    else {
      JOptionPane par = new JOptionPane();
      statusBar.setText(L.t("trap.frame.Trap_Receiver_cannot_start"));
    }
    if (isIPMIViewStart) {
      if (EvriVex_2.getInstance() != null) {
        EvriVex_2.getInstance().toolbar.setTrapButtonStatus();
      }
    }
  }

  /**
   * Unlike start, stop switches the buttons and status text whatever the controller does.
   */
  void jStopButton_actionPerformed(ActionEvent e) {
    trapViewController.stopreceiver();
    jStartButton.setEnabled(true);
    jStopButton.setEnabled(false);
    statusBar.setText(L.t("trap.frame.Trap_Receiver_stoped"));
    if (isIPMIViewStart) {
      if (EvriVex_2.getInstance() != null) {
        EvriVex_2.getInstance().toolbar.setTrapButtonStatus();
      }
    }
  }

  void jTrapTable_mouseClicked(MouseEvent e) {

  }

  void jTrapTable_keyTyped(KeyEvent e) {

  }

  /**
   * A return value of 0 is JFileChooser.APPROVE_OPTION, so cancelling or an error does nothing.
   * Saving runs on a new thread so the dialog's caller returns at once, and that thread writes the
   * result to the status bar.
   */
  void jSaveButton_actionPerformed(ActionEvent e) {
    final int returnVal = saveFileChooser.showSaveDialog(this);
    if (returnVal == 0) {
      saveFilename = saveFileChooser.getSelectedFile().getPath();
      statusBar.setText( (L.t("trap.frame.saving_file")));
      Thread t = new Thread() {
        public void run() {
          boolean result = trapViewController.save(saveFilename);
          statusBar.setText(result ?
                            (L.t("trap.frame.file") + " \"" + saveFilename + "\" " + L.t("trap.frame.saved")) :
                            L.t("trap.frame.save_failed"));
        }
      };
      t.start();
    }
  }

  /**
   * Loading runs on a worker thread. Its first step empties the UI on the event thread, then it
   * loads and reports the outcome, with isLoading true meanwhile.
   */
  void jLoadButton_actionPerformed(ActionEvent e) {
    final int returnVal = openFileChooser.showOpenDialog(this);
    if (returnVal == 0) {
      loadFilename = openFileChooser.getSelectedFile().getPath();
      statusBar.setText( (L.t("trap.frame.loading_file")));
      Thread t = new Thread() {
        public void run() {
          isLoading = true;
          // The table and trees are reset on the event thread, which paints them.
          try {
            // invokeAndWait blocks the worker until initialUI finishes, so the loaded traps go
            // into an already-emptied table and trees. An interrupt or a failure in the reset is
            // rethrown, which ends the thread before load runs.
            SwingUtilities.invokeAndWait(new Runnable() {
              public void run() {
                trapViewController.initialUI();
              }
            });
          } catch (Exception e) {
            throw new RuntimeException(e);
          }
          boolean result = trapViewController.load(loadFilename);
          statusBar.setText(result ?
                            (L.t("trap.frame.file") + " \"" + loadFilename +
                             "\" " + L.t("trap.frame.loaded")) :
                            L.t("trap.frame.load_failed"));
          isLoading = false;
        }
      };
      t.start();
    }
  }

  /**
   * Turns the selected sender node into the controller's sender condition. For example, a node
   * whose text equals the All label becomes "*", and any other node passes its text unchanged.
   */
  void jSenderTree_valueChanged(TreeSelectionEvent e) {
    if (trapViewController == null) {
      return;
    }
    // The selection path is null when the selection is cleared. The handler then leaves the
    // current condition as it is.
    if (jSenderTree.getSelectionPath() == null) {
      return;
    }
    DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)jSenderTree.
        getSelectionPath().getLastPathComponent();
    String value = treeNode.getUserObject().toString();
    if (value.equals(L.t("trap.frame.All"))) {
      value = "*";
    }
    trapViewController.setSenderCondition(value);
    return;
  }

  /**
   * Same conversion as the sender tree, applied to the community condition.
   */
  void jCommunityTree_valueChanged(TreeSelectionEvent e) {
    if (trapViewController == null) {
      return;
    }
    if (jCommunityTree.getSelectionPath() == null) {
      return;
    }
    DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)jCommunityTree.
        getSelectionPath().getLastPathComponent();
    String value = treeNode.getUserObject().toString();
    if (value.equals(L.t("trap.frame.All"))) {
      value = "*";
    }

    trapViewController.setCommunityCondition(value);
    return;
  }

  /**
   * Same conversion as the sender tree, applied to the sensor condition.
   */
  void jSensorTree_valueChanged(TreeSelectionEvent e) {
    if (trapViewController == null) {
      return;
    }
    if (jSensorTree.getSelectionPath() == null) {
      return;
    }
    DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)jSensorTree.
        getSelectionPath().getLastPathComponent();
    String value = treeNode.getUserObject().toString();
    if (value.equals(L.t("trap.frame.All"))) {
      value = "*";
    }
    trapViewController.setSensorCondition(value);
    return;
  }

  /**
   * Selects the root of all three category trees, as jNoFilterButton_actionPerformed does. Each
   * tree's handler then sets its condition from the root node's text.
   */
  void jButton6_actionPerformed(ActionEvent e) {
    jSenderTree.setSelectionPath(new TreePath(jSenderTree.getModel().getRoot()));
    jCommunityTree.setSelectionPath(new TreePath(jCommunityTree.getModel().
        getRoot()));
    jSensorTree.setSelectionPath(new TreePath(jSensorTree.getModel().getRoot()));
  }

  /**
   * A dialog result of 0 is JOptionPane.YES_OPTION. Only then are the table and trees reset
   * through initialUI, and Clear and Save disabled.
   */
  void jclear2Button_actionPerformed(ActionEvent e) {

    int result = JOptionPane.showConfirmDialog(this,
                                               L.t("trap.frame.Are_you_sure_to_clear_all_the_traps"),
                                               L.t("trap.frame.Confirm"),
                                               JOptionPane.YES_NO_OPTION);
    if (result == 0) {
      trapViewController.initialUI();
      jclear2Button.setEnabled(false);
      jSaveButton.setEnabled(false);
      statusBar.setText(L.t("trap.frame.clear_all_trap"));
    }
  }

  /**
   * Opens the email settings dialog owned by trapEmail.
   */
  void JEmailButton_actionPerformed(ActionEvent e) {
    trapEmail.showDialog2();
  }

  void jDrawChartButton_actionPerformed(ActionEvent e) {
    trapViewController.updateChart();
  }

  /**
   * Caps the chart frame's size at the screen size, then centres it. For example, 500x400 on a
   * 1280x1024 screen is placed at (390,312).
   */
  void jChartButton_actionPerformed(ActionEvent e) {
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = chartFrame.getSize();
    if (frameSize.height > screenSize.height) {
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width) {
      frameSize.width = screenSize.width;
    }
    chartFrame.setLocation( (screenSize.width - frameSize.width) / 2,
                           (screenSize.height - frameSize.height) / 2);

    chartFrame.setVisible(true);

    chartFrame.show();
  }

  /**
   * Selecting each root fires that tree's selection handler. The root's text, or "*" if it equals
   * the All label, becomes the condition for every category.
   */
  void jNoFilterButton_actionPerformed(ActionEvent e) {
    jSenderTree.setSelectionPath(new TreePath(jSenderTree.getModel().getRoot()));
    jCommunityTree.setSelectionPath(new TreePath(jCommunityTree.getModel().
        getRoot()));
    jSensorTree.setSelectionPath(new TreePath(jSensorTree.getModel().getRoot()));
  }

  /**
   * Public entry points that let code outside this class drive the same start and stop paths as
   * the toolbar buttons.
   */
  public void startReceiver() {
    jStartButton_actionPerformed(null);
  }

  public void stopReceiver() {
    jStopButton_actionPerformed(null);
  }

  /**
   * Running state is read from the Start button. It is disabled only after a successful start and
   * re-enabled by stop, so a failed start reports false.
   */
  public boolean isReceiverStart() {
    if (jStartButton.isEnabled()) {
      return false;
    }
    return true;
  }

  /**
   * Writes the flag straight into the controller, so it needs the controller that AfterInit
   * creates during construction.
   */
  public void setEnablePopupAlertWindow(boolean flag) {
    trapViewController.enableShowAlertWindows = flag;
  }

  /**
   * Call this before the window is closed or exited so those actions hide the frame instead of
   * ending the process.
   */
  public void setIPMIViewStart(boolean flag) {
    isIPMIViewStart = flag;

  }

}


/**
 * Each adapter class below holds the frame and forwards one event to the matching handler method
 * on it, so the handlers can stay package-private.
 */
class TrapViewFrame_jSaveButton_actionAdapter
    implements java.awt.event.ActionListener {
  TrapViewFrame adaptee;

  TrapViewFrame_jSaveButton_actionAdapter(TrapViewFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jSaveButton_actionPerformed(e);
  }
}

class TrapViewFrame_jLoadButton_actionAdapter
    implements java.awt.event.ActionListener {
  TrapViewFrame adaptee;

  TrapViewFrame_jLoadButton_actionAdapter(TrapViewFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jLoadButton_actionPerformed(e);
  }
}

class TrapViewFrame_jStartButton_actionAdapter
    implements java.awt.event.ActionListener {
  TrapViewFrame adaptee;

  TrapViewFrame_jStartButton_actionAdapter(TrapViewFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jStartButton_actionPerformed(e);
  }
}

class TrapViewFrame_jStopButton_actionAdapter
    implements java.awt.event.ActionListener {
  TrapViewFrame adaptee;

  TrapViewFrame_jStopButton_actionAdapter(TrapViewFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jStopButton_actionPerformed(e);
  }
}

class TrapViewFrame_jMenuFileExit_ActionAdapter
    implements java.awt.event.ActionListener {
  TrapViewFrame adaptee;

  TrapViewFrame_jMenuFileExit_ActionAdapter(TrapViewFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuFileExit_actionPerformed(e);
  }
}

class TrapViewFrame_jMenuHelpAbout_ActionAdapter
    implements java.awt.event.ActionListener {
  TrapViewFrame adaptee;

  TrapViewFrame_jMenuHelpAbout_ActionAdapter(TrapViewFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuHelpAbout_actionPerformed(e);
  }
}

/**
 * Forwards table mouse clicks to jTrapTable_mouseClicked.
 */
class TrapViewFrame_jTrapTable_mouseAdapter
    extends java.awt.event.MouseAdapter {
  TrapViewFrame adaptee;

  TrapViewFrame_jTrapTable_mouseAdapter(TrapViewFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void mouseClicked(MouseEvent e) {
    adaptee.jTrapTable_mouseClicked(e);
  }
}

class TrapViewFrame_jTrapTable_keyAdapter
    extends java.awt.event.KeyAdapter {
  TrapViewFrame adaptee;

  TrapViewFrame_jTrapTable_keyAdapter(TrapViewFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void keyTyped(KeyEvent e) {
    adaptee.jTrapTable_keyTyped(e);
  }
}

/**
 * Forwards sender-tree selection changes, which fire on user clicks and on the root selection done
 * by the All button.
 */
class TrapViewFrame_jSenderTree_treeSelectionAdapter
    implements javax.swing.event.TreeSelectionListener {
  TrapViewFrame adaptee;

  TrapViewFrame_jSenderTree_treeSelectionAdapter(TrapViewFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void valueChanged(TreeSelectionEvent e) {
    adaptee.jSenderTree_valueChanged(e);
  }
}

class TrapViewFrame_jCommunityTree_treeSelectionAdapter
    implements javax.swing.event.TreeSelectionListener {
  TrapViewFrame adaptee;

  TrapViewFrame_jCommunityTree_treeSelectionAdapter(TrapViewFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void valueChanged(TreeSelectionEvent e) {
    adaptee.jCommunityTree_valueChanged(e);
  }
}

class TrapViewFrame_jSensorTree_treeSelectionAdapter
    implements javax.swing.event.TreeSelectionListener {
  TrapViewFrame adaptee;

  TrapViewFrame_jSensorTree_treeSelectionAdapter(TrapViewFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void valueChanged(TreeSelectionEvent e) {
    adaptee.jSensorTree_valueChanged(e);
  }
}

/**
 * Forwards the Clear button, whose handler asks for confirmation before resetting the UI.
 */
class TrapViewFrame_jclear2Button_actionAdapter
    implements java.awt.event.ActionListener {
  TrapViewFrame adaptee;

  public TrapViewFrame_jclear2Button_actionAdapter(TrapViewFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jclear2Button_actionPerformed(e);
  }
}

class TrapViewFrame_JEmailButton_actionAdapter
    implements java.awt.event.ActionListener {
  TrapViewFrame adaptee;

  TrapViewFrame_JEmailButton_actionAdapter(TrapViewFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.JEmailButton_actionPerformed(e);
  }
}

class TrapViewFrame_jDrawChartButton_actionAdapter
    implements java.awt.event.ActionListener {
  TrapViewFrame adaptee;

  TrapViewFrame_jDrawChartButton_actionAdapter(TrapViewFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jDrawChartButton_actionPerformed(e);
  }
}

class TrapViewFrame_jChartButton_actionAdapter
    implements java.awt.event.ActionListener {
  TrapViewFrame adaptee;

  TrapViewFrame_jChartButton_actionAdapter(TrapViewFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jChartButton_actionPerformed(e);
  }
}

/**
 * Forwards the All button in the category header toolbar.
 */
class TrapViewFrame_jNoFilterButton_actionAdapter
    implements java.awt.event.ActionListener {
  TrapViewFrame adaptee;

  TrapViewFrame_jNoFilterButton_actionAdapter(TrapViewFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jNoFilterButton_actionPerformed(e);
  }
}
