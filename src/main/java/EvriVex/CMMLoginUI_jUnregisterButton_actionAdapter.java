/*
 * Passes Logout button action events to CMMLoginUI.jUnregisterButton_actionPerformed, which runs
 * the session teardown on a new thread.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CMMLoginUI_jUnregisterButton_actionAdapter implements ActionListener {
  private CMMLoginUI adaptee;
  CMMLoginUI_jUnregisterButton_actionAdapter(CMMLoginUI adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jUnregisterButton_actionPerformed(e);
  }
}
