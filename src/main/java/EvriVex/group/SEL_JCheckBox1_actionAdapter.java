/*
 * Forwards refresh check box clicks to SELPanel.jCheckBox1_actionPerformed on the panel given when
 * it is constructed.
 */
package EvriVex.group;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SEL_JCheckBox1_actionAdapter implements ActionListener{
  private SELPanel adaptee;
  SEL_JCheckBox1_actionAdapter(SELPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jCheckBox1_actionPerformed(e);
  }
}
