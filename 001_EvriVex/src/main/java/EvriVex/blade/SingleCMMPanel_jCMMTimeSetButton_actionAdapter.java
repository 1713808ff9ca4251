/*
 * Action listener that passes each ActionEvent straight through to the SingleCMMPanel it was built
 * with, calling its jCMMTimeSetButton_actionPerformed.
 */
package EvriVex.blade;

import java.awt.event.ActionEvent;

class SingleCMMPanel_jCMMTimeSetButton_actionAdapter
    implements java.awt.event.ActionListener {
    private SingleCMMPanel adaptee;

    SingleCMMPanel_jCMMTimeSetButton_actionAdapter(SingleCMMPanel
        adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jCMMTimeSetButton_actionPerformed(e);
    }
}
