package EvriVex.blade;

import java.awt.event.ActionEvent;

/**
 * Forwards Popup Window menu actions to its SingleBladePanel handler.
 */
class SingleBladePanel_jPopupWindowMenuItem_actionAdapter
    implements java.awt.event.ActionListener {
    private SingleBladePanel adaptee;

    SingleBladePanel_jPopupWindowMenuItem_actionAdapter(SingleBladePanel
        adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jPopupWindowMenuItem_actionPerformed(e);
    }
}
