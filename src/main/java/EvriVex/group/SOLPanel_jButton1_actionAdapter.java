/*
 * Forwards button clicks to GroupSOLPanel.jButton1_actionPerformed on the panel given when it is
 * constructed.
 */
package EvriVex.group;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SOLPanel_jButton1_actionAdapter implements ActionListener{
  private GroupSOLPanel adaptee;
  SOLPanel_jButton1_actionAdapter(GroupSOLPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
