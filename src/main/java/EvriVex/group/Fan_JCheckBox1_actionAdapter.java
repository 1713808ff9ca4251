/*
 * Forwards every ActionEvent to FanPanel.jCheckBox1_actionPerformed. FanPanel registers it on the
 * refresh checkbox, so toggling the box restarts or cancels the timer.
 */
package EvriVex.group;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Fan_JCheckBox1_actionAdapter implements ActionListener{
  private FanPanel adaptee;
  Fan_JCheckBox1_actionAdapter(FanPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jCheckBox1_actionPerformed(e);
  }
}
