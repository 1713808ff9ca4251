/*
 * Forwards each action event from the panel's GC button to
 * SystemPropertiesPanel.jGCButton_actionPerformed, which requests a garbage collection.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SystemPropertiesPanel_jGCButton_actionAdapter implements java.awt.event.ActionListener {

    private SystemPropertiesPanel adaptee;

    SystemPropertiesPanel_jGCButton_actionAdapter(SystemPropertiesPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jGCButton_actionPerformed(e);
    }
}
