/*
 * Hands each power cycle button action to the panel's jPowerCycleButton_actionPerformed, where
 * confirmation and command start happen.
 */
package EvriVex.group;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PowerControlPanel_jPowerCycleButton_actionAdapter
	implements ActionListener {
	private PowerControlPanel adaptee;
	PowerControlPanel_jPowerCycleButton_actionAdapter(
		PowerControlPanel adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jPowerCycleButton_actionPerformed(e);
	}
}
