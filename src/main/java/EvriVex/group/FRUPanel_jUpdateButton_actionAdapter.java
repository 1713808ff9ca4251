/*
 * Forwards action events to FRUPanel.jUpdateButton_actionPerformed; jbInit registers it on
 * jUpdateButton, which asks for confirmation first.
 */
package EvriVex.group;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FRUPanel_jUpdateButton_actionAdapter implements ActionListener {
  private FRUPanel adaptee;
  FRUPanel_jUpdateButton_actionAdapter(FRUPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jUpdateButton_actionPerformed(e);
  }
}
