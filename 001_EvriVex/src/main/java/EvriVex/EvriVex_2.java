package EvriVex;
import EvriVex.trap.TrapView;
import EvriVex.update.CheckUpdate;
import com.velvera.ipmi.group.HostManager;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.Vector;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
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
     * Returns null until instance is assigned.
     */
    public static EvriVex_2 getInstance()
    {return instance;}

    public EvriVex_2()
    {
        // The look and feel is set before any component is built, so every component picks it up.
        setLookAndFeel();
        // Timeout and proxy settings are read before the window is built. socketTimeout and
        // retryTime already hold their field defaults here.
        LoadTimeoutConfiguration();
        LoadProxyConfiguration();
        //set up group account
        if (DeviceNameAccount.getID(GROUP_ACCOUNT) != null)
        {
            groupLoginID = DeviceNameAccount.getID(GROUP_ACCOUNT);
            groupLoginPassword = DeviceNameAccount.getDecryptedPassword(
                GROUP_ACCOUNT);
        }

        // The first true branding flag in the order pogo, seanix, transtec, boxx wins. When none
        // is set, the last branch applies.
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
        // Pads the line and appends the running JVM version, for example "Java VM:1.5.0_12-b04".
        License2 += "             ";
        License2 += "Java VM:" + System.getProperty("java.vm.version");
        if (pogo)
            this.setTitle(Version + "- Alder Systems, Inc.");
        else
            this.setTitle(Version);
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

            // Blocks until the splash image has fully loaded, so the splash window never shows a
            // partial image.
            MediaTracker mediaTracker = new MediaTracker(this);
            mediaTracker.addImage(splashIm, 0);
            try
            {
                mediaTracker.waitForID(0);
            }
            catch (InterruptedException ie)
            {}

            sw = new SplashWindow(this);
            // The splash stays up for 3000 ms on its own thread while the constructor goes on
            // building the frame.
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

        trapView = new TrapView();
        trapView.frame.setVisible(false);
        trapView.frame.setEnablePopupAlertWindow(false);
        trapView.frame.setIPMIViewStart(true);
        // toolbar is registered as a trap listener here, so it must already be set when this line
        // runs.
        trapView.frame.trapViewController.receiver.addTrapReceiverListener(
            toolbar);
        trapView.frame.setSize(new Dimension(750, 580));

        // The trap view is set up before the devices load.
        LoadConfiguration();

        // pack() runs before center() so the frame has its final size when it is positioned.
        this.pack();
        this.addWindowListener(new WindowAdapter()
        {
            // On every activation, a pending modal dialog is shown again so it is not left behind
            // the main frame.
            public void windowActivated(WindowEvent ev)
            {
                if (modalDlg != null)
                {
                    modalDlg.show();
                }
            }
        });

        center();
        if (trapView.frame.isReceiverStart())
        {
            toolbar.setTrapButtonStatus(true);
        }
        else
        {
            toolbar.setTrapButtonStatus(false);
        }

        // Monitoring starts after LoadConfiguration has registered every device.
        deviceStatus.startMonitor();

        // The update check waits 1 s on a separate thread so it does not delay the constructor.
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
     * Resets the TFTP menu so start is enabled and stop is disabled.
     */
    public void reStartTftpd()
    {
        startTftpd.setEnabled(true);
        stopTftpd.setEnabled(false);
    }

    private void LoadConfiguration()
    {
        xDeviceFile.LoadFromFile("IPMIView");
        // setuptree runs before the model is created because the model wraps rootNode.
        setuptree();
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
        // Row 0 is the root node, so the tree starts with the domain selected.
        domainTree.setSelectionRow(0);

        DeviceVector = xDeviceFile.getDeviceVector(null);
        // Replaces any earlier list model with an empty one before the list is filled.
        listModel = new DefaultListModel();
        setuplist(DeviceVector);

        for (int i = 0; i < DeviceVector.size(); i++)
        {
            // Each saved device name is resolved to an IP before it is handed to the status
            // monitor.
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
                enable = br.readLine();
                ip = br.readLine();
                port = br.readLine();
                fin.close();
                // Only the exact text "1" turns the proxy on. Any other value, or a missing line,
                // turns it off.
                if ("1".equals(enable))
                {
                    isProxyEnabled = true;
                }
                else
                {
                    isProxyEnabled = false;
                }

                this.proxyIP = ip;
                // isProxyEnabled and proxyIP are already set when this runs, so a missing or
                // non-numeric port leaves them updated while proxyPort stays at 0.
                this.proxyPort = Integer.parseInt(port);

            }
            catch (FileNotFoundException ex)
            {}
            catch (IOException ex)
            {}
            catch (NumberFormatException ex)
            {}
            // These lines log whatever strings were read, even after a caught exception. A line
            // missing from the file logs as null.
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

    private void writePorxyProperties(boolean isEnable, String ip, int port)
    {
        try
        {
            FileWriter outs = new FileWriter("proxy.properties", false);
            // Three lines in the order enable flag, IP, port. This is the layout
            // LoadProxyConfiguration reads, and it writes "1" or "0" so the flag round-trips.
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
        // Null means no language file exists, not an empty setting.
        return null;
    }

    private static void writeLanguageProperties(String language, String country)
    {
        try
        {
            // Overwrites the file with language on the first line and country on the second, the
            // order LoadLanguageConfiguration reads.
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

                int timeout = 15;
                int retryTime = 1;
                try
                {
                    // Both values are parsed before either field is set, so one bad line keeps the
                    // defaults of 5 and 2 for both. A missing line reads as null and fails the
                    // parse the same way.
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
            // Writes the field defaults (5 and 2) so the next start finds the file.
            writeTimeoutProperties(socketTimeout, retryTime);
        }
    }

    // writes socketTimeout and retryTime values
    private void writeTimeoutProperties(int timeout, int retry)
    {
        try
        {
            FileWriter outs = new FileWriter("timeout.properties", false);
            // One value per line, timeout first and then retry, matching the order
            // LoadTimeoutConfiguration reads them.
            outs.write("" + timeout + "\n");
            outs.write("" + retry + "\n");

            outs.close();
        }
        catch (IOException ex)
        {
            System.out.println("--- error to write log[timeout.properties]! ---");
        }
    }

    public class SessionArray
    {
        int sessionType;
        CMMSessionPanel cmmSessionPanel;
        IPMISession sessionpane;
        String sIP;
        String HostName;
        String Description;
    }

    public JList deviceList;
    public JTree domainTree;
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
    private JMenu sessionMenu;
    private JMenuItem startTftpd;
    private JMenuItem stopTftpd;
    private JMenu tftpdMenu;
    public MainToolBar toolbar;

    static EvriVex_2 instance = null;

    public static final String GROUP_ACCOUNT = "GROUP_ACCOUNT";
    public static String BuildSeq = "070906";
    public static String BuildVersion = "V2.6.27 ";

    public boolean DEBUG = false;
    DomainTree jDomainTree;
    /**the cache of session information*/
    static SessionArray[] sessionarray = new SessionArray[20];
    private Vector imageNames;
    private JLabel picture;
    private JList jDeviceList;

    Vector GroupVector;
    Vector DeviceVector;
    public DeviceFile xDeviceFile = new DeviceFile();

    DefaultMutableTreeNode rootNode;

    DefaultTreeModel treeModel;
    DefaultListModel listModel;
    String currentGroup = null;
    ButtonGroup sessionMenuGroup = new ButtonGroup();
    String Version;
    String License1;
    String License2;
    Image splashIm;
    JDialog modalDlg = null;
    /**the dialog instance*/
    tftpd TFTP_DLG;
    Discover Discover_DLG;

    JTabbedPane jTabbedPane;

    //using procotol
    public int socketTimeout = 5;
    public int retryTime = 2;

    public static boolean autoLogin = false;
    public static boolean showLogo = true;
    public static boolean pogo = false;
    public static boolean seanix = false;
    public static boolean transtec = false;
    public static boolean boxx = false;

    //proxy flag and value
    public boolean isProxyEnabled = false;
    public String proxyIP = "";
    public int proxyPort = 0;

    //flag of chassis configuration changed
    public static boolean configurationChanged = false;
    public static boolean sensorsLayoutChanged = false;
    public String groupLoginID = "";
    public String groupLoginPassword = "";

    public HostManager hostManager = new HostManager();
    int tabIndex = 0;

    Locale[] supportedLanguages;

    /* Device Status */
    DeviceStatus deviceStatus = new DeviceStatus();

    /* Device List Sort Mode */
    public int deviceListSortMode = 0;
    public static final int DEVICE_LIST_SORT_NONE = 0;
    public static final int DEVICE_LIST_SORT_ASCEND = 1;
    public static final int DEVICE_LIST_SORT_DESCEND = 2;
    public static final int DEVICE_LIST_SORT_AVAILABLE = 3;
    public DeviceListSortPanel deviceListSortPanel;
    Icon GroupIcon = new ImageIcon(getClass().getResource("/images/group.gif"));
    Icon GroupsIcon = new ImageIcon(getClass().getResource(
        "/images/groups.gif"));
    Icon DomainIcon = new ImageIcon(getClass().getResource("/images/domain.gif"));

    public TrapView trapView;

    Calendar startTime;

    SplashWindow sw;

}
