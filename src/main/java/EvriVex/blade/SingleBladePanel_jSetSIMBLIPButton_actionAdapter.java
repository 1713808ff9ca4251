package EvriVex.blade;

import java.awt.event.ActionEvent;

/**
 * Forwards Set SIMBLIP button clicks to its SingleBladePanel handler.
 */
class SingleBladePanel_jSetSIMBLIPButton_actionAdapter
    implements java.awt.event.ActionListener {
    private SingleBladePanel adaptee;

    SingleBladePanel_jSetSIMBLIPButton_actionAdapter(SingleBladePanel
        adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jSetSIMBLIPButton_actionPerformed(e);
    }
}
