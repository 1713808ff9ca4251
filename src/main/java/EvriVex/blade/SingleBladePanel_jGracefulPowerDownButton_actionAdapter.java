package EvriVex.blade;

import java.awt.event.ActionEvent;

/**
 * Forwards Graceful Power Down button clicks to its SingleBladePanel handler.
 */
class SingleBladePanel_jGracefulPowerDownButton_actionAdapter
    implements java.awt.event.ActionListener {
    private SingleBladePanel adaptee;

    SingleBladePanel_jGracefulPowerDownButton_actionAdapter(SingleBladePanel
        adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jGracefulPowerDownButton_actionPerformed(e);
    }
}
