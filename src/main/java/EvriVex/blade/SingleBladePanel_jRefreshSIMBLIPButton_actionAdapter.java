package EvriVex.blade;

import java.awt.event.ActionEvent;

/**
 * Forwards Refresh SIMBLIP button clicks to its SingleBladePanel handler.
 */
class SingleBladePanel_jRefreshSIMBLIPButton_actionAdapter
    implements java.awt.event.ActionListener {
    private SingleBladePanel adaptee;

    SingleBladePanel_jRefreshSIMBLIPButton_actionAdapter(SingleBladePanel
        adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jRefreshSIMBLIPButton_actionPerformed(e);
    }
}
