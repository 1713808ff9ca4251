/*
 * Forwards every ActionEvent it receives to the wrapped GeneralInfoPanel's
 * jSelectLessRadioButton_actionPerformed, so this listener keeps no logic of its own.
 */
package EvriVex.group;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GeneralInfoPanel_jSelectLessRadioButton_actionAdapter implements ActionListener {
	private GeneralInfoPanel adaptee;
	GeneralInfoPanel_jSelectLessRadioButton_actionAdapter(GeneralInfoPanel adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jSelectLessRadioButton_actionPerformed(e);
	}
}
