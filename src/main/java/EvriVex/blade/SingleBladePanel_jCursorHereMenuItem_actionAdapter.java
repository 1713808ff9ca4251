package EvriVex.blade;

import java.awt.event.ActionEvent;

/**
 * Forwards Cursor Here menu actions to its SingleBladePanel handler.
 */
class SingleBladePanel_jCursorHereMenuItem_actionAdapter
    implements java.awt.event.ActionListener {
    private SingleBladePanel adaptee;

    SingleBladePanel_jCursorHereMenuItem_actionAdapter(SingleBladePanel
        adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jCursorHereMenuItem_actionPerformed(e);
    }
}
