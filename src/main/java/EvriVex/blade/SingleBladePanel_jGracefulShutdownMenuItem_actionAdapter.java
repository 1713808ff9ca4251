package EvriVex.blade;

import java.awt.event.ActionEvent;

/**
 * Forwards Graceful Shutdown menu actions to its SingleBladePanel handler.
 */
class SingleBladePanel_jGracefulShutdownMenuItem_actionAdapter
    implements java.awt.event.ActionListener {
    private SingleBladePanel adaptee;

    SingleBladePanel_jGracefulShutdownMenuItem_actionAdapter(SingleBladePanel
        adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jGracefulShutdownMenuItem_actionPerformed(e);
    }
}
