/*
 * Shows the state of the two virtual-media drives of a BMC reached over IPMI, and lets the user
 * upload a floppy image, mount a CD-ROM image from a Windows share, stop a drive, or redirect a
 * local drive. The constructor builds the Swing layout and a drive-redirection profile. preset or
 * present then creates the IPMI configuration and starts a Timer that calls getVirtualMediaStatus
 * every 5 seconds. Each poll logs in, reads drive 1 and drive 2, posts label, combo and button
 * updates to the Swing event thread, and logs out. Uploads and mounts open their own session and
 * run a reservation-based command sequence: start, then send data or parameters, then finalize.
 * The drive1 and drive2 fields and uploadingFlag are shared by the timer thread, worker threads
 * and the event thread, and they decide which controls a poll may re-enable.
 */
package EvriVex;

import com.borland.jbcl.layout.BoxLayout2;
import com.borland.jbcl.layout.VerticalFlowLayout;
import com.velvera.ipmi.ByteUtility;
import com.velvera.ipmi.IPMIInterfaceConfig;
import com.velvera.ipmi.IPMIMessage;
import com.velvera.ipmi.IPMIOEMCommand;
import com.velvera.ipmi.IPMIRaritanOEMCommand;
import com.velvera.ipmi.IPMIVersion;
import com.velvera.ipmi.ISessionController;
import com.velvera.ipmi.SessionControllerFactory;
import com.velvera.ipmi.VirtualMediaInfo;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import nn.pp.drvredir.DrvRedirPanel;
import nn.pp.rc.RFBProfile;

/**
 * Fields below are read and written from the polling Timer thread, from threads started by button
 * handlers, and from runnables posted to the Swing event thread.
 */
public class VirtualMedia extends JPanel {
  boolean firstLoaded = false;
  String ip;
  String username;
  String password;
  /**
   * Cast to a byte when copied into the IPMI configuration by preset and
   * helpGetVMInfoAndStartTimer.
   */
  int userPrivilege;
  /**
   * Status of drive 1 and drive 2 from the latest poll. Each is null until a read succeeds, and is
   * set back to null when a read returns nothing.
   */
  VirtualMediaInfo drive1 = null;
  VirtualMediaInfo drive2 = null;
  Icon openIcon = new ImageIcon(getClass().getResource(
      "/images/open.gif"));
  Icon stopIcon = new ImageIcon(getClass().getResource("/images/stop.gif"));
  /**
   * Replaced by preset and helpGetVMInfoAndStartTimer, so a value passed to setIPMIInterfaceConfig
   * earlier is overwritten when polling starts.
   */
  IPMIInterfaceConfig config;
  /**
   * First taken from IPMIVersion during setup, then replaced by a new controller on every login
   * call.
   */
  ISessionController sessionController;
  /**
   * Built with a null argument. login hands it to the session factory, and a usable interface is
   * detected through getIPMIInterface. Polls and the stop-drive handlers share it.
   */
  IPMIRaritanOEMCommand ipmiRaritanOEMCommand;
  /**
   * Runs getVirtualMediaStatus every 5000 ms once started. stop cancels it, and only preset or
   * helpGetVMInfoAndStartTimer create a new one.
   */
  Timer keepSessionTimer;
  /**
   * True while uploadFloppy runs. While it is set, polls do not re-enable the floppy, CD-ROM and
   * redirection controls, so a poll during an upload cannot unlock them.
   */
  boolean uploadingFlag = false;
  /**
   * Set to true only while mountISOImage waits for the mount to complete, and cleared on both exit
   * paths of that wait.
   */
  boolean mountingFlag = false;
  /**
   * When preset receives a non-null session it starts polling itself, and present then skips its
   * own start-up thread.
   */
  CSession session;

  /**
   * Status label handed in by preset. helpGetVMInfoAndStartTimer writes to it, so preset must run
   * before present starts that thread, or the write throws a NullPointerException.
   */
  JLabel xMessage;

  /**
   * Builds the layout first, then fills the combos and file filter, then the redirection profile.
   * An exception at any step is only printed, which can leave the panel partly built.
   */
  public VirtualMedia(String ip, String username,
                      String password, int userPrivilege) {
    this.ip = ip;
    this.username = username;
    this.password = password;
    this.userPrivilege = userPrivilege;

    try {
      jbInit();
      myInit();
      // Must run before openDriveRedirection, because the redirection panel is created from
      // rfbProfile.
      DrvRedirInit(ip, username, password);
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  JFileChooser openFileChooser = new JFileChooser();
  BorderLayout borderLayout1 = new BorderLayout();
  TitledBorder titledBorder1 = new TitledBorder("");
  RFBProfile rfbProfile;
  /**
   * Stays null until openDriveRedirection runs. Code that touches it checks isOpenDriveRedirection
   * first.
   */
  DrvRedirPanel drvRedirPanel;
  /**
   * Set only by openDriveRedirection and setIsOpenDriveRedirection. It tells the rest of the class
   * that drvRedirPanel exists.
   */
  private boolean isOpenDriveRedirection = false;
  JPanel jVirtualMediaStatusPanel = new JPanel();
  TitledBorder titledBorder2 = new TitledBorder("");
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JLabel jDrive1TypeLabel = new JLabel();
  JLabel jDrive1AccessModeLabel = new JLabel();
  JLabel jDrive1ImageSourceLabel = new JLabel();
  JPanel jPanel4 = new JPanel();
  JLabel jDrive2TypeLabel = new JLabel();
  JPanel jPanel5 = new JPanel();
  JLabel jDrive2ImageSourceLabel = new JLabel();
  JLabel jDrive2AccessModeLabel = new JLabel();
  VerticalFlowLayout verticalFlowLayout3 = new VerticalFlowLayout();
  BoxLayout2 boxLayout21 = new BoxLayout2();
  TitledBorder titledBorder3 = new TitledBorder("");
  TitledBorder titledBorder4 = new TitledBorder("");
  Border border1 = BorderFactory.createEmptyBorder();
  Border border2 = new TitledBorder(border1, "Drive 2");
  FlowLayout flowLayout1 = new FlowLayout();
  FlowLayout flowLayout2 = new FlowLayout();
  JPanel jPanel6 = new JPanel();
  JPanel jVirtualMediaPanel = new JPanel();
  VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
  JPanel jFloppyPanel = new JPanel();
  JPanel jCDROMPanel = new JPanel();
  TitledBorder titledBorder5 = new TitledBorder("");
  TitledBorder titledBorder6 = new TitledBorder("");
  JPanel jFloppyAndCDPanel = new JPanel();
  JLabel jLabel1 = new JLabel();
  VerticalFlowLayout verticalFlowLayout4 = new VerticalFlowLayout();
  JTextField jFloppyImageFileTextField = new JTextField();
  GridLayout gridLayout1 = new GridLayout();
  JButton jFloppyOpenButton = new JButton();
  JPanel jPanel1 = new JPanel();
  JButton jFloppyUploadButton = new JButton();
  JLabel jFloppyUploadStatusLabel = new JLabel();
  JPanel jPanel7 = new JPanel();
  JLabel jLabel2 = new JLabel();
  FlowLayout flowLayout3 = new FlowLayout();
  JComboBox jFloppyDriveComboBox = new JComboBox();
  VerticalFlowLayout verticalFlowLayout5 = new VerticalFlowLayout();
  JPanel jPanel8 = new JPanel();
  JLabel jLabel3 = new JLabel();
  JComboBox jCDROMDriveComboBox = new JComboBox();
  JPanel jPanel9 = new JPanel();
  JLabel jLabel4 = new JLabel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JTextField jCDROMHostTextField = new JTextField();
  JLabel jLabel5 = new JLabel();
  JLabel jLabel6 = new JLabel();
  JLabel jLabel7 = new JLabel();
  JLabel jLabel8 = new JLabel();
  JTextField jCDROMUserTextField = new JTextField();
  JTextField jCDROMPathToImageTextField = new JTextField();
  JTextField jCDROMNameTextField = new JTextField();
  JPanel jPanel10 = new JPanel();
  JButton jRefreshButton = new JButton();
  FlowLayout flowLayout4 = new FlowLayout();
  JButton jCDROMSetButton = new JButton();
  JPasswordField jCDROMPasswordField = new JPasswordField();
  JButton jStopDrive2Button = new JButton();
  JButton jStopDrive1Button = new JButton();
  JProgressBar jFloppyUploadProgressBar = new JProgressBar();

  /**
   * Puts the drive-status panel in the north, the floppy and CD-ROM panels side by side in the
   * center (the redirection panel is added below them later), and the stop and refresh buttons in
   * the south. Each button and the path field get an action adapter that takes this panel.
   */
  private void jbInit() throws Exception {
    // Localized titles replace the placeholder borders created where the fields are declared,
    // before any panel uses them.
    titledBorder6 = new TitledBorder(L.t("VM.CD-ROM_Image_on_Windows_Share"));
    titledBorder5 = new TitledBorder(L.t("VM.Floppy_Image_Upload"));
    border2 = new TitledBorder(BorderFactory.createEmptyBorder(), L.t("VM.Drive_2"));
    titledBorder4 = new TitledBorder(L.t("VM.Drive_2"));
    titledBorder3 = new TitledBorder(BorderFactory.createEmptyBorder(), L.t("VM.Drive_1"));
    titledBorder2 = new TitledBorder(L.t("VM.Virtual_Media_Status"));
    titledBorder1 = new TitledBorder(L.t("VM.Virtual_Media"));
    setLayout(borderLayout1);
    setBorder(null);
    jVirtualMediaStatusPanel.setBorder(titledBorder2);
    jVirtualMediaStatusPanel.setLayout(boxLayout21);
    jPanel2.setLayout(verticalFlowLayout1);
    jDrive1AccessModeLabel.setToolTipText("");
    // A single space keeps each empty status label at its line height, so the status area does not
    // collapse before the first poll.
    jDrive1AccessModeLabel.setText(" ");
    jDrive2AccessModeLabel.setToolTipText("");
    jDrive2AccessModeLabel.setText(" ");
    jPanel3.setLayout(verticalFlowLayout3);
    jPanel2.setBorder(titledBorder3);
    jPanel3.setBorder(border2);
    jPanel4.setLayout(flowLayout1);
    jPanel5.setLayout(flowLayout2);
    flowLayout1.setAlignment(FlowLayout.LEFT);
    flowLayout1.setHgap(0);
    flowLayout1.setVgap(0);
    flowLayout2.setAlignment(FlowLayout.LEFT);
    flowLayout2.setHgap(0);
    flowLayout2.setVgap(0);
    jPanel6.setBorder(BorderFactory.createRaisedBevelBorder());
    // jPanel6 is a 1-pixel-wide raised bar that separates the drive 1 and drive 2 status columns.
    jPanel6.setMaximumSize(new Dimension(1, 1000));
    jPanel6.setMinimumSize(new Dimension(1, 1));
    jPanel6.setPreferredSize(new Dimension(1, 12));
    jVirtualMediaPanel.setLayout(verticalFlowLayout2);
    jFloppyPanel.setBorder(titledBorder5);
    jFloppyPanel.setLayout(verticalFlowLayout4);
    jCDROMPanel.setBorder(titledBorder6);
    jCDROMPanel.setLayout(verticalFlowLayout5);
    jFloppyAndCDPanel.setLayout(gridLayout1);
    jLabel1.setText(L.t("VM.Floppy_Image_file") + ":");
    jFloppyOpenButton.setAlignmentY( (float) 0.0);
    jFloppyOpenButton.setIcon(openIcon);
    jFloppyOpenButton.setMargin(new Insets(1, 14, 1, 14));
    jFloppyOpenButton.setText(L.t("VM.Open_File"));
    jFloppyOpenButton.addActionListener(new VirtualMedia_jFloppyOpenButton_actionAdapter(this));
    jFloppyUploadButton.setText(L.t("VM.Upload"));
    jFloppyUploadButton.addActionListener(new VirtualMedia_jFloppyUploadButton_actionAdapter(this));
    jFloppyUploadStatusLabel.setText(L.t("VM.Upload_Status"));
    jLabel2.setText(L.t("VM.Drive") + ":");
    jPanel7.setLayout(flowLayout3);
    flowLayout3.setAlignment(FlowLayout.LEFT);
    jLabel3.setText(L.t("VM.Drive") + ":");
    jLabel4.setToolTipText("");
    jLabel4.setText(L.t("VM.Share_host") + ":");
    jPanel9.setLayout(gridBagLayout1);
    jLabel5.setText(L.t("VM.Share_name") + ":");
    jLabel6.setToolTipText("");
    jLabel6.setText(L.t("VM.Path_to_image") + ":");
    jLabel7.setToolTipText("");
    jLabel7.setText(L.t("VM.Password_optional") + ":");
    jLabel8.setText(L.t("VM.User_optional") + ":");
    jCDROMPathToImageTextField.addActionListener(new VirtualMedia_jTextField4_actionAdapter(this));
    jRefreshButton.setText(L.t("VM.Refresh"));
    jRefreshButton.addActionListener(new VirtualMedia_jButton1_actionAdapter(this));
    jPanel8.setLayout(flowLayout4);
    flowLayout4.setAlignment(FlowLayout.LEFT);
    jCDROMSetButton.setText(L.t("VM.Set"));
    jCDROMSetButton.addActionListener(new VirtualMedia_jCDROMSetButton_actionAdapter(this));
    jStopDrive2Button.setIcon(stopIcon);
    jStopDrive2Button.setMargin(new Insets(1, 14, 1, 14));
    jStopDrive2Button.setText(L.t("VM.Stop_Drive_2"));
    jStopDrive2Button.addActionListener(new VirtualMedia_jButton3_actionAdapter(this));
    jStopDrive1Button.setIcon(stopIcon);
    jStopDrive1Button.setMargin(new Insets(1, 14, 1, 14));
    jStopDrive1Button.setText(L.t("VM.Stop_Drive_1"));
    jStopDrive1Button.addActionListener(new VirtualMedia_jButton4_actionAdapter(this));
    jDrive1TypeLabel.setToolTipText("");
    jDrive1TypeLabel.setText(" ");
    jDrive1ImageSourceLabel.setText(" ");
    jDrive2TypeLabel.setText(" ");
    jDrive2ImageSourceLabel.setText(" ");
    // Read-only, so the image path can only come from the file chooser in
    // jFloppyOpenButton_actionPerformed.
    jFloppyImageFileTextField.setEditable(false);
    jFloppyDriveComboBox.setPreferredSize(new Dimension(45, 23));
    jCDROMDriveComboBox.setPreferredSize(new Dimension(45, 23));
    jPanel3.add(jDrive2TypeLabel);
    jPanel3.add(jDrive2AccessModeLabel);
    jPanel3.add(jDrive2ImageSourceLabel);
    jPanel3.add(jPanel5);
    jPanel2.add(jDrive1TypeLabel);
    jPanel2.add(jDrive1AccessModeLabel);
    jPanel2.add(jDrive1ImageSourceLabel);
    jPanel2.add(jPanel4);
    jVirtualMediaStatusPanel.add(jPanel2, null);
    jVirtualMediaStatusPanel.add(jPanel6);
    jVirtualMediaStatusPanel.add(jPanel3, null);
    add(jVirtualMediaPanel, BorderLayout.CENTER);
    jVirtualMediaPanel.add(jFloppyAndCDPanel);
    jFloppyAndCDPanel.add(jFloppyPanel);
    jFloppyPanel.add(jPanel7);
    jFloppyPanel.add(jLabel1);
    jFloppyPanel.add(jFloppyImageFileTextField);
    jFloppyPanel.add(jPanel1);
    jFloppyPanel.add(jFloppyUploadStatusLabel);
    jFloppyPanel.add(jFloppyUploadProgressBar);
    jPanel7.add(jLabel2);
    jPanel7.add(jFloppyDriveComboBox);
    jPanel7.add(jFloppyOpenButton);
    jPanel7.add(jFloppyUploadButton);
    jFloppyAndCDPanel.add(jCDROMPanel);
    jCDROMPanel.add(jPanel8);
    jCDROMPanel.add(jPanel9);
    // Grid of the share form: labels in column 0 and fields in column 1. Share host is on rows 0
    // and 1 (height 2), share name on row 2, path on row 3, user on row 4 and password on row 5.
    jPanel9.add(jLabel5, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(0, 0, 0, 0), 0, 0));
    jPanel9.add(jLabel6, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(0, 0, 0, 0), 0, 0));
    jPanel9.add(jLabel8, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(0, -1, 0, 1), 0, 0));
    jPanel9.add(jLabel4, new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0
                                                , GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(0, 2, 2, 12), 0, 0));
    jPanel9.add(jLabel7, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(0, 0, 0, 30), 0, 0));
    jPanel8.add(jLabel3);
    jPanel8.add(jCDROMDriveComboBox);
    jPanel8.add(jCDROMSetButton);
    add(jVirtualMediaStatusPanel, BorderLayout.NORTH);
    add(jPanel10, BorderLayout.SOUTH);
    jPanel10.add(jStopDrive1Button);
    jPanel10.add(jStopDrive2Button);
    jPanel10.add(jRefreshButton);
    jPanel8.add(jCDROMSetButton);
    // The -16 left inset pulls each field toward its label, and ipadx 147 sets the field's minimum
    // width.
    jPanel9.add(jCDROMNameTextField,
                new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.SOUTHWEST,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(0, -16, 0, 18), 147, 0));
    jPanel9.add(jCDROMPathToImageTextField,
                new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.SOUTHWEST,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(0, -16, 0, 18), 147, 0));
    jPanel9.add(jCDROMUserTextField,
                new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.SOUTHWEST,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(0, -16, 0, 18), 147, 0));
    jPanel9.add(jCDROMPasswordField,
                new GridBagConstraints(1, 5, 1, 3, 0.0, 0.0
                                       , GridBagConstraints.WEST,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(0, -16, 15, 18), 147, -5));
    jPanel9.add(jCDROMHostTextField,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.SOUTHWEST,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(0, -16, 0, 18), 147, 0));
    // Hidden until uploadFloppy shows them for the transfer.
    jFloppyUploadProgressBar.setVisible(false);
    jFloppyUploadStatusLabel.setVisible(false);
  }

  /**
   * Limits the chooser to .img files. Both drive combos start with "1" and "2", and later polls
   * remove or restore each entry as its drive becomes occupied or empty.
   */
  private void myInit() {
    ExampleFileFilter filter = new ExampleFileFilter();
    filter.addExtension("img");
    filter.setDescription(L.t("VM.Floppy_Image_file"));
    openFileChooser.setFileFilter(filter);
    jFloppyDriveComboBox.addItem("1");
    jFloppyDriveComboBox.addItem("2");
    jCDROMDriveComboBox.addItem("1");
    jCDROMDriveComboBox.addItem("2");
    jFloppyDriveComboBox.setSelectedIndex(0);
    jCDROMDriveComboBox.setSelectedIndex(0);
  }

  /**
   * The profile allows two redirected drives and uses the same host and credentials as the IPMI
   * connection.
   */
  private void DrvRedirInit(String ip, String username,
                            String password) {
    rfbProfile = new RFBProfile();
    rfbProfile.remoteHost = ip;
    rfbProfile.username = username;
    rfbProfile.password = password;
    rfbProfile.driveRedirectionNoDrives = 2;
    rfbProfile.driveRedirection = true;
  }

  public void setIPMIInterfaceConfig(IPMIInterfaceConfig config) {
    this.config = config;

  }
  /**
   * Keeps present from starting its start-up thread more than once.
   */
  boolean firstTimeLoadFromBlade = false;
  /**
   * Kept as a field so the anonymous upload thread can read the drive chosen in the combo.
   */
  byte aDriveID;

  /**
   * Opens the redirection panel once. If preset did not receive a session, it starts polling once,
   * on a separate thread.
   */
  public void present() {
    if(!isOpenDriveRedirection) {
      openDriveRedirection();
      isOpenDriveRedirection = true;
    }

    if(session == null && !firstTimeLoadFromBlade) {
      Thread thread = new Thread() {
         public void run() {
           helpGetVMInfoAndStartTimer();
         }
      };
      thread.start();
      firstTimeLoadFromBlade = true;
    }
  }

    /**
     * Builds a configuration from the constructor credentials with a 30-second timeout and 2
     * retries. It then creates the controller and command object, and schedules
     * getVirtualMediaStatus on a new Timer with no initial delay and a 5000 ms period.
     */
    private void helpGetVMInfoAndStartTimer() {
        xMessage.setText(L.t("VM.Getting_Virtual_Media_information"));
        config = new IPMIInterfaceConfig();
        config.setIp(ip);
        config.setUserName(username);
        config.setPassword(password);
        config.setPrivilege( (byte) userPrivilege);
        config.setTimeout(30);
        config.setRetry(2);
        sessionController = IPMIVersion.getSessionController(config);
        ipmiRaritanOEMCommand = new IPMIRaritanOEMCommand(null);

        TimerTask t = new TimerTask() {
            public void run() {
                getVirtualMediaStatus();
            }
        };
        keepSessionTimer = new Timer();
        keepSessionTimer.schedule(t, 0, 5000);
        // schedule returns at once, so the "done" text appears before the first poll has finished.
        xMessage.setText(L.t("VM.Get_Virtual_Media_information_done"));
    }

  /**
   * Stores the session and status label. It picks the floppy-only layout for one product ID, and
   * otherwise opens drive redirection if it is not already open. With a non-null session it sets
   * up IPMI and starts polling, just as helpGetVMInfoAndStartTimer does.
   */
  public void preset(CSession iSession,
                     JLabel xMessage) {
    session = iSession;
    this.xMessage = xMessage;
    boolean isOnlyShowFloppy = false;
    // The product ID pair 0x13, 0x11 removes the CD-ROM panel. uploadFloppy checks the same pair
    // to choose 80-byte chunks.
    if (iSession != null && iSession.productID[0] == 0x13
        && iSession.productID[1] == 0x11) {
      isOnlyShowFloppy = true;
    }
    if (isOnlyShowFloppy) {
      jFloppyAndCDPanel.remove(jCDROMPanel);
    }
    else if (!isOpenDriveRedirection()) {
      openDriveRedirection();
    }
    if (iSession != null) {
      xMessage.setText(L.t("VM.Getting_Virtual_Media_information"));
      config = new IPMIInterfaceConfig();
      config.setIp(ip);
      config.setUserName(username);
      config.setPassword(password);
      config.setPrivilege( (byte) userPrivilege);
      config.setTimeout(30);
      config.setRetry(2);
      sessionController = IPMIVersion.getSessionController(config);
      ipmiRaritanOEMCommand = new IPMIRaritanOEMCommand(null);

      TimerTask t = new TimerTask() {
        public void run() {
          getVirtualMediaStatus();
        }
      };
      keepSessionTimer = new Timer();
      keepSessionTimer.schedule(t, 0, 5000);
      xMessage.setText(L.t("VM.Get_Virtual_Media_information_done"));
    }
  }

  /**
   * Creates a new controller for config and ipmiRaritanOEMCommand, and returns false if none is
   * created or no interface is attached. ipmiRaritanOEMCommand is dereferenced here, so preset or
   * helpGetVMInfoAndStartTimer must have created it first.
   */
  public boolean login() {
    sessionController = SessionControllerFactory.
        createSessionController(config,
                                ipmiRaritanOEMCommand);

    if (sessionController == null) {
      return false;
    }
    if (ipmiRaritanOEMCommand.getIPMIInterface() == null) {
      return false;
    }
    return true;
  }

  /**
   * Closes the controller from the last login and returns its result. It returns true when there
   * is none.
   */
  public boolean logout() {
    if (sessionController != null) {
      return sessionController.closeSession();
    }
    return true;
  }

  /**
   * get Virtual Media Status from the BMC
   * if the drives is empty set the value of text filed to empty
   */
  public void getVirtualMediaStatus() {
    // Each poll opens a new session and closes it on every path after a successful login. A failed
    // login returns silently and leaves the last shown status unchanged.
    boolean b = login();
    if (!b) {
      return;
    }
    // If drive 1 cannot be read, all action controls are locked as during an upload, and drive 2
    // is not queried.
    drive1 = ipmiRaritanOEMCommand.
        getVirtualMediaStatus( (byte) 1);
    if (drive1 == null) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          setUIStatusforBeginUpload();
        }
      });
      logout();
      return;
    }
    // This method runs on the Timer thread or a worker thread, so every UI change is posted to the
    // event thread. The runnables read drive1 and drive2 when they run, not when they are posted,
    // so a later poll may have replaced them by then.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        setUIStatusforAllEnable();
      }
    });
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        updateDrive1UIStatus();
      }
    });

    // If drive 2 cannot be read, the drive 2 labels keep their previous text, and the panel and
    // button updates below are skipped.
    drive2 = ipmiRaritanOEMCommand.
        getVirtualMediaStatus( (byte) 2);
    if (drive2 == null) {
      logout();
      return;
    }
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        updateDrive2UIStatus();
      }
    });
    // Both drives occupied leaves no free target, so both input panels are disabled. Otherwise
    // both are enabled unless an upload is running. For example, drive 1 at 0x02 and drive 2 at
    // 0x00 enables them, and the combos then offer only "2".
    if ( (drive1.getDeviceStatus() != 0x00)
        && (drive2.getDeviceStatus() != 0x00)) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          setFloppyEnabled(false);
          setCDROMEnabled(false);
        }
      });
    }
    else if(!uploadingFlag){
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          setFloppyEnabled(true);
          setCDROMEnabled(true);
        }
      });
    }
    // drvRedirPanel exists only after openDriveRedirection.
    if (isOpenDriveRedirection) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          setDrRedirConnectButtonStatus();
        }
      });
    }
    logout();
  }

  /**
   * Connect button index 0 belongs to drive 1 and index 1 to drive 2. An empty drive (status 0x00)
   * gets its button enabled unless an upload is running, and any other status disables it. It
   * relies on drive1 and drive2 being non-null, which the poll ensures before posting it.
   */
  private void setDrRedirConnectButtonStatus() {

    if (drive1.getDeviceStatus() == 0x00) {
      if(!uploadingFlag) {
        drvRedirPanel.setDriveConnectButtonEnabled(0, true);
      }
    }
    else {
      drvRedirPanel.setDriveConnectButtonEnabled(0, false);
    }
    if (drive2.getDeviceStatus() == 0x00) {
      if(!uploadingFlag) {
      drvRedirPanel.setDriveConnectButtonEnabled(1, true);
      }
    }
    else {
      drvRedirPanel.setDriveConnectButtonEnabled(1, false);
    }
  }

  /**
   * The status byte selects the labels: 0x00 empty, 0x01 floppy image, 0x02 CD-ROM image, 0x03
   * drive redirection. Any other value leaves the labels as they were. The stop button is enabled
   * for every status except 0x00.
   */
  private void updateDrive1UIStatus() {
    jStopDrive1Button.setEnabled(true);
    switch (drive1.getDeviceStatus()) {
      case 0x00:
        jDrive1TypeLabel.setText(L.t("VM.Empty"));
        jDrive1AccessModeLabel.setText(" ");
        jDrive1ImageSourceLabel.setText(" ");
        jStopDrive1Button.setEnabled(false);
        break;
      case 0x01:
        jDrive1TypeLabel.setText(L.t("VM.Type") + " : " +
                                 L.t("VM.Floppy_image"));
        jDrive1AccessModeLabel.setText(L.t("VM.Read_slash_Write_mode") + ": " +
                                       getAccessModeString(drive1.getAccessMode()));
        jDrive1ImageSourceLabel.setText(L.t("VM.File_name") + " : " +
                                        (drive1.getImageSource()) + " " +
                                        getImageSizeString(drive1.getImageSize(),
            drive1.getImageSizeUnit()));
        break;
      case 0x02:
        jDrive1TypeLabel.setText(L.t("VM.Type") + " : " +
                                 L.t("VM.CD-ROM_Image"));
        jDrive1AccessModeLabel.setText(L.t("VM.Read_slash_Write_mode") + ": " +
                                       getAccessModeString(drive1.getAccessMode()));
        jDrive1ImageSourceLabel.setText(L.t("VM.ISO_path") + " : " +
                                        (drive1.getImageSource()) + " " +
                                        getImageSizeString(drive1.getImageSize(),
            drive1.getImageSizeUnit()));
        break;
      case 0x03:
        jDrive1TypeLabel.setText(L.t("VM.Type") + " : " +
                                 L.t("VM.Drive_Redirection"));
        jDrive1AccessModeLabel.setText(L.t("VM.Read_slash_Write_mode") + ": " +
                                       getAccessModeString(drive1.getAccessMode()));
        jDrive1ImageSourceLabel.setText(L.t("VM.IP") + " : " +
                                        (drive1.getImageSource()) + "   " +
                                        getImageSizeString(drive1.getImageSize(),
            drive1.getImageSizeUnit()));
        break;
    }
    // An occupied drive 1 is removed from both combos so it cannot be chosen as a target. When it
    // is empty again, "1" goes back at index 0 to keep the order "1", "2". Only the floppy combo
    // is checked, because both combos are always changed together.
    if (drive1.getDeviceStatus() != 0x00) {
      jFloppyDriveComboBox.removeItem("1");
      jCDROMDriveComboBox.removeItem("1");
    }
    else {
      if ( ( (DefaultComboBoxModel) jFloppyDriveComboBox.getModel()).getIndexOf("1") == -1) {
        jFloppyDriveComboBox.insertItemAt("1", 0);
        jCDROMDriveComboBox.insertItemAt("1", 0);
        // A newly restored item is selected only when it is the only entry. For example, ["2"]
        // becomes ["1","2"] with "2" still selected.
        if (jFloppyDriveComboBox.getItemCount() == 1) {
          jFloppyDriveComboBox.setSelectedIndex(0);
          jCDROMDriveComboBox.setSelectedIndex(0);
        }
      }
    }
  }

  /**
   * Same mapping as updateDrive1UIStatus, for drive 2. Here "2" is appended at the end when
   * restored, so it stays after "1".
   */
  private void updateDrive2UIStatus() {
    jStopDrive2Button.setEnabled(true);
    switch (drive2.getDeviceStatus()) {
      case 0x00:
        jDrive2TypeLabel.setText(L.t("VM.Empty"));
        jDrive2AccessModeLabel.setText(" ");
        jDrive2ImageSourceLabel.setText(" ");
        jStopDrive2Button.setEnabled(false);
        break;
      case 0x01:
        jDrive2TypeLabel.setText(L.t("VM.Type") + " : " +
                                 L.t("VM.Floppy_image"));
        jDrive2AccessModeLabel.setText(L.t("VM.Read_slash_Write_mode") + ": " +
                                       getAccessModeString(drive2.getAccessMode()));
        jDrive2ImageSourceLabel.setText(L.t("VM.File_name") + " : " +
                                        (drive2.getImageSource()) + " " +
                                        getImageSizeString(drive2.getImageSize(),
            drive2.getImageSizeUnit()));
        break;
      case 0x02:
        jDrive2TypeLabel.setText(L.t("VM.Type") + " : " +
                                 L.t("VM.CD-ROM_Image"));
        jDrive2AccessModeLabel.setText(L.t("VM.Read_slash_Write_mode") + ": " +
                                       getAccessModeString(drive2.getAccessMode()));
        jDrive2ImageSourceLabel.setText(L.t("VM.ISO_path") + " : " +
                                        (drive2.getImageSource()) + " " +
                                        getImageSizeString(drive2.getImageSize(),
            drive2.getImageSizeUnit()));
        break;
      case 0x03:
        jDrive2TypeLabel.setText(L.t("VM.Type") + " : " + "Drive Redirection");
        jDrive2AccessModeLabel.setText(L.t("VM.Read_slash_Write_mode") + ": " +
                                       getAccessModeString(drive2.getAccessMode()));
        jDrive2ImageSourceLabel.setText(L.t("VM.IP") + " : " +
                                        (drive2.getImageSource()) + "   " +
                                        getImageSizeString(drive2.getImageSize(),
            drive2.getImageSizeUnit()));
        break;
    }
    if (drive2.getDeviceStatus() != 0x00) {
      jFloppyDriveComboBox.removeItem("2");
      jCDROMDriveComboBox.removeItem("2");
    }
    else {
      if ( ( (DefaultComboBoxModel) jFloppyDriveComboBox.getModel()).getIndexOf("2") == -1) {
        jFloppyDriveComboBox.addItem("2");
        jCDROMDriveComboBox.addItem("2");
        if (jFloppyDriveComboBox.getItemCount() == 1) {
          jFloppyDriveComboBox.setSelectedIndex(0);
          jCDROMDriveComboBox.setSelectedIndex(0);
        }
      }
    }
  }

  /**
   * Changes only the floppy input controls. Stop, refresh and redirection buttons are handled
   * elsewhere.
   */
  public void setFloppyEnabled(boolean isEnable) {
    jFloppyDriveComboBox.setEnabled(isEnable);
    jFloppyImageFileTextField.setEnabled(isEnable);
    jFloppyOpenButton.setEnabled(isEnable);
    jFloppyUploadButton.setEnabled(isEnable);
  }

  public void setCDROMEnabled(boolean isEnable) {
    jCDROMDriveComboBox.setEnabled(isEnable);
    jCDROMHostTextField.setEnabled(isEnable);
    jCDROMNameTextField.setEnabled(isEnable);
    jCDROMPathToImageTextField.setEnabled(isEnable);
    jCDROMSetButton.setEnabled(isEnable);
    jCDROMUserTextField.setEnabled(isEnable);
    jCDROMPasswordField.setEnabled(isEnable);

  }

  /**
   * Cancels future polls only. A poll that is already running finishes, and polling can only
   * restart through preset or helpGetVMInfoAndStartTimer.
   */
  public void stop() {
    if (keepSessionTimer != null) {
      keepSessionTimer.cancel();
    }
  }

  /**
   * Each call creates and adds another DrvRedirPanel, so callers check isOpenDriveRedirection
   * before calling it.
   */
  public void openDriveRedirection() {
    drvRedirPanel = new DrvRedirPanel(null, rfbProfile);
    jVirtualMediaPanel.add(drvRedirPanel);
    drvRedirPanel.open();
    isOpenDriveRedirection = true;
  }

  public boolean isOpenDriveRedirection() {
    return isOpenDriveRedirection;
  }

  /**
   * upload Floppy Image
   * @return boolean
   */
  public boolean uploadFloppy(byte deviceID) throws Exception {
    // Checks the image, opens a separate session, and starts an upload that returns a reservation
    // ID. It then sends the file in chunks, each tagged with its byte offset, and finalizes with
    // operation 0x01. Failures after the reservation finalize with 0x00 and then throw.
    int chunkSize = 0;
    byte[] reservationID = new byte[2];
    int totalRead = 0;
    int readCount = 0;
    // Set first so polls during the upload keep controls locked. It is cleared on each early
    // return here, and the caller clears it after an exception.
    uploadingFlag = true;
    if (jFloppyImageFileTextField.getText() == null
        || jFloppyImageFileTextField.getText().length() == 0) {
      JOptionPane.showMessageDialog(EvriVex_2.getInstance(), L.t("VM.Please_select_floppy_image"));
      uploadingFlag = false;
      return false;
    }
    String floppyFilename = jFloppyImageFileTextField.getText();
    try {
      // The image file is checked locally before the BMC is contacted.
      boolean checkResult = IPMIRaritanOEMCommand.checkFloppyImage(floppyFilename);
      if (!checkResult) {
        JOptionPane.showMessageDialog(EvriVex_2.getInstance(), L.t("VM.Check_floppy_file_error"));
        uploadingFlag = false;
        return false;
      }
    }
    catch (Exception ex) {
      JOptionPane.showMessageDialog(EvriVex_2.getInstance(), ex.getMessage());
      uploadingFlag = false;
      return false;
    }
    // Has its own command object and controller, so the login and logout of polls on the shared
    // fields do not affect this session.
    IPMIRaritanOEMCommand anIPMIRaritanOEMCommand = new
        IPMIRaritanOEMCommand(null);
    IPMIOEMCommand anIPMIOEMCommand = null;
    ISessionController aSessionController =
        SessionControllerFactory.
        createSessionController(config, anIPMIRaritanOEMCommand);
    if (aSessionController == null) {
      JOptionPane.showMessageDialog(EvriVex_2.getInstance(), L.t("VM.Can_not_connect_to_BMC"));
      uploadingFlag = false;
      return false;
    }
    if (anIPMIRaritanOEMCommand.getIPMIInterface() == null) {
      JOptionPane.showMessageDialog(EvriVex_2.getInstance(), L.t("Login failed"));
      uploadingFlag = false;
      return false;
    }
    // A second command wrapper on the same interface, used only to read the product ID.
    anIPMIOEMCommand = new IPMIOEMCommand(anIPMIRaritanOEMCommand.
                                          getIPMIInterface());
    File floppy = new File(floppyFilename);
    setUIStatusforBeginUpload();
    // Sends the drive, the file length cast to int, and the file name bytes. In a successful
    // reply, data[1..2] hold the reservation ID and data[3..6] a chunk size, least significant
    // byte first.
    IPMIMessage ipmiMessage =
        anIPMIRaritanOEMCommand.startFloppyImageUploadCommand(deviceID,
        (int) floppy.length(), floppy.getName().getBytes());
    if (ipmiMessage.completionCode == 0x00) {
      byte virtualDeviceID = ipmiMessage.data[0];
      reservationID[0] = ipmiMessage.data[1];
      reservationID[1] = ipmiMessage.data[2];
      byte[] bytes = new byte[4];
      System.arraycopy(ipmiMessage.data, 3, bytes, 0, 4);
      chunkSize =
          (int) ByteUtility.fourBytesToLongByLSBFirst(bytes);

      // The chunk size actually used is 900 bytes, or 80 for the product ID pair checked below.
      chunkSize = 900;

      byte[] chunk = new byte[chunkSize];
      byte[] productID = anIPMIOEMCommand.getProductID();
      // Without a product ID, the reservation is released and the session closed before the error
      // is thrown.
      if (productID == null) {
        anIPMIRaritanOEMCommand.cancelFirmwareUpgradeCommand(reservationID);
        aSessionController.closeSession();
        throw new Exception(L.t("VM.Get_product_ID_failed"));
      }
      if (productID[0] == 0x13 && productID[1] == 0x11) {
        chunkSize = 80;
        chunk = new byte[chunkSize];
      }
      jFloppyUploadProgressBar.setVisible(true);
      jFloppyUploadStatusLabel.setVisible(true);
      jFloppyUploadStatusLabel.setText(L.t("VM.Uploading_floppy_image"));
      RandomAccessFile raf = new RandomAccessFile(floppy, "r");
      // Each round sends the current offset as 4 bytes with the chunk. A short read trims the
      // chunk to readCount bytes. For example, a 1474560-byte image sent in 900-byte chunks takes
      // 1638 full chunks and then a 360-byte chunk at offset 1474200.
      while ( (readCount = raf.read(chunk, 0, chunk.length)) != -1) {
        byte[] currentChunk = new byte[4];
        ByteUtility.intTo4Bytes(currentChunk, 0, totalRead);
        if (readCount != chunkSize) {
          byte[] lastChunk = new byte[readCount];
          System.arraycopy(chunk, 0, lastChunk, 0, readCount);
          chunk = lastChunk;
        }
        ipmiMessage =
            anIPMIRaritanOEMCommand.uploadFloppyImageCommand(deviceID,
            reservationID, currentChunk, chunk);

        // A rejected chunk abandons the upload with operation 0x00, closes the file and session,
        // and reports the offset that failed.
        if (ipmiMessage.completionCode != 0x00) {
          anIPMIRaritanOEMCommand.finalizeFloppyImageUploadCommand(deviceID,
              reservationID,
              (byte) 0x00);
          raf.close();
          aSessionController.closeSession();
          throw new Exception(L.t("VM.Upload_floppy_error_Location") + (totalRead));
        }
        totalRead += readCount;
        // totalRead * 100 is an int product and wraps once totalRead passes 21,474,836. The
        // division by the long file length then gives the percent. For example, 737280 of 1474560
        // bytes shows 50.
        jFloppyUploadProgressBar.setValue( (int) ( (totalRead * 100) /
                                                  floppy.length()));

      }
      raf.close();
      // Operation 0x01 commits the uploaded image. If the commit fails, operation 0x00 abandons
      // it, and codes 0x82 and 0x83 get their own messages.
      byte operation = 0x01;
      ipmiMessage = anIPMIRaritanOEMCommand.finalizeFloppyImageUploadCommand(
          deviceID, reservationID, operation);
      if (ipmiMessage.completionCode != 0x00) {
        anIPMIRaritanOEMCommand.finalizeFloppyImageUploadCommand(deviceID,
            reservationID,
            (byte) 0x00);
        aSessionController.closeSession();
        switch (ipmiMessage.completionCode) {
          case (byte) 0x82:
            throw new Exception(L.t("VM.SMB_image_mount_in_progress"));
          case (byte) 0x83:
            throw new Exception(L.t("VM.incomplete_upload"));
          default:
            throw new Exception(L.t("VM.finalize_floppy_image_error"));
        }
      }
      // On success the session is closed and the controls restored, then a poll runs on this
      // thread. uploadingFlag is still true during that poll, so the poll does not re-enable the
      // input panels.
      jFloppyUploadStatusLabel.setText(L.t("VM.Upload_floppy_image_done"));
      aSessionController.closeSession();
      setUIStatusforEndUpload();
      jFloppyUploadProgressBar.setVisible(false);
      getVirtualMediaStatus();
      uploadingFlag = false;
      return true;
    }
    else {
      // The start was refused: 0x80, 0x81 and 0x82 map to specific messages and any other code to
      // a general one. No reservation exists here, so only the session is closed.
      aSessionController.closeSession();
      switch (ipmiMessage.completionCode) {
        case (byte) 0x80:
          throw new Exception(L.t("VM.No_empty_device"));
        case (byte) 0x81:
          throw new Exception(L.t("VM.Invalid_file_size"));
        case (byte) 0x82:
          throw new Exception(L.t("VM.SMB_mount_in_progress"));
        default:
          throw new Exception(L.t("VM.Start_floppy_image_upload_failed"));
      }
    }
  }

  /**
   * Locks every action control, including stop and refresh. Polls also call it when drive 1 cannot
   * be read.
   */
  public void setUIStatusforBeginUpload() {
    jFloppyUploadButton.setEnabled(false);
    jFloppyDriveComboBox.setEnabled(false);
    jFloppyOpenButton.setEnabled(false);
    jCDROMDriveComboBox.setEnabled(false);
    jCDROMSetButton.setEnabled(false);
    jStopDrive1Button.setEnabled(false);
    jStopDrive2Button.setEnabled(false);
    jRefreshButton.setEnabled(false);
    if (isOpenDriveRedirection) {
      drvRedirPanel.setDriveConnectButtonEnabled(0, false);
      drvRedirPanel.setDriveConnectButtonEnabled(1, false);
    }
  }

  /**
   * Re-enables only refresh. The input panels are handled separately by each poll.
   */
  public void setUIStatusforAllEnable() {
    jRefreshButton.setEnabled(true);
  }

  /**
   * Enables both stop buttons whatever the drive states are. The next poll disables the stop
   * button of an empty drive again through updateDrive1UIStatus and updateDrive2UIStatus.
   */
  public void setUIStatusforEndUpload() {
    jFloppyUploadButton.setEnabled(true);
    jFloppyDriveComboBox.setEnabled(true);
    jFloppyOpenButton.setEnabled(true);
    jCDROMDriveComboBox.setEnabled(true);
    jCDROMSetButton.setEnabled(true);
    jStopDrive1Button.setEnabled(true);
    jStopDrive2Button.setEnabled(true);
    jRefreshButton.setEnabled(true);
    jFloppyUploadProgressBar.setValue(0);
  }

  /**
   * Mount the ISO image on specific drive.
   *
   * @param deviceID byte
   * @return boolean
   */
  public boolean mountISOImage(byte deviceID, String host, String share,
                               String path, String username, String password) throws
      Exception {
    // Reserves the drive, then sets parameters 0x00 to 0x04 (host, share, path, optional user,
    // optional password). It commits with finalize 0x01 and then queries with finalize 0x02 until
    // the mount is complete. Any failure after the reservation abandons it with finalize 0x00,
    // closes the session and throws.
    byte[] reserveationID = new byte[2];
    IPMIRaritanOEMCommand anIPMIRaritanOEMCommand = new
        IPMIRaritanOEMCommand(null);
    ISessionController aSessionController =
        SessionControllerFactory.
        createSessionController(config, anIPMIRaritanOEMCommand);
    if (aSessionController == null) {
      JOptionPane.showMessageDialog(EvriVex_2.getInstance(), L.t("VM.Can_not_connect_to_BMC"));
      return false;
    }
    if (anIPMIRaritanOEMCommand.getIPMIInterface() == null) {
      JOptionPane.showMessageDialog(EvriVex_2.getInstance(), L.t("Login failed"));
      return false;
    }

    IPMIMessage ipmiMessage = anIPMIRaritanOEMCommand.startSMBImageMountCommand(
        deviceID);
    if (ipmiMessage.completionCode == 0x00) {
      // Same reply layout as the floppy start: the reservation ID is in data[1..2].
      reserveationID[0] = ipmiMessage.data[1];
      reserveationID[1] = ipmiMessage.data[2];
      ipmiMessage =
          anIPMIRaritanOEMCommand.setSMBImageParameterCommand(deviceID,
          reserveationID, (byte) 0x00, host.getBytes());
      if (ipmiMessage.completionCode != 0x00) {
        anIPMIRaritanOEMCommand.finalizeSMBImageMountCommand(deviceID,
            reserveationID, (byte) 0x00);
        aSessionController.closeSession();
        throw new Exception(L.t("VM.Set_share_host_error"));
      }
      ipmiMessage =
          anIPMIRaritanOEMCommand.setSMBImageParameterCommand(deviceID,
          reserveationID, (byte) 0x01, share.getBytes());
      if (ipmiMessage.completionCode != 0x00) {
        anIPMIRaritanOEMCommand.finalizeSMBImageMountCommand(deviceID,
            reserveationID, (byte) 0x00);
        aSessionController.closeSession();
        throw new Exception(L.t("VM.Set_share_name_error"));
      }
      ipmiMessage =
          anIPMIRaritanOEMCommand.setSMBImageParameterCommand(deviceID,
          reserveationID, (byte) 0x02, path.getBytes());
      if (ipmiMessage.completionCode != 0x00) {
        anIPMIRaritanOEMCommand.finalizeSMBImageMountCommand(deviceID,
            reserveationID, (byte) 0x00);
        aSessionController.closeSession();
        throw new Exception(L.t("VM.Set_path_to_image_error"));
      }
      // User and password are skipped only when null. jCDROMSetButton_actionPerformed passes
      // getText() and a new String built from the password, so empty values are still sent from
      // that handler.
      if (username != null) {
        ipmiMessage =
            anIPMIRaritanOEMCommand.setSMBImageParameterCommand(deviceID,
            reserveationID, (byte) 0x03, username.getBytes());
        if (ipmiMessage.completionCode != 0x00) {
          anIPMIRaritanOEMCommand.finalizeSMBImageMountCommand(deviceID,
              reserveationID, (byte) 0x00);
          aSessionController.closeSession();
          throw new Exception(L.t("VM.Set_username_error"));
        }
      }
      if (password != null) {
        ipmiMessage =
            anIPMIRaritanOEMCommand.setSMBImageParameterCommand(deviceID,
            reserveationID, (byte) 0x04, password.getBytes());
        if (ipmiMessage.completionCode != 0x00) {
          anIPMIRaritanOEMCommand.finalizeSMBImageMountCommand(deviceID,
              reserveationID, (byte) 0x00);
          aSessionController.closeSession();
          throw new Exception(L.t("VM.Set_password_error"));
        }
      }
      ipmiMessage = anIPMIRaritanOEMCommand.
          finalizeSMBImageMountCommand(deviceID,
                                       reserveationID, (byte) 0x01);
      // The commit can fail because another mount is in progress (0x82) or the image cannot be
      // accessed (0x84). Any other code gets the general finalize message.
      if (ipmiMessage.completionCode != 0x00) {
        anIPMIRaritanOEMCommand.finalizeSMBImageMountCommand(deviceID,
            reserveationID, (byte) 0x00);
        aSessionController.closeSession();
        switch (ipmiMessage.completionCode) {
          case (byte) 0x82:
            throw new Exception(L.t("VM.SMB_image_mount_in_progress"));
          case (byte) 0x84:
            throw new Exception(L.t("VM.Image_access_failed"));
          default:
            throw new Exception(L.t("VM.Finalize_SMB_image_error"));
        }
      }
      else {
        // Queries up to 10 times, 500 ms apart, so it waits about 5 seconds plus the round trips.
        // A reply of 0x00 ends the wait. An interrupted sleep is ignored and the next query is
        // sent.
        mountingFlag = true;
        final int limit = 10;
        // poll the mount status until it completes or the attempts run out
        for (int i = 0; i < limit; i++) {
          try {
            Thread.sleep(500);
          }
          catch (InterruptedException ex) {
          }
          ipmiMessage =
              anIPMIRaritanOEMCommand.finalizeSMBImageMountCommand(deviceID,
              reserveationID, (byte) 0x02);
          if (ipmiMessage.completionCode == 0x00) {
            break;
          }
          // After the last failed query, the mount is abandoned and the final reply code picks the
          // message, as for the commit.
          if (i == limit - 1) {
            anIPMIRaritanOEMCommand.finalizeSMBImageMountCommand(deviceID,
                reserveationID, (byte) 0x00);
            mountingFlag = false;
            switch (ipmiMessage.completionCode) {
              case (byte) 0x82: {
                aSessionController.closeSession();
                throw new Exception(L.t("VM.SMB_image_mount_in_progress"));
              }
              case (byte) 0x84: {
                aSessionController.closeSession();
                throw new Exception(L.t("VM.Image_access_failed"));
              }
              default: {
                aSessionController.closeSession();
                throw new Exception(L.t("VM.Finalize_SMB_image_error"));
              }
            }
          }
        }
        mountingFlag = false;
        aSessionController.closeSession();
        return true;
      }
    }
    else {
      // 0x80 on the start command means no drive was free. Any other refusal gets the general
      // start message.
      if (ipmiMessage.completionCode == (byte) 0x80) {
        aSessionController.closeSession();
        throw new Exception(L.t("VM.No_empty_device"));
      }
      else {
        aSessionController.closeSession();
        throw new Exception(L.t("VM.Start_SMB_image_error"));
      }
    }

  }

  /**
   * Pressing Enter in the path field does nothing.
   */
  public void jTextField4_actionPerformed(ActionEvent e) {

  }

  /**
   * The refresh runs the poll directly on the event thread, so the panel waits for the login, both
   * status reads and the logout.
   */
  public void jButton1_actionPerformed(ActionEvent e) {
    getVirtualMediaStatus();
  }

  /**
   * Cancelling the chooser leaves the current path unchanged.
   */
  public void jFloppyOpenButton_actionPerformed(ActionEvent e) {
    int returnVal = openFileChooser.showOpenDialog(this);
    if (returnVal == JFileChooser.APPROVE_OPTION) {
      jFloppyImageFileTextField.setText(openFileChooser.getSelectedFile().
                                        getPath());
    }
  }

  /**
   * The selected entry is always "1" or "2". The upload runs on a new thread, so the event thread
   * stays free for progress updates.
   */
  public void jFloppyUploadButton_actionPerformed(ActionEvent e) {
    String drvStr = (String) jFloppyDriveComboBox.getSelectedItem();
    this.aDriveID = (byte) Integer.parseInt(drvStr);
    Thread thread = new Thread() {
      public void run() {
        // On any failure it shows the message, restores the controls, polls, and then clears
        // uploadingFlag. The poll therefore runs while the flag is still set.
        try {
          uploadFloppy(aDriveID);
        } catch (Exception ex) {
          JOptionPane.showMessageDialog(EvriVex_2.getInstance(), ex.getMessage(), L.t("VM.Error"), JOptionPane.ERROR_MESSAGE);
          setUIStatusforEndUpload();
          getVirtualMediaStatus();
          uploadingFlag = false;
        }
      }
    };
    thread.start();
  }

  /**
   * The confirmation and the IPMI calls run on a new thread, not on the event thread.
   */
  public void jButton4_actionPerformed(ActionEvent e) {
    new Thread() {
      public void run() {
        helpStopDrive1();
      }
    }.start();

  }

  /**
   * Uses the shared login and command object to close drive 1. The poll afterwards runs even if
   * the login failed, as long as the user confirmed.
   */
  private void helpStopDrive1() throws HeadlessException {
    int result = JOptionPane.showConfirmDialog(EvriVex_2.getInstance(), L.t("VM.Are_you_sure_that_you_want_to_stop_Drive") +
                                               " 1 ?",
        L.t("VM.Request_Confirmation"), JOptionPane.YES_NO_OPTION);
    if (result == JOptionPane.YES_OPTION) {
      if (login()) {
        ipmiRaritanOEMCommand.closeVirtualMediaSession( (byte) 1);
        logout();
      }
      getVirtualMediaStatus();
    }
  }

  public void jButton3_actionPerformed(ActionEvent e) {
    new Thread() {
      public void run() {
        helpStopDrive2();
      }
    }.start();
  }

  private void helpStopDrive2() throws HeadlessException {
    int result = JOptionPane.showConfirmDialog(EvriVex_2.getInstance(), L.t("VM.Are_you_sure_that_you_want_to_stop_Drive") +
                                               " 2 ?",
        L.t("VM.Request_Confirmation"), JOptionPane.YES_NO_OPTION);
    if (result == JOptionPane.YES_OPTION) {
      if (login()) {
        ipmiRaritanOEMCommand.closeVirtualMediaSession( (byte) 2);
        logout();
      }
      getVirtualMediaStatus();
    }
  }

  /**
   * Checks that host, share name and path are not empty, then mounts on the event thread with a
   * wait cursor. An exception shows one general message, without the exception's own text, and
   * skips the poll.
   */
  public void jCDROMSetButton_actionPerformed(ActionEvent e) {
    String drvStr = (String) jCDROMDriveComboBox.getSelectedItem();
    byte driveID = (byte) Integer.parseInt(drvStr);
    if (jCDROMHostTextField.getText() == null
        || jCDROMHostTextField.getText().length() == 0) {
      JOptionPane.showMessageDialog(EvriVex_2.getInstance(), L.t("VM.Share_host_cannot_empty"), L.t("VM.Error"),
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }
    if (jCDROMNameTextField.getText() == null
        || jCDROMNameTextField.getText().length() == 0) {
      JOptionPane.showMessageDialog(EvriVex_2.getInstance(), L.t("VM.Share_name_cannot_empty"), L.t("VM.Error"),
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }
    if (jCDROMPathToImageTextField.getText() == null
        || jCDROMPathToImageTextField.getText().length() == 0) {
      JOptionPane.showMessageDialog(EvriVex_2.getInstance(), L.t("VM.Path_to_image_cannot_empty"), L.t("VM.Error"),
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }
    // The finally block restores the cursor both on success and when an exception returns early.
    boolean result = false;
    try {
      this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
      result = mountISOImage(driveID, jCDROMHostTextField.getText(),
                             jCDROMNameTextField.getText(),
                             jCDROMPathToImageTextField.getText(),
                             jCDROMUserTextField.getText(),
                             new String(jCDROMPasswordField.getPassword()));
    } //getPassword return char[]
    catch (Exception ex) {
      JOptionPane.showMessageDialog(EvriVex_2.getInstance(), L.t("VM.Mount_ISO_image_failed"), L.t("VM.Error"),
                                    JOptionPane.ERROR_MESSAGE);
      mountingFlag = false;
      return;
    }
    finally {
      this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    // false means the connection or login failed. mountISOImage already showed a dialog for that,
    // so a second message follows.
    if (!result) {
      JOptionPane.showMessageDialog(EvriVex_2.getInstance(), L.t("VM.Mount_ISO_file_failed"), L.t("VM.Error"),
                                    JOptionPane.ERROR_MESSAGE);
    }

    // Polls so that the status labels and combos show the newly mounted drive.
    getVirtualMediaStatus();
  }

  /**
   * Empties all five share fields, including the password.
   */
  public void jCDROMClearButton_actionPerformed(ActionEvent e) {
    jCDROMHostTextField.setText("");
    jCDROMNameTextField.setText("");
    jCDROMPathToImageTextField.setText("");
    jCDROMUserTextField.setText("");
    jCDROMPasswordField.setText("");
  }

  /**
   * Values other than 0x00 and 0x01 return null, which string concatenation shows as "null".
   */
  public String getAccessModeString(byte accessMode) {
    switch (accessMode) {
      case 0x00:
        return L.t("VM.Read-Only");
      case 0x01:
        return L.t("VM.Writable");
      default:
        return null;
    }
  }

  /**
   * Reads the four size bytes least significant first and adds the unit word. For example,
   * {0x40,0x06,0,0} with unit 0x01 gives "(1600 K bytes)". A unit above 0x03 leaves the closing
   * parenthesis off.
   */
  public String getImageSizeString(byte[] imageSize, byte imageSizeUnit) {
    StringBuffer sb = new StringBuffer();
    sb.append("(" + ByteUtility.fourBytesToLongByLSBFirst(imageSize));
    switch (imageSizeUnit) {
      case 0x00:
        sb.append(" " + L.t("VM.bytes") + ")");
        break;
      case 0x01:
        sb.append(" K " + L.t("VM.bytes") + ")");
        break;
      case 0x02:
        sb.append(" M " + L.t("VM.bytes") + ")");
        break;
      case 0x03:
        sb.append(" G " + L.t("VM.bytes") + ")");
        break;
    }
    return sb.toString();
  }

  /**
   * Setting it to true without openDriveRedirection leaves drvRedirPanel null, while code that
   * checks this flag dereferences the panel.
   */
  public void setIsOpenDriveRedirection(boolean isOpenDriveRedirection) {
    this.isOpenDriveRedirection = isOpenDriveRedirection;
  }
}
