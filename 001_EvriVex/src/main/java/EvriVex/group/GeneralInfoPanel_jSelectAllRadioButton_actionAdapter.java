/*
 * Forwards every ActionEvent it receives to the wrapped GeneralInfoPanel's
 * jSelectAllRadioButton_actionPerformed, so this listener keeps no logic of its own.
 */
package EvriVex.group;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GeneralInfoPanel_jSelectAllRadioButton_actionAdapter implements ActionListener {
	private GeneralInfoPanel adaptee;
	GeneralInfoPanel_jSelectAllRadioButton_actionAdapter(GeneralInfoPanel adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jSelectAllRadioButton_actionPerformed(e);
	}
}
