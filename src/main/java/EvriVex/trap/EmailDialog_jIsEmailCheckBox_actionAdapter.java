package EvriVex.trap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * EmailDialog_jIsEmailCheckBox_actionAdapter is a listener that forwards
 * action events of the Email check box to EmailDialog
 * 
 * 
 */
class EmailDialog_jIsEmailCheckBox_actionAdapter implements ActionListener {
    /**
     * The dialog whose handler receives action events from the Email check box.
     */
    EmailDialog adaptee;

    /**
     * EmailDialog_jIsEmailCheckBox_actionAdapter construct
     * 
     * @param adaptee
     *            EmailDialog
     */
    EmailDialog_jIsEmailCheckBox_actionAdapter(EmailDialog adaptee) {
        this.adaptee = adaptee;
    }

    /**
     * event handler
     * 
     * @param e
     *            ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        // The dialog's handler has an empty body, so these events currently have no effect.
        adaptee.jIsEmailCheckBox_actionPerformed(e);
    }
}
