package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes clicks from the Join button to jJoinButton_actionPerformed despite the jButton1 name.
 */
class GroupToolBarPanel_jButton1_actionAdapter implements ActionListener {
	  private GroupToolBarPanel adaptee;
	  GroupToolBarPanel_jButton1_actionAdapter(GroupToolBarPanel adaptee) {
	    this.adaptee = adaptee;
	  }
	  public void actionPerformed(ActionEvent e) {
	    adaptee.jJoinButton_actionPerformed(e);
	  }
}
