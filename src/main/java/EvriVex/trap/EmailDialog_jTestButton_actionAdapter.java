package EvriVex.trap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * EmailDialog_jTestButton_actionAdapter is a Listener can send a test email manually
 * 
 * 
 */
class EmailDialog_jTestButton_actionAdapter implements ActionListener {
    /**
     * The dialog that handles clicks on the test button.
     */
    EmailDialog adaptee;

    /**
     * EmailDialog_jTestButton_actionAdapter construct
     * 
     * @param adaptee
     *            EmailDialog
     */
    EmailDialog_jTestButton_actionAdapter(EmailDialog adaptee) {
        this.adaptee = adaptee;
    }

    /**
     * event handler
     * 
     * @param e
     *            ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        // The dialog sends the test email on a separate thread, so this call returns at once.
        adaptee.jTestButton_actionPerformed(e);
    }
}
