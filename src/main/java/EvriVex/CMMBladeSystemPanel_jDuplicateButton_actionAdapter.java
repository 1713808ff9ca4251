/*
 * Relays each action event it receives to the adaptee panel's jDuplicateButton_actionPerformed
 * handler, holding no state besides that panel reference.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CMMBladeSystemPanel_jDuplicateButton_actionAdapter implements ActionListener {
    private CMMBladeSystemPanel adaptee;
    CMMBladeSystemPanel_jDuplicateButton_actionAdapter(CMMBladeSystemPanel adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jDuplicateButton_actionPerformed(e);
    }
}
