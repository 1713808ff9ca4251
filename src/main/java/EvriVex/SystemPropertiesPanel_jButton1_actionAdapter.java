/*
 * Forwards each action event from the panel's Refresh button to
 * SystemPropertiesPanel.jRefreshButton_actionPerformed, which reloads the current view.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SystemPropertiesPanel_jButton1_actionAdapter implements java.awt.event.ActionListener {

    private SystemPropertiesPanel adaptee;

    SystemPropertiesPanel_jButton1_actionAdapter(SystemPropertiesPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jRefreshButton_actionPerformed(e);
    }
}
