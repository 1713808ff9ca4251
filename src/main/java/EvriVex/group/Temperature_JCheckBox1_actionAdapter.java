/*
 * Forwards the refresh checkbox's action events to TemperaturePanel.jCheckBox1_actionPerformed.
 */
package EvriVex.group;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Temperature_JCheckBox1_actionAdapter implements ActionListener {
	private TemperaturePanel adaptee;

	Temperature_JCheckBox1_actionAdapter(TemperaturePanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jCheckBox1_actionPerformed(e);
	}
}
