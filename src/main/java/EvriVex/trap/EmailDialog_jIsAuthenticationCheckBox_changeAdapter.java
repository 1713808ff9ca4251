package EvriVex.trap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * EmailDialog_jIsAuthenticationCheckBox_changeAdapter is 
 * a Listener can controll Email can be authentication
 * 
 * 
 */
class EmailDialog_jIsAuthenticationCheckBox_changeAdapter implements
        ChangeListener {
    /**
     * The dialog that receives every state change of the authentication check box.
     */
    EmailDialog adaptee;

    /**
     * EmailDialog_jIsAuthenticationCheckBox_changeAdapter construct
     * 
     * @param adaptee
     *            EmailDialog
     */
    EmailDialog_jIsAuthenticationCheckBox_changeAdapter(EmailDialog adaptee) {
        this.adaptee = adaptee;
    }

    /**
     * event handler
     * 
     * @param e
     *            ChangeEvent
     */
    public void stateChanged(ChangeEvent e) {
        // Each change makes the dialog enable or disable the username and password fields.
        adaptee.jIsAuthenticationCheckBox_stateChanged(e);
    }
}
