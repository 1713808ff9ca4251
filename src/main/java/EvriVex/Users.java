package EvriVex;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

/**
 * Users tab of an IPMI 1.5 session: the BMC's user list (ID, name, privilege level on the LAN
 * channel) with add, rename, change password and change level, and the selected user's paging
 * settings (PagerSetting). Users20 is the IPMI 2.0 tab.
 */
public class Users extends JPanel {
    boolean bLoaded = false;
    RMCP rmcpPacket = null;
    String SIP;
    JLabel Message;
    CSession Session;
    int TabId;
    UDPSocket udpSocket;

    static final byte CHANNEL = 1;
    static final byte NO_ACCESS = 0x0F;
    // privilege levels offered for a user, in the order of the level combo
    static final byte[] LEVELS = {4, 3, 2, 1, NO_ACCESS};
    String ColumnHead[] = {"User ID", "User Name", "Privilege Level"};
    int maxUsers = 0;

    public Users() {
        initComponents();
    }

    /**
     * Binds the tab to the session; only the first call reads the user list.
     */
    public void preset(UDPSocket xSocket, CSession iSession, JLabel xMessage) {
        Session = iSession;
        Message = xMessage;
        udpSocket = xSocket;
        rmcpPacket = RMCPFactory.getInstance().createRMCP(iSession);

        if (bLoaded) {
            Session.Loading = -1;
            return;
        }
        TabId = iSession.Loading;
        reload();
        bLoaded = true;
        Session.Loading = -1;
    }

    public void setXMessgage(JLabel message) {
        Message = message;
    }

    /** IPMI 1.5 tabs send without auth code (BMC_Manage). */
    byte authType() {
        return 0;
    }

    byte requester() {
        return 0;
    }

    int authCodeFlag() {
        return 0;
    }

    /**
     * One App request; when it answers with completion code 0, the reply's fields are in
     * rmcpPacket.retValue.
     */
    boolean sendCommand(byte cmd, byte[] data) {
        byte[] rawdata = new byte[256];
        int[] length = new int[1];
        Vector Para = new Vector(1);
        boolean bResult = false;

        synchronized (Session) {
            Session.lockout();
            Para.addElement(new byte[] {authType()});
            Para.addElement(Session.SessionSeq);
            Para.addElement(Session.SessionID);
            Para.addElement(data);
            SIP = Session.SIP;
            rmcpPacket.RMCPSetup((byte) 7, (byte) 0x18, cmd, requester(), Para, Session, rawdata, length);
            if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true)) {
                Session.IncreaseSessionSeq();
                rmcpPacket.ResolvePacket(udpSocket.recvBuf, authCodeFlag(), udpSocket.receiveByteLength);
                bResult = rmcpPacket.compeletecode == 0;
            }
            Session.releaselock();
        }
        return bResult;
    }

    /** Get User Access: the 4 reply bytes (max user IDs, enabled, fixed names, access), or null. */
    byte[] GetUserAccess(int userID) {
        if (sendCommand((byte) 0x44, new byte[] {CHANNEL, (byte) (userID & 0x3f)})) {
            return (byte[]) rmcpPacket.retValue.get(0);
        }
        return null;
    }

    String GetUserName(int userID) {
        if (sendCommand((byte) 0x46, new byte[] {(byte) (userID & 0x3f)})) {
            return new String((byte[]) rmcpPacket.retValue.get(0)).trim();
        }
        return null;
    }

    boolean SetUserName(int userID, String name) {
        byte[] data = new byte[17];
        data[0] = (byte) (userID & 0x3f);
        System.arraycopy(name.getBytes(), 0, data, 1, Math.min(name.length(), 16));
        return sendCommand((byte) 0x45, data);
    }

    /** operation 1 enables the user, 2 sets the password (16 bytes, null padded). */
    boolean SetUserPassword(int userID, byte operation, String password) {
        byte[] data = new byte[operation == 2 ? 18 : 2];
        data[0] = (byte) (userID & 0x3f);
        data[1] = operation;
        if (operation == 2) {
            System.arraycopy(password.getBytes(), 0, data, 2, Math.min(password.length(), 16));
        }
        return sendCommand((byte) 0x47, data);
    }

    /** Sets the privilege limit on the LAN channel, with IPMI messaging enabled. */
    boolean SetUserAccess(int userID, byte level) {
        return sendCommand((byte) 0x43, new byte[] {(byte) (0x90 | CHANNEL), (byte) (userID & 0x3f), level, 0});
    }

    static String levelName(int level) {
        switch (level) {
            case 1: return "Callback";
            case 2: return "User";
            case 3: return "Operator";
            case 4: return "Administrator";
            case 5: return "OEM Proprietary";
            case NO_ACCESS: return "No Access";
            default: return "";
        }
    }

    /**
     * Reads name and access of every user ID the BMC has, the count coming from user 1's access
     * reply.
     */
    private void GetUserList() {
        onEdt(new Runnable() {
            public void run() {
                model.setRowCount(0);
            }
        });
        Message.setText("Getting User List");
        byte[] access = GetUserAccess(1);
        if (access == null) {
            Message.setText("Getting User List failed");
            return;
        }
        maxUsers = access[0] & 0x3f;
        for (int i = 1; i <= maxUsers; i++) {
            Message.setText("Getting User List: user " + i);
            String name = GetUserName(i);
            access = GetUserAccess(i);
            final Object[] entry = new Object[] {"" + i, name == null ? "" : name, access == null ? "" : levelName(access[3] & 0x0f)};
            onEdt(new Runnable() {
                public void run() {
                    model.addRow(entry);
                }
            });
        }
        Message.setText("Getting User List done");
    }

    private void reload() {
        Session.Loading = TabId;
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        onEdt(new Runnable() {
            public void run() {
                enableButtons(false);
            }
        });
        GetUserList();
        onEdt(new Runnable() {
            public void run() {
                enableButtons(true);
            }
        });
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        Session.Loading = -1;
    }

    private void onEdt(Runnable r) {
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            SwingUtilities.invokeLater(r);
        }
    }

    private void enableButtons(boolean enable) {
        jAdd.setEnabled(enable);
        jRename.setEnabled(enable);
        jPassword.setEnabled(enable);
        jLevel.setEnabled(enable);
        jPager.setEnabled(enable);
        jRefresh.setEnabled(enable);
    }

    /** The user ID of the selected row, or -1 after telling the user to select one. */
    private int selectedUser() {
        int row = jUserTable.getSelectedRow();
        if (row == -1) {
            JOptionPane.showMessageDialog(this, "Please select a user");
            return -1;
        }
        return Integer.parseInt((String) model.getValueAt(row, 0));
    }

    /** Runs a change in its own thread, then reads the list again. */
    private void change(final Runnable job) {
        enableButtons(false);
        Thread th = new Thread() {
            public void run() {
                Session.Loading = TabId;
                job.run();
                reload();
            }
        };
        th.start();
    }

    private JComboBox levelCombo() {
        JComboBox combo = new JComboBox();
        for (int i = 0; i < LEVELS.length; i++) {
            combo.addItem(levelName(LEVELS[i]));
        }
        return combo;
    }

    void jAddActionPerformed() {
        int id = -1;
        for (int row = 1; row < model.getRowCount() && id == -1; row++) {
            if (((String) model.getValueAt(row, 1)).length() == 0) {
                id = Integer.parseInt((String) model.getValueAt(row, 0));
            }
        }
        if (id == -1) {
            JOptionPane.showMessageDialog(this, "No free user ID left on the BMC");
            return;
        }
        final JTextField name = new JTextField();
        final JPasswordField password = new JPasswordField();
        final JComboBox level = levelCombo();
        JPanel form = new JPanel(new GridLayout(3, 2, 4, 4));
        form.add(new JLabel("User Name"));
        form.add(name);
        form.add(new JLabel("Password"));
        form.add(password);
        form.add(new JLabel("Privilege Level"));
        form.add(level);
        if (JOptionPane.showConfirmDialog(this, form, "Add User " + id, JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION
                || name.getText().trim().length() == 0) {
            return;
        }
        final int userID = id;
        change(new Runnable() {
            public void run() {
                Message.setText("Adding user " + name.getText().trim());
                boolean ok = SetUserName(userID, name.getText().trim())
                        && SetUserPassword(userID, (byte) 2, new String(password.getPassword()))
                        && SetUserPassword(userID, (byte) 1, "")
                        && SetUserAccess(userID, LEVELS[level.getSelectedIndex()]);
                Message.setText(ok ? "Adding user done" : "Adding user failed");
            }
        });
    }

    void jRenameActionPerformed() {
        final int id = selectedUser();
        if (id == -1) {
            return;
        }
        final String name = JOptionPane.showInputDialog(this, "New name of user " + id);
        if (name == null || name.trim().length() == 0) {
            return;
        }
        change(new Runnable() {
            public void run() {
                Message.setText(SetUserName(id, name.trim()) ? "Changing user name done" : "Changing user name failed");
            }
        });
    }

    void jPasswordActionPerformed() {
        final int id = selectedUser();
        if (id == -1) {
            return;
        }
        final JPasswordField password = new JPasswordField();
        final JPasswordField confirm = new JPasswordField();
        JPanel form = new JPanel(new GridLayout(2, 2, 4, 4));
        form.add(new JLabel("New Password"));
        form.add(password);
        form.add(new JLabel("Confirm Password"));
        form.add(confirm);
        if (JOptionPane.showConfirmDialog(this, form, "Change Password of User " + id, JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return;
        }
        if (!new String(password.getPassword()).equals(new String(confirm.getPassword()))) {
            JOptionPane.showMessageDialog(this, "The passwords do not match");
            return;
        }
        change(new Runnable() {
            public void run() {
                Message.setText(SetUserPassword(id, (byte) 2, new String(password.getPassword()))
                        ? "Changing password done" : "Changing password failed");
            }
        });
    }

    void jLevelActionPerformed() {
        final int id = selectedUser();
        if (id == -1) {
            return;
        }
        final JComboBox level = levelCombo();
        if (JOptionPane.showConfirmDialog(this, level, "Privilege Level of User " + id, JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return;
        }
        change(new Runnable() {
            public void run() {
                Message.setText(SetUserAccess(id, LEVELS[level.getSelectedIndex()])
                        ? "Changing privilege level done" : "Changing privilege level failed");
            }
        });
    }

    /** Paging settings of the selected user (IPMI 1.5 card, text commands). */
    void jPagerActionPerformed() {
        int id = selectedUser();
        if (id == -1) {
            return;
        }
        PagerSetting pager = new PagerSetting(EvriVex_2.getInstance(), true);
        pager.preset(udpSocket, Session, Message, (String) model.getValueAt(jUserTable.getSelectedRow(), 1));
        pager.setLocationRelativeTo(this);
        pager.setVisible(true);
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        JPanel jPanel1 = new JPanel(new BorderLayout());
        jPanel1.setBorder(new TitledBorder("Users"));
        model = new DefaultTableModel(ColumnHead, 0) {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        jUserTable = new JTable(model);
        jUserTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jUserTable.setForeground(java.awt.Color.blue);
        jPanel1.add(new JScrollPane(jUserTable), BorderLayout.CENTER);
        add(jPanel1, BorderLayout.CENTER);

        JPanel jPanel2 = new JPanel(new FlowLayout());
        jAdd = new JButton("Add User");
        jRename = new JButton("Rename");
        jPassword = new JButton("Password");
        jLevel = new JButton("Privilege");
        jRefresh = new JButton("Refresh");
        jPager = new JButton("Pager");
        jAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jAddActionPerformed();
            }
        });
        jRename.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRenameActionPerformed();
            }
        });
        jPassword.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jPasswordActionPerformed();
            }
        });
        jLevel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jLevelActionPerformed();
            }
        });
        jPager.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jPagerActionPerformed();
            }
        });
        jRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                change(new Runnable() {
                    public void run() {
                    }
                });
            }
        });
        jPanel2.add(jAdd);
        jPanel2.add(jRename);
        jPanel2.add(jPassword);
        jPanel2.add(jLevel);
        jPanel2.add(jPager);
        jPanel2.add(jRefresh);
        add(jPanel2, BorderLayout.SOUTH);
        enableButtons(false);
    }

    DefaultTableModel model;
    JTable jUserTable;
    JButton jAdd;
    JButton jRename;
    JButton jPassword;
    JButton jLevel;
    JButton jPager;
    JButton jRefresh;
}
