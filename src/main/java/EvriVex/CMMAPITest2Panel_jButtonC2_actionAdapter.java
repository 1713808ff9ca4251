/*
 * Forwards every action event it receives to the panel's jButtonC2_actionPerformed handler; the
 * panel given at construction is its only state.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CMMAPITest2Panel_jButtonC2_actionAdapter implements ActionListener {
    private CMMAPITest2Panel adaptee;
    CMMAPITest2Panel_jButtonC2_actionAdapter(CMMAPITest2Panel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButtonC2_actionPerformed(e);
    }
}
