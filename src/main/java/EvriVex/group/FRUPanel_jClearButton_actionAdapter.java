/*
 * Forwards action events to FRUPanel.jClearButton_actionPerformed; jbInit registers it on
 * jClearButton to clear the fields.
 */
package EvriVex.group;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FRUPanel_jClearButton_actionAdapter implements ActionListener {
  private FRUPanel adaptee;
  FRUPanel_jClearButton_actionAdapter(FRUPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jClearButton_actionPerformed(e);
  }
}
