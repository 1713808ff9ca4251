/*
 * Relays each action event it receives to the adaptee panel's jP10ToggleButton_actionPerformed
 * handler, holding no state besides that single panel reference.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CMMKVMSwitchSubPanel_jP10ToggleButton_actionAdapter implements ActionListener{
    private CMMKVMSwitchSubPanel adaptee;
    CMMKVMSwitchSubPanel_jP10ToggleButton_actionAdapter(CMMKVMSwitchSubPanel adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jP10ToggleButton_actionPerformed(e);
    }
}
