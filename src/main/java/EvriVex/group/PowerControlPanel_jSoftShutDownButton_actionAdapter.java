/*
 * Passes each soft shutdown button click to the PowerControlPanel handler, which confirms and then
 * starts CommandForSoftShutdown.
 */
package EvriVex.group;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PowerControlPanel_jSoftShutDownButton_actionAdapter
	implements ActionListener {
	private PowerControlPanel adaptee;
	PowerControlPanel_jSoftShutDownButton_actionAdapter(
		PowerControlPanel adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jSoftShutDownButton_actionPerformed(e);
	}
}
