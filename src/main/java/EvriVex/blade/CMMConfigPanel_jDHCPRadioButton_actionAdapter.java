/*
 * Implements ActionListener by passing every ActionEvent unchanged to
 * jDHCPRadioButton_actionPerformed on the CMMConfigPanel given to the constructor.
 */
package EvriVex.blade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CMMConfigPanel_jDHCPRadioButton_actionAdapter implements ActionListener {
    private CMMConfigPanel adaptee;
    CMMConfigPanel_jDHCPRadioButton_actionAdapter(CMMConfigPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jDHCPRadioButton_actionPerformed(e);
    }
}
