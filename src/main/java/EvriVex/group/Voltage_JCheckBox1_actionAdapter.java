/*
 * Forwards auto-refresh checkbox actions to VoltagePanel.jCheckBox1_actionPerformed on the panel
 * given at construction.
 */
package EvriVex.group;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Voltage_JCheckBox1_actionAdapter implements ActionListener {
	private VoltagePanel adaptee;
	Voltage_JCheckBox1_actionAdapter(VoltagePanel adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jCheckBox1_actionPerformed(e);
	}
}
