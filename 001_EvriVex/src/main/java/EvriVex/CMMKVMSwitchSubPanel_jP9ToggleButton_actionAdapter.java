/*
 * Forwards each action event it receives, unchanged, to the jP9ToggleButton_actionPerformed method
 * of the panel given at construction, so the panel handles it.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CMMKVMSwitchSubPanel_jP9ToggleButton_actionAdapter implements ActionListener {
  private CMMKVMSwitchSubPanel adaptee;
  CMMKVMSwitchSubPanel_jP9ToggleButton_actionAdapter(CMMKVMSwitchSubPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jP9ToggleButton_actionPerformed(e);
  }
}
