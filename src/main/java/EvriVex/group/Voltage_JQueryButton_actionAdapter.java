/*
 * Forwards Get button clicks to VoltagePanel.jQueryButton_actionPerformed on the panel given at
 * construction.
 */
package EvriVex.group;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Voltage_JQueryButton_actionAdapter implements ActionListener {
	private VoltagePanel adaptee;
	Voltage_JQueryButton_actionAdapter(VoltagePanel adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jQueryButton_actionPerformed(e);
	}
}
