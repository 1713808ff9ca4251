/*
 * Passes every mouse click on the properties table to SystemPropertiesPanel.jTable_mouseClicked,
 * which acts only on double clicks.
 */
package EvriVex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SystemPropertiesPanel_jTable_mouseAdapter extends MouseAdapter {

    private SystemPropertiesPanel adaptee;

    SystemPropertiesPanel_jTable_mouseAdapter(SystemPropertiesPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void mouseClicked(MouseEvent e) {
        adaptee.jTable_mouseClicked(e);
    }
}
