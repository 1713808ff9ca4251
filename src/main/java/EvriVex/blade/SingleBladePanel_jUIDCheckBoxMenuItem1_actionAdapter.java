package EvriVex.blade;

import java.awt.event.ActionEvent;

/**
 * Forwards UID check box menu item actions to its SingleBladePanel handler.
 */
class SingleBladePanel_jUIDCheckBoxMenuItem1_actionAdapter
    implements java.awt.event.ActionListener {
    private SingleBladePanel adaptee;

    SingleBladePanel_jUIDCheckBoxMenuItem1_actionAdapter(SingleBladePanel
        adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jUIDCheckBoxMenuItem1_actionPerformed(e);
    }
}
