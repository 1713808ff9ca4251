/*
 * Builds a dialog for the trap email alert settings: whether alerts are on, the SMTP server,
 * sender and recipient addresses, and an optional username and password. jbInit places the
 * components by absolute bounds. Separate adapter classes forward check box and button events to
 * the package-private handlers here. check validates the form. The Test button sends a mail from
 * the current field values through EmailSender on port 25, on a background thread, and reports the
 * outcome in a read-only field.
 */
package EvriVex.trap;

import EvriVex.L;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;

/**
 * EmailDialog is a dialog can set up some properties that SMTP server ,FROM,TO
 * 
 * 
 */
public class EmailDialog extends JDialog {
    /**
     * The icon is looked up relative to TrapViewFrame's class, so the image file must sit beside
     * that class on the classpath.
     */
    ImageIcon imageEmail = new ImageIcon(TrapViewFrame.class.getResource(
            "SendMail24.gif"));

    JPanel mainPanel = new JPanel();

    JCheckBox jIsEmailCheckBox = new JCheckBox();

    JLabel jLabel1 = new JLabel();

    JLabel jLabel2 = new JLabel();

    JTextField jSMTPTextField = new JTextField();

    JTextField jFromTextField = new JTextField();

    JTextField jToTextField = new JTextField();

    JLabel jLabel3 = new JLabel();

    JCheckBox jIsAuthenticationCheckBox = new JCheckBox();

    JLabel jLabel4 = new JLabel();

    JTextField jUsernameTextField = new JTextField();

    JLabel jLabel5 = new JLabel();

    JPasswordField jPasswordField = new JPasswordField();

    JButton jTestButton = new JButton();

    JTextField jTestTextField = new JTextField();

    JLabel jLabel7 = new JLabel();

    /**
     * EmailDialog construct
     * 
     * @param frame
     *            frame
     * @param title
     *            String
     * @param modal
     *            boolean
     */
    public EmailDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        // If jbInit throws, the stack trace is printed and pack is skipped, leaving the dialog
        // built but unsized.
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * EmailDialog construct
     * 
     */
    public EmailDialog() {
        // Gives the dialog no owner, an empty title and no modality.
        this(null, "", false);
    }

    /**
     * jbInit
     * 
     * @throws Exception
     *             Exception
     */
    private void jbInit() throws Exception {
        // With no layout manager, every component below needs explicit bounds.
        mainPanel.setLayout(null);
        jIsEmailCheckBox.setText( L.t("trap.email.Enable_Email_Alert"));
        jIsEmailCheckBox.setBounds(new Rectangle(15, 35, 233, 25));
        // Events from this check box reach jIsEmailCheckBox_stateChanged and
        // jIsEmailCheckBox_actionPerformed through two adapter objects.
        jIsEmailCheckBox.addChangeListener(new EmailDialog_jIsEmailCheckBox_changeAdapter(
                this));
        jIsEmailCheckBox.addActionListener(new EmailDialog_jIsEmailCheckBox_actionAdapter(
                this));
        jLabel1.setRequestFocusEnabled(true);
        jLabel1.setVerifyInputWhenFocusTarget(true);
        jLabel1.setText(L.t("trap.email.SMTP_Server") + ":");
        jLabel1.setBounds(new Rectangle(25, 66, 104, 17));
        jLabel2.setText( L.t("trap.email.From") + ":");
        jLabel2.setBounds(new Rectangle(25, 97, 87, 17));
        jSMTPTextField.setText("");
        jSMTPTextField.setBounds(new Rectangle(131, 63, 215, 22));
        jFromTextField.setText("");
        jFromTextField.setBounds(new Rectangle(131, 95, 215, 22));
        jToTextField.setText("");
        jToTextField.setBounds(new Rectangle(131, 126, 215, 22));
        jLabel3.setBounds(new Rectangle(25, 127, 87, 17));
        jLabel3.setText( L.t("trap.email.To") + ":");
        jIsAuthenticationCheckBox.setBounds(new Rectangle(16, 152, 333, 25));
        // Its state changes decide whether the username and password fields can be edited.
        jIsAuthenticationCheckBox
                .addChangeListener(new EmailDialog_jIsAuthenticationCheckBox_changeAdapter(
                        this));
        jIsAuthenticationCheckBox.setText( L.t("trap.email.Authentication"));
        jLabel4.setText( L.t("trap.email.Username") + ":");
        jLabel4.setBounds(new Rectangle(26, 179, 99, 17));
        jUsernameTextField.setBounds(new Rectangle(131, 178, 214, 22));
        jUsernameTextField.setText("");
        jLabel5.setText( L.t("trap.email.Password") + ":");
        jLabel5.setBounds(new Rectangle(26, 211, 90, 17));
        jPasswordField.setBounds(new Rectangle(131, 210, 214, 22));
        jPasswordField.setText("");
        jTestButton.setBounds(new Rectangle(16, 240, 84, 25));
        jTestButton.setIcon(imageEmail);
        jTestButton.setText( L.t("trap.email.Test"));
        jTestButton.addActionListener(new EmailDialog_jTestButton_actionAdapter(
                this));
        // pack sizes the dialog from this preferred size, because the null layout computes none
        // from the children.
        mainPanel.setPreferredSize(new Dimension(346, 281));
        // Read-only because it only shows the progress and result text that sendTestEmail writes.
        jTestTextField.setEditable(false);
        jTestTextField.setSelectionStart(11);
        jTestTextField.setText("");
        jTestTextField.setBounds(new Rectangle(131, 242, 214, 22));
        // Style 1 is Font.BOLD, so the section heading is bold at 12 points.
        jLabel7.setFont(new Font("Dialog", 1, 12));
        jLabel7.setToolTipText("");
        jLabel7.setText( L.t("trap.email.Email_Alert_Setting"));
        jLabel7.setBounds(new Rectangle(12, 13, 136, 17));
        this.getContentPane().add(mainPanel);
        mainPanel.add(jLabel7, null);
        mainPanel.add(jIsEmailCheckBox, null);
        mainPanel.add(jLabel1, null);
        mainPanel.add(jLabel2, null);
        mainPanel.add(jLabel3, null);
        mainPanel.add(jIsAuthenticationCheckBox, null);
        mainPanel.add(jLabel4, null);
        mainPanel.add(jLabel5, null);
        mainPanel.add(jTestButton, null);
        mainPanel.add(jTestTextField, null);
        mainPanel.add(jPasswordField, null);
        mainPanel.add(jUsernameTextField, null);
        mainPanel.add(jToTextField, null);
        mainPanel.add(jFromTextField, null);
        mainPanel.add(jSMTPTextField, null);
    }

    /**
     * event handler
     * 
     * @param e
     *            ActionEvent
     */
    void jIsEmailCheckBox_actionPerformed(ActionEvent e) {
    }
    
    /**
     * event handle
     * 
     * @param e
     *            ChangeEvent
     */
    void jIsAuthenticationCheckBox_stateChanged(ChangeEvent e) {
        // Each call just mirrors the selected state, so repeated change events, which a check box
        // also fires on rollover and press, do no harm.
        if (jIsAuthenticationCheckBox.isSelected()) {
            jUsernameTextField.setEnabled(true);
            jPasswordField.setEnabled(true);
        } else {
            jUsernameTextField.setEnabled(false);
            jPasswordField.setEnabled(false);
        }
    }

    /**
     * event handle
     * 
     * @param e
     *            ChangeEvent
     */
    void jIsEmailCheckBox_stateChanged(ChangeEvent e) {
    }

    /**
     * check
     * 
     * @return boolean
     */
    public boolean check() {
        // Fields are validated only when alerts are enabled. An empty SMTP server, sender or
        // recipient then shows a message and returns false, and a form with alerts disabled always
        // passes. A field of spaces passes, since only the length is tested.
        if (jIsEmailCheckBox.isSelected()) {
            if ((jSMTPTextField.getText().length() == 0)
                    || (jFromTextField.getText().length() == 0)
                    || (jToTextField.getText().length() == 0)) {
                JOptionPane.showMessageDialog(this, L.t("trap.email.Please_input_Email_data"));
                return false;
            }
        }
        return true;

    }

    /**
     * sendTestEmail
     */
    public void sendTestEmail() {
        // Uses the current field values and does not call check, so empty fields go straight to
        // EmailSender.
        String to = jToTextField.getText();
        String from = jFromTextField.getText();
        String smtp = jSMTPTextField.getText();
        String username = null;
        String password = null;
        boolean success = true;
        String error = "";

        // Credentials are passed only when authentication is ticked; otherwise both stay null.
        if (jIsAuthenticationCheckBox.isSelected()) {
            username = jUsernameTextField.getText();
            password =new String( jPasswordField.getPassword());
        }

        // Shown before the blocking send, so the user sees progress while the mail goes out.
        jTestTextField.setText( L.t("trap.email.Sending_email_to")+" " + jSMTPTextField.getText()
                + " ...");

        try {			
        	EmailSender.send(to, from, smtp, 
        			"25", L.t("trap.email.A_Test_Email_from_Trap_Receiver"), 
        			L.t("trap.email.Test_Body"), null, null, username, password);
        	
        } catch (Exception ex) {
            error = ex.getMessage();
            success = false;
            // An exception with a null or empty message still yields visible text, the translated
            // unknown-error string.
            if(error == null || error.length() == 0 )
            	error = L.t("trap.email.Unknown_error"); 		
        }

       
        		
        if (success == true)
            jTestTextField.setText( L.t("trap.email.Successful"));
        else
            jTestTextField.setText(error);
    }

    /**
     * event handler
     * 
     * @param e
     *            ActionEvent
     */
    void jTestButton_actionPerformed(ActionEvent e) {

        // The send runs on a new thread so the dialog stays responsive during the network call.
        // The button is disabled meanwhile so a second test cannot start. sendTestEmail catches
        // any Exception from the send, so the button is re-enabled after a failed test too.
        Thread t = new Thread() {
            public void run() {
                jTestButton.setEnabled(false);
                sendTestEmail();
                jTestButton.setEnabled(true);
            }
        };
        t.start();

    }
}
