/*
 * Passes the graceful reboot button's action events unchanged to the handler of the
 * PowerControlPanel given at construction.
 */
package EvriVex.group;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PowerControlPanel_jGracefulRebootButton_actionAdapter
	implements ActionListener {
	private PowerControlPanel adaptee;
	PowerControlPanel_jGracefulRebootButton_actionAdapter(
		PowerControlPanel adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jGracefulRebootButton_actionPerformed(e);
	}
}
