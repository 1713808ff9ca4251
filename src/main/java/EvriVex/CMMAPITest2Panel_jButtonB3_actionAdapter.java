/*
 * Forwards every action event it receives to the panel's jButtonB3_actionPerformed handler; the
 * panel given at construction is its only state.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CMMAPITest2Panel_jButtonB3_actionAdapter implements ActionListener {
    private CMMAPITest2Panel adaptee;
    CMMAPITest2Panel_jButtonB3_actionAdapter(CMMAPITest2Panel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButtonB3_actionPerformed(e);
    }
}
