package EvriVex.blade;

import java.awt.event.ActionEvent;

/**
 * Forwards Request KVM menu actions to its SingleBladePanel handler.
 */
class SingleBladePanel_jRequestKVMMenuItem_actionAdapter
    implements java.awt.event.ActionListener {
    private SingleBladePanel adaptee;

    SingleBladePanel_jRequestKVMMenuItem_actionAdapter(SingleBladePanel
        adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jRequestKVMMenuItem_actionPerformed(e);
    }
}
