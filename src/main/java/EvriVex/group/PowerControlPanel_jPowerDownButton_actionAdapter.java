/*
 * Relays the power down button's action events to the matching handler on the PowerControlPanel it
 * was built with.
 */
package EvriVex.group;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PowerControlPanel_jPowerDownButton_actionAdapter
	implements ActionListener {
	private PowerControlPanel adaptee;
	PowerControlPanel_jPowerDownButton_actionAdapter(
		PowerControlPanel adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jPowerDownButton_actionPerformed(e);
	}
}
