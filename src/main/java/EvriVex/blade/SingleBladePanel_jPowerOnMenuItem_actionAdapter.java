package EvriVex.blade;

import java.awt.event.ActionEvent;

/**
 * Forwards Power On menu actions to its SingleBladePanel handler.
 */
class SingleBladePanel_jPowerOnMenuItem_actionAdapter
    implements java.awt.event.ActionListener {
    private SingleBladePanel adaptee;

    SingleBladePanel_jPowerOnMenuItem_actionAdapter(SingleBladePanel
        adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jPowerOnMenuItem_actionPerformed(e);
    }
}
