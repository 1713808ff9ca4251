package EvriVex;

import EvriVex.group.GroupManagementPanel;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;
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
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;

public class EvriVex_2 extends JFrame implements reStartTftpdIFace {
    /**
     * There are 20 session slots, shared by every instance because the array is static.
     * sessionMenuActionPerformed scans all 20.
     */
    static SessionArray[] sessionarray = new SessionArray[20];

    Vector DeviceVector;
    public DeviceFile xDeviceFile = new DeviceFile(); // device file
    DefaultMutableTreeNode rootNode;
    DefaultTreeModel treeModel;
    DefaultListModel listModel;
    String currentGroup = null;

    String Version;
    String License1;
    String License2;
    Image splashIm;
    JTabbedPane jTabbedPane;

    public static boolean seanix = false;
    public static boolean transtec = false;
    public static boolean boxx = false;

    DeviceStatus deviceStatus = new DeviceStatus();

    /**
     * This value selects the case in setuplist. It is public, so outside code can change the order
     * used on the next refreshList.
     */
    public int deviceListSortMode = 0;

    static SystemPropertiesPanel systemPropertiesPanel = null;
    static SystemPropertiesPanel environmentVairablePanel = null;
    static SystemPropertiesPanel runTimePanel = null;


    /**
     * These values identify the kind of session in SessionArray.sessionType.
     */
    public static final int IPMI_SESSION_TYPE = 0;
    public static final int CMM_SESSION_TYPE = 1;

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
            // These panels live in static fields, so each new AboutDialog replaces them, and
            // showMeUp refreshes whichever were built last.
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
            // The size uses the parent frame's insets. With a left inset of 4 and a top inset of
            // 30 the dialog is 514 wide and 420 high.
            this.setSize((510 + insets.left), 370 + insets.top + (20));
            setResizable(false);

            Dimension xd = Toolkit.getDefaultToolkit().getScreenSize();
            Rectangle xFrame = getBounds();
            // The dialog is centred on the screen, using the bounds set just above.
            setLocation((xd.width - xFrame.width) / 2, (xd.height - xFrame.height) / 2);
            invalidate();
            // The dialog is modal, so this call blocks and the constructor does not return until
            // OK disposes the dialog.
            show();
        }

        public void showMeUp() {
            systemPropertiesPanel.refresh();
            environmentVairablePanel.refresh();
            runTimePanel.refresh();
            setVisible(true);
        }
    }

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

                // This layout shifts all three text lines 10 pixels down, for example 311 to 321.
                if (transtec) {
                    y1 += 10;
                    y2 += 10;
                    y3 += 10;
                }

                g.drawImage(splashIm, 0, 0, this);
                g.setFont(Font.getFont("Arrial"));
                g.setColor(Color.black);

                // The black text drawn one pixel to the right acts as a shadow under the white
                // text drawn next. With seanix or boxx set, only the black text is drawn.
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

    public class SessionArray {
        int sessionType;
        CMMSessionPanel cmmSessionPanel;
        IPMISession sessionpane;
        String sIP;
        String HostName;
        String Description;
    }


    public void setuptree() {
        String Name = null;
        DefaultMutableTreeNode xNode = null;
        // The tree renderer compares node text with this exact label to choose the domain icon and
        // to list every device. A group named the same would be drawn as the root.
        rootNode = new DefaultMutableTreeNode("IPMI Domain");

        Vector VectorGroup = xDeviceFile.getGroupVector(null);

        // Only entries at indexes 0, 2, 4, ... become group nodes. A group vector of 6 entries
        // yields 3 nodes under the root.
        for (int i = 0; i < VectorGroup.size(); i = i + 2) {
            Name = (VectorGroup.get(i)).toString();
            xNode = new DefaultMutableTreeNode(Name);
            rootNode.add(xNode);
        }
    }

    public void refreshTree() {
        setuptree();
        // A new model is built on every refresh, so JTree drops the previous expansion state.
        treeModel = new DefaultTreeModel(rootNode);
        domainTree.setModel(treeModel);
        domainTree.setCellRenderer(new MyTreeCellRenderer());
    }


    AvailableComparator availableComparator = new AvailableComparator();
    AscendComparator ascendComparator = new AscendComparator();
    DescendComparator descendComparator = new DescendComparator();
    private JLabel LogoLabel;
    public JLabel Message;
    private JPanel MessageBar;
    private JMenuItem aboutMenuItem;
    private JMenuItem onLineUpdateMenuItem;
    private JMenu languageMenu;
    private ButtonGroup buttonGroup1;
    public JList deviceList;
    private JMenuItem discoverMenuItem;
    public JTree domainTree;
    private JMenuItem editDeleteDevice;
    private JMenuItem editDeleteGroup;
    private JMenu editDeleteMenu;
    private JMenuItem editDisjoinMenu;
    private JMenuItem editJoinMenu;
    private JMenu editMenu;
    private JMenuItem editModifyDevice;
    private JMenuItem editModifyGroup;
    private JMenu editModifyMenu;
    private JMenuItem editConnectSettingMenu;
    private JMenuItem editRefreshMenu;
    private JMenuItem editTimeoutMenu;
    private JMenuItem exitMenuItem;
    private JMenu fileMenu;
    private JMenuItem fileNewDeviceMenuItem;
    private JMenuItem fileNewGroupMenuItem;
    private JMenuItem flashFirmwareMenuItem;
    private JMenu fileNewMenu;
    private JMenu proxyMenu;
    private JMenuItem proxySettingMenu;
    private JMenuItem proxyDownloadMenu;
    private JMenuItem proxyUploadMenu;
    private JMenu helpMenu;
    private JCheckBoxMenuItem jCBMiListShowIP;
    private JLabel jLabelGroup;
    private JLabel jLabelHost;
    private JMenuItem jMiListCloseSession;
    private JMenuItem jMiListCopy;
    private JMenuItem jMiListDelete;
    private JMenuItem jMiListDisjoin;
    private JMenuItem jMiListModify;
    private JMenuItem jMiListNew;
    private JMenuItem jMiListPaste;
    private JMenuItem jMiListRefresh;
    private JMenuItem jMiTreeDelete;
    private JMenuItem jMiTreeJoin;
    private JMenuItem jMiTreeModify;
    private JMenuItem jMiTreeNew;
    private JMenuItem jMiTreeRefresh;
    private JMenuItem jMiConnectSetting;
    private JPopupMenu jPMList;
    private JPopupMenu jPMTree;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JRadioButtonMenuItem jRBMiListNoSort;
    private JRadioButtonMenuItem jRBMiListSortByName;
    private JRadioButtonMenuItem jRBMiTreeNoSort;
    private JRadioButtonMenuItem jRBMiTreeSortByName;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JSeparator jSeparator4;
    private JSeparator jSeparatorList1;
    private JSeparator jSeparatorList2;
    private JSeparator jSeparatorList3;
    private JSeparator jSeparatorTree1;
    private JSeparator jSeparatorTree2;
    public JSplitPane jSplitPane1;
    private JSplitPane jSplitPane2;
    private JMenuBar menuBar;
    private JMenuItem reloadmenuItem;
    private JMenuItem saveMenuItem;
    private JMenuItem sessionClose;
    private JMenu sessionMenu;
    private JMenuItem startTftpd;
    private JMenuItem stopTftpd;
    private JMenu tftpdMenu;
    private JRadioButtonMenuItem normalMenuItem;
    private JRadioButtonMenuItem groupMenuItem;
    private JMenuItem groupLoginMenuItem;
    private JMenu manageMenu;
    private GroupManagementPanel groupPanel;
    private CardLayout cardLayout;
    public TimeoutCounter timeoutCounter;
    public MainToolBar toolbar;


    public void setuplist(Vector DeviceVector) {
        listModel.clear();

        // The sub-list is a view over the whole vector, so sorting it reorders DeviceVector
        // itself. The loop below, and any later reader of the field, see the sorted order.
        List subList = DeviceVector.subList(0, DeviceVector.size());
        // Sort modes: 0 keeps the order the device file returned, 1 is ascending by name, 2 is
        // descending, and 3 groups by availability. Any other value also leaves the order
        // unchanged.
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

    public void refreshList() {
        // The selection is captured before the model is replaced, because setting a new model on a
        // JList clears its selection.
        Object[] selectedObjects = deviceList.getSelectedValues();

        DeviceVector = xDeviceFile.getDeviceVector(currentGroup);

        listModel = new DefaultListModel();
        setuplist(DeviceVector);

        // Each device is handed to deviceStatus under its resolved address. That is the same key
        // the list renderer, tree renderer and AvailableComparator use for their lookups.
        for (int i = 0; i < DeviceVector.size(); i++) {
            String ip = xDeviceFile.hostnameToIP((String) DeviceVector.get(i));
            deviceStatus.addDevice(ip);
        }

        deviceList.setModel(listModel);
        deviceList.setCellRenderer(new MyListCellRenderer());

        deviceList.removeSelectionInterval(0, deviceList.getModel().getSize() - 1);

        // The selection is restored by display text, not by index. A device that moved after
        // re-sorting stays selected, and every entry with the same text is selected.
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

    public void sessionMenuActionPerformed(ActionEvent evt) {
        JMenuItem source = (JMenuItem) evt.getSource();
        String s = source.getText();
        int i;

        // 20 matches the length of sessionarray.
        for (i = 0; i < 20; i++) {
            if (sessionarray[i] != null) {
                // The menu item's text is the lookup key. It must equal a session's HostName and
                // also that session's tab title for the tab to be selected.
                if (sessionarray[i].HostName.compareTo(s) == 0) {
                    jTabbedPane.setSelectedIndex(jTabbedPane.indexOfTab(s));
                    sessionClose.setText(L.t("main.Close") + " " + s);
                    jLabelHost.setText(s);
                    break;
                }
            }
        }

        // The selection is cleared first so that only the session's host ends up selected. If no
        // list entry has that text, nothing stays selected.
        deviceList.clearSelection();

        for (i = 0; i < deviceList.getModel().getSize(); i++) {
            if (deviceList.getModel().getElementAt(i).toString().compareTo(s) == 0) {
                deviceList.setSelectedIndex(i);
                break;
            }
        }
    }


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

    class MyListCellRenderer extends JLabel implements ListCellRenderer {
        final Icon xIcon = new ImageIcon(getClass().getResource("/images/device.gif"));
        final Icon offIcon = new ImageIcon(getClass().getResource("/images/device_off.gif"));
        final Icon kvmIcon = new ImageIcon(getClass().getResource("/images/device_kvm.gif"));
        final Icon noneKvmIcon = new ImageIcon(getClass().getResource("/images/device_none_kvm.gif"));
        final Icon cmmIcon = new ImageIcon(getClass().getResource("/images/device_cmm.gif"));
        final Icon simblIcon = new ImageIcon(getClass().getResource("/images/device_simbl.gif"));

        public MyListCellRenderer() {
            // Opacity is needed for the setBackground calls in the renderer to actually paint the
            // cell.
            setOpaque(true);
        }

        public Component getListCellRendererComponent(JList list,
                                                      Object value, int index, boolean isSelected, boolean cellHasFocus) {
            String ip = xDeviceFile.hostnameToIP((String) value);

            // An offline device always gets the off icon, whatever its type. Types 0, 1 and
            // unknown values share the generic device icon, and the tooltip is the same in every
            // branch.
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

            setBackground(isSelected ? Color.blue : Color.white);
            setForeground(isSelected ? Color.white : Color.black);
            return this;
        }
    }

   class MyTreeCellRenderer extends DefaultTreeCellRenderer {
        final Icon GroupIcon = new ImageIcon(getClass().getResource("/images/group.gif"));
        final Icon DomainIcon = new ImageIcon(getClass().getResource("/images/domain.gif"));

        public MyTreeCellRenderer() {
            setOpaque(true);
        }

        /**
         * This renderer runs for every painted node. It reloads that node's device vector and
         * queries each device's status each time, so the cost grows with the number of devices in
         * the group.
         */
        public Component getTreeCellRendererComponent(JTree tree,
                final Object value, boolean selected, boolean expanded, boolean leaf,
                int row, boolean hasFocus) {
            // The root label must match the string given to the root node in setuptree.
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

            if (value.toString().compareTo("IPMI Domain") == 0) {
                devices = xDeviceFile.getDeviceVector(null);
            } else {
                devices = xDeviceFile.getDeviceVector(value.toString());
            }

            // The tooltip is HTML so that each device can sit on its own line.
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

            // The label shows online devices over total. With 3 of 5 online, a group named GroupA
            // reads "GroupA (3/5)".
            setText(value.toString() + " " + "(" + aliveNumber + "/" + devices.size() + ")");
            setBackground(selected ? Color.blue : Color.white);
            setForeground(selected ? Color.white : Color.blue);
            return this;
        }
    }

    class AscendComparator implements Comparator {
        public int compare(Object first, Object second) {
            // The list holds host names as strings. Any other element type fails this cast.
            String x = (String) first;
            String y = (String) second;
            return (x.compareTo(y));
        }
    }

    class DescendComparator implements Comparator {
        public int compare(Object first, Object second) {
            String x = (String) first;
            String y = (String) second;
            return (y.compareTo(x));
        }
    }

    class AvailableComparator implements Comparator {
        /**
         * When first is offline the result is 1, whatever second is. When first is online and
         * second is offline the result is -1. When both are online, a higher device type sorts
         * later, and otherwise the result is 0.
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
                    } else {
                        return 0;
                    }
                } else {
                    return -1;
                }
            } else {
                return 1;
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
        // Sizes are clamped to the screen so that an oversized window lands at 0 instead of a
        // negative position.
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }
        this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    }

    private void setLookAndFeel() {
        String lookAndFeel = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";

        try {
            UIManager.setLookAndFeel(lookAndFeel);
        } catch (Exception exc) {
            // look and feel not available; keep the current one
        }

        // The title font is set whether or not the look and feel change succeeded.
        UIManager.put("InternalFrame.titleFont", new Font("Serif", Font.BOLD, 12));
    }


}
