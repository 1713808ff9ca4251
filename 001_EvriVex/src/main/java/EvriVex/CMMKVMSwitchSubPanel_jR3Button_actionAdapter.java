/*
 * Passes each action event, unchanged, to jR3Button_actionPerformed on the panel given at
 * construction, so the panel does the actual handling.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CMMKVMSwitchSubPanel_jR3Button_actionAdapter implements ActionListener {
  private CMMKVMSwitchSubPanel adaptee;
  CMMKVMSwitchSubPanel_jR3Button_actionAdapter(CMMKVMSwitchSubPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jR3Button_actionPerformed(e);
  }
}
