/*
 * Forwards every ActionEvent it receives to FanPanel.jSaveButton_actionPerformed; FanPanel
 * registers it on its save toolbar button.
 */
package EvriVex.group;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FanPanel_jSaveButton_actionAdapter implements ActionListener {
  private FanPanel adaptee;
  FanPanel_jSaveButton_actionAdapter(FanPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jSaveButton_actionPerformed(e);
  }
}
