/*
 * Passes every Observable notification on to VoltagePanel.handleMessageCenterObserver.
 */
package EvriVex.group;

import java.util.Observable;
import java.util.Observer;

class VoltageMessageCenterObserver implements Observer {
	private VoltagePanel adaptee;

	public VoltageMessageCenterObserver(VoltagePanel adaptee) {
		this.adaptee = adaptee;
	}

	public void update(Observable o, Object arg) {
		adaptee.handleMessageCenterObserver(o, arg);
	}
}
