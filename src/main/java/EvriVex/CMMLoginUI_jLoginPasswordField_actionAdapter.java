/*
 * Passes action events from the password field on to
 * CMMLoginUI.jLoginPasswordField_actionPerformed on the panel given at construction.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CMMLoginUI_jLoginPasswordField_actionAdapter implements ActionListener {
  private CMMLoginUI adaptee;
  CMMLoginUI_jLoginPasswordField_actionAdapter(CMMLoginUI adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jLoginPasswordField_actionPerformed(e);
  }
}
