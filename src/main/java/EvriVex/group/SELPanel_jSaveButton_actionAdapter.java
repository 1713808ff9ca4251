/*
 * Forwards save-button clicks to SELPanel.jSaveButton_actionPerformed on the panel given when it
 * is constructed.
 */
package EvriVex.group;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SELPanel_jSaveButton_actionAdapter implements ActionListener{
  private SELPanel adaptee;
  SELPanel_jSaveButton_actionAdapter(SELPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jSaveButton_actionPerformed(e);
  }
}
