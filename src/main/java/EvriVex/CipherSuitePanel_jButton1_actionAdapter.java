/*
 * Forwards action events from the Get button to CipherSuitePanel.jButton1_actionPerformed, which
 * then calls get().
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CipherSuitePanel_jButton1_actionAdapter implements ActionListener {
	CipherSuitePanel adaptee;

	CipherSuitePanel_jButton1_actionAdapter(CipherSuitePanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton1_actionPerformed(e);
	}
}
