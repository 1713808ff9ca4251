package EvriVex.blade;

import java.awt.event.ActionEvent;

/**
 * Forwards Power Down menu actions to its SingleBladePanel handler.
 */
class SingleBladePanel_jPowerDownMenuItem_actionAdapter
    implements java.awt.event.ActionListener {
    private SingleBladePanel adaptee;

    SingleBladePanel_jPowerDownMenuItem_actionAdapter(SingleBladePanel
        adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jPowerDownMenuItem_actionPerformed(e);
    }
}
