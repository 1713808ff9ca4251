/*
 * Routes the graceful shutdown button's clicks to the matching PowerControlPanel handler, which
 * asks for confirmation and then runs the command.
 */
package EvriVex.group;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PowerControlPanel_jGracefulShutdownButton_actionAdapter
	implements ActionListener {
	private PowerControlPanel adaptee;
	PowerControlPanel_jGracefulShutdownButton_actionAdapter(
		PowerControlPanel adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jGracefulShutdownButton_actionPerformed(e);
	}
}
