/*
 * Action listener that forwards every ActionEvent, unchanged, to the SingleCMMPanel held since
 * construction by calling its jCursorHereMenuItem_actionPerformed.
 */
package EvriVex.blade;

import java.awt.event.ActionEvent;

class SingleCMMPanel_jCursorHereMenuItem_actionAdapter
    implements java.awt.event.ActionListener {
    private SingleCMMPanel adaptee;

    SingleCMMPanel_jCursorHereMenuItem_actionAdapter(SingleCMMPanel
        adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jCursorHereMenuItem_actionPerformed(e);
    }
}
