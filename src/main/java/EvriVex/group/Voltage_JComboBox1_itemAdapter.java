/*
 * Forwards interval combo item changes to VoltagePanel.jComboBox1_itemStateChanged on the given
 * panel.
 */
package EvriVex.group;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class Voltage_JComboBox1_itemAdapter implements ItemListener {
	private VoltagePanel adaptee;
	Voltage_JComboBox1_itemAdapter(VoltagePanel adaptee) {
		this.adaptee = adaptee;
	}
	public void itemStateChanged(ItemEvent e) {
		adaptee.jComboBox1_itemStateChanged(e);
	}
}
