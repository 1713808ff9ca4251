/*
 * Builds a form for entering a new user: a two-column grid of labels and inputs for sequence, user
 * name, password, password confirmation and privilege. The constructor lays out the components,
 * then fills the privilege choices. The inputs are public fields so other code can read and fill
 * them, and clear() resets the form between uses.
 */
package EvriVex.blade;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class UserManagementNewUserPanel extends JPanel
{
    JLabel jUserIDLabel = new JLabel();
    JLabel jPrivilegeLabel = new JLabel();
    
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    JLabel jPasswordConfirmLabel = new JLabel();
    JLabel jPasswordLabel = new JLabel();
    JLabel jUserNameLabel = new JLabel();
    public JComboBox jUserIDComboBox = new JComboBox();
    public JTextField jUserNameTextField = new JTextField();
    public JPasswordField jPasswordField = new JPasswordField();
    public JPasswordField jPasswordConfirmField = new JPasswordField();
    public JComboBox jPrivilegeComboBox = new JComboBox();
    
    /**
     * Layout must run before myInit; any exception from either is only printed, which leaves a
     * partly built panel.
     */
    public UserManagementNewUserPanel()
    {
        try
        {
            jbInit();
            myInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception
    {
        this.setLayout(borderLayout1);
        jUserIDLabel.setForeground(Color.blue);
        jUserIDLabel.setText("Sequence");
        jPrivilegeLabel.setText("Privilege");
        jPanel1.setLayout(gridLayout1);
        gridLayout1.setColumns(2);
        gridLayout1.setHgap(3);
        // Zero rows with two columns lets the grid add rows as needed, so the ten components below
        // form five label/input pairs.
        gridLayout1.setRows(0);
        gridLayout1.setVgap(5);
        jPasswordConfirmLabel.setText("Password Confirm");
        jPasswordLabel.setText("Password");
        jUserNameLabel.setText("UserName");

        jPanel1.add(jUserIDLabel);
        jPanel1.add(jUserIDComboBox);
        jPanel1.add(jUserNameLabel);
        jPanel1.add(jUserNameTextField);
        jPanel1.add(jPasswordLabel);
        jPanel1.add(jPasswordField);
        jPanel1.add(jPasswordConfirmLabel);
        jPanel1.add(jPasswordConfirmField);
        jPanel1.add(jPrivilegeLabel);
        jPanel1.add(jPrivilegeComboBox);
        this.add(jPanel1, BorderLayout.CENTER);
    }
    public void myInit()
    {
        jPrivilegeComboBox.addItem("Callback");
        jPrivilegeComboBox.addItem("User");
        jPrivilegeComboBox.addItem("Operator");
        jPrivilegeComboBox.addItem("Administrator");
        // Index 1 makes "User" the default privilege.
        jPrivilegeComboBox.setSelectedIndex(1);
        jUserNameTextField.requestFocusInWindow();
    }
    /**
     * Empties the sequence choices and all text fields but keeps the current privilege selection.
     */
    public void clear()
    {
        jUserIDComboBox.removeAllItems();
        jUserNameTextField.setText("");
        jPasswordField.setText("");
        jPasswordConfirmField.setText("");
        jUserNameTextField.requestFocusInWindow();
    }

}
