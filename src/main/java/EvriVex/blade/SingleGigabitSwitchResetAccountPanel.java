/*
 * Builds a small form that collects a username, a password and a repeat of that password, laid out
 * as label and field pairs. The form has no listeners of its own, so callers read its fields
 * directly and call clear() to reuse it.
 */
package EvriVex.blade;

import EvriVex.CMMUIPanel;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class SingleGigabitSwitchResetAccountPanel extends CMMUIPanel
{
    GridLayout gridLayout1 = new GridLayout();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JTextField jUsernameTextField = new JTextField();
    JPasswordField jPasswordConfirmField = new JPasswordField();
    JPasswordField jPasswordField = new JPasswordField();

    public SingleGigabitSwitchResetAccountPanel()
    {
        try
        {
            jbInit();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * The grid has 3 rows and 2 columns and fills left to right, so each label sits in its row's
     * first cell. The add order below gives Username, then Password, then Password Confirm, even
     * though jLabel2 is declared before jLabel3.
     */
    private void jbInit() throws Exception
    {
        setLayout(gridLayout1);
        gridLayout1.setColumns(2);
        gridLayout1.setHgap(3);
        gridLayout1.setRows(3);
        gridLayout1.setVgap(5);
        jLabel1.setText("Username");
        jLabel2.setText("Password Confirm");
        jLabel3.setText("Password");
        add(jLabel1);
        add(jUsernameTextField);
        add(jLabel3);
        add(jPasswordField);
        add(jLabel2);
        add(jPasswordConfirmField);
    }

    /**
     * Empties all three inputs and then asks for focus on the username field, so a reused form
     * starts blank with the cursor in its first row.
     */
    public void clear()
    {
        jUsernameTextField.setText("");
        jPasswordField.setText("");
        jPasswordConfirmField.setText("");
        jUsernameTextField.requestFocusInWindow();
    }
}
