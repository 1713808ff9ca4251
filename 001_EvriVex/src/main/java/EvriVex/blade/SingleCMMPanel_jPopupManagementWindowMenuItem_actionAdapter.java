/*
 * Action listener that hands each ActionEvent, unchanged, to the SingleCMMPanel it was constructed
 * with by calling its jPopupManagementWindowMenuItem_actionPerformed.
 */
package EvriVex.blade;

import java.awt.event.ActionEvent;

class SingleCMMPanel_jPopupManagementWindowMenuItem_actionAdapter
    implements java.awt.event.ActionListener {
    private SingleCMMPanel adaptee;

    SingleCMMPanel_jPopupManagementWindowMenuItem_actionAdapter(
        SingleCMMPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jPopupManagementWindowMenuItem_actionPerformed(e);
    }
}
