/*
 * Relays every ActionEvent it receives, unchanged, to the jAvailableButton_actionPerformed method
 * of the DeviceListSortPanel given at construction.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeviceListSortPanel_jAvailableButton_actionAdapter implements ActionListener {
    private DeviceListSortPanel adaptee;
    DeviceListSortPanel_jAvailableButton_actionAdapter(DeviceListSortPanel adaptee) {
        this.adaptee = adaptee;
    }

    /**
     * Returns only after the panel's handler returns, so that handler runs on the thread
     * delivering the event.
     */
    public void actionPerformed(ActionEvent e) {
        adaptee.jAvailableButton_actionPerformed(e);
    }
}
