package EvriVex.blade;

import java.awt.event.ActionEvent;

/**
 * Forwards Reset menu actions to its SingleBladePanel handler.
 */
class SingleBladePanel_jResetMenuItem_actionAdapter
    implements java.awt.event.ActionListener {
    private SingleBladePanel adaptee;

    SingleBladePanel_jResetMenuItem_actionAdapter(SingleBladePanel
        adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jResetMenuItem_actionPerformed(e);
    }
}
