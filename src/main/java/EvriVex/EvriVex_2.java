/*
 * Runs the main window of a server-management client. main reads language.properties and the first
 * command-line argument, which turns on debug mode or picks one of several brandings, then builds
 * the single frame. The constructor loads the timeout and proxy files, shows a splash, builds the
 * menus, the device list and the group tree, and starts status monitoring and an update check.
 * Open sessions live in the static 20-slot sessionarray: opening a device fills the first empty
 * slot and adds a tab titled with the host name, and each close path finds the slot by that name,
 * tears down its panes and selects a neighbouring tab. The list and tree are rebuilt from
 * xDeviceFile after each change, with currentGroup choosing which devices the list shows, and the
 * group view swaps the right side of jSplitPane1 for groupPanel, keeping the old component in
 * rightUI.
 */
package EvriVex;
import EvriVex.group.GroupManagementPanel;
import EvriVex.trap.TrapView;
import EvriVex.update.CheckUpdate;
import com.velvera.ipmi.MessageCenter;
import com.velvera.ipmi.group.HostManager;
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Main IPMI View frame: reads the saved proxy, language and timeout settings,
 * chooses the product branding and splash image, builds the window and loads
 * the device tree and list.
 */
public class EvriVex_2
    extends JFrame implements reStartTftpdIFace
{
    /**
     * Returns the frame stored by main; it stays null until main has finished constructing it, so
     * code that reaches the frame through here, such as the update thread or editor OK buttons,
     * must only run after start-up.
     */
    public static EvriVex_2 getInstance()
    {return instance;}

    /**
     * The order of these steps matters: the look and feel is set before any component exists so
     * all of them pick it up, and the timeout file is read before initComponents because the
     * TimeoutCounter built there takes socketTimeout at construction.
     */
    public EvriVex_2()
    {
        setLookAndFeel();
        LoadTimeoutConfiguration();
        LoadProxyConfiguration();
        //set up group account
        if (DeviceNameAccount.getID(GROUP_ACCOUNT) != null)
        {
            groupLoginID = DeviceNameAccount.getID(GROUP_ACCOUNT);
            groupLoginPassword = DeviceNameAccount.getDecryptedPassword(
                GROUP_ACCOUNT);
        }

        // The branding flags are static fields set by main from args[0] before this constructor
        // runs; because each comes from a different one-letter argument, at most one is true, and
        // the final else gives the default branding when none is.
        if (pogo)
        {
            Version = "AlderRemote Server Management Client " + BuildVersion +
                "(build " + BuildSeq + ") ";
            License1 = "Copyright" + '\u00a9' +
                " 2007 Alder Systems, Inc. All rights reserved.";
            License2 = "Use is subject to license terms.";
        }
        else if (seanix)
        {
            Version = new String("IPMI View " + BuildVersion + "(build " +
                                 BuildSeq +
                                 ") - Birch Computing Inc.");
            License1 = new String("Copyright" + '\u00a9' +
                                  " 2002-2007 Birch Computing Inc. All rights reserved.");
            License2 = new String("Use is subject to license terms.");
        } else if (transtec) {
            Version = new String("IPMI View " + BuildVersion + "(build " +
                                 BuildSeq +
                                 ") - Cedar Tech AG.");
            License1 = new String("Copyright" + '\u00a9' +
                                  " 2002-2007 Cedar Tech AG. All rights reserved.");
            License2 = new String("Use is subject to license terms.");
        } else if (boxx) {
            Version = new String("RenderView " + BuildVersion + "(build " +
                                 BuildSeq +
                                 ") - ELM WORKSTATIONS.");
            License1 = new String("Copyright" + '\u00a9' +
                                  " 1998-2007 ELM WORKSTATIONS ALL RIGHTS RESERVED.");
            License2 = new String("Use is subject to license terms.");
        }
else
        {
            Version = new String("IPMI View " + BuildVersion + "(build " +
                                 BuildSeq +
                                 ") - Oak Server Company, Inc.");
            License1 = new String("Copyright" + '\u00a9' +
                                  " 2002-2007 Oak Server Company, Inc. All rights reserved.");
            License2 = new String("Use is subject to license terms.");
        }
        // Spaces pad the licence line so the JVM version that follows shows apart from it;
        // License2 is drawn on the splash and on the About picture.
        License2 += "             ";
        License2 += "Java VM:" + System.getProperty("java.vm.version");
        // The pogo branding puts an extra suffix on the title; every other branding uses Version
        // unchanged.
        if (pogo)
            this.setTitle(Version + "- Alder Systems, Inc.");
        else
            this.setTitle(Version);
        // Only the boxx branding has its own window icon; all others share the domain image also
        // used for the tree root.
        if (boxx) {
            ImageIcon img = new ImageIcon(this.getClass().
                                                                  getResource(
                "/images/boxx_icon.jpg"));
            this.setIconImage(img.getImage());
        } else {
            ImageIcon img = new ImageIcon(this.getClass().
                                                                  getResource(
                "/images/domain.gif"));
            this.setIconImage(img.getImage());
        }
        // showLogo is cleared by the debug argument, so in debug mode splashIm stays null, no
        // splash window appears and the About picture draws nothing.
        if (showLogo)
        {
            if (pogo)
            {
                splashIm = Toolkit.getDefaultToolkit().getImage(getClass().
                    getResource("/images/pogoremote_view1.jpg"));
            }
            else if (seanix)
            {
                splashIm = Toolkit.getDefaultToolkit().getImage(getClass().
                    getResource("/images/seanix_view1.jpg"));
            } else if (transtec) {
                splashIm = Toolkit.getDefaultToolkit().getImage(getClass().
                    getResource("/images/transtec_view1.jpg"));
            } else if (boxx) {
                splashIm = Toolkit.getDefaultToolkit().getImage(getClass().
                    getResource("/images/boxx_view1.jpg"));
            }
            else
            {
                splashIm = Toolkit.getDefaultToolkit().getImage(getClass().
                    getResource("/images/IPMIViewa1.jpg"));
            }

            // Waiting on the MediaTracker makes sure the splash image is fully decoded before the
            // splash paints it; an interrupt only ends the wait early and the splash may then
            // paint a partial image.
            MediaTracker mediaTracker = new MediaTracker(this);
            mediaTracker.addImage(splashIm, 0);
            try
            {
                mediaTracker.waitForID(0);
            }
            catch (InterruptedException ie)
            {}

            // The SplashWindow constructor already shows itself; this thread keeps it up for 3000
            // ms and then disposes it, while the constructor carries on building the main frame in
            // parallel.
            sw = new SplashWindow(this);
            Thread th = new Thread()
            {
                public void run()
                {
                    sw.setVisible(true);
                    try
                    {
                        Thread.sleep(3000);
                    }
                    catch (InterruptedException ie)
                    {}

                    sw.dispose();
                }

            };
            th.start();
        }
        // Menu items built in initComponents but not offered yet are hidden here: the session menu
        // appears once a session opens, while the sort, copy, paste, show-IP and remote flash
        // items stay hidden.
        initComponents();
        sessionMenu.setVisible(false);
        jSeparatorTree1.setVisible(false);
        jRBMiTreeNoSort.setVisible(false);
        jRBMiTreeSortByName.setVisible(false);
        jMiListCopy.setVisible(false);
        jMiListPaste.setVisible(false);
        jSeparatorList1.setVisible(false);
        jRBMiListNoSort.setVisible(false);
        jRBMiListSortByName.setVisible(false);
        jCBMiListShowIP.setVisible(false);
        tftpdMenu.setVisible(false);

        // The trap viewer is created hidden with popup alerts off; registering the toolbar as a
        // listener on its receiver lets trap events reach the toolbar of this frame.
        trapView = new TrapView();
        trapView.frame.setVisible(false);
        trapView.frame.setEnablePopupAlertWindow(false);
        trapView.frame.setIPMIViewStart(true);
        trapView.frame.trapViewController.receiver.addTrapReceiverListener(
            toolbar);
        trapView.frame.setSize(new Dimension(750, 580));

        // LoadConfiguration needs the tree, list and group label created by initComponents, so it
        // has to run after it and before pack sizes the frame.
        LoadConfiguration();

        this.pack();
        // While a dialog is parked in modalDlg (discover or firmware flash), activating the main
        // window shows that dialog again so it stays in front.
        this.addWindowListener(new WindowAdapter()
        {
            public void windowActivated(WindowEvent ev)
            {
                if (modalDlg != null)
                {
                    modalDlg.show();
                }
            }
        });

        // Centering follows pack because center reads the packed frame size.
        center();
        // The toolbar trap button mirrors whether the trap receiver started, so its state matches
        // the hidden trap viewer.
        if (trapView.frame.isReceiverStart())
        {
            toolbar.setTrapButtonStatus(true);
        }
        else
        {
            toolbar.setTrapButtonStatus(false);
        }

        // Monitoring starts only after LoadConfiguration has registered each device address with
        // deviceStatus.
        deviceStatus.startMonitor();

        // The update check runs on its own thread after a one-second pause so start-up is not held
        // up; this path passes 1 to startCheck, while the Help menu item passes 2.
        Thread th2 = new Thread()
        {
            public void run()
            {
                try
                {
                    Thread.sleep(1000);
                }
                catch (InterruptedException ex)
                {}
                CheckUpdate checkUpdate = new CheckUpdate();
                checkUpdate.startCheck(1);
            }
        };
        th2.start();
    }

    /**
     * Puts the remote flash menu back to its stopped state, start enabled and stop disabled, for
     * callers of reStartTftpdIFace.
     */
    public void reStartTftpd()
    {
        startTftpd.setEnabled(true);
        stopTftpd.setEnabled(false);
    }

    /**
     * Builds both views from the "IPMIView" device file: the tree gets the root plus one node per
     * group, and the list gets every device, each of whose addresses is registered with
     * deviceStatus; it runs at start-up and again from Reload Configuration.
     */
    private void LoadConfiguration()
    {
        xDeviceFile.LoadFromFile("IPMIView");
        setuptree();
        // A new model is made from the freshly built rootNode, so the old tree nodes and their
        // state are dropped.
        treeModel = new DefaultTreeModel(rootNode);
        domainTree.setModel(treeModel);
        domainTree.setCellRenderer(new MyTreeCellRenderer());
        domainTree.getSelectionModel().setSelectionMode(TreeSelectionModel.
            SINGLE_TREE_SELECTION);
        domainTree.setToolTipText("");
        domainTree.setShowsRootHandles(false);
        jLabelGroup.setText("IPMI Domain");
        jLabelGroup.setIcon(DomainIcon);
        jLabelGroup.setForeground(Color.blue);
        // Style 1 is Font.BOLD.
        jLabelGroup.setFont(new Font("default", 1, 12));
        // Row 0 is the root node, so the view starts on the whole domain.
        domainTree.setSelectionRow(0);

        // A null group asks for every device, the same call the tree renderer uses for the root
        // node.
        DeviceVector = xDeviceFile.getDeviceVector(null);
        listModel = new DefaultListModel();
        setuplist(DeviceVector);

        // Each host name is turned into an address before registration because deviceStatus keys
        // devices by address.
        for (int i = 0; i < DeviceVector.size(); i++)
        {
            String ip = xDeviceFile.hostnameToIP( (String) DeviceVector.get(i));
            deviceStatus.addDevice(ip);
        }

        deviceList.setModel(listModel);
        deviceList.setCellRenderer(new MyListCellRenderer());
    }

    private void LoadProxyConfiguration()
    {
        File f = new File("proxy.properties");
        String enable = "";
        String ip = "";
        String port = "";
        if (f.exists())
        {
            try
            {
                FileReader fin = new FileReader("proxy.properties");
                BufferedReader br = new BufferedReader(fin);
                // A missing line reads as null: a null flag counts as disabled, and a null or
                // non-numeric port makes parseInt throw after the flag and address are already
                // stored, so proxyPort keeps 0.
                enable = br.readLine();
                ip = br.readLine();
                port = br.readLine();
                fin.close();
                if ("1".equals(enable))
                {
                    isProxyEnabled = true;
                }
                else
                {
                    isProxyEnabled = false;
                }

                this.proxyIP = ip;
                this.proxyPort = Integer.parseInt(port);

            }
            catch (FileNotFoundException ex)
            {}
            catch (IOException ex)
            {}
            catch (NumberFormatException ex)
            {}
            // These log lines are written whether or not reading succeeded, so a log showing "read
            // ok" can still come from a file that failed to parse.
            Logger.writeLog("read proxy.properties ok");
            Logger.writeLog("enable = " + enable);
            Logger.writeLog("ip  = " + ip);
            Logger.writeLog("port  = " + port);
        }
        else
        {
            Logger.writeLog("the proxy.properties don't exist in the folder");
        }
    }

    /**
     * Writes the same three-line format LoadProxyConfiguration reads, replacing the whole file
     * (append is false); a failed write only prints a message and the in-memory values stay as
     * set.
     */
    private void writePorxyProperties(boolean isEnable, String ip, int port)
    {
        try
        {
            FileWriter outs = new FileWriter("proxy.properties", false);
            outs.write("" + (isEnable ? "1" : "0") + "\n");
            outs.write("" + ip + "\n");
            outs.write("" + port + "\n");
            outs.close();
        }
        catch (IOException ex)
        {
            System.out.println("--- error to write log[proxy.properties]! ---");
        }
    }

    /**
     * Static so main can call it before the frame exists and initComponents can reuse it to
     * preselect the language menu; it returns null when language.properties is missing, and main
     * then uses the JVM default locale.
     */
    public static Locale LoadLanguageConfiguration()
    {
        File f = new File("language.properties");
        String language = "";
        String country = "";

        if (f.exists())
        {
            try
            {
                FileReader fin = new FileReader("language.properties");
                BufferedReader br = new BufferedReader(fin);
                // Line one is the language code and line two the country code; for example "de"
                // and "DE" give Locale("de", "DE").
                language = br.readLine();
                country = br.readLine();

                fin.close();

            }
            catch (FileNotFoundException ex)
            {}
            catch (IOException ex)
            {}
            Logger.writeLog("read language.properties ok");
            // missing lines in the file read as null
            Locale locale = new Locale(language == null ? "" : language,
                                       country == null ? "" : country);
            return locale;
        }
        else
        {
            Logger.
                writeLog(
                    "the language.properties don't exist in the folder, we create that as default value");
        }
        // Reached only when the file does not exist; no file is written here.
        return null;
    }

    /**
     * Writes the two-line language file read back by LoadLanguageConfiguration at the next start,
     * replacing the old file.
     */
    private static void writeLanguageProperties(String language, String country)
    {
        try
        {
            FileWriter outs = new FileWriter("language.properties", false);
            outs.write("" + language + "\n");
            outs.write("" + country + "\n");

            outs.close();
        }
        catch (IOException ex)
        {
            System.out.println("--- error to write log[language.properties]! ---");
        }
    }

    // loads socketTimeout and retryTime values
    private void LoadTimeoutConfiguration()
    {
        File f = new File("timeout.properties");
        String timeoutString = "";
        String retryString = "";

        if (f.exists())
        {
            try
            {
                FileReader fin = new FileReader("timeout.properties");
                BufferedReader br = new BufferedReader(fin);
                timeoutString = br.readLine();
                retryString = br.readLine();
                fin.close();

                // The local defaults 15 and 1 are overwritten by the parse and never reach the
                // fields; on a parse failure the fields keep their declared defaults, 5 and 2.
                int timeout = 15;
                int retryTime = 1;
                try
                {
                    // For example "10" and "3" give a 10 and 3 setting, while "10" and "x" throw
                    // on the second line and leave both fields unchanged.
                    timeout = Integer.parseInt(timeoutString);
                    retryTime = Integer.parseInt(retryString);
                    this.socketTimeout = timeout;
                    this.retryTime = retryTime;
                }
                catch (java.lang.NumberFormatException ex1) //for timeout, retry fields are string, so java don't to cast to int.
                {}

            }
            catch (FileNotFoundException ex)
            {}
            catch (IOException ex)
            {}
            Logger.writeLog("read timeout.properties ok");
            Logger.writeLog("TimeOut = " + socketTimeout);
            Logger.writeLog("RetryTime = " + retryTime);
        }
        else
        {
            Logger.
                writeLog(
                "the timeout.properties don't exist in the folder , we create that as default value");
            // Creates the file with the defaults still in the fields (5 and 2), so the next start
            // finds it.
            writeTimeoutProperties(socketTimeout, retryTime);
        }
    }

    // writes socketTimeout and retryTime values
    private void writeTimeoutProperties(int timeout, int retry)
    {
        try
        {
            FileWriter outs = new FileWriter("timeout.properties", false);
            outs.write("" + timeout + "\n");
            outs.write("" + retry + "\n");

            outs.close();
        }
        catch (IOException ex)
        {
            System.out.println("--- error to write log[timeout.properties]! ---");
        }
    }

    /**
     * One open session slot: HostName is both the tab title and the session menu text, and every
     * close path finds the slot by it; the slot holds a cmmSessionPanel when the device type was 4
     * at open time and a sessionpane otherwise.
     */
    public class SessionArray
    {
        int sessionType;
        CMMSessionPanel cmmSessionPanel;
        IPMISession sessionpane;
        String sIP;
        String HostName;
        String Description;
    }
    /**
     * Public so toolbars and panels elsewhere can read the selection; in server view it allows one
     * selection, in group view many.
     */
    public javax.swing.JList deviceList;
    public javax.swing.JTree domainTree;
    private JCheckBoxMenuItem jCBMiListShowIP;
    private JLabel jLabelGroup;
    private JMenuItem jMiListCopy;
    private JMenuItem jMiListPaste;
    private JRadioButtonMenuItem jRBMiListNoSort;
    private JRadioButtonMenuItem jRBMiListSortByName;
    private JRadioButtonMenuItem jRBMiTreeNoSort;
    private JRadioButtonMenuItem jRBMiTreeSortByName;
    private JSeparator jSeparatorList1;
    private JSeparator jSeparatorTree1;
    private javax.swing.JMenu sessionMenu;
    private javax.swing.JMenuItem startTftpd;
    private javax.swing.JMenuItem stopTftpd;
    private JMenu tftpdMenu;
    /**
     * Created in initComponents and placed at the north of the content pane; several handlers
     * enable or disable its buttons as sessions open and close.
     */
    public MainToolBar toolbar;

    /**
     * Set once by main; getInstance returns it.
     */
    static EvriVex_2 instance = null;

    public static final String GROUP_ACCOUNT = "GROUP_ACCOUNT";
    /**
     * Both build strings are joined into Version, which the title, splash and About picture show.
     */
    public static String BuildSeq = "070906";
    public static String BuildVersion = "V2.6.27 ";

    /**
     * Set by the "d" argument after construction.
     */
    public boolean DEBUG = false;
    DomainTree jDomainTree;
    /**
     * Static table of at most 20 open sessions; a null entry is a free slot, and most loops here
     * bound their index with the literal 20, so a larger table needs those loops changed too.
     */
    static SessionArray sessionarray[] = new SessionArray[20];
    private Vector imageNames;
    private JLabel picture;
    private JList jDeviceList;

    Vector GroupVector;
    /**
     * Names of the devices in the list currently shown; setuplist sorts it in place according to
     * deviceListSortMode.
     */
    Vector DeviceVector;
        
    /**
     * Single holder of the device and group configuration; list, tree, renderers and comparators
     * all read from it and every add, modify, join or delete goes through it.
     */
    public DeviceFile      xDeviceFile         = new DeviceFile (); // device file
    /**
     * Root of the group tree, replaced by setuptree on each rebuild.
     */
    DefaultMutableTreeNode rootNode;

    DefaultTreeModel treeModel;
    DefaultListModel listModel;
    /**
     * Name of the group whose devices the list shows; null means the whole domain, and it is set
     * by a double click in the tree.
     */
    String currentGroup = null;
    /**
     * Keeps the per-session radio items in the session menu mutually exclusive.
     */
    ButtonGroup sessionMenuGroup = new ButtonGroup();
    String Version;
    String License1;
    String License2;
    /**
     * Loaded only when showLogo is true and shared by the splash and the About picture, both of
     * which draw nothing while it is null.
     */
    Image splashIm;
    /**
     * Set to a dialog only while it is being shown; window activation and focus events re-show it
     * so it is not lost behind the frame.
     */
    JDialog       modalDlg           = null;
    /**the dialog instance*/
    tftpd TFTP_DLG;
    Discover      Discover_DLG;
    JTabbedPane   jTabbedPane;

	/**
	 * Defaults used when timeout.properties is missing or fails to parse; the edit dialog, the
	 * file and the "q" argument can all change them later.
	 */
	public int socketTimeout = 5;
    public      int                       retryTime               = 2;

    /**
     * Nothing in this class sets it; when true, a newly opened IPMI session calls autoLogin right
     * after its tab is added.
     */
    public static boolean autoLogin = false;
    public static boolean showLogo = true;
	public static boolean pogo	= false;
    public static boolean seanix = false;
    public static boolean transtec = false;
    public static boolean boxx = false;
    /**
     * Proxy settings loaded at start-up and changed by the proxy dialog; the download and upload
     * handlers refuse to run while isProxyEnabled is false.
     */
    public      boolean                   isProxyEnabled          = false;
    public      String                    proxyIP                 = "";
    public      int                       proxyPort               = 0;

    //flag of chassis configuration changed
    public static boolean configurationChanged = false;
    public static boolean sensorsLayoutChanged = false;
    /**
     * In-memory credentials for group management, filled from the saved GROUP_ACCOUNT entry, the
     * group login dialog or scriptSetLoginData.
     */
    public String groupLoginID = "";
    public String groupLoginPassword = "";

    public HostManager hostManager = new HostManager();
    /**
     * Last selected index of the session tab pane, recorded on every tab change.
     */
    int tabIndex = 0;
    /**
     * Filled in initComponents; the language handler maps a menu item back to its locale by
     * matching display names against this array.
     */
    Locale       supportedLanguages[];

    /* Device Status */
    DeviceStatus deviceStatus = new DeviceStatus();

    /**
     * Chooses the comparator in setuplist: 1 ascending name, 2 descending name, 3 by availability,
     * 0 or any other value keeps file order, matching the constants below.
     */
    public int deviceListSortMode = 0;
    public static final int DEVICE_LIST_SORT_NONE = 0;
    public static final int DEVICE_LIST_SORT_ASCEND = 1;
    public static final int DEVICE_LIST_SORT_DESCEND = 2;
    public static final int DEVICE_LIST_SORT_AVAILABLE = 3;
    public DeviceListSortPanel deviceListSortPanel;
    /**
     * Icons shared by the group label: DomainIcon while the whole domain is shown, GroupIcon while
     * a group is.
     */
    Icon GroupIcon = new ImageIcon(getClass().getResource("/images/group.gif"));


	Icon GroupsIcon = new ImageIcon(getClass().getResource("/images/groups.gif"));
    Icon DomainIcon = new ImageIcon(getClass().getResource("/images/domain.gif"));

    public TrapView trapView;

    /**
     * Set by main right after construction.
     */
    Calendar startTime;

    /**
     * Shown and disposed by the splash thread started in the constructor.
     */
    SplashWindow sw;

	private JPopupMenu jPMTree;
	private JMenuItem jMiTreeNew;
	private JMenuItem jMiTreeModify;
	private JMenuItem jMiTreeDelete;
	private JMenuItem jMiTreeRefresh;
	private JMenuItem jMiTreeJoin;
	private JMenuItem jMiConnectSetting;
	private JSeparator jSeparatorTree2;
	private ButtonGroup buttonGroup1;
	private JPopupMenu jPMList;
	private JMenuItem jMiListNew;
	private JMenuItem jMiListModify;
	private JMenuItem jMiListDelete;
	private JMenuItem jMiListRefresh;
	private JSeparator jSeparatorList2;
	private JMenuItem jMiListDisjoin;
	private JSeparator jSeparatorList3;
	private JMenuItem jMiListCloseSession;
    public javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JPanel jPanel1;
	private JLabel LogoLabel;
	private JPanel jPanel2;
	private JPanel jPanel3;
    private javax.swing.JLabel jLabelHost;
	private JSplitPane jSplitPane2;
	private JScrollPane jScrollPane2;
	private JScrollPane jScrollPane1;
	private JPanel MessageBar;
	// StatusBar
	public JLabel Message;



	private JMenuBar menuBar;
	private JMenu fileMenu;
	private JMenu fileNewMenu;
	private JMenuItem fileNewDeviceMenuItem;
	private JMenuItem fileNewGroupMenuItem;
	private JMenuItem flashFirmwareMenuItem;
	private JMenuItem discoverMenuItem;
	private JSeparator jSeparator2;
	private JMenuItem saveMenuItem;
	private JMenuItem reloadmenuItem;
	private JMenuItem exitMenuItem;
	private JMenu editMenu;
	private JMenu editModifyMenu;
	private JMenuItem editModifyDevice;
	private JMenuItem editModifyGroup;
	private JMenu editDeleteMenu;
	private JMenuItem editDeleteDevice;
	private JMenuItem editDeleteGroup;
	private JSeparator jSeparator3;
	private JMenuItem editConnectSettingMenu;
	private JMenuItem editJoinMenu;
	private JMenuItem editDisjoinMenu;
	private JSeparator jSeparator4;
	private JMenuItem editRefreshMenu;
	private JMenuItem editTimeoutMenu;
	private JMenu languageMenu;
	private JSeparator jSeparator1;
    private javax.swing.JMenuItem sessionClose;
	private JMenuItem aboutMenuItem;
	private JMenuItem onLineUpdateMenuItem;
	private JMenu proxyMenu;
	private JMenuItem proxySettingMenu;
	private JMenuItem proxyDownloadMenu;
	private JMenuItem proxyUploadMenu;
	private JMenu helpMenu;

	private JMenu manageMenu;
    private javax.swing.JRadioButtonMenuItem normalMenuItem;
	private JRadioButtonMenuItem groupMenuItem;
	private JMenuItem groupLoginMenuItem;
	private GroupManagementPanel groupPanel;
	/**
	 * Counter built from socketTimeout and placed hidden at the east end of the status bar.
	 */
	public TimeoutCounter timeoutCounter;
	/**
	 * Builds every component and menu; each menu item only forwards to a handler method, so
	 * behaviour lives in those handlers and the order of the add calls sets the order items appear
	 * in.
	 */
	private void initComponents()
	{
		jPMTree = new JPopupMenu();
		jMiTreeNew = new JMenuItem();
		jMiTreeModify = new JMenuItem();
		jMiTreeDelete = new JMenuItem();
		jMiTreeRefresh = new JMenuItem();
		jMiConnectSetting = new JMenuItem();
		jSeparatorTree1 = new JSeparator();
		jRBMiTreeNoSort = new JRadioButtonMenuItem();
		jRBMiTreeSortByName = new JRadioButtonMenuItem();
		jSeparatorTree2 = new JSeparator();
		jMiTreeJoin = new JMenuItem();
		buttonGroup1 = new ButtonGroup();
		jPMList = new JPopupMenu();
		jMiListNew = new JMenuItem();
		jMiListModify = new JMenuItem();
		jMiListDelete = new JMenuItem();
		jMiListRefresh = new JMenuItem();
		jMiListCopy = new JMenuItem();
		jMiListPaste = new JMenuItem();
		jSeparatorList1 = new JSeparator();
		jRBMiListNoSort = new JRadioButtonMenuItem();
		jRBMiListSortByName = new JRadioButtonMenuItem();
		jSeparatorList2 = new JSeparator();
		jCBMiListShowIP = new JCheckBoxMenuItem();
		jMiListDisjoin = new JMenuItem();
		jSeparatorList3 = new JSeparator();
		jMiListCloseSession = new JMenuItem();
		jSplitPane1 = new JSplitPane();
		jPanel1 = new JPanel();
		LogoLabel = new JLabel();
		jPanel2 = new JPanel();
		jPanel3 = new JPanel();
		jLabelHost = new JLabel();
		jLabelGroup = new JLabel();
		jSplitPane2 = new JSplitPane();
		jScrollPane2 = new JScrollPane();
		deviceList = new JList();
		jScrollPane1 = new JScrollPane();
		domainTree = new JTree();
		MessageBar = new JPanel();
		Message = new JLabel();
		menuBar = new JMenuBar();
		fileMenu = new JMenu();
		fileNewMenu = new JMenu();
		fileNewDeviceMenuItem = new JMenuItem();
		fileNewGroupMenuItem = new JMenuItem();
		flashFirmwareMenuItem = new JMenuItem();
		discoverMenuItem = new JMenuItem();
		jSeparator2 = new JSeparator();
		reloadmenuItem = new JMenuItem();
		saveMenuItem = new JMenuItem();
		exitMenuItem = new JMenuItem();
		editMenu = new JMenu();
		editModifyMenu = new JMenu();
		editConnectSettingMenu = new JMenuItem();
		editModifyDevice = new JMenuItem();
		editModifyGroup = new JMenuItem();
		editDeleteMenu = new JMenu();
		editDeleteDevice = new JMenuItem();
		editDeleteGroup = new JMenuItem();
		jSeparator3 = new JSeparator();
		editJoinMenu = new JMenuItem();
		editDisjoinMenu = new JMenuItem();
		jSeparator4 = new JSeparator();
		editRefreshMenu = new JMenuItem();
		editTimeoutMenu = new JMenuItem();
		sessionMenu = new JMenu();
		jSeparator1 = new JSeparator();
		sessionClose = new JMenuItem();
		tftpdMenu = new JMenu();
		startTftpd = new JMenuItem();
		stopTftpd = new JMenuItem();
		helpMenu = new JMenu();

		proxyMenu = new JMenu();
		proxySettingMenu  = new JMenuItem();
		proxyDownloadMenu = new JMenuItem();
		proxyUploadMenu   = new JMenuItem();
		manageMenu = new JMenu();
		normalMenuItem = new JRadioButtonMenuItem();
		groupMenuItem = new JRadioButtonMenuItem();
		groupLoginMenuItem = new JMenuItem();
		aboutMenuItem = new JMenuItem();
		onLineUpdateMenuItem = new JMenuItem();
		languageMenu = new JMenu();

		jTabbedPane = new JTabbedPane();

		// socket timeout counter
		timeoutCounter = new TimeoutCounter(socketTimeout);

		groupPanel = new GroupManagementPanel();

		/**
		 * add Tool bar
		 */
		toolbar= new MainToolBar();
		toolbar.setFloatable(false);
		toolbar.initialButtonsStatus();
		getContentPane().add(toolbar,BorderLayout.NORTH);

		// Tree popup: new group, modify, delete, refresh, the hidden sort items, then join;
		// domainTreeMouseReleased enables them per selection before showing it.
		jMiTreeNew.setText(L.t("main.New_Group"));
		jMiTreeNew.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jMiTreeNewActionPerformed(evt);
			}
		});

		jPMTree.add(jMiTreeNew);

		jMiTreeModify.setText(L.t("main.Modify"));
		jMiTreeModify.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				jMiTreeModifyActionPerformed(evt);
			}
		});
		
		
		jPMTree.add(jMiTreeModify);

		jMiTreeDelete.setText(L.t("main.Delete"));
		jMiTreeDelete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				jMiTreeDeleteActionPerformed(evt);
			}
		});
		
		jPMTree.add(jMiTreeDelete);

		jMiTreeRefresh.setText(L.t("main.Refresh"));
		jMiTreeRefresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				jMiTreeRefreshActionPerformed(evt);
			}
		});
		
		jPMTree.add(jMiTreeRefresh);

		jSeparatorTree1.setEnabled(false);
		jPMTree.add(jSeparatorTree1);

		// The tree sort items start disabled and the constructor also hides them, so they are
		// never offered.
		jRBMiTreeNoSort.setSelected(true);
		jRBMiTreeNoSort.setText("No Sort");
		jRBMiTreeNoSort.setEnabled(false);
		jPMTree.add(jRBMiTreeNoSort);

		jRBMiTreeSortByName.setText("Sort By Name");
		jRBMiTreeSortByName.setEnabled(false);
		jRBMiTreeSortByName.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				jRBMiTreeSortByNameActionPerformed(evt);
			}
		});
		

		jPMTree.add(jRBMiTreeSortByName);

		jPMTree.add(jSeparatorTree2);

		jMiTreeJoin.setText(L.t("main.Join"));
		jMiTreeJoin.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				jMiTreeJoinActionPerformed(evt);
			}
		});
		
		jPMTree.add(jMiTreeJoin);

		// List popup: new, modify, delete, refresh, security settings, the hidden copy, paste,
		// sort and show-IP items, disjoin and close session; deviceListMouseReleased enables them
		// per selection.
		jMiListNew.setText(L.t("main.New_System"));
		jMiListNew.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				jMiListNewActionPerformed(evt);
			}
		});
		
		jPMList.add(jMiListNew);

		jMiListModify.setText(L.t("main.Modify"));
		jMiListModify.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				jMiListModifyActionPerformed(evt);
			}
		});
		
		jPMList.add(jMiListModify);

		jMiListDelete.setText(L.t("main.Delete"));
		jMiListDelete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				jMiListDeleteActionPerformed(evt);
			}
		});
		
		jPMList.add(jMiListDelete);

		jMiListRefresh.setText(L.t("main.Refresh"));
		jMiListRefresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				jMiListRefreshActionPerformed(evt);
			}
		});
		
		jPMList.add(jMiListRefresh);

		jMiConnectSetting.setText(L.t("main.IPMI_Security"));
		jMiConnectSetting.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				jMiConnectSettingActionPerformed(evt);
			}
		});

		jPMList.add(jMiConnectSetting);

		jMiListCopy.setText(L.t("main.Copy"));
		jPMList.add(jMiListCopy);

		jMiListPaste.setText(L.t("main.Paste"));
		jPMList.add(jMiListPaste);

		jSeparatorList1.setEnabled(false);
		jPMList.add(jSeparatorList1);

		jRBMiListNoSort.setText("No Sort");
		jRBMiListNoSort.setEnabled(false);
		jPMList.add(jRBMiListNoSort);

		jRBMiListSortByName.setText("Sort By Name");
		jRBMiListSortByName.setEnabled(false);
		jPMList.add(jRBMiListSortByName);

		jPMList.add(jSeparatorList2);

		jCBMiListShowIP.setText("Show IP");
		jPMList.add(jCBMiListShowIP);

		jMiListDisjoin.setText(L.t("main.Disjoin"));
		jMiListDisjoin.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				jMiListDisjoinActionPerformed(evt);
			}
		});
		
		jPMList.add(jMiListDisjoin);

		jPMList.add(jSeparatorList3);

		jMiListCloseSession.setText(L.t("main.Close_Session"));
		jMiListCloseSession.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				jMiListCloseSessionActionPerformed(evt);
			}
		});
		
		jPMList.add(jMiListCloseSession);

		// Same purpose as the window-activated listener in the constructor: focus returning to the
		// frame re-shows the dialog held in modalDlg.
		addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt)
			{
				formFocusGained(evt);
			}
		});

		// Left of this split holds the device list and group tree; the right starts as the logo
		// panel jPanel1 and is later swapped for the session tabs or the group panel; the later 1
		// x 1 minimum replaces this one.
		jSplitPane1.setMinimumSize(new Dimension(800, 58));
		jPanel1.setLayout(new java.awt.BorderLayout());

		jPanel1.setBackground(Color.white);
		LogoLabel.setBackground(Color.white);
		LogoLabel.setHorizontalAlignment(SwingConstants.CENTER);
		// The logo on the right panel follows the same branding choice as the splash image.
		if (pogo)
			LogoLabel.setIcon(new ImageIcon(getClass().getResource("/images/pogoremote_view2.jpg")));
		else if (seanix)
			LogoLabel.setIcon(new ImageIcon(getClass().getResource("/images/seanix_view2.jpg")));
		else if (transtec)
			LogoLabel.setIcon(new ImageIcon(getClass().getResource("/images/transtec_view2.jpg")));
		else if (boxx)
			LogoLabel.setIcon(new ImageIcon(getClass().getResource("/images/boxx_view2.jpg")));
		else
			LogoLabel.setIcon(new ImageIcon(getClass().getResource("/images/IPMIViewb1.jpg")));
		LogoLabel.setPreferredSize(new Dimension(680, 565));
		jPanel1.add(LogoLabel, java.awt.BorderLayout.CENTER);

		jSplitPane1.setRightComponent(jPanel1);
		jPanel1.setMinimumSize(new Dimension(1, 1));
		jSplitPane1.setOneTouchExpandable(true);
		jSplitPane1.setMinimumSize(new Dimension(1, 1));

		jPanel2.setLayout(new java.awt.BorderLayout());

		jPanel3.setLayout(new java.awt.BorderLayout());


		// Clickable logo that opens a web address through BrowserControl and shows a hand cursor
		// while hovered; only the default branding adds it to the panel, below.
		ImageIcon superLogo = new ImageIcon(getClass().getResource("/images/superLogo.jpg"));
		final JLabel superLogoLabel = new JLabel();

		superLogoLabel.addMouseListener(new MouseListener()
		{
			public void mouseClicked(MouseEvent e)
			{
				BrowserControl.displayURL("www.vendor.example");
			}

			public void mouseEntered(MouseEvent e)
			{
				((JLabel) e.getSource()).setCursor(new Cursor(Cursor.HAND_CURSOR));
			}

			public void mouseExited(MouseEvent e)
			{
				((JLabel) e.getSource()).setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}

			public void mousePressed(MouseEvent e)
			{
			}

			public void mouseReleased(MouseEvent e)
			{
			}
		});

		superLogoLabel.setSize(new Dimension(191, 51));
		superLogoLabel.setIcon(superLogo);

		if (!(pogo || seanix || transtec || boxx))
		{
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.setBackground(Color.WHITE);
		panel.add(superLogoLabel, BorderLayout.CENTER);
		panel.setBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)));
		jPanel3.add(panel, BorderLayout.NORTH);
		}

		jPanel2.add(jPanel3, java.awt.BorderLayout.NORTH);


		jSplitPane2.setOrientation(JSplitPane.VERTICAL_SPLIT);
		jScrollPane2.setMinimumSize(new Dimension(1, 1));
		jScrollPane2.setSize(new Dimension(150, 300));

		// Enter on the list opens the selected device exactly as a double click does;
		// deviceListMouseClicked treats a null event as an open request, and the event is consumed
		// so nothing else handles the key.
		deviceList.addKeyListener(new KeyListener()
		{

			@Override
			public void keyPressed(KeyEvent e)
			{
				if (e.getKeyCode() == KeyEvent.VK_ENTER)
				{
					deviceListMouseClicked(null);
					e.consume();
				}

			}

			@Override
			public void keyReleased(KeyEvent e)
			{
			}

			@Override
			public void keyTyped(KeyEvent e)
			{
			}
		});

		// mousePressed records where a drag starts; mouseDragged then uses it to select a range of
		// rows, which JList would not do on its own here.
		deviceList.addMouseListener(new MouseInputAdapter()
		{

			Point lastPoint = null;

			@Override
			public void mousePressed(MouseEvent e)
			{
				lastPoint = e.getPoint();
			}

			@Override
			public void mouseReleased(MouseEvent evt)
			{
				this.lastPoint = null;
				deviceListMouseReleased(evt);
			}

			@Override
			public void mouseClicked(MouseEvent evt)
			{
				deviceListMouseClicked(evt);
			}

			@Override
			public void mouseDragged(MouseEvent e)
			{
				// Drag selection is allowed only in group view, the only mode whose list accepts
				// several selected rows.
				if (!groupMenuItem.isSelected())
				{
					return;
				}
				JList list = (JList) e.getSource();
				int row = -1;
				// A drag counts only when it started inside this list, is not consumed, uses the
				// left button and has no Shift held.
				if (this.lastPoint != null && !e.isConsumed() && SwingUtilities.isLeftMouseButton(e) && !e.isShiftDown())
				{
					row = list.locationToIndex(e.getPoint());
					if (row != -1)
					{
						// leadIndex is the row where the press happened; for example a press on
						// row 2 dragged to row 5 without Ctrl selects rows 2 to 5.
						int leadIndex = list.locationToIndex(this.lastPoint);
						if (row != leadIndex)
						{

							Rectangle cellBounds = list.getCellBounds(row, row);
							if (cellBounds != null)
							{
								list.scrollRectToVisible(cellBounds);
								int anchorIndex = leadIndex;
								// With Ctrl held the press row decides the action: if it was
								// already selected the range from it to the current row is added,
								// otherwise the press row is added then the whole range removed,
								// so Ctrl-dragging from an unselected row clears that range.
								if (e.isControlDown())
								{
									if (list.isSelectedIndex(anchorIndex))
									{
										list.removeSelectionInterval(anchorIndex, leadIndex);
										list.addSelectionInterval(anchorIndex, row);
									}
									else
									{
										list.addSelectionInterval(anchorIndex, leadIndex);
										list.removeSelectionInterval(anchorIndex, row);
									}
								}
								else
								{
									list.setSelectionInterval(leadIndex, row);
								}
							}
						}
					}
				}
			}
		});

		//workaround to  allow draging selection

		MouseListener[] ml = deviceList.getMouseListeners();
		for (int i = 0; i < ml.length; i++)
		{
			if (ml[i] instanceof MouseInputAdapter)
			{
				deviceList.addMouseMotionListener((MouseMotionListener) ml[i]);
			}
		}
		jScrollPane2.setViewportView(deviceList);


		// Top half of the left side: the group label and sort panel above the scrolling device
		// list.
		JPanel uPanel = new JPanel();                                
		uPanel.setLayout(new BorderLayout());
		JPanel uNorthPanel = new JPanel();
		uNorthPanel.setLayout(new BorderLayout());
		JPanel groupAndSortPanel = new JPanel();
		groupAndSortPanel.setLayout(new BorderLayout());
   

		// Combined sort 
		groupAndSortPanel.add(this.jLabelGroup,"West");
		this.deviceListSortPanel = new DeviceListSortPanel();
		groupAndSortPanel.add(this.deviceListSortPanel,"East");

		uNorthPanel.add(groupAndSortPanel, "North");
		uPanel.add(jScrollPane2, "Center");
		uPanel.add(uNorthPanel,  "North");
		jSplitPane2.setTopComponent(uPanel);

		jScrollPane1.setMinimumSize(new Dimension(1, 1));
		jScrollPane1.setSize(new Dimension(150, 400));

		// Root handles are turned on here but LoadConfiguration turns them off again when it
		// installs the model.
		domainTree.setShowsRootHandles(true);
		domainTree.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseReleased(MouseEvent evt)
			{
				domainTreeMouseReleased(evt);
			}
			@Override
			public void mouseClicked(MouseEvent evt)
			{
				domainTreeMouseClicked(evt);
			}
		});

		jScrollPane1.setViewportView(domainTree);

		// Bottom half of the left side: a bold Groups label and a group toolbar above the
		// scrolling tree.
		JPanel bPanel = new JPanel();
		bPanel.setLayout(new BorderLayout());
		JPanel bNorthPanel = new JPanel();
		bNorthPanel.setLayout(new BorderLayout());
		JLabel groupLabel = new JLabel("Groups");
		groupLabel.setFont(new Font("default", Font.BOLD, 12));
		groupLabel.setForeground (Color.BLUE);
		groupLabel.setIcon(this.GroupsIcon);
		bNorthPanel.add(groupLabel,"West");
		bNorthPanel.add(new GroupToolBarPanel(),"East");		

		bPanel.add(jScrollPane1, "Center");
		bPanel.add(bNorthPanel,  "North");
		jSplitPane2.setBottomComponent(bPanel);

		jPanel2.add(jSplitPane2, java.awt.BorderLayout.CENTER);

		jSplitPane1.setLeftComponent(jPanel2);
		jPanel2.setMinimumSize(new Dimension(1, 1));
		// The list gets the top 350 pixels of the left split and the tree the rest.
		jSplitPane2.setDividerLocation(350);

		getContentPane().add(jSplitPane1, java.awt.BorderLayout.CENTER);

		MessageBar.setLayout(new java.awt.BorderLayout());

		// Message is the shared status line; session close handlers and the proxy handlers write
		// their results here.
		Message.setText(" ");
		Message.setHorizontalTextPosition(SwingConstants.LEFT);
		MessageBar.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		MessageBar.add(Message, java.awt.BorderLayout.CENTER);

		getContentPane().add(MessageBar, java.awt.BorderLayout.SOUTH);

		fileMenu.setText(L.t("main.File"));
		fileNewMenu.setText(L.t("main.New"));
		fileNewDeviceMenuItem.setText(L.t("main.System"));
		fileNewDeviceMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				fileNewDeviceMenuItemActionPerformed(evt);
			}
		});
		fileNewMenu.add(fileNewDeviceMenuItem);
		fileNewGroupMenuItem.setText(L.t("main.Group"));
		fileNewGroupMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				fileNewGroupMenuItemActionPerformed(evt);
			}
		});
		fileNewMenu.add(fileNewGroupMenuItem);
		fileMenu.add(fileNewMenu);

		// The action command "Discover" is set on this item, unlike the others.
		discoverMenuItem.setText(L.t("main.Discover_IPMI_Device"));
		discoverMenuItem.setActionCommand("Discover");
		discoverMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				discoverMenuItemActionPerformed(evt);
			}
		});
		fileMenu.add(discoverMenuItem);
		fileMenu.add(jSeparator2);

		reloadmenuItem.setText(L.t("main.Reload_Configuration"));
		reloadmenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				reloadmenuItemActionPerformed(evt);
			}
		});
		fileMenu.add(reloadmenuItem);

		saveMenuItem.setText(L.t("main.Save_Configuration"));
		saveMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				saveMenuItemActionPerformed(evt);
			}
		});
		fileMenu.add(saveMenuItem);

		flashFirmwareMenuItem.setText(L.t("main.Update_IPMI_Firmware"));
		flashFirmwareMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				flashFirmwareMenuItemActionPerformed(evt);
			}
		});
		fileMenu.add(new JSeparator());
		fileMenu.add(flashFirmwareMenuItem);

		/**
		 * integrate language
		 */
		supportedLanguages                                = L.findSupportedLanguage();
		Locale currentLanguage                        = LoadLanguageConfiguration();
		languageMenu.setText("Language");
		ButtonGroup bg2 = new ButtonGroup();
		for (int i = 0; i < supportedLanguages.length; i++)
		{
			// The display name is the only link back to the locale, because
			// languageMenuItemActionPerformed compares it with each entry of supportedLanguages.
			final JRadioButtonMenuItem languageMenuItem = new JRadioButtonMenuItem(supportedLanguages[i].getDisplayName());
			languageMenuItem.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt)
				{

					languageMenuItemActionPerformed(evt);
				}
			});
			languageMenu.add(languageMenuItem);
			bg2.add(languageMenuItem);
			if(currentLanguage!=null)
			{
				if(currentLanguage.getLanguage().equals(supportedLanguages[i].getLanguage()) &&
					currentLanguage.getCountry().equals(supportedLanguages[i].getCountry()))
					languageMenuItem.setSelected(true);
			}
		}
		fileMenu.add(new JSeparator());
		fileMenu.add(languageMenu);

		exitMenuItem.setText(L.t("main.Exit"));
		exitMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				exitMenuItemActionPerformed(evt);
			}
		});
		fileMenu.add(new JSeparator());
		fileMenu.add(exitMenuItem);

		menuBar.add(fileMenu);

		editMenu.setText(L.t("main.Edit"));
		editMenu.setRolloverEnabled(true);
		// Menu texts and enabled states of Edit are recomputed from the current selections
		// whenever the menu gains focus.
		editMenu.addFocusListener(new java.awt.event.FocusAdapter(){
			public void focusGained(FocusEvent evt)
			{
				editMenuFocusGained(evt);
			}
		});

		editModifyMenu.setText(L.t("main.Modify"));
		editModifyDevice.setText(L.t("main.System"));
		editModifyDevice.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				editModifyDeviceActionPerformed(evt);
			}
		});
		editModifyMenu.add(editModifyDevice);

		editModifyGroup.setText(L.t("main.Group"));
		editModifyGroup.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				editModifyGroupActionPerformed(evt);
			}
		});
		editModifyMenu.add(editModifyGroup);

		editMenu.add(editModifyMenu);

		editDeleteMenu.setText(L.t("main.Delete"));

		editDeleteDevice.setText(L.t("main.System"));
		editDeleteDevice.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				editDeleteDeviceActionPerformed(evt);
			}
		});
		editDeleteMenu.add(editDeleteDevice);

		editDeleteGroup.setText(L.t("main.Group"));
		editDeleteGroup.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				editDeleteGroupActionPerformed(evt);
			}
		});
		editDeleteMenu.add(editDeleteGroup);

		editMenu.add(editDeleteMenu);

		editConnectSettingMenu.setText(L.t("main.IPMI_Security"));

		editConnectSettingMenu.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				editConnectSettingActionPerformed(evt);
			}
		});
		editMenu.add(editConnectSettingMenu);

		editMenu.add(jSeparator3);

		editJoinMenu.setText(L.t("main.Join"));
		editJoinMenu.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				editJoinMenuActionPerformed(evt);
			}
		});
		editMenu.add(editJoinMenu);

		editDisjoinMenu.setText(L.t("main.Disjoin"));
		editDisjoinMenu.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				editDisjoinMenuActionPerformed(evt);
			}
		});
		editMenu.add(editDisjoinMenu);

		editMenu.add(jSeparator4);

		editRefreshMenu.setText(L.t("main.Refresh"));
		editRefreshMenu.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				editRefreshMenuActionPerformed(evt);
			}
		});
		editMenu.add(editRefreshMenu);

		/* Timeout */
		editTimeoutMenu.setText(L.t("main.Timeout"));
		editTimeoutMenu.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				editTimeoutMenuActionPerformed(evt);
			}
		});
		editMenu.add(editTimeoutMenu);

		menuBar.add(editMenu);

		// The session menu starts with just a separator and the Close item; session radio items
		// are inserted before these two, so code treats the last two items as fixed and the menu
		// as empty of sessions when getItemCount() is 2.
		sessionMenu.setText(L.t("main.Session"));
		sessionMenu.add(jSeparator1);

		sessionClose.setText(L.t("main.Close"));
		sessionClose.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				sessionCloseActionPerformed(evt);
			}
		});
		sessionMenu.add(sessionClose);

		menuBar.add(sessionMenu);

		// Remote flash menu: Stop starts disabled and only Start can enable it; the constructor
		// hides the whole menu.
		tftpdMenu.setText("Remote Flash");

		startTftpd.setText("Start Service");
		startTftpd.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				startTftpdActionPerformed(evt);
			}
		});
		tftpdMenu.add(startTftpd);

		stopTftpd.setText("Stop Service");
		stopTftpd.setEnabled(false);
		stopTftpd.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				stopTftpdActionPerformed(evt);
			}
		});
		tftpdMenu.add(stopTftpd);

		menuBar.add(tftpdMenu);


		helpMenu.setText(L.t("main.Help"));

		aboutMenuItem.setText(L.t("main.About"));
		aboutMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				aboutMenuItemActionPerformed(evt);
			}
		});

		onLineUpdateMenuItem.setText(L.t("main.On-line_Update"));
		onLineUpdateMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				onlineUpdateItemActionPerformed(evt);
			}
		});
		// The online update item is offered only under the default branding, the same test used
		// for the clickable logo.
		if (!(pogo || seanix || transtec || boxx))
		{
			helpMenu.add(onLineUpdateMenuItem);
		}

		helpMenu.addSeparator();
		helpMenu.add(aboutMenuItem);
		// Any tab change, by user or code, runs tabChangedHandler to sync the session menu and the
		// device list.
		jTabbedPane.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				tabChangedHandler(e);
			}
		});

		// Proxy menu
		proxyMenu.setText("main.Proxy");
		proxySettingMenu.setText("Proxy Setting...");
		proxySettingMenu.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				proxySettingMenuItemActionPerformed(evt);
			}
		});
		proxyMenu.add(proxySettingMenu);

		proxyDownloadMenu.setText("Download server list from proxy");
		proxyDownloadMenu.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				proxyDownloadMenuItemActionPerformed(evt);
			}
		});
		proxyMenu.add(proxyDownloadMenu);

		proxyUploadMenu.setText("Upload server list to proxy");
		proxyUploadMenu.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				proxyUploadMenuItemActionPerformed(evt);
			}
		});
		proxyMenu.add(proxyUploadMenu);

		// Manage menu: by server or by group
		manageMenu.setText(L.t("main.Manage"));
		normalMenuItem.setText(L.t("main.Server"));
		groupMenuItem.setText(L.t("main.Group"));
		groupLoginMenuItem.setText(L.t("main.Setting"));
		ButtonGroup bg = new ButtonGroup();
		bg.add(normalMenuItem);
		bg.add(groupMenuItem);

		normalMenuItem.setSelected(true);
		normalMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				normalMenuItemActionPerformed(evt);
			}
		});

		groupMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				groupMenuItemActionPerformed(evt);
			}
		});

		groupLoginMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				groupLoginMenuItemActionPerformed(evt);
			}
		});

		manageMenu.add(normalMenuItem);
		manageMenu.add(groupMenuItem);
		manageMenu.add(new JSeparator());
		manageMenu.add(groupLoginMenuItem);
		menuBar.add(manageMenu);
		menuBar.add(helpMenu);
		setJMenuBar(menuBar);
		MessageBar.add(timeoutCounter,BorderLayout.EAST);
		timeoutCounter.setVisible(false);
		pack();
	}
  boolean isSelectGroup = false;
    /**
     * Reuses the tree popup's modify handler, then rebuilds both views so renamed groups and their
     * devices show at once.
     */
    private void editModifyGroupActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editModifyGroupActionPerformed
        jMiTreeModifyActionPerformed(evt);
        refreshList();
        refreshTree();
    }
    
    /** Click menu items event handler */
    private void editModifyDeviceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editModifyDeviceActionPerformed
        // Reuses the list popup's modify handler, then rebuilds both views.
        jMiListModifyActionPerformed(evt);
        refreshList();
        refreshTree();
    }
    
    private void editRefreshMenuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editRefreshMenuActionPerformed
        refreshList();
        refreshTree();       
    }
    
    /**
     * Shows two fields prefilled with the current timeout and retry count and loops until the user
     * cancels or enters two integers; accepted values are stored, written to timeout.properties
     * and logged.
     */
    private void editTimeoutMenuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editTimeoutMenuActionPerformed
        Object[] message = new Object[2];
        String timeoutTitle = L.t("main.Timeout_for_retry");
        JTextField timeout  = new JTextField();
        JTextField retry    = new JTextField();
        String retryTitle   = L.t("main.Number_of_retry");
        
        JPanel p1 = new JPanel();
        p1.setLayout(new GridLayout(1,2));
        p1.add(new JLabel(timeoutTitle));
        p1.add(timeout);
        
        JPanel p2 = new JPanel();
        p2.setLayout(new GridLayout(1,2));
        p2.add(new JLabel(retryTitle));
        p2.add(retry);
        
        timeout.setText(""+socketTimeout);
        retry.setText(""+retryTime);
        
        message[0] = p1;
        message[1] = p2;
        
        boolean flag = true;
        while (flag){       
            int result;   

            result = JOptionPane.showOptionDialog(
                this,
                message,
                L.t("main.Setting"),
                JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                null,
                null);
            
            // Cancel or closing the dialog leaves both settings unchanged.
            if (result != JOptionPane.OK_OPTION)
                break;
            
            String aTimeout = timeout.getText();
            String aRetry   = retry.getText();
            int iTimeout      = 0;
            int iRetry        = 0;
            
            // A value such as "1o" fails and the dialog reopens; the same text fields are reused,
            // so the user's typed text is still there to correct.
            try{
                iTimeout = Integer.parseInt(aTimeout);
                iRetry   = Integer.parseInt(aRetry);
            } catch (NumberFormatException ex){
                JOptionPane.showMessageDialog
                (this,L.t("main.The_Both_fields_require_digital"),"Error",JOptionPane.ERROR_MESSAGE);
                continue;
            }
            
            // Negative input is accepted as its absolute value; for example "-10" and "-3" become
            // 10 and 3.
            iTimeout = Math.abs(iTimeout);
            iRetry   = Math.abs(iRetry);
            
            socketTimeout = iTimeout;
            retryTime     = iRetry;
            
            writeTimeoutProperties(socketTimeout, retryTime);
            
            Logger.writeLog("New Setting Timeout = "+socketTimeout+" , Retry = "+retryTime);
            break;
        }
    }//GEN-LAST:event_editTimeoutMenuActionPerformed
    
    /**
     * Opens the discover dialog modally, centred on the frame: x is the frame's left edge plus
     * half the width difference, so a 400-pixel dialog over an 800-pixel frame at x 100 goes to x
     * 300.
     */
    public void discoverMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_discoverMenuItemActionPerformed
        Discover_DLG = new Discover(EvriVex_2.this, true,xDeviceFile);
        //since we also need this reference while processing the focusGainedEvent, we should define it outside.
        int x=getX() + (getWidth() - Discover_DLG.getWidth())/ 2;
        int y=getY() + (getHeight() - Discover_DLG.getHeight())/ 2;
        Point p = new Point(x,y); 
        Discover_DLG.setLocation(p);
        // modalDlg is set before show because show blocks until the modal dialog closes, and the
        // activation and focus handlers need the reference during that time; it is cleared once
        // show returns.
        modalDlg = Discover_DLG; //before show, set the reference.
        Discover_DLG.show();
        modalDlg = null;
    }//GEN-LAST:event_discoverMenuItemActionPerformed
    
    /**
     * TFTP_DLG is created by startTftpd, and Stop is enabled only after Start has run, so the
     * dialog exists whenever this runs from the menu.
     */
    private void stopTftpdActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_stopTftpdActionPerformed
        TFTP_DLG.closeService();
        startTftpd.setEnabled(true);
        stopTftpd.setEnabled(false);
    }//GEN-LAST:event_stopTftpdActionPerformed
    
    /**
     * The dialog is non-modal (false), so show returns at once and the menu state flips to running
     * straight away.
     */
    private void startTftpdActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_startTftpdActionPerformed
        TFTP_DLG = new tftpd(this,false);
        int x=getX() + (getWidth() - TFTP_DLG.getWidth())/ 2;
        int y=getY() + (getHeight() - TFTP_DLG.getHeight())/ 2;
        Point p = new Point(x,y); 
        TFTP_DLG.setLocation(p);
        TFTP_DLG.show();
        stopTftpd.setEnabled(true);
        startTftpd.setEnabled(false);
    }//GEN-LAST:event_startTftpdActionPerformed
    
    /**
     * Re-shows the dialog held in modalDlg when the frame gains focus, so it cannot be hidden
     * behind it.
     */
    private void formFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_formFocusGained
        if(modalDlg != null){
            modalDlg.show();
        }
        
    }//GEN-LAST:event_formFocusGained
    
    private void fileNewGroupMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fileNewGroupMenuItemActionPerformed
        jMiTreeNewActionPerformed(evt);
    }//GEN-LAST:event_fileNewGroupMenuItemActionPerformed
    
    private void fileNewDeviceMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fileNewDeviceMenuItemActionPerformed
        jMiListNewActionPerformed(evt);
    }//GEN-LAST:event_fileNewDeviceMenuItemActionPerformed
    
    /* Close current tabged session */
    public void  sessionCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sessionCloseActionPerformed
       // Session tabs only exist in server view, so group view is left first and its radio item
       // reselected.
       if(this.isSelectGroup){
         normalMenuItemActionPerformed(null);
         this.normalMenuItem.setSelected(true);
       }
     
     String Hostname = sessionClose.getText().substring(sessionClose.getText().lastIndexOf(" ")+1);
     (new Thread() {
      public void run() { 
        
        String Hostname = sessionClose.getText().substring(sessionClose.getText().lastIndexOf(" ")+1);
        int PrePane=-1,NextPane=-1;
        boolean bFound=false;
        // Walks all 20 slots for the one whose HostName equals the name taken from the Close item.
        for(int i=0;i<20;i++)
        {
         if(sessionarray[i]!= null)
          {
            if(sessionarray[i].HostName.compareTo(Hostname)==0)
            {   
                // The last two menu items are the separator and Close, so only earlier items are
                // searched; once the count drops back to 2 no session item remains, so the menu is
                // hidden and the toolbar's close button disabled.
                for(int j=0;j<sessionMenu.getItemCount()-2;j++)
                {
                     if(sessionMenu.getItem(j).getText().compareTo(Hostname)==0)
                     {
                       sessionMenu.remove(j);
                       if(sessionMenu.getItemCount() == 2)
                       {
                         sessionMenu.setVisible(false);
                         toolbar.disableCloseSessionButton();
                       }
                       break;
                     }
                }
               
                
                // Device type 4 sessions hold a cmmSessionPanel instead of an IPMI session pane,
                // so they take this shorter path: close the CMM panel, clear the slot, drop the
                // tab, then find neighbours.
                int lStatus = deviceStatus.getDeviceType(xDeviceFile.hostnameToIP(Hostname)) ;
                if(lStatus == 4)
                {
                    System.out.println("");
                    sessionarray[i].cmmSessionPanel.closeCMM();
                    sessionarray[i].sessionpane = null;
                    sessionarray[i].cmmSessionPanel = null;
                    sessionarray[i].sIP = null;
                    sessionarray[i].HostName = null;
                    sessionarray[i].Description = null;
                    sessionarray[i] = null;
                    bFound = true;                            
                    jTabbedPane.remove(jTabbedPane.indexOfTab(Hostname));                            
                    tabChangedHandler(null);           
                    Object objs[] = new Object[1];
                    objs[0] = Hostname ;
                    Message.setText(L.f("main.Session_for_is_closed",objs ) );
                    
                    // PrePane becomes the nearest occupied slot before the closed one and NextPane
                    // the nearest after it; the closed slot is already null so neither search can
                    // pick it.
                    for(int y=i-1;y>=0;y--)
                    {
                        if(sessionarray[y]!= null)                       
                        {
                            PrePane = y;
                            break;
                        }
                    }                  
                    for(int y=i+1;y<20;y++)
                    {
                        if(sessionarray[y]!= null)
                        {
                            NextPane = y;
                            break;
                        }
                    }   
                    (new Thread() {
                        public void run() {
                            System.gc();
                        }
                    }).start();
                    break;
                }                
                
                // IPMI sessions stop every background activity of the pane before it is dropped:
                // TCR, serial-over-LAN, sensor and device timers, the UOL connection, ACPI timers
                // and virtual media; then the IPMI session is dropped if active and the UDP socket
                // marked closed.
                sessionarray[i].sessionpane.TCRPane.closeTCR();
                
                //stop SOL, ready for garbage collector
                if(sessionarray[i].sessionpane.SOLPane20.isSOLRunning())
                    sessionarray[i].sessionpane.SOLPane20.stopSOL();
                if(sessionarray[i].sessionpane.SensorsPane20.timer != null)
                    sessionarray[i].sessionpane.SensorsPane20.timer.cancel();
                
                if(sessionarray[i].sessionpane.SensorsPane.timer != null)
                    sessionarray[i].sessionpane.SensorsPane.timer.cancel();
                
                if(sessionarray[i].sessionpane.IPMDevicePane.timer1 != null)
                {                    
                    sessionarray[i].sessionpane.IPMDevicePane.timer1.cancel();
                    sessionarray[i].sessionpane.IPMDevicePane.timer1 = null;
                }
                
                if(sessionarray[i].sessionpane.IPMDevicePane20.timer != null)
                    sessionarray[i].sessionpane.IPMDevicePane20.timer.cancel();
                
                
                if(sessionarray[i].sessionpane.IPMDevicePane20.uolPanel.isConnectSuccessful())
                {
                    sessionarray[i].sessionpane.IPMDevicePane20.uolPanel.disconnectButton_actionPerformed(null);
                    
                }            
                    sessionarray[i].sessionpane.IPMDevicePane.stopACPITimer();
                    sessionarray[i].sessionpane.IPMDevicePane20.stopACPITimer();
                
                 if(sessionarray[i].sessionpane.virtualMedia != null)
                     sessionarray[i].sessionpane.virtualMedia.stop();
                
                if(sessionarray[i].sessionpane.Session.SessionActivated)
                    sessionarray[i].sessionpane.DropSession();
                
                sessionarray[i].sessionpane.udpSocket.bClosed = true;
                
                remove(sessionarray[i].sessionpane);                 
                sessionarray[i].sessionpane = null;                
                sessionarray[i].sIP = null;
                sessionarray[i].HostName = null;
                sessionarray[i].Description = null;
                // The slot is cleared before the neighbour search so the search skips it, and the
                // gc call asks the JVM to reclaim the dropped pane.
                sessionarray[i] = null;//to make the reference eligible for garbage collecting                                                 
                System.gc();                            
                bFound = true;                            
                Object objs[] = new Object[1];
                objs[0] = Hostname ;
                Message.setText(L.f("main.Session_for_is_closed",objs ) );
                jTabbedPane.remove(jTabbedPane.indexOfTab(Hostname));                            
                tabChangedHandler(null);                                  
                for(int y=i-1;y>=0;y--)
                {
                    if(sessionarray[y]!= null)                       
                    {
                        PrePane = y;
                        break;
                    }
                }                  
                // This search reuses the outer loop index i, so when it breaks on a later session
                // the outer loop resumes just past that slot.
                for(i=i+1;i<20;i++)
                {
                    if(sessionarray[i]!= null)
                    {
                        NextPane = i;
                        break;
                    }
                }                                                      
            }
         }
        }     
        // After a close, the earlier neighbour is preferred, then the later one; its tab, host
        // label, session menu item and Close text are selected, and with no session left the logo
        // panel returns to the right side.
        if(bFound)
        {
            if(PrePane>=0)
            {               
                jTabbedPane.setSelectedIndex(jTabbedPane.indexOfTab(sessionarray[PrePane].HostName ));
                jLabelHost.setText( sessionarray[PrePane].HostName);
                for(int j=0;j<sessionMenu.getItemCount()-2;j++)
                {
                    if(sessionMenu.getItem(j).getText().compareTo(sessionarray[PrePane].HostName) == 0)
                    {
                        sessionMenu.getItem(j).setSelected(true);
                        sessionClose.setText(L.t("main.Close") + " " +sessionarray[PrePane].HostName   );
                        Object objs[] = new Object[1];
                        objs[0] = Hostname ;
                        Message.setText(L.f("main.Session_for_is_closed",objs ) );
                        return;
                    }                                      
                }                            
            }  
            else if(NextPane>=0)
            {               
                jTabbedPane.setSelectedIndex(jTabbedPane.indexOfTab(sessionarray[NextPane].HostName ));
                jLabelHost.setText( sessionarray[NextPane].HostName);
                for(int j=0;j<sessionMenu.getItemCount()-2;j++)
                {
                    if(sessionMenu.getItem(j).getText().compareTo(sessionarray[NextPane].HostName) == 0)
                    {
                        sessionMenu.getItem(j).setSelected(true);
                        sessionClose.setText(L.t("main.Close") + " " +sessionarray[NextPane].HostName   );
                        
                        Object objs[] = new Object[1];
                        objs[0] = Hostname ;
                        Message.setText(L.f("main.Session_for_is_closed",objs ) );
                        return;
                    }                                      
                }                            
            }             
            else
            {
                jSplitPane1.setRightComponent(jPanel1);
                jLabelHost.setText("");
            }
        }
        
        
                        // Reached when no matching session was found or no menu item matched the
                        // neighbour; the status line still reports the close.
                        Object objs[] = new Object[1];
                        objs[0] = Hostname ;
                        Message.setText(L.f("main.Session_for_is_closed",objs ) );
                        return;
        
     }
    }).start();
    (new Thread() {
     public void run() { 
        try
        {
         Thread.sleep(1500);
        }catch(InterruptedException ex){}
        Message.setText(L.t("main.Ready"));
     } 
    }).start();
}//GEN-LAST:event_sessionCloseActionPerformed

    /**
     * Proxy dialog prefilled from the current fields, with a port of 0 shown as empty; it loops
     * until the user cancels or gives a non-empty address and a numeric port, then stores, writes
     * and logs the values.
     */
    private void proxySettingMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_proxySettingMenuItemActionPerformed
        Object[] message = new Object[3];
        JCheckBox enableProxy = new JCheckBox("enable proxy");
        String strProxyIP    = "Proxy IP";
        JTextField proxyIP    = new JTextField(15);
        String strProxyPort    = "Proxy Port";
        JTextField proxyPort    = new JTextField(15);
       
        
        JPanel p0 = new JPanel();
        p0.setLayout(new GridLayout(1,1));
        p0.add(enableProxy);
        
        JPanel p1 = new JPanel();
        p1.setLayout(new GridLayout(1,2));
        p1.add(new JLabel(strProxyIP));
        p1.add(proxyIP);
        
        JPanel p2 = new JPanel();
        p2.setLayout(new GridLayout(1,2));
        p2.add(new JLabel(strProxyPort));
        p2.add(proxyPort);
        
        
        enableProxy.setSelected(isProxyEnabled);
        proxyIP.setText(""+this.proxyIP);
        proxyPort.setText(this.proxyPort==0? "":(""+this.proxyPort));        
                
        message[0] = p0;
        message[1] = p1;
        message[2] = p2;
        boolean flag = true;
        while (flag) {
            int result;             
            result = JOptionPane.showOptionDialog(
                this,
                message,
				"Proxy Setting",
                JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                null,
                null);
            if (result != JOptionPane.OK_OPTION)
                break;
                
            boolean enable    = enableProxy.isSelected();
            String ip = proxyIP.getText();
            String port     = proxyPort.getText();
            // An empty address is rejected and the dialog reopens; the address text is not checked
            // further.
            if(ip==null || ip.length()==0){
                JOptionPane.showMessageDialog
                (this,"proxy IP fields required","Error",JOptionPane.ERROR_MESSAGE);
                continue;
            }
            int iport=0;
            // A port such as "80a" fails to parse, so an error is shown and the dialog reopens
            // with the typed text kept.
            try{
                iport   = Integer.parseInt(port);
            } catch (NumberFormatException ex){
                JOptionPane.showMessageDialog
                (this,"proxy port fields require digital","Error",JOptionPane.ERROR_MESSAGE);
                continue;
            }
            
            isProxyEnabled = enable;
            this.proxyIP = ip;
            this.proxyPort = iport;
            
            writePorxyProperties(isProxyEnabled, ip, iport);
            
            Logger.writeLog("New Setting enable = "+isProxyEnabled+" , proxyIP = "+this.proxyIP+" , proxy Port = "+this.proxyPort);
           break; 
        }
    }//GEN-LAST:event_proxySettingMenuItemActionPerformed

    /**
     * Fetches the server list from the proxy over UDP: request "3" returns the number of servers
     * as text, then request "4,i" for each index i from 0 returns one "name,ip,port,description"
     * record that is added to the device file.
     */
    private void proxyDownloadMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_proxyDownloadMenuItemActionPerformed
        int res=JOptionPane.showConfirmDialog(this,"Are you sure to download server list from proxy ?","Confirm",JOptionPane.YES_NO_OPTION);
        // Zero is the value of JOptionPane.YES_OPTION, so No or closing the dialog stops here.
        if(res != 0)
            return;
        if(!isProxyEnabled){
            JOptionPane.showMessageDialog(this,"Please enable Proxy first");
            return;
        }       
		UDPSocket udpSocket = new UDPSocket(3, 1);
                
        //command=3
        //Get the number of the servers in the server list
        //client--->server: 3
        String command = 3+"";
        byte[] result = udpSocket.sendData(proxyIP,proxyPort,command.getBytes());
        int numberOfServers = 0;
        // A null reply or a reply that is not a number ends the download before any device is
        // added; for example a reply of "2" leads to requests "4,0" and "4,1".
        if(result != null)
        {
            String str = new String(result);
            try{
                numberOfServers = Integer.parseInt(str);
            } catch (NumberFormatException ex){
                Message.setText("Get server list failed");
                return;
            }
            Message.setText("Number of Servers = "+numberOfServers);
        }
        else
        {
            Message.setText("Get server list failed");
            return;
        }
        
        //Get the server info from the server list in the proxy server
        //Client--->server:  4,0    - the first item in the server list
        //Client--->server:  4,numberOfServers-1 - the last item in the server list
        for(int i=0; i<numberOfServers; i++)
        {
            command = 4+","+i;
            result  = udpSocket.sendData(proxyIP,proxyPort,command.getBytes());
            StringTokenizer st;
            String name;
            String ip;
            String port;
            String desc;
            if(result != null)
            {
                st = new StringTokenizer(new String(result),",");
                // Records with fewer than four comma-separated fields are skipped; the port field
                // is read but only name, address and description are passed to addDevice.
                if(st.countTokens() < 4)
                    continue;
                name = st.nextToken();
                ip = st.nextToken();
                port = st.nextToken();
                desc = st.nextToken();
                xDeviceFile.addDevice(name, ip, desc);
            }
        }
        // The list is rebuilt so downloaded devices appear; nothing here marks the configuration
        // as changed.
        refreshList();
        
    }//GEN-LAST:event_proxyDownloadMenuItemActionPerformed

    /** Upload server info to the proxy server */
    private void proxyUploadMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_proxyUploadMenuItemActionPerformed
        int res=JOptionPane.showConfirmDialog(this,"Are you sure to upload your server list to proxy ?","Confirm",JOptionPane.YES_NO_OPTION);
        if(res != 0)
            return;
        if(!isProxyEnabled){
            JOptionPane.showMessageDialog(this,"Please enable Proxy first");
            return;
        }
        
		UDPSocket udpSocket = new UDPSocket(3, 1);
        
        //command=3
        //Get the number of the servers in the server list
        //client--->server: 3
        String command = 3+"";
        byte[] result = udpSocket.sendData(proxyIP,proxyPort,command.getBytes());
        int numberOfServers = 0;
        if(result == null)
        {
            Message.setText("Upload server list failed");
            return;
        }
        
        String line="",name="",ip="",desc="";
        File f = new File("proxy.properties");
        int     count = 0;
        if( f.exists() )
        {
            try{
                FileReader fin = new FileReader("IPMIView.properties");
                BufferedReader br = new BufferedReader(fin);
                
                // Reading stops at the end of the file or the first empty line, and lines starting
                // with '!' are skipped.
                while ((line = br.readLine()) != null){
                    if( line == null || line.length()==0)
                        break;
                    if(line.charAt(0) =='!')
                        continue;
                    StringTokenizer st = new StringTokenizer(line,"=");
                    name=st.nextToken();
                    
                    st = new StringTokenizer(st.nextToken(),":");
                    ip   = st.nextToken();
                    int port = 623;
                    desc = st.nextToken();          
                    command = "2"+","+name+","+ip+","+port+","+desc;
                    result = udpSocket.sendData(proxyIP,proxyPort,command.getBytes());
                    count++;                    
                    Message.setText("Server: " + name + " is uploaded");
              
                }                
            }
            catch (FileNotFoundException ex){}
            catch (IOException ex) {}
            // count is the number of records sent, not confirmed by the proxy; the reply to each
            // send is stored but not checked.
            Message.setText( count + " Server(s) info uploaded");
        }
        else
        {
            Message.setText("No Server info here");
        }
    }//GEN-LAST:event_proxyUploadMenuItemActionPerformed

    /** Language setting */
    private void languageMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_languageMenuItemActionPerformed
        // Finds the locale whose display name equals the clicked item's text, saves its language
        // and country codes, and tells the user a restart is needed, since the locale is only
        // applied in main.
        String language = ((JRadioButtonMenuItem)evt.getSource()).getText();
        for(int i = 0; i < supportedLanguages.length; i++){
            if(supportedLanguages[i].getDisplayName().equals(language)){
                writeLanguageProperties(supportedLanguages[i].getLanguage(), supportedLanguages[i].getCountry());
                JOptionPane.showMessageDialog
                        (this,L.t("main.Please_restart_IPMIView_for_applying_the_selected_language"));
            }
        }
    }//GEN-LAST:event_languageMenuItemActionPerformed

    /**
     * Built on first use; later requests only refresh the panels and show it again.
     */
    AboutDialog ad=null;
    
    /**
     * The AboutDialog constructor shows the dialog itself, so the first call needs no showMeUp.
     */
    public void aboutMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_aboutMenuItemActionPerformed
        /* About IPMIView dialog */
        if (ad == null) {
            ad = new AboutDialog(this);
        } else {
            ad.showMeUp();
        }
    }//GEN-LAST:event_aboutMenuItemActionPerformed
    
    /**
     * Runs the update check on a worker thread with a wait cursor, passing 2 where the start-up
     * check passes 1, and restores the normal cursor when startCheck returns.
     */
    public void onlineUpdateItemActionPerformed(java.awt.event.ActionEvent evt) {
        Thread th2 = new Thread() {
            public void run(){
                EvriVex_2.getInstance().setCursor(new Cursor(Cursor.WAIT_CURSOR));
                CheckUpdate checkUpdate = new CheckUpdate();
				checkUpdate.startCheck((byte)2);
				EvriVex_2.getInstance().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));				
            }
        };
        th2.start();
    }
    
    
    
    private void editDisjoinMenuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editDisjoinMenuActionPerformed
        jMiListDisjoinActionPerformed(evt);
    }
    
    private void editJoinMenuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editJoinMenuActionPerformed
        jMiTreeJoinActionPerformed(evt);
    }
    
    /**
     * Rebuilds tree and list from the device file, dropping unsaved in-memory changes only if the
     * device file reloads them.
     */
    private void reloadmenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reloadmenuItemActionPerformed
        LoadConfiguration();
    }

	/**
	 * Recomputes the Edit menu each time it gains focus: Join and Disjoin start disabled, the
	 * modify and delete items take the selected device or group name and are disabled when nothing
	 * fitting is selected.
	 */
	private void editMenuFocusGained(FocusEvent evt)
	{
		TreePath currentTP = null;
		String groupname = null;
		String devicename = "";

		// dindex is the list's anchor row, -1 when nothing has been selected; the join and disjoin
		// part below needs both a device and a group selected.
		int dindex = deviceList.getAnchorSelectionIndex();
		int[] dlist = deviceList.getSelectedIndices();

		/*
		 * Join | Disjoin
		 */
		editJoinMenu.setText(L.t("main.Join"));
		editJoinMenu.setEnabled(false);
		editDisjoinMenu.setText(L.t("main.Disjoin"));
		editDisjoinMenu.setEnabled(false);

		deviceList.grabFocus();
		/*
		 * Modify Devices | Delete Devices
		 */
		if (deviceList.getSelectedValue() == null && dlist.length == 0)
		{
			editModifyDevice.setText(L.t("main.System"));
			editDeleteDevice.setText(L.t("main.System"));
			editModifyDevice.setEnabled(false);
			editDeleteDevice.setEnabled(false);
		} else
		{
			editModifyDevice.setText(deviceList.getSelectedValue().toString());
			editDeleteDevice.setText(deviceList.getSelectedValue().toString());
			editModifyDevice.setEnabled(true);
			editDeleteDevice.setEnabled(true);
		}

		/*
		 * Modify Groups | Delete Groups
		 */
		if (domainTree.getSelectionCount() == 0
				|| domainTree.getSelectionPath().getLastPathComponent().toString().equalsIgnoreCase("IPMI_Domain"))
		{
			editModifyGroup.setText(L.t("main.Group"));
			editDeleteGroup.setText(L.t("main.Group"));
			editModifyGroup.setEnabled(false);
			editDeleteGroup.setEnabled(false);
		} else
		{
			editModifyGroup
					.setText(domainTree.getSelectionPath().getLastPathComponent().toString());
			editDeleteGroup
					.setText(domainTree.getSelectionPath().getLastPathComponent().toString());
			editModifyGroup.setEnabled(true);
			editDeleteGroup.setEnabled(true);
		}

		// DeviceList if multiple, devicename = "..."

		if (dindex != -1 && domainTree.getSelectionCount() != 0
				&& domainTree.getSelectionPath().getLastPathComponent().toString() != "IPMI_Domain")
		{
			deviceList.grabFocus();

			if (deviceList.getSelectedValue() == null && dlist.length == 0)
			{ // nothing selected
				return;
			}

			if (deviceList.getSelectedValue() != null)
			{
				devicename = deviceList.getSelectedValue().toString();
			}

			// Several selected devices are shown as the first name plus "...", for example
			// "srv1... Join rackA".
			if (dlist.length > 1)
				devicename += "...";

			currentTP = domainTree.getSelectionPath();
			groupname = currentTP.getLastPathComponent().toString();

			// Join is offered for a group other than the one whose devices are listed, and Disjoin
			// only for the listed group itself; with the whole domain listed, currentGroup is null
			// and Disjoin stays off.
			if (groupname != currentGroup)
			{
				// No in itself
				editJoinMenu.setText(devicename + " " + L.t("main.Join") + " " + groupname);
				editJoinMenu.setEnabled(true);
			}

			if (currentGroup == null)
				return;

			if (currentGroup != null && groupname == currentGroup)
			{
				editDisjoinMenu
						.setText(devicename + " " + L.t("main.Disjoin") + " " + groupname);
				editDisjoinMenu.setEnabled(true);
			}
			return;
		}

	}

	/**
	 * Deletes the selected group through the tree popup handler, then rebuilds both views.
	 */
	private void editDeleteGroupActionPerformed(ActionEvent evt)
	{
		jMiTreeDeleteActionPerformed(evt);
		refreshTree();
		refreshList();
	}

	/**
	 * Deletes the selected device through the list popup handler, then rebuilds both views.
	 */
	private void editDeleteDeviceActionPerformed(ActionEvent evt)
	{
		jMiListDeleteActionPerformed(evt);
		refreshList();
		refreshTree();
	}

	private void editNewGroupMenuItemActionPerformed(ActionEvent evt)
	{
		jMiTreeNewActionPerformed(evt);
	}

	private void editNewDeviceMenuItemActionPerformed(ActionEvent evt)
	{
		jMiListNewActionPerformed(evt);
	}

	/**
	 * Writes the configuration under the name "IPMIView"; success is reported in the status line
	 * and failure in a dialog.
	 */
	public void saveMenuItemActionPerformed(ActionEvent evt)
	{
		boolean result = false;
		result = xDeviceFile.SaveToFile("IPMIView");
		if (result)
			Message.setText(L.t("main.Save_configuration_successfully"));
		else
			JOptionPane.showMessageDialog(this, L.t("main.Cannot_save_to_file"));
	}

	/**
	 * Closes the session of the device selected in the list, on a worker thread, with a second
	 * thread that resets the status line to "Ready" after 1500 ms.
	 */
	private void jMiListCloseSessionActionPerformed(ActionEvent evt)
	{
		deviceList.getSelectedValue().toString();
		Thread th = new Thread()
		{
			public void run()
			{
				// The selection is read again inside the thread; the close only works on a device
				// that has an open session, as enforced by the popup enabling this item only in
				// that case.
				String Hostname = deviceList.getSelectedValue().toString();
				int PrePane = -1;
				int NextPane = -1;
				int i = 0;
				boolean bFound = false;

				// While scanning, each occupied slot with another name is remembered as PrePane,
				// so when the match is found PrePane holds the last earlier open session.
				for (i = 0; i < 20; i++)
				{
					if (sessionarray[i] != null)
					{
						if (sessionarray[i].HostName.compareTo(Hostname) == 0)
						{
							// Remove Session from Session Menu
							for (int j = 0; j < sessionMenu.getItemCount() - 2; j++)
							{
								if (sessionMenu.getItem(j).getText().compareTo(Hostname) == 0)
								{
									sessionMenu.remove(j);

									if (sessionMenu.getItemCount() == 2)
									{
										sessionMenu.setVisible(false);
										toolbar.disableCloseSessionButton();
									}
									break;
								}
							}

							// Type 4 sessions only have a CMM panel to close, so they skip the
							// IPMI pane teardown below.
							if (deviceStatus
									.getDeviceType(xDeviceFile.hostnameToIP(Hostname)) == 4)
							{
								// close CMM first.
								sessionarray[i].cmmSessionPanel.closeCMM();

								bFound = true;
								jTabbedPane.remove(jTabbedPane.indexOfTab(Hostname));
								Message.setText(L.f("main.Session_for_is_closed", new Object[]
								{ Hostname }));

								sessionarray[i].sessionpane = null;
								sessionarray[i].cmmSessionPanel = null;

								sessionarray[i].sIP = null;
								sessionarray[i].HostName = null;
								sessionarray[i].Description = null;
								sessionarray[i] = null;

								Thread thread = new Thread()
								{
									public void run()
									{
										System.gc();
									}
								};
								thread.start();
								break;
							}

							// Stop TCR and SOL
							sessionarray[i].sessionpane.TCRPane.closeTCR();
							if (sessionarray[i].sessionpane.SOLPane20.isSOLRunning())
							{
								sessionarray[i].sessionpane.SOLPane20.stopSOL();
							}
							// Cancel timers
							if (sessionarray[i].sessionpane.SensorsPane20.timer != null)
							{
								sessionarray[i].sessionpane.SensorsPane20.timer.cancel();
							}
							if (sessionarray[i].sessionpane.SensorsPane.timer != null)
							{
								sessionarray[i].sessionpane.SensorsPane.timer.cancel();
							}
							if (sessionarray[i].sessionpane.IPMDevicePane.timer1 != null)
							{
								sessionarray[i].sessionpane.IPMDevicePane.timer1.cancel();
								sessionarray[i].sessionpane.IPMDevicePane.timer1 = null;
							}
							if (sessionarray[i].sessionpane.IPMDevicePane20.timer != null)
							{
								sessionarray[i].sessionpane.IPMDevicePane20.timer.cancel();
							}
							// Disconnect UOLPanel
							if (sessionarray[i].sessionpane.IPMDevicePane20.uolPanel
									.isConnectSuccessful())
							{
								sessionarray[i].sessionpane.IPMDevicePane20.uolPanel
										.disconnectButton_actionPerformed(null);
							}

							sessionarray[i].sessionpane.IPMDevicePane.stopACPITimer(); // acpi thread
							sessionarray[i].sessionpane.IPMDevicePane20.stopACPITimer(); // acpi thread

							if (sessionarray[i].sessionpane.Session.SessionActivated)
							{
								sessionarray[i].sessionpane.DropSession();
							}

							if (sessionarray[i].sessionpane.virtualMedia != null)
							{
								sessionarray[i].sessionpane.virtualMedia.stop();
							}

							// Close UDPSocket Receiver Thread
							sessionarray[i].sessionpane.udpSocket.bClosed = true;
							// Remove sessionPane-i
							remove(sessionarray[i].sessionpane);

							sessionarray[i].sessionpane = null;

							sessionarray[i].sIP = null;
							sessionarray[i].HostName = null;
							sessionarray[i].Description = null;
							sessionarray[i] = null;

							System.gc();
							bFound = true;

							Message.setText(L.f("main.Session_for_is_closed", new Object[]
							{ Hostname }));
							jTabbedPane.remove(jTabbedPane.indexOfTab(Hostname));
							break;
						} else
						{
							PrePane = i; // store PrePane
						}
					}
				}

				// Starts after the closed slot; this loop has no break, so NextPane ends as the
				// last occupied slot after it rather than the nearest one.
				for (i = i + 1; i < 20; i++)
				{
					if (sessionarray[i] != null)
					{
						NextPane = i;
					}
				}

				// The earlier session is preferred as the new selection, then the later one; with
				// none left the logo panel returns and the host label is cleared.
				if (bFound == true)
				{
					if (PrePane >= 0)
					{
						jTabbedPane.setSelectedIndex(jTabbedPane.indexOfTab(sessionarray[PrePane].HostName));
						jLabelHost.setText(sessionarray[PrePane].HostName);

						for (int j = 0; j < sessionMenu.getItemCount() - 2; j++)
						{
							if (sessionMenu.getItem(j).getText()
									.compareTo(sessionarray[PrePane].HostName) == 0)
							{
								sessionMenu.getItem(j).setSelected(true);
								sessionClose.setText(L.t("main.Close") + " "
										+ sessionarray[PrePane].HostName);

								Message.setText(L.f("main.Session_for_is_closed", new Object[]
								{ Hostname }));
								return;
							}
						}
					} else if (NextPane >= 0)
					{
						jTabbedPane.setSelectedIndex(jTabbedPane.indexOfTab(sessionarray[NextPane].HostName));
						jLabelHost.setText(sessionarray[NextPane].HostName);

						for (int j = 0; j < sessionMenu.getItemCount() - 2; j++)
						{
							if (sessionMenu.getItem(j).getText()
									.compareTo(sessionarray[NextPane].HostName) == 0)
							{
								sessionMenu.getItem(j).setSelected(true);
								sessionClose.setText(L.t("main.Close") + " "
										+ sessionarray[NextPane].HostName);

								Message.setText(L.f("main.Session_for_is_closed", new Object[]
								{ Hostname }));
								return;
							}
						}

					} else
					{ // no session left: set rightpane to the default panel
						jSplitPane1.setRightComponent(jPanel1);
						jLabelHost.setText("");
					}
				}
				Message.setText(L.f("main.Session_for_is_closed", new Object[]
				{ Hostname }));
			}
		};
		th.start();

		Thread subThread = new Thread()
		{
			public void run()
			{
				try
				{
					sleep(1500);
				} catch (InterruptedException ex)
				{
				}
				Message.setText(L.t("main.Ready"));
			}
		};
		subThread.start();
	}

	/**
	 * Deletes only the first selected device; the device entry holds the address at index 1 and
	 * the description at index 2, and all three values are passed so the file can find the exact
	 * entry.
	 */
	private void jMiListDeleteActionPerformed(ActionEvent evt)
	{
		Vector deviceentry = new Vector(20);
		String devicename = null, IP = null, description = null;

		if (deviceList.getSelectedValue() != null)
		{
			devicename = deviceList.getSelectedValue().toString();
			deviceentry = xDeviceFile.getDevice(devicename);
			IP = deviceentry.get(1).toString();
			description = deviceentry.get(2).toString();
			xDeviceFile.deleteDevice(devicename, IP, description);
		}

		refreshList();
		// A repaint is enough for the tree because its renderer recounts each group's devices on
		// every paint.
		domainTree.repaint();
	}

	/**
	 * Opens one editor per selected device: each pass takes the current first selection and
	 * deselects it, so the next pass reaches the next device, and the loop ends when nothing is
	 * selected.
	 */
	private void jMiListModifyActionPerformed(ActionEvent evt)
	{
		Vector deviceentry = new Vector(20);
		String devicename = null, IP = null, description = null;

		while (deviceList.getSelectedValue() != null)
		{
			devicename = deviceList.getSelectedValue().toString();
			deviceList.removeSelectionInterval(deviceList.getSelectedIndex(),
					deviceList.getSelectedIndex());

			deviceentry = xDeviceFile.getDevice(devicename);
			IP = deviceentry.get(1).toString();
			description = deviceentry.get(2).toString();
			final DeviceEditor deviceEditor = new DeviceEditor(devicename, IP, description);
			deviceEditor.setLocation(100, 100);
			deviceEditor.setTitle(L.t("main.Modify_the_system"));
			deviceEditor.show();

			deviceEditor.jButtonOK.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					// get the new and the old device values
					String devicename = deviceEditor.jTFdevicename.getText();
					String IP = deviceEditor.jTFIP.getText();
					String description = deviceEditor.jTFdescription.getText();
					String old_devicename = deviceEditor.old_devicename;
					String old_IP = deviceEditor.old_IP;
					String old_description = deviceEditor.old_description;
					// Names may not contain ! ; = or :, since the properties lines parsed in the
					// upload handler use '!' as a comment mark and '=' and ':' as separators.
					if ((devicename.indexOf("!") >= 0) || (devicename.indexOf(";") >= 0)
							|| (devicename.indexOf("=") >= 0) || (devicename.indexOf(":") >= 0))
					{
						JOptionPane
								.showMessageDialog(getInstance(), L.t("main.Invalid_character")
										+ "(;:=!)");
						deviceEditor.hide();
						return;
					}

					// isIPAddress checks only four dot-separated groups of one to three digits.
					if (!isIPAddress(IP))
					{
						JOptionPane.showMessageDialog(getInstance(), L.t("Invalid IP format"));
						deviceEditor.hide();
						return;
					}

					// check duplicate names
					Vector xV = xDeviceFile.getDeviceVector("IPMI Domain");
					for (int jx = 0; jx < xV.size(); jx++)
					{
						String sx = (String) xV.get(jx);
						if (devicename.compareTo(sx) == 0)
						{
							if (old_devicename.equals(devicename))
							{
								continue; // the device keeps its own name
							} else
							{
								JOptionPane.showMessageDialog(getInstance(), L
										.t("main.Duplicated_System_name"));
								deviceEditor.hide();
								return;
							}
						}
					}
					xDeviceFile.modifyDevice(devicename, IP, description, old_devicename, old_IP,
							old_description);
					// The selected row index is kept across the rebuild, so the same row stays
					// selected even if sorting moved the modified device elsewhere.
					int dlist = deviceList.getSelectedIndex();
					deviceEditor.hide();
					refreshList();
					deviceList.setSelectedIndex(dlist);
					// monitor the modified device's status
					deviceStatus.monitor(IP);

				}
			});
		}
	}

	/**
	 * Removes every selected device from currentGroup, deselecting each as it goes so the loop
	 * advances; nothing happens unless a device and a tree node are selected.
	 */
	public void jMiListDisjoinActionPerformed(ActionEvent evt)
	{
		String groupname = null, devicename = null;
		if (deviceList.getSelectedValue() == null || domainTree.getSelectionCount() == 0)
		{
			return;
		}
		while (deviceList.getSelectedValue() != null)
		{
			devicename = deviceList.getSelectedValue().toString();
			int idx = deviceList.getSelectedIndex();
			deviceList.removeSelectionInterval(idx, idx);
			xDeviceFile.disjoinGroup(currentGroup, devicename);
		}
		refreshList();
		domainTree.repaint();
	}

	/**
	 * Adds each selected device to the group selected in the tree unless it is already a member;
	 * membership is checked against the list fetched once before the loop.
	 */
	public void jMiTreeJoinActionPerformed(ActionEvent evt)
	{
		String groupname = null, devicename = null, membername = null;
		boolean matched;
		int i, j;

		if (deviceList.getSelectedValue() == null || domainTree.getSelectionCount() == 0)
		{
			return;
		}
		TreePath currentTP = null;

		if ((currentTP = domainTree.getSelectionPath()) != null)
		{
			DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) (DefaultMutableTreeNode) currentTP
					.getLastPathComponent();
			groupname = currentNode.toString();
			Vector gMember = xDeviceFile.getDeviceVector(groupname);

			// join all selected devices in deviceList to this treeNode
			Object[] selectedDevices = deviceList.getSelectedValues();
			for (i = 0; i < selectedDevices.length; i++)
			{
				devicename = selectedDevices[i].toString();
				if (gMember.size() > 0)
				{
					matched = false;
					for (j = 0; j < gMember.size(); j++)
					{
						membername = (String) gMember.get(j);
						if (devicename.compareTo(membername) == 0)
						{
							matched = true;
						}
					}
					if (!matched)
					{
						xDeviceFile.joinGroup(groupname, devicename);
					}
				} else
					xDeviceFile.joinGroup(groupname, devicename);
			}
		}
		// Only the tree is repainted; its renderer shows the new member counts.
		domainTree.repaint();
	}

	public void jMiListRefreshActionPerformed(ActionEvent evt)
	{
		refreshList();
	}

	public void jMiListNewActionPerformed(ActionEvent evt)
	{
		int ix = 1, jx = 0;
		final DeviceEditor deviceEditor;

		// get next un-designated value
		Vector xV = xDeviceFile.getDeviceVector("IPMI Domain");

		jx = 0;
		// The scan restarts from the first name each time a number is taken, so the order of names
		// does not matter: with names ending in 1, 3 and 2, ix goes 1, 2, 3 and ends at 4.
		while (jx < xV.size())
		{
			String sx = (String) xV.get(jx);
			if (sx.compareTo(L.t("main.New_System") + ix) == 0)
			{
				ix++;
				jx = 0;
			} else
			{
				jx++;
			}

		}

		deviceEditor = new DeviceEditor(L.t("main.New_System") + ix, "0.0.0.0",
				L.t("main.DESCRIPTION"));

		// Center the dialog box
		int x = getX() + (getWidth() - deviceEditor.getWidth()) / 2;
		int y = getY() + (getHeight() - deviceEditor.getHeight()) / 2;
		Point p = new Point(x, y);
		deviceEditor.setLocation(p);
		deviceEditor.setTitle(L.t("main.Add_a_new_system"));
		deviceEditor.setModal(true);

		// Dialogbox
		deviceEditor.jButtonOK.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				String devicename = deviceEditor.jTFdevicename.getText();
				String IP = deviceEditor.jTFIP.getText();
				String description = deviceEditor.jTFdescription.getText();
				new JOptionPane();
				// Same character, address and duplicate checks as the modify path; a failure shows
				// a message and keeps the editor open for correction.
				if ((devicename.indexOf("!") >= 0) || (devicename.indexOf(";") >= 0)
						|| (devicename.indexOf("=") >= 0) || (devicename.indexOf(":") >= 0))
				{
					JOptionPane
							.showMessageDialog(getInstance(), L.t("main.Invalid_character")
									+ "(;:=!)");
					return;
				}

				// check ip address
				if (!isIPAddress(IP))
				{
					JOptionPane.showMessageDialog(getInstance(), L.t("Invalid IP format"));
					return;
				}

				// check duplicate names
				Vector xV = xDeviceFile.getDeviceVector("IPMI Domain");
				for (int jx = 0; jx < xV.size(); jx++)
				{
					String sx = (String) xV.get(jx);
					if (devicename.compareTo(sx) == 0)
					{
						JOptionPane.showMessageDialog(getInstance(), L
								.t("main.Duplicated_System_name"));
						return;
					}
				}
				xDeviceFile.addDevice(devicename, IP, description);

				// check (add) and display this device's status
				deviceStatus.monitor(IP);
				deviceEditor.setVisible(false);
				refreshList();
				// set that selected device
				deviceList.clearSelection();
				// After the rebuild the last list row is selected.
				deviceList.setSelectedIndex(deviceList.getModel().getSize() - 1);
			}
		});
		deviceEditor.setVisible(true);
	}

    /**
     * Opens a device: runs on a left double click, or with a null event from Enter or scripts; in
     * group view it only flashes the toolbar's server button, otherwise it switches to or creates
     * the device's session tab.
     */
    private void deviceListMouseClicked(java.awt.event.MouseEvent evt) {
        int firstempty = -1;
        if (evt == null || (evt.getClickCount() == 2 && (evt.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK)) {
            if (groupMenuItem.isSelected()) {
                Thread thread = new Thread() {

                    public void run() {
                        toolbar.flashSelectedServerMode();
                    }
                };
                thread.start();
                return;
            }
            String Hostname = deviceList.getSelectedValue().toString();
            Vector HostPara = xDeviceFile.getDevice(Hostname);
            jLabelHost.setText(Hostname);
            // The device entry holds the address at index 1 and the description at index 2.
            String IP = HostPara.get(1).toString();

            String Description = HostPara.get(2).toString();

            Cursor csrTemp = new Cursor(Cursor.WAIT_CURSOR);
            this.setCursor(csrTemp);

            // An offline device gets a message and no session; the wait cursor set above is reset
            // before returning.
            boolean isOnline = deviceStatus.getStatus(IP);
            if (!isOnline) {
                JOptionPane.showMessageDialog(this, L.t("main.Device_is_offline"));
                this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
            }

            boolean bFound = false;
            int i;
            // One pass both finds an existing session for this host and records the first free
            // slot before it; on a match its tab and menu item are selected and nothing new is
            // created.
            for (i = 0; i < 20; i++) {
                if (sessionarray[i] != null) {
                    if ((sessionarray[i].HostName).compareTo(Hostname) == 0) {
                        jTabbedPane.setSelectedIndex(jTabbedPane.indexOfTab(Hostname));
                        for (int j = 0; j < sessionMenu.getItemCount(); j++) {
                            JRadioButtonMenuItem rbMenuItem = (JRadioButtonMenuItem) sessionMenu.getItem(j);
                            if (rbMenuItem.getText().compareTo(Hostname) == 0) {
                                rbMenuItem.setSelected(true);
                                sessionClose.setText(L.t("main.Close") + " " + Hostname);
                                break;
                            }
                        }
                        bFound = true;
                        break;
                    }
                } else if (firstempty < 0) {
                    firstempty = i;
                }
            }
            if (!bFound) {
                if (firstempty >= 0) {
                    // Slot 0 is the first free one only when no session is open, so this is when
                    // the logo panel is replaced by the session tabs.
                    if (firstempty == 0) {
                        jSplitPane1.setRightComponent(null);
                        jSplitPane1.setRightComponent(jTabbedPane);
                    }
                    sessionarray[firstempty] = new SessionArray();
                    sessionarray[firstempty].sIP = IP;
                    sessionarray[firstempty].HostName = Hostname;
                    sessionarray[firstempty].Description = Description;
                    // Device type 4 gets a CMM panel, all other types an IPMI session pane whose
                    // Session points back to this frame.
                    if (deviceStatus.getDeviceType(IP) == 4) {
                        sessionarray[firstempty].cmmSessionPanel = new CMMSessionPanel(Hostname, IP, Description, Message, xDeviceFile);
                    } else {
                        sessionarray[firstempty].sessionpane = new IPMISession(Hostname, IP, Description, Message, xDeviceFile);
                        sessionarray[firstempty].sessionpane.Session.TopMost = this;
                    }
                    Icon xIcon;
                    // The tab icon follows the same type-to-image mapping as the list renderer,
                    // with the offline image when the device is not online.
                    if (deviceStatus.getStatus(IP)) {
                        switch (deviceStatus.getDeviceType(IP)) {
                            case 0:
                                xIcon = new ImageIcon(getClass().getResource("/images/device.gif"));
                                break;
                            case 1:
                                xIcon = new ImageIcon(getClass().getResource("/images/device.gif"));
                                break;
                            case 2:
                                xIcon = new ImageIcon(getClass().getResource("/images/device_kvm.gif"));
                                break;
                            case 3:
                                xIcon = new ImageIcon(getClass().getResource("/images/device_none_kvm.gif"));
                                break;
                            case 4:
                                xIcon = new ImageIcon(getClass().getResource("/images/device_cmm.gif"));
                                break;
                            case 5:
                                xIcon = new ImageIcon(getClass().getResource("/images/device_simbl.gif"));
                                break;
                            default:
                                xIcon = new ImageIcon(getClass().getResource("/images/device.gif"));
                                break;
                        }
                    } else {
                        xIcon = new ImageIcon(getClass().getResource("/images/device_off.gif"));
                    }
                    if (deviceStatus.getDeviceType(IP) == 4) {
                        jTabbedPane.addTab(Hostname, xIcon, sessionarray[firstempty].cmmSessionPanel, sessionarray[firstempty].Description);
                        sessionarray[firstempty].cmmSessionPanel.setDefaultButton();
                    } else {
                        jTabbedPane.addTab(Hostname, xIcon, sessionarray[firstempty].sessionpane, sessionarray[firstempty].Description);
                        sessionarray[firstempty].sessionpane.setDefaultButton();
                    }
                    // The new tab is found by its title, which is the host name.
                    jTabbedPane.setSelectedIndex(jTabbedPane.indexOfTab(Hostname));
                    JRadioButtonMenuItem rbMenuItem = new JRadioButtonMenuItem(Hostname);

                    sessionMenuGroup.add(rbMenuItem);
                    rbMenuItem.addActionListener(new java.awt.event.ActionListener() {

                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                            sessionMenuActionPerformed(evt);
                        }
                    });
                    // keep the last two menu items at the bottom
                    sessionMenu.insert(rbMenuItem, sessionMenu.getItemCount() - 2);

                    rbMenuItem.setSelected(true);
                    sessionClose.setText(L.t("main.Close") + " " + Hostname);
                    sessionMenu.setVisible(true);
                    if (autoLogin) {
                        sessionarray[firstempty].sessionpane.autoLogin();
                    }
                    // A login saved under the host name prefills the IPMI login fields and ticks
                    // the save box; CMM sessions are skipped because they have no such pane.
                    if (DeviceNameAccount.getID(Hostname) != null && deviceStatus.getDeviceType(IP) != 4) {
                        // fill in the saved account
                        String id = DeviceNameAccount.getID(Hostname);
                        String password = DeviceNameAccount.getDecryptedPassword(Hostname);

                        sessionarray[firstempty].sessionpane.UserID.setText(id);
                        sessionarray[firstempty].sessionpane.Password.setText(password);
                        sessionarray[firstempty].sessionpane.jSaveAccount.setSelected(true);
                    }
                } else {
                    new javax.swing.JOptionPane();
                    // All 20 slots are in use, so no session is opened.
                    JOptionPane.showMessageDialog(getInstance(), L.t("main.Too_many_sessions_opened"));
                }
                toolbar.enableCloseSessionButton();
            }
            this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Shows the list popup on a right-button release that lands on the selected row, enabling
     * items according to whether the whole domain or a group is listed.
     */
    private void deviceListMouseReleased(java.awt.event.MouseEvent evt) {
        if ((evt.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
            int pIndex = deviceList.getSelectedIndex();
            // The row's band is its top y plus 19 pixels, so with the selected row starting at y
            // 40 a release between 40 and 59 opens the menu.
            if (pIndex >= 0 && evt.getY() >= deviceList.indexToLocation(pIndex).y && evt.getY() <= deviceList.indexToLocation(pIndex).y + 19) {
                // With the whole domain listed, devices can be created, modified and deleted but
                // not disjoined; inside a group only refresh and disjoin apply.
                if (currentGroup == null) {
                    jMiListNew.setEnabled(true);
                    jMiListRefresh.setEnabled(true);
                    jMiListDisjoin.setEnabled(false);
                    if (deviceList.getSelectedValue() != null) {
                        jMiListModify.setEnabled(true);
                        jMiListDelete.setEnabled(true);
                    } else {
                        jMiListModify.setEnabled(false);
                        jMiListDelete.setEnabled(false);
                    }
                } else {
                    jMiListNew.setEnabled(false);
                    jMiListModify.setEnabled(false);
                    jMiListDelete.setEnabled(false);
                    jMiListRefresh.setEnabled(true);
                    if (deviceList.getSelectedValue() != null) {
                        jMiListDisjoin.setEnabled(true);
                    } else {
                        jMiListDisjoin.setEnabled(false);
                    }
                }
                String xName = deviceList.getSelectedValue().toString();
                boolean bFound = false;
                // Close Session is enabled only when an open slot carries this device's name.
                for (int i = 0; i < 20; i++) {
                    if (sessionarray[i] != null) {
                        if ((sessionarray[i].HostName).compareTo(xName) == 0) {
                            bFound = true;
                            break;
                        }
                    }
                }
                if (bFound) {
                    jMiListCloseSession.setEnabled(true);
                } else {
                    jMiListCloseSession.setEnabled(false);
                }
                jPMList.show(evt.getComponent(), evt.getX(), evt.getY());
            }
        }
    }

    private void jRBMiTreeSortByNameActionPerformed(java.awt.event.ActionEvent evt) {
    }

    public void jMiTreeRefreshActionPerformed(java.awt.event.ActionEvent evt) {
        refreshTree();
    }

    /**
     * A double click makes the selected node the listed group, with the root meaning the whole
     * domain, reloads the list from it and expands the tree.
     */
    private void domainTreeMouseClicked(java.awt.event.MouseEvent evt) {
        DefaultMutableTreeNode node =
                (DefaultMutableTreeNode) domainTree.getLastSelectedPathComponent();
        if (evt.getClickCount() == 2) {
            currentGroup = node.toString();
            jLabelGroup.setText(currentGroup);
            if (currentGroup.compareTo("IPMI Domain") == 0) {
                currentGroup = null;
                jLabelGroup.setIcon(DomainIcon);
            } else {
                jLabelGroup.setIcon(GroupIcon);
            }
            DeviceVector = xDeviceFile.getDeviceVector(currentGroup);
            setuplist(DeviceVector);
            expandAll(domainTree, true);
        }
    }

    /**
     * Starts the recursive expand or collapse at the model's root.
     */
    public void expandAll(JTree tree, boolean expand) {
        TreeNode root = (TreeNode) tree.getModel().getRoot();

        // Traverse tree from root
        expandAll(tree, new TreePath(root), expand);
    }

    /**
     * Children are handled before their parent, so expansion or collapse proceeds bottom-up from
     * the leaves.
     */
    private void expandAll(JTree tree, TreePath parent, boolean expand) {
        // Traverse children
        TreeNode node = (TreeNode) parent.getLastPathComponent();
        if (node.getChildCount() >= 0) {
            for (Enumeration e = node.children(); e.hasMoreElements();) {
                TreeNode n = (TreeNode) e.nextElement();
                TreePath path = parent.pathByAddingChild(n);
                expandAll(tree, path, expand);
            }
        }

        // Expansion or collapse is done bottom-up
        if (expand) {
            tree.expandPath(parent);
        } else {
            tree.collapsePath(parent);
        }
    }

    /**
     * Edits the selected group's name and description; the root is not a group and is ignored, and
     * the group entry holds the description at index 1.
     */
    private void jMiTreeModifyActionPerformed(java.awt.event.ActionEvent evt) {
        Vector groupentry = new Vector(20);
        String groupname = null;
        String description = null;



        TreePath currentSelection = domainTree.getSelectionPath();
        if (currentSelection == null) {
            return;
        }
        groupname = currentSelection.getLastPathComponent().toString();

        if (groupname.compareTo("IPMI Domain") == 0) {
            return;
        }

        groupentry = xDeviceFile.getGroupVector(groupname);
        description = groupentry.get(1).toString();
        final GroupEditor groupEditor = new GroupEditor(groupname, description);
        groupEditor.setLocation(100, 100);

        groupEditor.setTitle(L.t("main.Modify_the_group"));
        groupEditor.show();


        groupEditor.jButtonOK.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {

                String groupname = groupEditor.jTFgroupname.getText();
                String description = groupEditor.jTFdescription.getText();
                String old_groupname = groupEditor.old_groupname;
                String old_description = groupEditor.old_description;

                // The old name and description are passed along so the device file can find the
                // entry to change; the tree is rebuilt to show the new name.
                xDeviceFile.modifyGroup(groupname, description, old_groupname, old_description);
                groupEditor.hide();
                refreshTree();
            }
        });

    }

    /**
     * Deletes the selected group unless it is the root, then rebuilds the tree.
     */
    private void jMiTreeDeleteActionPerformed(java.awt.event.ActionEvent evt) {
        TreePath currentSelection = domainTree.getSelectionPath();
        String groupname = null;
        if (currentSelection != null) {
            groupname = currentSelection.getLastPathComponent().toString();
            if (groupname.compareTo("IPMI Domain") != 0) {
                xDeviceFile.deleteGroup(groupname);
            }
        }
        refreshTree();
    }

    /**
     * Opens a modal editor for a new group named with the L.t text for "main.New_Group" plus the
     * smallest unused number, found the same way as for new devices.
     */
    public void jMiTreeNewActionPerformed(java.awt.event.ActionEvent evt) {

        int ix = 1;
        Vector xV = xDeviceFile.getGroupVector("IPMI Domain");
        int jx = 0;
        while (jx < xV.size()) {
            String sx = (String) xV.get(jx);
            if (sx.compareTo(L.t("main.New_Group") + ix) == 0) {
                // name taken: try the next number and scan again from the start
                ix++;
                jx = 0;
                continue;
            }
            jx++;
        }
        String sx = L.t("main.New_Group") + ix;


        final GroupEditor groupEditor = new GroupEditor(sx, L.t("main.DESCRIPTION"));
        int x = getX() + (getWidth() - groupEditor.getWidth()) / 2;
        int y = getY() + (getHeight() - groupEditor.getHeight()) / 2;
        java.awt.Point p = new java.awt.Point(x, y);
        groupEditor.setLocation(p);

        groupEditor.setTitle(L.t("main.Add_a_new_group"));
        groupEditor.setModal(true);

        groupEditor.jButtonOK.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                String groupname = groupEditor.jTFgroupname.getText();
                String description = groupEditor.jTFdescription.getText();
                new JOptionPane();

                // Same forbidden characters as device names, then a duplicate-name check against
                // all groups; a failure keeps the editor open.
                if (groupname.indexOf("!") >= 0 || groupname.indexOf(";") >= 0 || groupname.indexOf("=") >= 0 || groupname.indexOf(":") >= 0) {
                    JOptionPane.showMessageDialog(getInstance(), L.t("main.Invalid_character") + "(;:=!)");
                    return;
                }
                Vector xV = xDeviceFile.getGroupVector("IPMI Domain");
                for (int jx = 0; jx < xV.size(); jx++) {
                    String sx = (String) xV.get(jx);
                    if (groupname.compareTo(sx) == 0) {
                        JOptionPane.showMessageDialog(getInstance(), L.t("main.Duplicated_Group_name"));
                        return;
                    }
                }

                xDeviceFile.addGroup(groupname, description);
                groupEditor.setVisible(false);
                refreshTree();
            }
        });


        groupEditor.setVisible(true);
    }

    /**
     * Shows the tree popup on a popup trigger or right-button release; the root or an empty
     * selection only allows new group and refresh, while a group also allows modify, delete and,
     * with a device selected, join.
     */
    private void domainTreeMouseReleased(java.awt.event.MouseEvent evt) {

        if (evt.isPopupTrigger() || (evt.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
            DefaultMutableTreeNode node =
                    (DefaultMutableTreeNode) domainTree.getLastSelectedPathComponent();
            if (node == null || node.toString().compareTo("IPMI Domain") == 0) {
                if (node != null) {
                    jMiTreeNew.setEnabled(true);
                }

                jMiTreeModify.setEnabled(false);
                jMiTreeDelete.setEnabled(false);
                jMiTreeRefresh.setEnabled(true);
                jMiTreeJoin.setEnabled(false);
            } else {
                if (node != null) {
                    jMiTreeNew.setEnabled(true);
                }
                jMiTreeModify.setEnabled(true);
                jMiTreeDelete.setEnabled(true);
                jMiTreeRefresh.setEnabled(true);
                if (deviceList.getSelectedValue() != null) {
                    jMiTreeJoin.setEnabled(true);
                } else {
                    jMiTreeJoin.setEnabled(false);
                }
            }
            jPMTree.show(evt.getComponent(), evt.getX(), evt.getY());
        }
    }

    /**
     * File Exit: Cancel on the save question aborts, then any answer but Yes to the
     * running-session question aborts; a 10-second watchdog thread forces exit in case shutdown of
     * the sessions hangs.
     */
    private void exitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        /* check for configuration changes that need to be saved */
        int ret1 = checkChangeConfiguration();
        if (ret1 == JOptionPane.CANCEL_OPTION) {
            return;
        }

        /* check whether IPMI is still running */
        int ret2 = checkIPMIRunning();
        if (ret2 != 0) {
            return;
        }

        Thread th = new Thread() {

            public void run() {
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException ex) {
                }
                System.exit(0);
            }
        };
        th.start();

        // Serial-over-LAN, UOL and group panel work are shut down before the process exits.
        closeALLSOL();
        closeALLUOL();
        groupPanel.closeAll();
        System.exit(0);
    }

    private void exitForm(java.awt.event.WindowEvent evt) {
        /* check for configuration changes that need to be saved */
        checkChangeConfiguration();
    }

    /**
     * Bytes the JVM can still allocate: the heap limit less what is in use.
     */
    public static long availableMemory() {
        Runtime rt = Runtime.getRuntime();
        return rt.maxMemory() - (rt.totalMemory() - rt.freeMemory());
    }

    /**
     * Prints each installed font family with YES when canDisplayUpTo returns -1, meaning the whole
     * sample string can be shown, and NO when it returns the index of the first character it
     * cannot show.
     */
    public static void testFont() {
        String sample = "中文";
        Font[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
        int q = 0;
        for (int j = 0; j < fonts.length; j++) {
            q = fonts[j].canDisplayUpTo(sample);
            if (q != -1 && q != sample.length()) {
                System.out.print(fonts[j].getFamily());
                System.out.print(" :    ");
                System.out.println("NO ");
            } else {
                System.out.print(fonts[j].getFamily());
                System.out.print(" :    ");
                System.out.println("YES ");
            }
        }

    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {

        // The saved locale, or the JVM default when none is saved, is applied before the frame is
        // built so all component texts use it; the catalog name is language and country joined by
        // '_', for example de_DE.
        Locale locale = LoadLanguageConfiguration();
        if (locale == null) {
            locale = Locale.getDefault();
        }
        // set Locale on EvriVex and com.velvera.* level
        Locale.setDefault(locale);
        L.setLocale(locale);
        // load the translation catalog of the nn.pp.rc library
        nn.pp.rc.T.loadCatalog(locale.getLanguage() + "_" + locale.getCountry());

        // Only args[0] is read, case-insensitively: "d" turns on debug logging and hides the
        // splash, "p", "s", "t" and "x" choose a branding, and "q" is applied after construction;
        // the flags must be set before the constructor reads them.
        if (args.length != 0 && "d".equalsIgnoreCase(args[0])) {
            Logger.displayLog = true;
            showLogo = false;
            Logger.writeLog = true;
            UOLDebug.debugLevel = 1;
        }

        if (args.length != 0 && "p".equalsIgnoreCase(args[0])) {
            pogo = true;
        }

        if (args.length != 0 && "s".equalsIgnoreCase(args[0])) {
            seanix = true;
        }
        if (args.length != 0 && "t".equalsIgnoreCase(args[0])) {
            transtec = true;
        }
        if (args.length != 0 && "x".equalsIgnoreCase(args[0])) {
            boxx = true;
        }

        // The instance field is set only after the constructor returns, so getInstance is null
        // during construction.
        instance = new EvriVex_2();
        instance.startTime = Calendar.getInstance();
        instance.show();

        Dimension frameSize = instance.getSize();
        instance.invalidate();
        // Growing the frame by one pixel each way after showing it makes it lay out its contents
        // again.
        instance.setSize(new java.awt.Dimension(frameSize.width + 1, frameSize.height + 1));
        instance.show();

        // The "q" values replace whatever came from timeout.properties, but the TimeoutCounter
        // already holds the value it was built with.
        if (args.length != 0 && "q".equalsIgnoreCase(args[0])) {
            instance.socketTimeout = 5;
            instance.retryTime = 3;
        }
        if (args.length != 0 && "d".equalsIgnoreCase(args[0])) {
            instance.DEBUG = true;
        }
        // clear the observers of the shared message center
        MessageCenter.getInstance().deleteObservers();
    }

    /**
     * Borderless splash, 510 by 370 pixels, centred on the screen and visible as soon as it is
     * constructed.
     */
    class SplashWindow extends Window {

        SplashWindow(Frame parent) {
            super(parent);
            setSize(510, 370);

            Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
            Rectangle winDim = getBounds();

            setLocation((screenDim.width - winDim.width) / 2, (screenDim.height - winDim.height) / 2);
            setVisible(true);
        }

        /**
         * Draws splashIm with Version and both licence lines at x 50 and y 311, 331 and 351,
         * shifted 10 pixels down for transtec; each line is drawn black one pixel right, then
         * white on top except for seanix and boxx, giving a shadowed text.
         */
        public void paint(Graphics g) {
            int x = 50;
            int y1 = 311;   // Version
            int y2 = 331;   // License1
            int y3 = 351;   // License2
            if (transtec) {
                y1 += 10;
                y2 += 10;
                y3 += 10;
            }
            if (splashIm != null) {
                g.drawImage(splashIm, 0, 0, this);
                g.setFont(Font.getFont("Arrial"));
                g.setColor(Color.black);
                g.drawString(Version, x + 1, y1);
                g.drawString(License1, x + 1, y2);
                g.drawString(License2, x + 1, y3);
                if (!seanix && !boxx) {
                    g.setColor(Color.white);
                    g.drawString(Version, x, y1);
                    g.drawString(License1, x, y2);
                    g.drawString(License2, x, y3);
                }
            }
        }
    }
    /**
     * Replaced each time an AboutDialog is built and refreshed by showMeUp.
     */
    static SystemPropertiesPanel systemPropertiesPanel = null;
    static SystemPropertiesPanel environmentVairablePanel = null;
    static SystemPropertiesPanel runTimePanel = null;


    public static final int IPMI_SESSION_TYPE = 0;
    public static final int CMM_SESSION_TYPE = 1;

    /**
     * Modal About dialog with four tabs: the splash picture, system properties, environment
     * variables and run-time data.
     */
    class AboutDialog extends JDialog {
        JButton okButton = null;
        PicturePanel picture = null;
        JTabbedPane jtabedPane = new JTabbedPane(JTabbedPane.BOTTOM);

        AboutDialog(Frame parent) {
            super(parent, L.t("main.About"), true);
            setBackground(Color.black);
            this.repaint();
            okButton = new JButton(L.t("main.OK"));
            okButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    dispose();
                }
            });
            picture = new PicturePanel();
            systemPropertiesPanel = new SystemPropertiesPanel();
            systemPropertiesPanel.getSystemProperties();
            systemPropertiesPanel.setTitle(L.t("main.System_Proerties"));
            systemPropertiesPanel.setTimeDiff();
            environmentVairablePanel = new SystemPropertiesPanel();
            environmentVairablePanel.getEnv();
            environmentVairablePanel.setTitle(L.t("main.Environment_Variables"));
            environmentVairablePanel.setTimeDiff();
            runTimePanel = new SystemPropertiesPanel();
            runTimePanel.getRunTime();
            runTimePanel.setTitle(L.t("main.Run_Time"));
            runTimePanel.setTimeDiff();

            getContentPane().setLayout(new BorderLayout());

            jtabedPane.setTabPlacement(JTabbedPane.TOP);
            jtabedPane.add(L.t("main.About"), picture);
            jtabedPane.add(L.t("main.System_Proerties"), systemPropertiesPanel);
            jtabedPane.add(L.t("main.Environment_Variables"), environmentVairablePanel);
            jtabedPane.add(L.t("main.Run_Time"), runTimePanel);
            getContentPane().add(jtabedPane, BorderLayout.CENTER);

            setBackground(Color.black);
            okButton.setSize(510, 30);

            Insets insets = getParent().getInsets();
            // The width adds the parent's left inset and the height its top inset plus 20 to the
            // 510 by 370 picture size.
            this.setSize((510 + insets.left), 370 + insets.top + (20));
            setResizable(false);

            Dimension xd = Toolkit.getDefaultToolkit().getScreenSize();
            Rectangle xFrame = getBounds();
            setLocation((xd.width - xFrame.width) / 2, (xd.height - xFrame.height) / 2);
            invalidate();
            // The dialog is modal and shows itself here, so construction blocks until OK disposes
            // it.
            show();
        }

        /**
         * Reloads the three information panels before showing the dialog again.
         */
        public void showMeUp() {
            systemPropertiesPanel.refresh();
            environmentVairablePanel.refresh();
            runTimePanel.refresh();
            setVisible(true);
        }
    }

    /**
     * Paints the splash picture and its text inside the About tab; when no splash image was
     * loaded, because showLogo was false, it paints nothing.
     */
    class PicturePanel extends JPanel {
        protected Image picture;

        public PicturePanel() {
            picture = splashIm;
        }

        public void paint(Graphics g) {
            if (picture != null) {
                int x = 50;
                int y1 = 311;
                int y2 = 331;
                int y3 = 351;

                if (transtec) {
                    y1 += 10;
                    y2 += 10;
                    y3 += 10;
                }

                g.drawImage(splashIm, 0, 0, this);
                g.setFont(Font.getFont("Arrial"));
                g.setColor(Color.black);

                g.drawString(Version, x + 1, y1);
                g.drawString(License1, x + 1, y2);
                g.drawString(License2, x + 1, y3);
                if (!seanix && !boxx) {
                    g.setColor(Color.white);
                    g.drawString(Version, x, y1);
                    g.drawString(License1, x, y2);
                    g.drawString(License2, x, y3);
                }
            }
        }
    }


    /**
     * Rebuilds rootNode with one child per group; the group vector's entries at even indexes are
     * taken as group names, so the loop steps by 2.
     */
    public void setuptree() {
        String Name = null;
        DefaultMutableTreeNode xNode = null;
        rootNode = new DefaultMutableTreeNode("IPMI Domain");

        Vector VectorGroup = xDeviceFile.getGroupVector(null);

        for (int i = 0; i < VectorGroup.size(); i = i + 2) {
            Name = (VectorGroup.get(i)).toString();
            xNode = new DefaultMutableTreeNode(Name);
            rootNode.add(xNode);
        }
    }

    /**
     * A new model replaces the old one, so expanded paths and the selection in the tree are lost
     * and the renderer is installed again.
     */
    public void refreshTree() {
        setuptree();
        treeModel = new DefaultTreeModel(rootNode);
        domainTree.setModel(treeModel);
        domainTree.setCellRenderer(new MyTreeCellRenderer());
    }


    AvailableComparator availableComparator = new AvailableComparator();
    AscendComparator ascendComparator = new AscendComparator();
    DescendComparator descendComparator = new DescendComparator();
    private CardLayout cardLayout;


    /**
     * Sorts the given vector in place through a subList view covering all of it, so the caller's
     * DeviceVector changes order too, then fills the list model in that order.
     */
    public void setuplist(Vector DeviceVector) {
        listModel.clear();

        List subList = DeviceVector.subList(0, DeviceVector.size());
        switch (deviceListSortMode) {
            case 1:
                Collections.sort(subList, ascendComparator);
                break;
            case 2:
                Collections.sort(subList, descendComparator);
                break;
            case 3:
                Collections.sort(subList, availableComparator);
                break;
            case 0:
            default:
                break;
        }

        for (int i = 0; i < DeviceVector.size(); i++) {
            listModel.addElement((DeviceVector.get(i)).toString());
        }
    }

    /**
     * Rebuilds the list for currentGroup and reselects the previously selected devices by name;
     * for example srv2 at row 1 that moves to row 3 after sorting is selected at row 3.
     */
    public void refreshList() {
        Object[] selectedObjects = deviceList.getSelectedValues();

        DeviceVector = xDeviceFile.getDeviceVector(currentGroup);

        listModel = new DefaultListModel();
        setuplist(DeviceVector);

        // Devices that appeared since the last load are registered with deviceStatus so their
        // icons can show status.
        for (int i = 0; i < DeviceVector.size(); i++) {
            String ip = xDeviceFile.hostnameToIP((String) DeviceVector.get(i));
            deviceStatus.addDevice(ip);
        }

        deviceList.setModel(listModel);
        deviceList.setCellRenderer(new MyListCellRenderer());

        // With an empty model this call gets 0 and -1, clearing nothing.
        deviceList.removeSelectionInterval(0, deviceList.getModel().getSize() - 1);

        for (int i = 0; i < deviceList.getModel().getSize(); i++) {
            String temp = (String) deviceList.getModel().getElementAt(i);
            boolean find = false;

            for (int j = 0; j < selectedObjects.length; j++) {
                if (temp.equals(selectedObjects[j])) {
                    find = true;
                }
            }

            if (find) {
                deviceList.addSelectionInterval(i, i);
            }
        }
    }

    /**
     * Switches to the session named by the clicked session menu item, updates the Close text and
     * host label, then selects that device in the list.
     */
    public void sessionMenuActionPerformed(ActionEvent evt) {
        JMenuItem source = (JMenuItem) evt.getSource();
        String s = source.getText();
        int i;

        for (i = 0; i < 20; i++) {
            if (sessionarray[i] != null) {
                if (sessionarray[i].HostName.compareTo(s) == 0) {
                    jTabbedPane.setSelectedIndex(jTabbedPane.indexOfTab(s));
                    sessionClose.setText(L.t("main.Close") + " " + s);
                    jLabelHost.setText(s);
                    break;
                }
            }
        }

        deviceList.clearSelection();

        for (i = 0; i < deviceList.getModel().getSize(); i++) {
            if (deviceList.getModel().getElementAt(i).toString().compareTo(s) == 0) {
                deviceList.setSelectedIndex(i);
                break;
            }
        }
    }


    /**
     * Panel pairing a check box with a label that can carry an icon; its selection calls go to the
     * check box and its text and icon calls to the label.
     */
    class JIconCheckBox extends JPanel {
        JCheckBox jcb = new JCheckBox();
        JLabel jl;

        public JIconCheckBox() {
            add(jcb);
            jl = new JLabel();
            add(jl);
        }

        public JIconCheckBox(String s, Icon i) {
            add(jcb);
            jl = new JLabel(s, i, SwingConstants.LEFT);
            add(jl);
        }

        public boolean isSelected() {
            return jcb.isSelected();
        }

        public void setSelected(boolean b) {
            jcb.setSelected(b);
        }

        public String getText() {
            return jl.getText();
        }

        public void setText(String s) {
            jl.setText(s);
        }

        public Icon getIcon() {
            return jl.getIcon();
        }

        public void setIcon(Icon i) {
            jl.setIcon(i);
        }
    }

    /**
     * Renders each list row with an icon from the device's online state and type and a tooltip of
     * address and version; the single label is reused for every row, so every property is set on
     * each call.
     */
    class MyListCellRenderer extends JLabel implements ListCellRenderer {
        final Icon xIcon = new ImageIcon(getClass().getResource("/images/device.gif"));
        final Icon offIcon = new ImageIcon(getClass().getResource("/images/device_off.gif"));
        final Icon kvmIcon = new ImageIcon(getClass().getResource("/images/device_kvm.gif"));
        final Icon noneKvmIcon = new ImageIcon(getClass().getResource("/images/device_none_kvm.gif"));
        final Icon cmmIcon = new ImageIcon(getClass().getResource("/images/device_cmm.gif"));
        final Icon simblIcon = new ImageIcon(getClass().getResource("/images/device_simbl.gif"));

        public MyListCellRenderer() {
            setOpaque(true);
        }

        public Component getListCellRendererComponent(JList list,
                                                      Object value, int index, boolean isSelected, boolean cellHasFocus) {
            // Rows hold host names, so the address is looked up first because deviceStatus is
            // keyed by address.
            String ip = xDeviceFile.hostnameToIP((String) value);

            if (deviceStatus.getStatus(ip)) {
                // icon chosen by the device type reported for this address
                switch (deviceStatus.getDeviceType(ip)) {
                    case 0:
                        setIcon(xIcon);
                        setToolTipText(ip + ", " + deviceStatus.getVersionInfo(ip));
                        break;
                    case 1:
                        setIcon(xIcon);
                        setToolTipText(ip + ", " + deviceStatus.getVersionInfo(ip));
                        break;
                    case 2:
                        setIcon(kvmIcon);
                        setToolTipText(ip + ", " + deviceStatus.getVersionInfo(ip));
                        break;
                    case 3:
                        setIcon(noneKvmIcon);
                        setToolTipText(ip + ", " + deviceStatus.getVersionInfo(ip));
                        break;
                    case 4:
                        setIcon(cmmIcon);
                        setToolTipText(ip + ", " + deviceStatus.getVersionInfo(ip));
                        break;
                    case 5:
                        setIcon(simblIcon);
                        setToolTipText(ip + ", " + deviceStatus.getVersionInfo(ip));
                        break;
                    default:
                        setIcon(xIcon);
                        setToolTipText(ip + ", " + deviceStatus.getVersionInfo(ip));
                        break;
                }
            } else {
                setIcon(offIcon);
                setToolTipText(ip + ", " + deviceStatus.getVersionInfo(ip));
            }

            //Set the text.
            setText(value.toString());

            // Selected rows are white on blue and others black on white.
            setBackground(isSelected ? Color.blue : Color.white);
            setForeground(isSelected ? Color.white : Color.black);
            return this;
        }
    }

   /**
    * Renders each tree node as its name plus online and total device counts and builds an HTML
    * tooltip listing every member with its address and On or Off; each paint queries deviceStatus
    * for every member.
    */
   class MyTreeCellRenderer extends DefaultTreeCellRenderer {
        final Icon GroupIcon = new ImageIcon(getClass().getResource("/images/group.gif"));
        final Icon DomainIcon = new ImageIcon(getClass().getResource("/images/domain.gif"));

        public MyTreeCellRenderer() {
            setOpaque(true);
        }

        public Component getTreeCellRendererComponent(JTree tree,
                final Object value, boolean selected, boolean expanded, boolean leaf,
                int row, boolean hasFocus) {
            if (value.toString().compareTo("IPMI Domain") == 0) {
                setIcon(DomainIcon);
            } else {
                setIcon(GroupIcon);
            }
            Vector devices = new Vector();
            StringBuffer devicesList = new StringBuffer();
            String name;
            String ip;
            String status;
            boolean result;
            int aliveNumber = 0;

            // The root stands for the whole domain, so it counts all devices.
            if (value.toString().compareTo("IPMI Domain") == 0) {
                devices = xDeviceFile.getDeviceVector(null);
            } else {
                devices = xDeviceFile.getDeviceVector(value.toString());
            }

            devicesList.append("<HTML><BODY>" + value.toString() + " includes: <BR>");

            for (int j = 0; j < devices.size(); j++) {
                name = (String) devices.get(j);
                ip = xDeviceFile.hostnameToIP((String) devices.get(j));
                result = deviceStatus.getStatus(ip);
                status = result ? "On" : "Off";
                devicesList.append( " " + name + " ( " + ip + " ) " + status + "<BR>");
                if (result) {
                    aliveNumber++;
                }
            }

            devicesList.append("</BODY></HTML>");
            setToolTipText(devicesList.toString());

            // For example a group with 3 devices of which 2 are online shows "rackA (2/3)".
            setText(value.toString() + " " + "(" + aliveNumber + "/" + devices.size() + ")");
            setBackground(selected ? Color.blue : Color.white);
            setForeground(selected ? Color.white : Color.blue);
            return this;
        }
    }

    /**
     * Plain String order, which is case-sensitive: "Zeta" sorts before "alpha".
     */
    class AscendComparator implements Comparator {
        public int compare(Object first, Object second) {
            String x = (String) first;
            String y = (String) second;
            return (x.compareTo(y));
        }
    }

    /**
     * The reverse of AscendComparator.
     */
    class DescendComparator implements Comparator {
        public int compare(Object first, Object second) {
            String x = (String) first;
            String y = (String) second;
            return (y.compareTo(x));
        }
    }

    /**
     * Used by setuplist in mode 3: online devices come first in ascending device type, offline
     * ones after; ties compare as 0, and Collections.sort is stable, so tied devices keep their
     * file order.
     */
    class AvailableComparator implements Comparator {
        /**
         * When first is offline and second is online the result is 1, and when both are offline
         * it is 0. When first is online and second is offline the result is -1. When both are
         * online, a higher device type sorts later, and equal types give 0.
         */
        public int compare(Object first, Object second) {
            String x = (String) first;
            String y = (String) second;

            String ip1 = xDeviceFile.hostnameToIP(x);
            String ip2 = xDeviceFile.hostnameToIP(y);

            boolean ip1Status = deviceStatus.getStatus(ip1);
            boolean ip2Status = deviceStatus.getStatus(ip2);

            int ip1DeviceType = deviceStatus.getDeviceType(ip1);
            int ip2DeviceType = deviceStatus.getDeviceType(ip2);

            if (ip1Status) {
                if (ip1Status == ip2Status) {
                    if (ip1DeviceType > ip2DeviceType) {
                        return 1;
                    } else if (ip1DeviceType < ip2DeviceType) {
                        return -1;
                    } else {
                        return 0;
                    }
                } else {
                    return -1;
                }
            } else {
                return ip2Status ? 1 : 0;
            }
        }
    }

    /**
     * Centers the window in the screen center.
     */
    private void center() {
        // Get the size of the screen
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        // Determine the new location of the window
        Dimension frameSize = this.getSize();
        // The frame size is clamped to the screen first, so an oversized frame lands at the
        // top-left corner rather than off screen; for example a 1024 by 800 frame on a 1280 by
        // 1024 screen goes to (128, 112).
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }
        this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    }

    /**
     * Tries the Windows look and feel by class name, which may be missing outside Windows, then
     * sets the internal frame title font in every case.
     */
    private void setLookAndFeel() {
        String lookAndFeel = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";

        try {
            UIManager.setLookAndFeel(lookAndFeel);
        } catch (Exception exc) {
            // look and feel not available; keep the current one
        }

        UIManager.put("InternalFrame.titleFont", new Font("Serif", Font.BOLD, 12));
    }

    /**
     * Syncs everything to the selected tab: marks its session menu item, updates the Close text,
     * gives keyboard focus to a text or video console when that inner tab is showing, and selects
     * the matching list row; close paths call it with null.
     */
    public void tabChangedHandler(ChangeEvent e) {
        tabIndex = jTabbedPane.getSelectedIndex();

        // An event with no tabs left is ignored; a null call skips this test and relies on the
        // index check below.
        if (e != null && jTabbedPane.getComponentCount() <= 0) {
            return;
        }

        int index = jTabbedPane.getSelectedIndex();
        if (index < 0) {
            return;
        }
        String Hostname = jTabbedPane.getTitleAt(index);

        for (int i = 0; i < 20; i++) {
            if (sessionarray[i] == null) {
                continue;
            }
            if (sessionarray[i].HostName.compareTo(Hostname) == 0) {

                for (int j = 0; j < sessionMenu.getItemCount(); j++) {
                    JRadioButtonMenuItem rbMenuItem = (JRadioButtonMenuItem) sessionMenu.getItem(j);
                    // A separator is not a menu item, so getItem returns null for it and the
                    // search stops there, before the Close item.
                    if (rbMenuItem == null) {
                        break;
                    }

                    if (rbMenuItem.getText().compareTo(Hostname) == 0) {
                        rbMenuItem.setSelected(true);
                        sessionClose.setText(new StringBuffer().append(L.t("main.Close")).append(" ").append(Hostname).toString());
                        break;
                    }
                }

                // CMM sessions have no inner tab pane, so only non-type-4 sessions get the console
                // focus step.
                if (deviceStatus.getDeviceType(xDeviceFile.hostnameToIP(Hostname)) != 4) {
                    int tabSelectIndex = sessionarray[i].sessionpane.jTabbedPane1.getSelectedIndex();
                    String SelectedTab = sessionarray[i].sessionpane.jTabbedPane1.getTitleAt(tabSelectIndex);
                    if (SelectedTab.equals(L.t("login.Text_Console"))) {
                        sessionarray[i].sessionpane.SOLPane20.requestFocusForConsole();
                        break;
                    } else if (SelectedTab.equals(L.t("login.Video_Console"))) {
                        sessionarray[i].sessionpane.kvmPanel.requestFocusForKVMConsole();
                    }
                    break;
                }
            }
        }

        deviceList.clearSelection();

        //select same session in device pane manu
        for (int i = 0; i < deviceList.getModel().getSize(); i++) {
            if (deviceList.getModel().getElementAt(i).toString().compareTo(Hostname) == 0) {
                deviceList.setSelectedIndex(i);
                break;
            }
        }
    }

    /**
     * Closes the session of the device selected in the list, through the same path as the list
     * popup.
     */
    public void closeActivatelySession() {
        jMiListCloseSessionActionPerformed(null);
    }

    /**
     * Closes the session named in the Close item with a shorter teardown than the menu close: TCR,
     * sensor and device timers, the IPMI session and the UDP socket are stopped, while
     * serial-over-LAN, UOL, ACPI and virtual media are not; it expects an IPMI session pane in the
     * slot.
     */
    public void closeActivatelySessionForColdReset() {
        String Hostname = sessionClose.getText().substring(sessionClose.getText().lastIndexOf(" ") + 1);

        Thread th = new Thread() {
            @Override
            public void run() {

                String Hostname = sessionClose.getText().substring(sessionClose.getText().lastIndexOf(" ") + 1);

                int PrePane = -1;
                int NextPane = -1;

                boolean bFound = false;
                int i;

                for (i = 0; i < 20; i++) {
                    if (sessionarray[i] == null) {
                        continue;
                    }

                    if (sessionarray[i].HostName.compareTo(Hostname) == 0) {
                        sessionarray[i].sessionpane.TCRPane.closeTCR();

                        if (sessionarray[i].sessionpane.SensorsPane20.timer != null) {
                            sessionarray[i].sessionpane.SensorsPane20.timer.cancel();
                        }

                        if (sessionarray[i].sessionpane.SensorsPane.timer != null) {
                            sessionarray[i].sessionpane.SensorsPane.timer.cancel();
                        }

                        if (sessionarray[i].sessionpane.IPMDevicePane.timer1 != null) {
                            sessionarray[i].sessionpane.IPMDevicePane.timer1.cancel();
                            sessionarray[i].sessionpane.IPMDevicePane.timer1 = null;
                        }

                        // drop the session if it is active.
                        if (sessionarray[i].sessionpane.Session.SessionActivated) {
                            sessionarray[i].sessionpane.DropSession();
                        }

                        sessionarray[i].sessionpane.udpSocket.bClosed = true;
                        remove(sessionarray[i].sessionpane);
                        sessionarray[i].sessionpane = null;
                        sessionarray[i].sIP = null;
                        sessionarray[i].HostName = null;
                        sessionarray[i].Description = null;
                        sessionarray[i] = null;
                        System.gc();
                        bFound = true;

                        Object[] objs;
                        for (int j = 0; j < sessionMenu.getItemCount() - 2; j++) {
                            if (sessionMenu.getItem(j).getText().compareTo(Hostname) == 0) {
                                sessionMenu.remove(j);
                                if (sessionMenu.getItemCount() == 2) {
                                    sessionMenu.setVisible(false);
                                    toolbar.disableCloseSessionButton();
                                }
                                break;
                            }
                        }
                        objs = new Object[]{Hostname};
                        Message.setText(L.f("main.Session_for_is_closed", objs));
                        jTabbedPane.remove(jTabbedPane.indexOfTab(Hostname));
                        break;
                    }
                    // Every occupied slot scanned before the match becomes PrePane, so it ends as
                    // the last earlier session.
                    PrePane = i;
                }

                // No break in this loop, so NextPane ends as the last occupied slot after the
                // closed one.
                for (i = i + 1; i < 20; i++) {
                    if (sessionarray[i] == null) {
                        continue;
                    }
                    NextPane = i;
                }

                Object[] objs;
                if (bFound == true) {

                    if (PrePane >= 0) {
                        jTabbedPane.setSelectedIndex(jTabbedPane.indexOfTab(sessionarray[PrePane].HostName));

                        jLabelHost.setText(sessionarray[PrePane].HostName);

                        for (int j = 0; j < sessionMenu.getItemCount() - 2; j++) {
                            if (sessionMenu.getItem(j).getText().compareTo(sessionarray[PrePane].HostName) == 0) {
                                sessionMenu.getItem(j).setSelected(true);
                                sessionClose.setText(new StringBuffer().append(L.t("main.Close")).append(" ").append(sessionarray[PrePane].HostName).toString());
                                objs = new Object[]{Hostname};
                                Message.setText(L.f("main.Session_for_is_closed", objs));
                                return;
                            }
                        }

                    } else if (NextPane >= 0) {
                        jTabbedPane.setSelectedIndex(jTabbedPane.indexOfTab(sessionarray[NextPane].HostName));
                        jLabelHost.setText(sessionarray[NextPane].HostName);

                        for (int j = 0; j < sessionMenu.getItemCount() - 2; j++) {
                            if (sessionMenu.getItem(j).getText().compareTo(sessionarray[NextPane].HostName) == 0) {
                                sessionMenu.getItem(j).setSelected(true);
                                sessionClose.setText(new StringBuffer().append(L.t("main.Close")).append(" ").append(sessionarray[NextPane].HostName).toString());
                                objs = new Object[]{Hostname};
                                Message.setText(L.f("main.Session_for_is_closed", objs));
                                return;
                            }
                        }
                    } else {
                        jSplitPane1.setRightComponent(jPanel1);
                        jLabelHost.setText("");
                    }
                }
                objs = new Object[]{Hostname};
                Message.setText(L.f("main.Session_for_is_closed", objs));
            }
        };
        th.start();
        JOptionPane jop = new JOptionPane();
        Object[] objs = {Hostname};
        Thread subThread = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException ex) {
                }
                Message.setText(L.t("main.Ready"));
            }
        };
        subThread.start();
    }

    /**
     * Closes a session that stopped responding, but only if the reported host is the one named in
     * the Close item; a report about any other host is ignored.
     */
    public void closeActivatelySessionFromNoResponse(String hostnameFromUDPScoket) {
        final String Hostname = sessionClose.getText().substring(sessionClose.getText().lastIndexOf(" ") + 1);

        if (hostnameFromUDPScoket.equals(Hostname) == false) {
            return;
        }

        Thread th = new Thread() {
            @Override
            public void run() {

                String Hostname = sessionClose.getText().substring(sessionClose.getText().lastIndexOf(" ") + 1);

                int PrePane = -1;
                int NextPane = -1;

                boolean bFound = false;
                int i;

                for (i = 0; i < 20; i++) {
                    if (sessionarray[i] == null) {
                        continue;
                    }

                    if (sessionarray[i].HostName.compareTo(Hostname) == 0) {
                        JLabel dummyJLabel = new JLabel();
                        // Each pane's message target is switched to a label that is never shown,
                        // so messages those panes still produce while shutting down do not reach
                        // the status line; IPMIVersion 0 uses the first set of panes and other
                        // values the "20" set.
                        if (sessionarray[i].sessionpane.Session.IPMIVersion == 0) {

                            sessionarray[i].sessionpane.SELPane.setXMessgage(dummyJLabel);
                            sessionarray[i].sessionpane.SensorsPane.setXMessgage(dummyJLabel);
                            sessionarray[i].sessionpane.BMCPane.setXMessgage(dummyJLabel);
                            sessionarray[i].sessionpane.IPMDevicePane.setXMessgage(dummyJLabel);
                            sessionarray[i].sessionpane.UsersPane.setXMessgage(dummyJLabel);
                            sessionarray[i].sessionpane.TCRPane.setXMessgage(dummyJLabel);
                        } else {
                            sessionarray[i].sessionpane.SELPane20.setXMessgage(dummyJLabel);
                            sessionarray[i].sessionpane.SensorsPane20.setXMessgage(dummyJLabel);
                            sessionarray[i].sessionpane.BMCPane20.setXMessgage(dummyJLabel);
                            sessionarray[i].sessionpane.IPMDevicePane20.setXMessgage(dummyJLabel);
                            sessionarray[i].sessionpane.UsersPane20.setXMessgage(dummyJLabel);
                            sessionarray[i].sessionpane.SOLPane20.setXMessgage(dummyJLabel);
                        }

                        sessionarray[i].sessionpane.TCRPane.closeTCR();

                        if (sessionarray[i].sessionpane.SensorsPane20.timer != null) {
                            sessionarray[i].sessionpane.SensorsPane20.timer.cancel();
                        }

                        if (sessionarray[i].sessionpane.SensorsPane.timer != null) {
                            sessionarray[i].sessionpane.SensorsPane.timer.cancel();
                        }

                        if (sessionarray[i].sessionpane.virtualMedia != null) {
                            sessionarray[i].sessionpane.virtualMedia.stop();
                        }

                        if (sessionarray[i].sessionpane.IPMDevicePane.timer1 != null) {
                            sessionarray[i].sessionpane.IPMDevicePane.timer1.cancel();
                            sessionarray[i].sessionpane.IPMDevicePane.timer1 = null;
                        }

                        // drop the session if it is active.
                        if (sessionarray[i].sessionpane.Session.SessionActivated) {
                            sessionarray[i].sessionpane.DropSession();
                        }

                        sessionarray[i].sessionpane.udpSocket.bClosed = true;
                        remove(sessionarray[i].sessionpane);
                        sessionarray[i].sessionpane = null;
                        sessionarray[i].sIP = null;
                        sessionarray[i].HostName = null;
                        sessionarray[i].Description = null;
                        sessionarray[i] = null;
                        System.gc();
                        bFound = true;

                        Object[] objs;

                        for (int j = 0; j < sessionMenu.getItemCount() - 2; j++) {
                            if (sessionMenu.getItem(j).getText().compareTo(Hostname) == 0) {
                                sessionMenu.remove(j);
                                if (sessionMenu.getItemCount() == 2) {
                                    sessionMenu.setVisible(false);
                                    toolbar.disableCloseSessionButton();
                                }
                                break;
                            }
                        }
                        objs = new Object[]{Hostname};
                        Message.setText(L.f("main.Session_for_is_closed", objs));
                        jTabbedPane.remove(jTabbedPane.indexOfTab(Hostname));
                        break;
                    }
                    PrePane = i;
                }

                for (i = i + 1; i < 20; i++) {
                    if (sessionarray[i] == null) {
                        continue;
                    }
                    NextPane = i;
                }

                Object[] objs;
                if (bFound == true) {

                    if (PrePane >= 0) {
                        jTabbedPane.setSelectedIndex(jTabbedPane.indexOfTab(sessionarray[PrePane].HostName));

                        jLabelHost.setText(sessionarray[PrePane].HostName);

                        for (int j = 0; j < sessionMenu.getItemCount() - 2; j++) {
                            if (sessionMenu.getItem(j).getText().compareTo(sessionarray[PrePane].HostName) == 0) {
                                sessionMenu.getItem(j).setSelected(true);
                                sessionClose.setText(new StringBuffer().append(L.t("main.Close")).append(" ").append(sessionarray[PrePane].HostName).toString());
                                objs = new Object[]{Hostname};
                                Message.setText(L.f("main.Session_for_is_closed", objs));
                                return;
                            }
                        }

                    } else if (NextPane >= 0) {
                        jTabbedPane.setSelectedIndex(jTabbedPane.indexOfTab(sessionarray[NextPane].HostName));
                        jLabelHost.setText(sessionarray[NextPane].HostName);

                        for (int j = 0; j < sessionMenu.getItemCount() - 2; j++) {
                            if (sessionMenu.getItem(j).getText().compareTo(sessionarray[NextPane].HostName) == 0) {
                                sessionMenu.getItem(j).setSelected(true);
                                sessionClose.setText(new StringBuffer().append(L.t("main.Close")).append(" ").append(sessionarray[NextPane].HostName).toString());
                                objs = new Object[]{Hostname};
                                Message.setText(L.f("main.Session_for_is_closed", objs));
                                return;
                            }
                        }
                    } else {
                        jSplitPane1.setRightComponent(jPanel1);
                        jLabelHost.setText("");
                    }
                }
                objs = new Object[]{Hostname};
                Message.setText(L.f("main.Session_for_is_closed", objs));
            }
        };
        th.start();
        JOptionPane jop = new JOptionPane();
        Object[] objs = {Hostname};
        Thread subThread = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException ex) {
                }
                Message.setText(L.t("main.Ready"));
            }
        };
        subThread.start();
    }

    /**
     * Handles the window close button like File Exit, except that UOL links are not closed first;
     * all other window events go to the normal handling, and a cancelled close never reaches it.
     */
    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            //check if configuration changed.
            int ret1 = checkChangeConfiguration();
            if (ret1 == JOptionPane.CANCEL_OPTION) {
                return;
            }
            //check if IPMI session is running.
            int ret2 = checkIPMIRunning();
            // checkIPMIRunning returns 0, which equals YES_OPTION, when no session is open, so
            // closing goes ahead without a question.
            if (ret2 != JOptionPane.YES_OPTION) {
                return;
            }
            Thread th = new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException ex) {
                    }
                    System.exit(0);
                }
            };
            th.start();

            closeALLSOL();
            groupPanel.closeAll();
            System.exit(0);
        } else {
            super.processWindowEvent(e);
        }
    }

    /**
     * Asks whether to save only when configurationChanged is set; it returns 0 when nothing
     * changed or the user chose Yes, and saving failures are reported but do not stop the exit.
     */
    private int checkChangeConfiguration() throws HeadlessException {
        int ret = 0;
        if (configurationChanged) {
            ret = JOptionPane.showConfirmDialog(this, L.t("main.Save_changes_to_configuration"), L.t("main.Request_Confirmation"), JOptionPane.YES_NO_CANCEL_OPTION);
            if (ret == JOptionPane.YES_OPTION) {
                boolean result = xDeviceFile.SaveToFile("IPMIView");
                if (result) {
                    JOptionPane.showMessageDialog(this, L.t("main.Save_configuration_successfully"));
                } else {
                    ///Fail
                    JOptionPane.showMessageDialog(this, L.t("main.Cannot_save_to_file"));
                }
            }
        }
        return ret;
    }

    /**
     * Returns 0 when every slot is empty, otherwise the answer to the quit question: 0 for Yes, 1
     * for No, -1 if the dialog was closed.
     */
    private int checkIPMIRunning() throws HeadlessException {
        int ret = 0;
        boolean running = false;
        for (int i = 0; i < sessionarray.length; i++) {
            if (sessionarray[i] != null) {
                running = true;
            }
        }
        if (running) {
            ret = JOptionPane.showConfirmDialog(this, L.t("main.Are_you_sure_to_quit"), L.t("main.Request_Confirmation"), JOptionPane.YES_NO_OPTION);
        }
        return ret;
    }

    /**
     * Stops serial-over-LAN and closes TCR only for IPMI sessions whose SOL is running; CMM slots
     * have no sessionpane and are skipped.
     */
    private void closeALLSOL() {
        Logger.writeLog("call closeALLSOL");

        for (int i = 0; i < sessionarray.length; i++) {
            if (sessionarray[i] != null && sessionarray[i].sessionpane != null && sessionarray[i].sessionpane.SOLPane20.isSOLRunning()) {
                sessionarray[i].sessionpane.SOLPane20.stopSOL();
                sessionarray[i].sessionpane.TCRPane.closeTCR();
            }
        }
    }

    /**
     * Disconnects the UOL link of each IPMI session that has one connected.
     */
    private void closeALLUOL() {
        Logger.writeLog("call closeALLSOL");
        for (int i = 0; i < sessionarray.length; i++) {
            if (sessionarray[i] != null && sessionarray[i].sessionpane != null && sessionarray[i].sessionpane.IPMDevicePane20.uolPanel.isConnectSuccessful()) {
                sessionarray[i].sessionpane.IPMDevicePane20.uolPanel.disconnectButton_actionPerformed(null);
            }
        }

    }

    /*Process Edit connect setting button event*/
    public void editConnectSettingActionPerformed(AWTEvent evt) {
        Vector deviceentry = new Vector(20);

        String devicename = null;
        String IP = null;
        String description = null;

        if (deviceList.getSelectedValue() != null) {
            devicename = deviceList.getSelectedValue().toString();
        } else {
            return;
        }
        deviceentry = xDeviceFile.getDevice(devicename);
        IP = deviceentry.get(1).toString();

        showConnectConfig(devicename, IP);
    }

    public void jMiConnectSettingActionPerformed(AWTEvent evt) {
        editConnectSettingActionPerformed(null);
    }




	/**
	 * Loads the settings stored under the device name into a panel, sets the address, and saves
	 * them back under the same name on OK; the notice says the change applies to the next new
	 * session.
	 */
	public void showConnectConfig(String Name, String IP){

		Object message[] = new Object[1];
		ConnectConfig configPanel = new ConnectConfig();
		configPanel.load(Name);
		configPanel.setIP(IP);
		message[0] = configPanel;
		int returnValue = JOptionPane.showOptionDialog(this, message,
		L.t("main.IPMI_Security"), JOptionPane.OK_CANCEL_OPTION,
		JOptionPane.QUESTION_MESSAGE,null ,null, null);
		if(returnValue == JOptionPane.OK_OPTION)
		{
			configPanel.save(Name);
			

			JOptionPane.showMessageDialog(this, L.t("main.The_change_will_be_applied_in_the_next_new_session"),"Info",JOptionPane.INFORMATION_MESSAGE);
		}

	}

	//UI component replaced while the group view is shown
	Component rightUI = null;
	boolean isSelectNormal = true;
	/**
	 * Returns to server view: puts rightUI back at the same divider position, limits the list to
	 * single selection, revalidates session tabs with UI_debug, which also resets the wait cursor,
	 * and updates flags, toolbar and radio item.
	 */
	public void normalMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
		if(isSelectNormal)
		{
			return;
		}
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		Thread thread = new Thread()
		{
			public void run()
			{
				int pos = jSplitPane1.getDividerLocation();
				jSplitPane1.setRightComponent(rightUI);
				jSplitPane1.setDividerLocation(pos);
				deviceList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				UI_debug();
				isSelectNormal = true;
				isSelectGroup = false;
				//button mode
				toolbar.selectServer();
				normalMenuItem.setSelected(true);
			}
		};
		thread.start();
	}
	//Briefly switches each session to its eighth tab and back so the tabs get revalidated
	private void UI_debug()
	{
		int tabNum2  = jTabbedPane.getSelectedIndex();
		for(int i=0 ; i < 20 ; i++)
		{
			if(sessionarray[i] != null
			   && sessionarray[i].HostName != null
			   && sessionarray[i].sessionpane != null
			   && sessionarray[i].sessionpane.kvmPanel != null
			   && sessionarray[i].sessionpane.kvmPanel.isCreateUI
			   && sessionarray[i].sessionpane.jTabbedPane1.getTabCount() >= 7)
			{
				jTabbedPane.setSelectedIndex(jTabbedPane.indexOfTab(sessionarray[i].HostName));
				jTabbedPane.validate();
				int tabNum1 = sessionarray[i].sessionpane.jTabbedPane1.getSelectedIndex();
				sessionarray[i].sessionpane.jTabbedPane1.setSelectedIndex(7);
				sessionarray[i].sessionpane.jTabbedPane1.validate();
				try{
					Thread.sleep(100);
				}catch(InterruptedException ex)
				{
				}
				sessionarray[i].sessionpane.jTabbedPane1.setSelectedIndex(tabNum1);
				sessionarray[i].sessionpane.jTabbedPane1.validate();
			}
		}
		jTabbedPane.setSelectedIndex(tabNum2);
		jTabbedPane.validate();
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	//Briefly selects another tab and then the previous one again so the tabbed pane gets revalidated
	private void UI_debug2()
	{
		int tabNum = jTabbedPane.getTabCount();
		int tabNum2  = jTabbedPane.getSelectedIndex();

		if(tabNum >= 2)
		{
			if(tabNum2 != 0)
			{
				jTabbedPane.setSelectedIndex(0);
			}
			else
			{
				jTabbedPane.setSelectedIndex(1);
			}
			try{
				Thread.sleep(100);
			}catch(InterruptedException ex){}

			jTabbedPane.validate();

			jTabbedPane.setSelectedIndex(tabNum2);
		}
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	//for the groupMenuItem
	public void groupMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
		if(isSelectGroup)
		{
			return;
		}
		//UI
		rightUI = jSplitPane1.getRightComponent();

		int pos = jSplitPane1.getDividerLocation();

		jSplitPane1.setRightComponent(groupPanel);

		jSplitPane1.setDividerLocation(pos);

		deviceList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		invalidate();
		//flag
		isSelectNormal = false;
		isSelectGroup = true;
		//button mode
		toolbar.selectGroup();
		//radio button mode
		groupMenuItem.setSelected(true);

	}
	/**
	 * A field, so the same ID text field is reused each time the group login dialog opens.
	 */
	JTextField loginIDTextField = new JTextField();
	/**
	 * Carries the chosen device address into the firmware flash thread.
	 */
	String tempSelectedDeviceIP;
	/**
	 * Edits the group login: the fields are prefilled from groupLoginID and groupLoginPassword,
	 * and the save box starts ticked when an account is stored under "GROUP_ACCOUNT"; on OK the
	 * values are kept and either saved or the stored entry removed.
	 */
	public void groupLoginMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
		Object message[] = new Object[4];
		String text = L.t("main.Login_ID");

		JPasswordField passwordField = new JPasswordField();

		String text2 = L.t("main.Password");

		JPanel panel1 = new JPanel();
		panel1.setLayout(new GridLayout(1,2));
		panel1.add(new JLabel(text));
		panel1.add(loginIDTextField);

		JPanel panel2 = new JPanel();
		panel2.setLayout(new GridLayout(1,2));
		panel2.add(new JLabel(text2));
		panel2.add(passwordField );

		JCheckBox saveIDandPasswordCheckBox = new JCheckBox(L.t("login.save_ID_and_Password"));
		//checkBox flag
		if(DeviceNameAccount.getID("GROUP_ACCOUNT") != null)
		{
			saveIDandPasswordCheckBox.setSelected(true);
		}
		else
		{
			saveIDandPasswordCheckBox.setSelected(false);
		}

		JLabel adminNoteLabel = new JLabel("* " + L.t("main.Administrator_level_is_required"));

		loginIDTextField.setText(groupLoginID);
		passwordField.setText(groupLoginPassword);

		message[0] = panel1;
		message[1] = panel2;
		message[2] = saveIDandPasswordCheckBox;
		message[3] = adminNoteLabel;

		boolean flag = true;

		// The option dialog blocks this thread, so focus is requested from another thread 100 ms
		// later, after the dialog has appeared.
		Runnable r = new Runnable(){
			public void run()
			{
				try{
					Thread.sleep(100);
				}catch(InterruptedException ex){}
				loginIDTextField.requestFocus();
			}
		};
		Thread th = new Thread(r);
		th.start();
		int returnVal = JOptionPane.showOptionDialog(this,message,L.t("main.Group_Login_Setting"),
						  JOptionPane.OK_CANCEL_OPTION,
						  JOptionPane.INFORMATION_MESSAGE,null,null,null);
		if(returnVal == JOptionPane.OK_OPTION)
		{

			groupLoginID = loginIDTextField.getText();
			groupLoginPassword = new String(passwordField.getPassword());

			if(saveIDandPasswordCheckBox.isSelected())
			{
				DeviceNameAccount.save("GROUP_ACCOUNT",groupLoginID,groupLoginPassword);
			}
			else
			{
				DeviceNameAccount.remove("GROUP_ACCOUNT");
			}

		}
		return;

	}

	/**
	 * Returns the addresses of the selected devices in selection order, matching
	 * getSelectedDeivceNames index by index; an empty selection gives an empty array.
	 */
	public String[] getSelectedDeivceIPs()
	{
		Object selectedValues[] = (Object[])deviceList.getSelectedValues();
		String IPs[] = new String[selectedValues.length];
		for(int i=0 ; i<selectedValues.length ; i++)
		{
			Vector deviceentry = xDeviceFile.getDevice( selectedValues[i].toString() );
			String ip = deviceentry.get(1).toString();
			IPs[i] = ip;
			
		}
		return IPs;
	}

	public String[] getSelectedDeivceNames()
	{
		Object selectedValues[] = (Object[])deviceList.getSelectedValues();
		String names[] = new String[selectedValues.length];
		for(int i=0 ; i<selectedValues.length ; i++)
		{
			names[i] = selectedValues[i].toString();
		}
		return names;
	}


	/**
	 * Flashes firmware on the first selected device only: it refuses if a session is open for that
	 * address, refuses types 0, 1 and unknown types, asks for confirmation for types 2 to 5, then
	 * opens the flash dialog on a worker thread.
	 */
	public void flashFirmwareMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
		String hostAddress[] = getInstance().getSelectedDeivceIPs();
		String hostNames[] = getInstance().getSelectedDeivceNames();
		String msgText = null;
		if(hostAddress == null
		   || hostAddress.length == 0)
		{
			JOptionPane.showMessageDialog(this, L.t("main.Please_select_the_system_which_you_want_to_update_firmware"));
			return;
		}

		//check for open session
		if(this.helpCheckIfOpenSession(hostAddress[0]))
		{
			JOptionPane.showMessageDialog(this,new StringBuffer().append(L.t("main.Please_close_session_for")).append(" ")
										  .append(hostNames[0]).append("(").append(hostAddress[0]).append(")").append(" ").append(L.t("before_firmware_update")).toString(),null,JOptionPane.ERROR_MESSAGE);
			return;
		}

		//showing warning msg
		int returnVal = 0;
		// The message keys name what each type is; only types 2 to 5 get a confirmation, and
		// anything but OK stops the flash.
		switch(deviceStatus.getDeviceType(hostAddress[0]))
		{
			case 0:
				JOptionPane.showMessageDialog(this, L.t("main.Unable_to_connect_to_this_device"));
				return;
			case 1:
				JOptionPane.showMessageDialog(this, L.t("main.This_device_does_not_support_firmware_update_via_network"));
				return;
			case 2://SIM IPMI KVM
				returnVal = JOptionPane.showConfirmDialog(this, L.t("main.This_is_a_SIM_IPMI_KVM_device_Please_make_sure_you_have_correct_firmware_for_update")
				,"Confirmation",JOptionPane.OK_CANCEL_OPTION,JOptionPane.INFORMATION_MESSAGE);
				break;
			case 3://SIM IPMI
				returnVal = JOptionPane.showConfirmDialog(this, L.t("main.This_is_a_SIM_IPMI_device_Please_make_sure_you_have_correct_firmware_for_update")
				,"Confirmation",JOptionPane.OK_CANCEL_OPTION,JOptionPane.INFORMATION_MESSAGE);
				break;
			case 4://BLADECMM
				returnVal = JOptionPane.showConfirmDialog(this, L.t("main.This_is_a_Blade_CMM_device_Please_make_sure_you_have_correct_firmware_for_update")
				,"Confirmation",JOptionPane.OK_CANCEL_OPTION,JOptionPane.INFORMATION_MESSAGE);
				break;
			case 5://BLADE MODULE
				returnVal = JOptionPane.showConfirmDialog(this, L.t("main.This_is_a_SIM_IPMI_KVM_device_for_blade_module_Please_make_sure_you_have_correct_firmware_for_update")
				,"Confirmation",JOptionPane.OK_CANCEL_OPTION,JOptionPane.INFORMATION_MESSAGE);
				break;
			default:
				JOptionPane.showMessageDialog(this,L.t("Unknown device"));
				return;
		}
		if(returnVal != JOptionPane.OK_OPTION)
		{
			return;
		}
		msgText = hostAddress[0];
		tempSelectedDeviceIP = hostAddress[0];
		Thread thread = new Thread()
		{

			public void run(){
				FlashFirmware flashFirmware = new FlashFirmware(tempSelectedDeviceIP);
				int x = EvriVex_2.this.getX() + (EvriVex_2.this.getWidth() - flashFirmware.getWidth()) / 2;
				int y = EvriVex_2.this.getY() + (EvriVex_2.this.getHeight() - flashFirmware.getHeight()) / 2;

				Point location = new Point(x, y);
				flashFirmware.setLocation(location);

				// Parked in modalDlg while shown so activation and focus of the frame bring it
				// back to the front.
				modalDlg = flashFirmware;
				flashFirmware.setVisible(true);
				modalDlg = null;
			}
		};
		thread.start();

	}

	/**
	 * True when any open slot's address equals sIP exactly.
	 */
	public boolean helpCheckIfOpenSession(String sIP)
	{
		for(int i = 0; i<20; i++)
		{
			if(sessionarray[i] != null)
			{
				if(sessionarray[i].sIP.compareTo( sIP ) == 0)
				{
					return true;
				}
			}
		}
		return false;
	}





	/**
	 * Marks the configuration as changed so exit asks about saving, and enables the toolbar's save
	 * button.
	 */
	public void setConfigurationUpdated()
	{
		configurationChanged = true;
		toolbar.enableSaveButton();
	}

	/**
	 * Scripted open: selects the named device, waits 2 s, fakes a left double click to open its
	 * session, waits 5 s, then triggers login on every slot with that name; all waits block the
	 * calling thread.
	 */
	public void scriptOpenDevice(String devicename)
	{
		Logger.printLog("Select Device :" + devicename);

		deviceList.clearSelection();

		for(int i=0 ; i<deviceList.getModel().getSize() ; i++)
		{
			if(deviceList.getModel().getElementAt(i).toString().compareTo(devicename) == 0)
			{
				deviceList.setSelectedIndex(i);
				break;
			}
		}

		delay(2000);

		Logger.printLog("Click on the device");

		// Click count 2 with the BUTTON1_MASK modifier passes the double-click test in
		// deviceListMouseClicked.
		MouseEvent mouseEvent = new MouseEvent(this,0,0,MouseEvent.BUTTON1_MASK,0,0,2,false);
		deviceListMouseClicked(mouseEvent);

		delay(5000);

		Logger.printLog("Login");

		for(int i=0 ; i<20 ; i++)
		{
			if(sessionarray[i] != null)
			{
				if(sessionarray[i].HostName.compareTo(devicename)==0)
					sessionarray[i].sessionpane.jLoginActionPerformed(null);
			}
		}


	}

	/**
	 * Closes the current session through the toolbar's close button handler.
	 */
	public void scriptCloseCurrentDevice()
	{
		Logger.printLog("Close tab");

		toolbar.jCloseSessionButton_actionPerformed(null);
	}

	/**
	 * Selects an inner tab of the named session's pane; the index must exist in that pane.
	 */
	public void scriptChangeTab(String devicename , int tabindex)
	{
		Logger.printLog("Change tab to " + tabindex);
		for(int i=0 ; i<20 ; i++)
		{
			if(sessionarray[i] != null)
			{
				if(sessionarray[i].HostName.compareTo(devicename)==0)
					sessionarray[i].sessionpane.jTabbedPane1.setSelectedIndex(tabindex);
			}
		}
	}
	public void scriptSelectServerMode()
	{
		toolbar.jServerManagementButton_actionPerformed(null);

	}
	public void scriptSelectGroupMode()
	{
		toolbar.jGroupManagementButton_actionPerformed(null);
	}
	/**
	 * Adds each row whose name equals the argument to the selection without clearing earlier ones,
	 * so repeated calls build up a multiple selection in group view.
	 */
	public void scriptSelectDeviceOnGrorpMode(String devicename)
	{
		for(int i=0 ; i<this.deviceList.getModel().getSize() ; i++)
		{
			String temp = (String) this.deviceList.getModel().getElementAt(i);
			if(temp.equals(devicename))
			{
				deviceList.addSelectionInterval(i,i);
			}
		}

	}

	/**
	 * Sets the group credentials in memory only; nothing is saved.
	 */
	public void scriptSetLoginData(String id ,  String pass)
	{
		this.groupLoginID = id;
		this.groupLoginPassword = pass;
	}

	public void scriptChangeGroupTab(int index)
	{
		groupPanel.jTabbedPane1.setSelectedIndex(index);
	}


	/**
	 * Opens the group panel's tab at index 4, ticks its check box, selects the combo entry at the
	 * given index and runs the query.
	 */
	public void scriptGroupSelectSEL(int more_than_minutes)
	{
		this.groupPanel.jTabbedPane1.setSelectedIndex(4);

		this.groupPanel.selPanel.jCheckBox1.setSelected(true);
		this.groupPanel.selPanel.jComboBox1.setSelectedIndex(more_than_minutes);
		this.groupPanel.selPanel.jQueryButton_actionPerformed(null);

	}

	/**
	 * Sleeps on the calling thread; an interrupt just ends the wait early.
	 */
	public void delay(int delayTime)
	{
		try{
			Thread.sleep(delayTime);
		}catch(InterruptedException ex){}
	}

	/**
	*	This method checks a string and validates it for being a ipaddress.
	*
	*/
	public static boolean isIPAddress(String addressCandidate)
	{
		//define the pattern to search for
		Pattern macPattern = Pattern.compile("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}");
		Matcher m = macPattern.matcher(addressCandidate);
		return m.matches();
	}


	public static boolean isMacAddress(String addressCandidate)
	{
		//define the pattern to search for
		Pattern macPattern = Pattern.compile("[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}");
		// Six pairs of hex digits of either case separated by colons must make up the whole
		// string, so "00:1A:2b:3C:4d:5E" matches and the hyphenated form does not.
		Matcher m = macPattern.matcher(addressCandidate);
		return m.matches();
	}//GEN-LAST:event_reloadmenuItemActionPerformed

}
