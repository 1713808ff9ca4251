package EvriVex.blade;

import EvriVex.CMMUIPanel;
import EvriVex.group.TableSorter;

import com.velvera.ipmi.IPMIInterfaceConfig;
import com.velvera.ipmi.IPMIMessagingCommand;
import com.velvera.ipmi.ISessionController;
import com.velvera.ipmi.SessionControllerFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

/**
 * <p>Title: UserManagementPanel</p>
 * <p>Description: The "Logon Management" tab of a CMM session: the CMM's user accounts in a
 * table, with new user, delete, update of name, password and privilege, look-up by name and a
 * trial login. Every action opens its own session with the session's login and closes it.</p>
 */
public class UserManagementPanel extends CMMUIPanel {
    /** privilege names of the levels 1 to 4, the order of the privilege combo boxes */
    static final String[] PRIVILEGES = {"Callback", "User", "Operator", "Administrator"};

    TableSorter ts;
    DefaultTableModel dtm;
    /** user IDs with no name at the last load, offered to New User */
    ArrayList freeUserIDs = new ArrayList();
    /** the level chosen in jPrivilegeComboBox */
    byte privilege = 2;
    boolean isLoadUsers = false;

    Icon refreshIcon = new ImageIcon(getClass().getResource("/images/Refresh24.gif"));
    Icon newIcon = new ImageIcon(getClass().getResource("/images/toolbar_new_device.gif"));
    Icon deleteIcon = new ImageIcon(getClass().getResource("/images/delete.gif"));

    BorderLayout borderLayout1 = new BorderLayout();
    JToolBar jToolBar1 = new JToolBar();
    JButton jRefreshButton = new JButton();
    JButton jNewUserButton = new JButton();
    JButton jDeleteButton = new JButton();
    JLabel jUserCountLabel = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    JTable jTable = new JTable();
    JPanel jUserPanel = new JPanel();
    JPanel jUserFieldPanel = new JPanel();
    JPanel jUserButtonPanel = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    JLabel jUserIDStringLabel = new JLabel();
    JLabel jUserIDLabel = new JLabel();
    JLabel jUserNameLabel = new JLabel();
    JTextField jUserNameTextField = new JTextField();
    JLabel jPasswordLabel = new JLabel();
    JPasswordField jPasswordField = new JPasswordField();
    JLabel jPasswordConfirmLabel = new JLabel();
    JPasswordField jPasswordConfirmField = new JPasswordField();
    JLabel jPrivilegeLabel = new JLabel();
    JComboBox jPrivilegeComboBox = new JComboBox(PRIVILEGES);
    JButton jUpdateButton = new JButton();
    JButton jGetUserButton = new JButton();
    JButton jVerifyLoginButton = new JButton();
    JButton jButton1 = new JButton();
    UserManagementNewUserPanel userManagementNewUserPanel = new UserManagementNewUserPanel();

    public UserManagementPanel() {
        try {
            jbInit();
            showHeader();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        jToolBar1.setFloatable(false);
        jRefreshButton.setIcon(refreshIcon);
        jRefreshButton.setText("Refresh");
        jRefreshButton.addActionListener(new UserManagementPanel_jRefreshButton_actionAdapter(this));
        jNewUserButton.setIcon(newIcon);
        jNewUserButton.setText("New User");
        jNewUserButton.addActionListener(new UserManagementPanel_jNewUserButton_actionAdapter(this));
        jDeleteButton.setIcon(deleteIcon);
        jDeleteButton.setText("Delete");
        jDeleteButton.addActionListener(new UserManagementPanel_jDeleteButton_actionAdapter(this));
        jScrollPane1.setBorder(new TitledBorder("Users"));
        jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTable.getSelectionModel().addListSelectionListener(new MyListSelectionListener(this));
        jUserPanel.setLayout(new BorderLayout());
        jUserPanel.setBorder(new TitledBorder("User Setting"));
        jUserFieldPanel.setLayout(gridLayout1);
        gridLayout1.setColumns(2);
        gridLayout1.setRows(0);
        gridLayout1.setHgap(3);
        gridLayout1.setVgap(5);
        jUserIDStringLabel.setForeground(Color.blue);
        jUserIDStringLabel.setText("User ID");
        jUserNameLabel.setText("User Name");
        jPasswordLabel.setText("Password");
        jPasswordConfirmLabel.setText("Password Confirm");
        jPrivilegeLabel.setText("Privilege");
        jPrivilegeComboBox.setSelectedIndex(1);
        jPrivilegeComboBox.addItemListener(new UserManagementPanel_jPrivilegeComboBox_itemAdapter(this));
        jUpdateButton.setText("Update");
        jUpdateButton.setEnabled(false);
        jUpdateButton.addActionListener(new UserManagementPanel_jUpdateButton_actionAdapter(this));
        jGetUserButton.setText("Get User");
        jGetUserButton.setToolTipText("Find the user of this name");
        jGetUserButton.addActionListener(new UserManagementPanel_jGetUserButton_actionAdapter(this));
        jVerifyLoginButton.setText("Verify Login");
        jVerifyLoginButton.setToolTipText("Try a login with this name and password");
        jVerifyLoginButton.addActionListener(new UserManagementPanel_jVerifyLoginButton_actionAdapter(this));
        jButton1.setText("Clear");
        jButton1.addActionListener(new UserManagementPanel_jButton1_actionAdapter(this));
        jUserButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        jToolBar1.add(jRefreshButton);
        jToolBar1.add(jNewUserButton);
        jToolBar1.add(jDeleteButton);
        jToolBar1.addSeparator();
        jToolBar1.add(jUserCountLabel);
        jUserFieldPanel.add(jUserIDStringLabel);
        jUserFieldPanel.add(jUserIDLabel);
        jUserFieldPanel.add(jUserNameLabel);
        jUserFieldPanel.add(jUserNameTextField);
        jUserFieldPanel.add(jPasswordLabel);
        jUserFieldPanel.add(jPasswordField);
        jUserFieldPanel.add(jPasswordConfirmLabel);
        jUserFieldPanel.add(jPasswordConfirmField);
        jUserFieldPanel.add(jPrivilegeLabel);
        jUserFieldPanel.add(jPrivilegeComboBox);
        jUserButtonPanel.add(jUpdateButton);
        jUserButtonPanel.add(jGetUserButton);
        jUserButtonPanel.add(jVerifyLoginButton);
        jUserButtonPanel.add(jButton1);
        jUserPanel.add(jUserFieldPanel, BorderLayout.CENTER);
        jUserPanel.add(jUserButtonPanel, BorderLayout.SOUTH);
        jScrollPane1.getViewport().add(jTable);
        this.add(jToolBar1, BorderLayout.NORTH);
        this.add(jScrollPane1, BorderLayout.CENTER);
        this.add(jUserPanel, BorderLayout.SOUTH);
    }

    public void showHeader() {
        dtm = new DefaultTableModel(new Object[] {"User ID", "User Name", "Privilege", "Enabled"}, 0) {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        ts = new TableSorter(dtm);
        jTable.setModel(ts);
        ts.setTableHeader(jTable.getTableHeader());
    }

    public void setUserPrivilege() {
        setEditEnabled(false);
    }

    public void setOperatorPrivilege() {
        setEditEnabled(false);
    }

    public void setAdministratorPrivilege() {
        setEditEnabled(true);
    }

    private void setEditEnabled(boolean enabled) {
        jNewUserButton.setEnabled(enabled);
        jDeleteButton.setEnabled(enabled);
        jUpdateButton.setEnabled(enabled && jTable.getSelectedRow() >= 0);
    }

    /**
     * The list is read when the tab is first shown; Refresh reads it again.
     */
    public void present() {
        if (!isLoadUsers) {
            isLoadUsers = true;
            new Thread() {
                public void run() {
                    loadUsers();
                }
            }.start();
        }
    }

    /**
     * Opens a session for the messaging command; null, with the reason shown, when it fails.
     */
    private ISessionController openSession(IPMIMessagingCommand command) {
        ISessionController sessionController = SessionControllerFactory.createSessionController(cmmSessionPanel.ipmiInterfaceConfig, command);
        if (sessionController == null)
            JOptionPane.showMessageDialog(findParentFrame(), "Cannot connect to " + cmmSessionPanel.ipmiInterfaceConfig.getIp());
        return sessionController;
    }

    /** A change of the CMM's users, made through the session's messaging commands. */
    interface UserChange {
        boolean change(IPMIMessagingCommand cmd);
    }

    /**
     * Makes a change of users on the CMM in a thread of its own, tells how it went and reloads
     * the list.
     */
    private void changeUser(final String failed, final String done, final UserChange change) {
        new Thread() {
            public void run() {
                IPMIMessagingCommand cmd = new IPMIMessagingCommand(null);
                ISessionController sessionController = openSession(cmd);
                if (sessionController == null)
                    return;
                boolean ok = change.change(cmd);
                sessionController.closeSession();
                if (!ok)
                    JOptionPane.showMessageDialog(findParentFrame(), failed);
                else
                    xMessage.setText(done);
                loadUsers();
            }
        }.start();
    }

    /**
     * User ID 1, the anonymous user, is not listed; IDs without a name are free for New User.
     */
    public void loadUsers() {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        IPMIMessagingCommand ipmiMessagingCommand = new IPMIMessagingCommand(null);
        ISessionController sessionController = openSession(ipmiMessagingCommand);
        if (sessionController == null) {
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        final ArrayList rows = new ArrayList();
        final ArrayList free = new ArrayList();
        int numberOfAvailableUser = ipmiMessagingCommand.getNumberOfAvailableUser();
        final int countOfEnabledUser = ipmiMessagingCommand.getCountOfCurrentEnabledUser();
        for (int i = 2; i <= numberOfAvailableUser; i++) {
            String name = ipmiMessagingCommand.getUserNameByID((byte) i);
            if (name == null || name.length() == 0) {
                free.add(Integer.valueOf(i));
                continue;
            }
            byte level = ipmiMessagingCommand.getUserPrivilegeByID((byte) i);
            boolean enabled = ipmiMessagingCommand.isEnableUser((byte) i);
            rows.add(new Object[] {Integer.valueOf(i), name, privilegeString(level), enabled ? "Yes" : "No"});
        }
        sessionController.closeSession();
        final int max = numberOfAvailableUser;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                freeUserIDs = free;
                dtm.setRowCount(0);
                for (int i = 0; i < rows.size(); i++)
                    dtm.addRow((Object[]) rows.get(i));
                jUserCountLabel.setText(" Maximum users: " + max + "   Enabled: " + countOfEnabledUser);
                xMessage.setText(rows.size() + " users read from " + cmmSessionPanel.ipmiInterfaceConfig.getIp());
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
        });
    }

    static String privilegeString(int level) {
        if (level >= 1 && level <= PRIVILEGES.length)
            return PRIVILEGES[level - 1];
        return "No Access";
    }

    /** the user ID of the selected row, 0 when none is selected */
    int selectedUserID() {
        int row = jTable.getSelectedRow();
        if (row < 0)
            return 0;
        return ((Integer) ts.getValueAt(row, 0)).intValue();
    }

    /**
     * Fills the user setting fields from the selected row; the password fields are left empty.
     */
    public void jtableValueChanged() {
        int row = jTable.getSelectedRow();
        jUpdateButton.setEnabled(row >= 0 && jNewUserButton.isEnabled());
        if (row < 0)
            return;
        jUserIDLabel.setText("" + ts.getValueAt(row, 0));
        jUserNameTextField.setText((String) ts.getValueAt(row, 1));
        jPasswordField.setText("");
        jPasswordConfirmField.setText("");
        jPrivilegeComboBox.setSelectedItem(ts.getValueAt(row, 2));
    }

    public void jPrivilegeComboBox_itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED)
            privilege = (byte) (jPrivilegeComboBox.getSelectedIndex() + 1);
    }

    public void jRefreshButton_actionPerformed(ActionEvent e) {
        new Thread() {
            public void run() {
                loadUsers();
            }
        }.start();
    }

    /**
     * Checks a name and the password typed twice; shows why when they don't do.
     */
    boolean checkNameAndPassword(String name, char[] password, char[] confirm, boolean passwordNeeded) {
        if (name.length() == 0 || name.length() > 16) {
            JOptionPane.showMessageDialog(findParentFrame(), "The user name must have 1 to 16 characters");
            return false;
        }
        if (!new String(password).equals(new String(confirm))) {
            JOptionPane.showMessageDialog(findParentFrame(), "The passwords do not match");
            return false;
        }
        if ((passwordNeeded && password.length == 0) || password.length > 20) {
            JOptionPane.showMessageDialog(findParentFrame(), "The password must have 1 to 20 characters");
            return false;
        }
        return true;
    }

    /**
     * Asks for the new user in UserManagementNewUserPanel, offering the free user IDs, then sets
     * name, password, enable and privilege and reads the list again.
     */
    public void jNewUserButton_actionPerformed(ActionEvent e) {
        if (freeUserIDs.size() == 0) {
            JOptionPane.showMessageDialog(findParentFrame(), "No free user ID");
            return;
        }
        userManagementNewUserPanel.clear();
        for (int i = 0; i < freeUserIDs.size(); i++)
            userManagementNewUserPanel.jUserIDComboBox.addItem(freeUserIDs.get(i));
        int result = JOptionPane.showConfirmDialog(findParentFrame(), userManagementNewUserPanel, "New User", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (result != JOptionPane.OK_OPTION)
            return;
        final String name = userManagementNewUserPanel.jUserNameTextField.getText().trim();
        final String password = new String(userManagementNewUserPanel.jPasswordField.getPassword());
        if (!checkNameAndPassword(name, userManagementNewUserPanel.jPasswordField.getPassword(),
                userManagementNewUserPanel.jPasswordConfirmField.getPassword(), true))
            return;
        final byte userID = ((Integer) userManagementNewUserPanel.jUserIDComboBox.getSelectedItem()).byteValue();
        final byte level = (byte) (userManagementNewUserPanel.jPrivilegeComboBox.getSelectedIndex() + 1);
        changeUser("Add user " + name + " failed", "User " + name + " added", new UserChange() {
            public boolean change(IPMIMessagingCommand cmd) {
                return cmd.setUserNameByID(userID, name) && cmd.setUserPasswordByID(userID, password)
                        && cmd.setEnableUserByID(userID) && cmd.setUserPrivilegeByID(userID, level)
                        && cmd.setEnableUserPlusByID(userID, level);
            }
        });
    }

    /**
     * Clears name and privilege of the selected user and disables it, as the CLI's user delete.
     */
    public void jDeleteButton_actionPerformed(ActionEvent e) {
        final int userID = selectedUserID();
        if (userID == 0) {
            JOptionPane.showMessageDialog(findParentFrame(), "Select a user first");
            return;
        }
        final String name = (String) ts.getValueAt(jTable.getSelectedRow(), 1);
        int result = JOptionPane.showConfirmDialog(findParentFrame(), "Are you sure that you want to delete user " + name + " ?", "Confirmation", JOptionPane.YES_NO_OPTION);
        if (result != JOptionPane.YES_OPTION)
            return;
        final byte id = (byte) userID;
        changeUser("Delete user " + name + " failed", "User " + name + " deleted", new UserChange() {
            public boolean change(IPMIMessagingCommand cmd) {
                return cmd.setUserNameByID(id, "") && cmd.setUserPrivilegeByID(id, (byte) 0x00)
                        && cmd.setDisableUserByID(id) && cmd.setDisableUserPlusByID(id, (byte) 0x00);
            }
        });
    }

    /**
     * Writes the name and privilege of the selected user, and the password when one is typed.
     */
    public void jUpdateButton_actionPerformed(ActionEvent e) {
        final int userID = selectedUserID();
        if (userID == 0)
            return;
        final String name = jUserNameTextField.getText().trim();
        final String password = new String(jPasswordField.getPassword());
        if (!checkNameAndPassword(name, jPasswordField.getPassword(), jPasswordConfirmField.getPassword(), false))
            return;
        final byte level = privilege;
        final byte id = (byte) userID;
        changeUser("Update user " + name + " failed", "User " + name + " updated", new UserChange() {
            public boolean change(IPMIMessagingCommand cmd) {
                return cmd.setUserNameByID(id, name)
                        && (password.length() == 0 || cmd.setUserPasswordByID(id, password))
                        && cmd.setUserPrivilegeByID(id, level) && cmd.setEnableUserPlusByID(id, level);
            }
        });
    }

    /**
     * Looks the typed name up on the CMM and selects its row.
     */
    public void jGetUserButton_actionPerformed(ActionEvent e) {
        final String name = jUserNameTextField.getText().trim();
        if (name.length() == 0)
            return;
        new Thread() {
            public void run() {
                IPMIMessagingCommand cmd = new IPMIMessagingCommand(null);
                ISessionController sessionController = openSession(cmd);
                if (sessionController == null)
                    return;
                final int userID = cmd.getUserIDByName(name);
                sessionController.closeSession();
                if (userID == 0) {
                    JOptionPane.showMessageDialog(findParentFrame(), "No user named " + name);
                    return;
                }
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        for (int row = 0; row < ts.getRowCount(); row++) {
                            if (((Integer) ts.getValueAt(row, 0)).intValue() == userID)
                                jTable.setRowSelectionInterval(row, row);
                        }
                        xMessage.setText("User " + name + " has ID " + userID);
                    }
                });
            }
        }.start();
    }

    /**
     * Tries a login to the CMM with the typed name and password and tells the privilege it got.
     */
    public void jVerifyLoginButton_actionPerformed(ActionEvent e) {
        final IPMIInterfaceConfig testConfig = new IPMIInterfaceConfig();
        testConfig.setIp(cmmSessionPanel.ipmiInterfaceConfig.getIp());
        testConfig.setPort(cmmSessionPanel.ipmiInterfaceConfig.getPort());
        testConfig.setTimeout(cmmSessionPanel.ipmiInterfaceConfig.getTimeout());
        testConfig.setRetry(cmmSessionPanel.ipmiInterfaceConfig.getRetry());
        testConfig.setUserName(jUserNameTextField.getText().trim());
        testConfig.setPassword(new String(jPasswordField.getPassword()));
        new Thread() {
            public void run() {
                IPMIMessagingCommand cmd = new IPMIMessagingCommand(null);
                ISessionController sessionController = SessionControllerFactory.createSessionControllerWithAutomaticllyCheckPrivilege(testConfig, cmd);
                if (sessionController != null && cmd.getIPMIInterface() != null) {
                    sessionController.closeSession();
                    JOptionPane.showMessageDialog(findParentFrame(), "Login of " + testConfig.getUserName() + " passed, privilege: " + privilegeString(testConfig.getPrivilege()));
                } else {
                    JOptionPane.showMessageDialog(findParentFrame(), "Login of " + testConfig.getUserName() + " failed");
                }
            }
        }.start();
    }

    /**
     * Clear: empties the user setting fields and the selection.
     */
    public void jButton1_actionPerformed(ActionEvent e) {
        jTable.clearSelection();
        jUserIDLabel.setText("");
        jUserNameTextField.setText("");
        jPasswordField.setText("");
        jPasswordConfirmField.setText("");
    }
}
