package EvriVex.blade;

import java.awt.event.ActionEvent;

/**
 * Forwards Request KVM button clicks to its SingleBladePanel handler.
 */
class SingleBladePanel_jRequestKVMButton_actionAdapter
    implements java.awt.event.ActionListener {
    private SingleBladePanel adaptee;

    SingleBladePanel_jRequestKVMButton_actionAdapter(SingleBladePanel
        adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jRequestKVMButton_actionPerformed(e);
    }
}
