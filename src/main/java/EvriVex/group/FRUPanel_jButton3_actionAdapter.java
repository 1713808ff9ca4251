/*
 * Forwards action events to FRUPanel.jQueryButton_actionPerformed; jbInit registers it on
 * jQueryButton, so Query clicks start a query.
 */
package EvriVex.group;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FRUPanel_jButton3_actionAdapter implements ActionListener {
  private FRUPanel adaptee;
  FRUPanel_jButton3_actionAdapter(FRUPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jQueryButton_actionPerformed(e);
  }
}
