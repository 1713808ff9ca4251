/*
 * Implements ActionListener by passing every ActionEvent unchanged to
 * jRefreshButton_actionPerformed on the CMMConfigPanel given to the constructor.
 */
package EvriVex.blade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CMMConfigPanel_jRefreshButton_actionAdapter implements ActionListener {
    private CMMConfigPanel adaptee;
    CMMConfigPanel_jRefreshButton_actionAdapter(CMMConfigPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jRefreshButton_actionPerformed(e);
    }
}
