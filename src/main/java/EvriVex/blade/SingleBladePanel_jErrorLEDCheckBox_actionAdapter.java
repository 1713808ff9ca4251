package EvriVex.blade;

import java.awt.event.ActionEvent;

/**
 * Forwards Error LED check box actions to its SingleBladePanel handler.
 */
class SingleBladePanel_jErrorLEDCheckBox_actionAdapter
    implements java.awt.event.ActionListener {
    private SingleBladePanel adaptee;

    SingleBladePanel_jErrorLEDCheckBox_actionAdapter(SingleBladePanel
        adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jErrorLEDCheckBox_actionPerformed(e);
    }
}
