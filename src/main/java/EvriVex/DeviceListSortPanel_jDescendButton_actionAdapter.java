/*
 * Forwards each ActionEvent it receives, unchanged, to the jDescendButton_actionPerformed method
 * of the DeviceListSortPanel given at construction.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeviceListSortPanel_jDescendButton_actionAdapter implements ActionListener {
    /**
     * Package-private constructor and class keep creation within EvriVex; the field is assigned
     * once and not re-pointed.
     */
    private DeviceListSortPanel adaptee;
    DeviceListSortPanel_jDescendButton_actionAdapter(DeviceListSortPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jDescendButton_actionPerformed(e);
    }
}
