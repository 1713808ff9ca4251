/*
 * Passes action events from the login ID field on to CMMLoginUI.jLoginIDTextField_actionPerformed
 * on the panel it was built with.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CMMLoginUI_jLoginIDTextField_actionAdapter implements ActionListener {
  private CMMLoginUI adaptee;
  CMMLoginUI_jLoginIDTextField_actionAdapter(CMMLoginUI adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jLoginIDTextField_actionPerformed(e);
  }
}
