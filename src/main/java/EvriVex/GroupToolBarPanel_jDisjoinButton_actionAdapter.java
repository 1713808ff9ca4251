package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes Disjoin button clicks to the panel's jDisjoinButton_actionPerformed handler.
 */
class GroupToolBarPanel_jDisjoinButton_actionAdapter implements ActionListener {
  private GroupToolBarPanel adaptee;
  GroupToolBarPanel_jDisjoinButton_actionAdapter(GroupToolBarPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jDisjoinButton_actionPerformed(e);
  }
}
