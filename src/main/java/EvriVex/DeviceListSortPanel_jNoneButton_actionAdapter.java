/*
 * Passes every ActionEvent it receives, unchanged, to the jNoneButton_actionPerformed method of
 * the DeviceListSortPanel given at construction.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeviceListSortPanel_jNoneButton_actionAdapter implements ActionListener {
    private DeviceListSortPanel adaptee;
    DeviceListSortPanel_jNoneButton_actionAdapter(DeviceListSortPanel adaptee) {
        this.adaptee = adaptee;
    }

    /**
     * An exception thrown by the panel's handler propagates out of this call to whoever dispatched
     * the event.
     */
    public void actionPerformed(ActionEvent e) {
        adaptee.jNoneButton_actionPerformed(e);
    }
}
