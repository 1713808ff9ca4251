/*
 * Forwards Save button clicks to VoltagePanel.jSaveButton_actionPerformed on the panel given at
 * construction.
 */
package EvriVex.group;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VoltagePanel_jSaveButton_actionAdapter implements ActionListener {
	private VoltagePanel adaptee;
	VoltagePanel_jSaveButton_actionAdapter(VoltagePanel adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jSaveButton_actionPerformed(e);
	}
}
