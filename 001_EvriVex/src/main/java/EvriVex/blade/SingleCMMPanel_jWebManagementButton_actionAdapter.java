/*
 * Action listener that passes each ActionEvent straight through to the SingleCMMPanel it holds,
 * calling its jWebManagementButton_actionPerformed.
 */
package EvriVex.blade;

import java.awt.event.ActionEvent;

class SingleCMMPanel_jWebManagementButton_actionAdapter
    implements java.awt.event.ActionListener {
    private SingleCMMPanel adaptee;

    SingleCMMPanel_jWebManagementButton_actionAdapter(SingleCMMPanel
        adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jWebManagementButton_actionPerformed(e);
    }
}
