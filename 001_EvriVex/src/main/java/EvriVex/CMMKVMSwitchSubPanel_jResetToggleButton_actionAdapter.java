/*
 * Forwards each action event it receives, unchanged, to the jResetToggleButton_actionPerformed
 * method of the panel given at construction, so the panel handles it.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CMMKVMSwitchSubPanel_jResetToggleButton_actionAdapter implements ActionListener {
  private CMMKVMSwitchSubPanel adaptee;
  CMMKVMSwitchSubPanel_jResetToggleButton_actionAdapter(CMMKVMSwitchSubPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jResetToggleButton_actionPerformed(e);
  }
}
