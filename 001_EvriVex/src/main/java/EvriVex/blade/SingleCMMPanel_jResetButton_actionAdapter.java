/*
 * Action listener that forwards every ActionEvent, unchanged, to the SingleCMMPanel given at
 * construction by calling its jResetButton_actionPerformed.
 */
package EvriVex.blade;

import java.awt.event.ActionEvent;

class SingleCMMPanel_jResetButton_actionAdapter
    implements java.awt.event.ActionListener {
    private SingleCMMPanel adaptee;

    SingleCMMPanel_jResetButton_actionAdapter(SingleCMMPanel
        adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jResetButton_actionPerformed(e);
    }
}
