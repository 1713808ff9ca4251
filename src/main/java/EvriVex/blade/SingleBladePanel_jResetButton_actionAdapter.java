package EvriVex.blade;

import java.awt.event.ActionEvent;

/**
 * Forwards Reset button clicks to its SingleBladePanel handler.
 */
class SingleBladePanel_jResetButton_actionAdapter
    implements java.awt.event.ActionListener {
    private SingleBladePanel adaptee;

    SingleBladePanel_jResetButton_actionAdapter(SingleBladePanel
        adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jResetButton_actionPerformed(e);
    }
}
