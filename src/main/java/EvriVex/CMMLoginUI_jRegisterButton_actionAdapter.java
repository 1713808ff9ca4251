/*
 * Passes Login button action events to CMMLoginUI.jRegisterButton_actionPerformed, which starts
 * the login on a new thread.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CMMLoginUI_jRegisterButton_actionAdapter implements ActionListener{
  private CMMLoginUI adaptee;
  CMMLoginUI_jRegisterButton_actionAdapter(CMMLoginUI adaptee) {
	this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
	adaptee.jRegisterButton_actionPerformed(e);
  }
}
