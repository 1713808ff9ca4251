package EvriVex.blade;

import java.awt.event.ActionEvent;

/**
 * Forwards Power On button clicks to its SingleBladePanel handler.
 */
class SingleBladePanel_jPowerOnButton_actionAdapter
    implements java.awt.event.ActionListener {
    private SingleBladePanel adaptee;

    SingleBladePanel_jPowerOnButton_actionAdapter(SingleBladePanel
        adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jPowerOnButton_actionPerformed(e);
    }
}
