/*
 * Forwards each action event it receives, unchanged, to the jPowerToggleButton_actionPerformed
 * method of the panel given at construction, so the panel handles it.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CMMKVMSwitchSubPanel_jPowerToggleButton_actionAdapter implements ActionListener {
  private CMMKVMSwitchSubPanel adaptee;
  CMMKVMSwitchSubPanel_jPowerToggleButton_actionAdapter(CMMKVMSwitchSubPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jPowerToggleButton_actionPerformed(e);
  }
}
