/*
 * Forwards a Help click to the panel, which shows the usage steps in a message dialog.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UOLPanel_helpButton_actionAdapter implements ActionListener {
  UOLPanel adaptee;

  UOLPanel_helpButton_actionAdapter(UOLPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.helpButton_actionPerformed(e);
  }
}
