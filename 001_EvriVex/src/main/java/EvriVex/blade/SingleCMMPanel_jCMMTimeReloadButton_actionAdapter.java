/*
 * Action listener that forwards every ActionEvent it receives, unchanged, to the SingleCMMPanel
 * given at construction by calling its jCMMTimeReloadButton_actionPerformed.
 */
package EvriVex.blade;

import java.awt.event.ActionEvent;

class SingleCMMPanel_jCMMTimeReloadButton_actionAdapter
    implements java.awt.event.ActionListener {
    private SingleCMMPanel adaptee;

    SingleCMMPanel_jCMMTimeReloadButton_actionAdapter(SingleCMMPanel
        adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jCMMTimeReloadButton_actionPerformed(e);
    }
}
