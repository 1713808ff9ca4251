/*
 * Forwards Clear button clicks to VoltagePanel.jClearButton_actionPerformed on the panel given at
 * construction.
 */
package EvriVex.group;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VoltagePanel_jClearButton_actionAdapter implements ActionListener {
	private VoltagePanel adaptee;
	VoltagePanel_jClearButton_actionAdapter(VoltagePanel adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jClearButton_actionPerformed(e);
	}
}
