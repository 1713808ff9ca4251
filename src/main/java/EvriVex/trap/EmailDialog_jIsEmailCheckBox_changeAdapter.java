package EvriVex.trap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * EmailDialog_jIsEmailCheckBox_changeAdapter is a Listener that forwards 
 * state changes of the Email check box to EmailDialog
 * 
 *
 */
class EmailDialog_jIsEmailCheckBox_changeAdapter implements ChangeListener {
    /**
     * The dialog that receives state changes of the Email check box.
     */
    EmailDialog adaptee;

    /**
     * EmailDialog_jIsEmailCheckBox_changeAdapter construct
     * 
     * @param adaptee EmailDialog
     */
    EmailDialog_jIsEmailCheckBox_changeAdapter(EmailDialog adaptee) {
        this.adaptee = adaptee;
    }

    /**
     * event handler
     * 
     * @param e ChangeEvent
     */
    public void stateChanged(ChangeEvent e) {
        // The receiving handler in the dialog has an empty body, so changes cause nothing.
        adaptee.jIsEmailCheckBox_stateChanged(e);
    }
}
