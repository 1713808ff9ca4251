/*
 * Forwards each ActionEvent it receives, unchanged, to the jAscendButton_actionPerformed method of
 * the DeviceListSortPanel given at construction.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeviceListSortPanel_jAscendButton_actionAdapter implements ActionListener {
    /**
     * Set once by the constructor and not null-checked, so a null panel fails only when an event
     * arrives.
     */
    private DeviceListSortPanel adaptee;
    DeviceListSortPanel_jAscendButton_actionAdapter(DeviceListSortPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jAscendButton_actionPerformed(e);
    }
}
