package EvriVex.blade;

import java.awt.event.ActionEvent;

/**
 * Forwards UID check box actions to its SingleBladePanel handler.
 */
class SingleBladePanel_jUIDCheckBox_actionAdapter
    implements java.awt.event.ActionListener {
    private SingleBladePanel adaptee;

    SingleBladePanel_jUIDCheckBox_actionAdapter(SingleBladePanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jUIDCheckBox_actionPerformed(e);
    }
}
