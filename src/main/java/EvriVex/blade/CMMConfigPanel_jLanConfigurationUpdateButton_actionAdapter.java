/*
 * Implements ActionListener by passing every ActionEvent unchanged to
 * jLanConfigurationUpdateButton_actionPerformed on the CMMConfigPanel supplied at construction
 * time.
 */
package EvriVex.blade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CMMConfigPanel_jLanConfigurationUpdateButton_actionAdapter implements ActionListener {
    private CMMConfigPanel adaptee;
    CMMConfigPanel_jLanConfigurationUpdateButton_actionAdapter(CMMConfigPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jLanConfigurationUpdateButton_actionPerformed(e);
    }
}
