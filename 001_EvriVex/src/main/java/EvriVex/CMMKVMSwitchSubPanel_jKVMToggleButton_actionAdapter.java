/*
 * Relays each action event it receives to the adaptee panel's jKVMToggleButton_actionPerformed
 * handler, holding no state besides that single panel reference.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CMMKVMSwitchSubPanel_jKVMToggleButton_actionAdapter implements ActionListener{
    private CMMKVMSwitchSubPanel adaptee;
    CMMKVMSwitchSubPanel_jKVMToggleButton_actionAdapter(CMMKVMSwitchSubPanel adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jKVMToggleButton_actionPerformed(e);
    }
}
