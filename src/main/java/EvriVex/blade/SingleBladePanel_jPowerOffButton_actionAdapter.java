package EvriVex.blade;

import java.awt.event.ActionEvent;

/**
 * Forwards Power Off button clicks to its SingleBladePanel handler.
 */
class SingleBladePanel_jPowerOffButton_actionAdapter
    implements java.awt.event.ActionListener {
    private SingleBladePanel adaptee;

    SingleBladePanel_jPowerOffButton_actionAdapter(SingleBladePanel
        adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jPowerOffButton_actionPerformed(e);
    }
}
