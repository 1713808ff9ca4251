/*
 * Forwards each ActionEvent it receives, unchanged, to the jRefreshButton_actionPerformed method
 * of the DeviceListSortPanel given at construction.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeviceListSortPanel_jRefreshButton_actionAdapter implements ActionListener {
    private DeviceListSortPanel adaptee;
    /**
     * The panel is stored without a null check; passing null defers the NullPointerException to
     * the first event.
     */
    DeviceListSortPanel_jRefreshButton_actionAdapter(DeviceListSortPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jRefreshButton_actionPerformed(e);
    }
}
