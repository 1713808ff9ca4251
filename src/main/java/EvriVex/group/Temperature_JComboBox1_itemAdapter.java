/*
 * Forwards the interval combo's item events to TemperaturePanel.jComboBox1_itemStateChanged.
 */
package EvriVex.group;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class Temperature_JComboBox1_itemAdapter implements ItemListener {
	private TemperaturePanel adaptee;

	Temperature_JComboBox1_itemAdapter(TemperaturePanel adaptee) {
		this.adaptee = adaptee;
	}

	public void itemStateChanged(ItemEvent e) {
		adaptee.jComboBox1_itemStateChanged(e);
	}
}
