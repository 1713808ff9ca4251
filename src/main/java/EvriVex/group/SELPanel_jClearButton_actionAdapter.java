/*
 * Forwards clear-button clicks to SELPanel.jClearButton_actionPerformed on the panel given when it
 * is constructed.
 */
package EvriVex.group;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SELPanel_jClearButton_actionAdapter implements ActionListener{
  private SELPanel adaptee;
  SELPanel_jClearButton_actionAdapter(SELPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jClearButton_actionPerformed(e);
  }
}
