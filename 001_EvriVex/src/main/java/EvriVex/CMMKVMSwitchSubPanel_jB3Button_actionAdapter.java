/*
 * Relays each action event it receives to the adaptee panel's jB3Button_actionPerformed handler,
 * holding no state besides that panel reference.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CMMKVMSwitchSubPanel_jB3Button_actionAdapter implements ActionListener{
    private CMMKVMSwitchSubPanel adaptee;
    CMMKVMSwitchSubPanel_jB3Button_actionAdapter(CMMKVMSwitchSubPanel adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jB3Button_actionPerformed(e);
    }
}
