package EvriVex;

import EvriVex.group.GroupManagementPanel;

import com.velvera.ipmi.MessageCenter;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class EvriVex_2 extends JFrame implements reStartTftpdIFace {

    public boolean DEBUG = false;
    /**
     * Open sessions live in these 20 fixed slots, shared by every instance. A null slot is free,
     * and 20 is the most that can be open at once.
     */
    static SessionArray sessionarray[] = new SessionArray[20];
    Vector DeviceVector;
    public DeviceFile xDeviceFile = new DeviceFile();
    String currentGroup = null;
    ButtonGroup sessionMenuGroup = new ButtonGroup();
    String Version;
    String License1;
    String License2;
    Image splashIm;
    JTabbedPane jTabbedPane;
    static EvriVex_2 instance = null;
    public int socketTimeout = 5;
    public int retryTime = 2;
    public static boolean autoLogin = false;
    public static boolean showLogo = true;
    public static boolean pogo = false;
    public static boolean seanix = false;
    public static boolean transtec = false;
    public static boolean boxx = false;
    DeviceStatus deviceStatus = new DeviceStatus();
    Icon GroupIcon = new ImageIcon(getClass().getResource("/images/group.gif"));
    Icon DomainIcon = new ImageIcon(getClass().getResource("/images/domain.gif"));
    Calendar startTime;

    public class SessionArray {

        int sessionType;
        CMMSessionPanel cmmSessionPanel;
        IPMISession sessionpane;
        String sIP;
        String HostName;
        String Description;
    }
    public JLabel Message;
    public javax.swing.JList deviceList;
    public javax.swing.JTree domainTree;
    private JLabel jLabelGroup;
    private JLabel jLabelHost;
    private JMenuItem jMiListCloseSession;
    private JMenuItem jMiListDelete;
    private JMenuItem jMiListDisjoin;
    private JMenuItem jMiListModify;
    private JMenuItem jMiListNew;
    private JMenuItem jMiListRefresh;
    private JMenuItem jMiTreeDelete;
    private JMenuItem jMiTreeJoin;
    private JMenuItem jMiTreeModify;
    private JMenuItem jMiTreeNew;
    private JMenuItem jMiTreeRefresh;
    private JPopupMenu jPMList;
    private JPopupMenu jPMTree;
    public JSplitPane jSplitPane1;
    private JMenuItem sessionClose;
    private JMenu sessionMenu;
    private JRadioButtonMenuItem groupMenuItem;
    private GroupManagementPanel groupPanel;
    public MainToolBar toolbar;

    private void deviceListMouseClicked(java.awt.event.MouseEvent evt) {
        int firstempty = -1;
        // A null event lets other code open the selected device directly. Otherwise only a double
        // click with button 1 opens it.
        if (evt == null || (evt.getClickCount() == 2 && (evt.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK)) {
            // In group mode a double click does not open a session. It only flashes the toolbar's
            // server-mode control, on its own thread so the event handler returns at once.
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
            // In the device record, index 1 holds the IP and index 2 holds the description.
            String IP = HostPara.get(1).toString();

            String Description = HostPara.get(2).toString();

            Cursor csrTemp = new Cursor(Cursor.WAIT_CURSOR);
            this.setCursor(csrTemp);

            // The offline check comes before any slot is taken, so an offline device uses no slot.
            // The cursor is reset on this early return as well.
            boolean isOnline = deviceStatus.getStatus(IP);
            if (!isOnline) {
                JOptionPane.showMessageDialog(this, L.t("main.Device_is_offline"));
                this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
            }

            boolean bFound = false;
            int i;
            // This one pass does two jobs. It looks for a session already open for this host name,
            // and it records the lowest free slot in firstempty. When a match is found the loop
            // stops early, and firstempty is then not used.
            for (i = 0; i < 20; i++) {
                if (sessionarray[i] != null) {
                    if ((sessionarray[i].HostName).compareTo(Hostname) == 0) {
                        // Tabs are found by their title, so every session tab must be titled with
                        // its host name.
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
                    // When slot 0 is the free slot, the tabbed pane is removed and set again as
                    // the right side of the split pane.
                    if (firstempty == 0) {
                        jSplitPane1.setRightComponent(null);
                        jSplitPane1.setRightComponent(jTabbedPane);
                    }
                    sessionarray[firstempty] = new SessionArray();
                    sessionarray[firstempty].sIP = IP;
                    sessionarray[firstempty].HostName = Hostname;
                    sessionarray[firstempty].Description = Description;
                    // Device type 4 gets a CMM panel and every other type gets an IPMI session.
                    // Each slot holds exactly one of cmmSessionPanel or sessionpane.
                    if (deviceStatus.getDeviceType(IP) == 4) {
                        sessionarray[firstempty].cmmSessionPanel = new CMMSessionPanel(Hostname, IP, Description, Message, xDeviceFile);
                    } else {
                        sessionarray[firstempty].sessionpane = new IPMISession(Hostname, IP, Description, Message, xDeviceFile);
                        sessionarray[firstempty].sessionpane.Session.TopMost = this;
                    }
                    Icon xIcon;
                    // Status is read again here. The off icon shows only if the device went
                    // offline after the check above.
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
                    // The tab index is taken to be the same as the slot index.
                    jTabbedPane.setSelectedIndex(firstempty);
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
                    // A saved account is filled in only for devices that are not type 4, because
                    // only the IPMI session has the user, password and save-account fields.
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
                    // Reached only when all 20 slots are in use.
                    JOptionPane.showMessageDialog(getInstance(), L.t("main.Too_many_sessions_opened"));
                }
                // Runs whether an existing session was reused or a new one was opened.
                toolbar.enableCloseSessionButton();
            }
            this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

    private void deviceListMouseReleased(java.awt.event.MouseEvent evt) {
        if ((evt.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
            int pIndex = deviceList.getSelectedIndex();
            // The menu opens only when the click falls on the selected row: from the row's top
            // edge to 19 pixels below it. For example, a row whose top is at y 40 accepts y 40 to
            // 59.
            if (pIndex >= 0 && evt.getY() >= deviceList.indexToLocation(pIndex).y && evt.getY() <= deviceList.indexToLocation(pIndex).y + 19) {
                // A null currentGroup means the whole domain is shown. That view allows new,
                // modify and delete. Inside a group only disjoin applies to the selected device.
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
                // Close Session is enabled only when some slot holds a session for this host name.
                String xName = deviceList.getSelectedValue().toString();
                boolean bFound = false;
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

    private void domainTreeMouseClicked(java.awt.event.MouseEvent evt) {
        DefaultMutableTreeNode node =
                (DefaultMutableTreeNode) domainTree.getLastSelectedPathComponent();
        if (evt.getClickCount() == 2) {
            // The root "IPMI Domain" maps to a null currentGroup, which loads the device list of
            // the whole domain.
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

    public void expandAll(JTree tree, boolean expand) {
        TreeNode root = (TreeNode) tree.getModel().getRoot();

        // Traverse tree from root
        expandAll(tree, new TreePath(root), expand);
    }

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

    private void jMiTreeModifyActionPerformed(java.awt.event.ActionEvent evt) {
        Vector groupentry = new Vector(20);
        String groupname = null;
        String description = null;



        TreePath currentSelection = domainTree.getSelectionPath();
        if (currentSelection == null) {
            return;
        }
        groupname = currentSelection.getLastPathComponent().toString();

        // The root node cannot be modified. The delete action also skips it.
        if (groupname.compareTo("IPMI Domain") == 0) {
            return;
        }

        groupentry = xDeviceFile.getGroupVector(groupname);
        // In a group record, index 1 holds the description.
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

                xDeviceFile.modifyGroup(groupname, description, old_groupname, old_description);
                groupEditor.hide();
                refreshTree();
            }
        });

    }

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

    public void jMiTreeNewActionPerformed(java.awt.event.ActionEvent evt) {

        // Picks the lowest free default name. If "New Group1" and "New Group2" already exist, ix
        // ends at 3.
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
        // Centres the editor on the main frame. For a frame at x 100 that is 800 wide and an
        // editor 400 wide, x = 100 + 200 = 300.
        int x = getX() + (getWidth() - groupEditor.getWidth()) / 2;
        int y = getY() + (getHeight() - groupEditor.getHeight()) / 2;
        java.awt.Point p = new java.awt.Point(x, y);
        groupEditor.setLocation(p);

        groupEditor.setTitle(L.t("main.Add_a_new_group"));
        groupEditor.setModal(true);

        // The dialog is modal, so setVisible(true) below blocks. This listener has to be attached
        // before that call.
        groupEditor.jButtonOK.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                String groupname = groupEditor.jTFgroupname.getText();
                String description = groupEditor.jTFdescription.getText();
                new JOptionPane();

                // A name containing any of these four characters is rejected before the duplicate
                // check is made.
                if (groupname.indexOf("!") >= 0 || groupname.indexOf(";") >= 0 || groupname.indexOf("=") >= 0 || groupname.indexOf(":") >= 0) {
                    JOptionPane.showMessageDialog(getInstance(), L.t("main.Invalid_character") + "(;:=!)");
                    return;
                }
                Vector xV = xDeviceFile.getGroupVector("IPMI Domain");
                // The duplicate test is an exact, case-sensitive match against the existing group
                // names.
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

    private void domainTreeMouseReleased(java.awt.event.MouseEvent evt) {

        if (evt.isPopupTrigger() || (evt.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
            DefaultMutableTreeNode node =
                    (DefaultMutableTreeNode) domainTree.getLastSelectedPathComponent();
            // With nothing selected, or with the root selected, modify, delete and join are off.
            // New is enabled only when some node is selected.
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
                // Join needs both a group node and a selected device.
                if (deviceList.getSelectedValue() != null) {
                    jMiTreeJoin.setEnabled(true);
                } else {
                    jMiTreeJoin.setEnabled(false);
                }
            }
            jPMTree.show(evt.getComponent(), evt.getX(), evt.getY());
        }
    }

    private void exitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        /* check for configuration changes that need to be saved */
        int ret1 = checkChangeConfiguration();
        // Cancel in the save prompt aborts the exit.
        if (ret1 == JOptionPane.CANCEL_OPTION) {
            return;
        }

        /* check whether IPMI is still running */
        int ret2 = checkIPMIRunning();
        // Any nonzero answer from the running-session check keeps the program open.
        if (ret2 != 0) {
            return;
        }

        // This watchdog ends the process after 10 seconds, in case closing the sessions below
        // never returns.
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

        closeALLSOL();
        closeALLUOL();
        groupPanel.closeAll();
        System.exit(0);
    }

    private void exitForm(java.awt.event.WindowEvent evt) {
        /* check for configuration changes that need to be saved */
        checkChangeConfiguration();
    }

    public static void testFont() {
        String sample = "中文";
        Font[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
        int q = 0;
        for (int j = 0; j < fonts.length; j++) {
            q = fonts[j].canDisplayUpTo(sample);
            // Prints YES when canDisplayUpTo reports no character of the sample that the font
            // cannot show.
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

        // The locale is set before the frame is built, so every text reads the chosen language. If
        // none is configured, the system default is used.
        Locale locale = LoadLanguageConfiguration();
        if (locale == null) {
            locale = Locale.getDefault();
        }
        // set Locale on EvriVex and com.velvera.* level
        Locale.setDefault(locale);
        L.setLocale(locale);
        com.velvera.ipmi.lang.L.setLocale(locale);
        // load the translation catalog of the nn.pp.rc library
        nn.pp.rc.T.loadCatalog(locale.getLanguage() + "_" + locale.getCountry());

        // Only args[0] is read, so one flag takes effect per run. "d" is applied both before and
        // after the frame is built.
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

        // The flags above must be set before this constructor runs, so the frame can see them.
        instance = new EvriVex_2();
        instance.startTime = Calendar.getInstance();
        instance.show();

        // Growing the frame by one pixel, for example from 800x600 to 801x601, makes it lay out
        // again after the first show.
        Dimension frameSize = instance.getSize();
        instance.invalidate();
        instance.setSize(new java.awt.Dimension(frameSize.width + 1, frameSize.height + 1));
        instance.show();

        // "q" raises retryTime to 3 and leaves socketTimeout at 5. Because this is set after
        // construction, only work that reads these fields later sees the change.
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

    class SplashWindow extends Window {

        SplashWindow(Frame parent) {
            super(parent);
            setSize(510, 370);

            Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
            Rectangle winDim = getBounds();

            // Centres the 510x370 splash. On a 1920x1080 screen it lands at (705, 355).
            setLocation((screenDim.width - winDim.width) / 2, (screenDim.height - winDim.height) / 2);
            setVisible(true);
        }

        public void paint(Graphics g) {
            int x = 50;
            // The three text lines sit 20 pixels apart. For transtec all three move down 10.
            int y1 = 311;   // Version
            int y2 = 331;   // License1
            int y3 = 351;   // License2
            if (transtec) {
                y1 += 10;
                y2 += 10;
                y3 += 10;
            }
            // Nothing is drawn until the splash image has been set.
            if (splashIm != null) {
                g.drawImage(splashIm, 0, 0, this);
                g.setFont(Font.getFont("Arrial"));
                g.setColor(Color.black);
                // The black text is drawn one pixel to the right. The white copy drawn over it
                // then shows a shadow, except for seanix and boxx, which get black text only.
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
    static SystemPropertiesPanel systemPropertiesPanel = null;
    static SystemPropertiesPanel environmentVairablePanel = null;
}
