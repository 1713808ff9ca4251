/*
 * Forwards every ActionEvent it receives to FanPanel.jClearButton_actionPerformed; FanPanel
 * registers it on its clear toolbar button.
 */
package EvriVex.group;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FanPanel_jClearButton_actionAdapter implements ActionListener {
  private FanPanel adaptee;
  FanPanel_jClearButton_actionAdapter(FanPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jClearButton_actionPerformed(e);
  }
}
