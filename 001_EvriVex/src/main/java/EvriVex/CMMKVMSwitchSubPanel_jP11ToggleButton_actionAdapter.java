/*
 * Relays each action event it receives to the adaptee panel's jP11ToggleButton_actionPerformed
 * handler, holding no state besides that single panel reference.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CMMKVMSwitchSubPanel_jP11ToggleButton_actionAdapter implements ActionListener{
    private CMMKVMSwitchSubPanel adaptee;
    CMMKVMSwitchSubPanel_jP11ToggleButton_actionAdapter(CMMKVMSwitchSubPanel adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jP11ToggleButton_actionPerformed(e);
    }
}
