/*
 * Forwards every action event from the button to jUpdateFRUButton_actionPerformed on the FRUPanel
 * given to the constructor.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// class for jUpdateFRUButton
class FRUPanel_jUpdateFRUButton_actionAdapter implements ActionListener {
  private FRUPanel adaptee;
  FRUPanel_jUpdateFRUButton_actionAdapter(FRUPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jUpdateFRUButton_actionPerformed(e);
  }
}
