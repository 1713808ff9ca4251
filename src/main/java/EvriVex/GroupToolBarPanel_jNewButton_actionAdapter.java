package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes New button clicks to the panel's jNewButton_actionPerformed handler.
 */
class GroupToolBarPanel_jNewButton_actionAdapter implements ActionListener {
  private GroupToolBarPanel adaptee;
  GroupToolBarPanel_jNewButton_actionAdapter(GroupToolBarPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jNewButton_actionPerformed(e);
  }
}
