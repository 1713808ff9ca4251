/*
 * Passes each action event, unchanged, to the jFloppyOpenButton_actionPerformed method of the
 * VirtualMedia given at construction.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VirtualMedia_jFloppyOpenButton_actionAdapter implements ActionListener {
  private VirtualMedia adaptee;
  VirtualMedia_jFloppyOpenButton_actionAdapter(VirtualMedia adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    // Nothing is caught here; handler exceptions propagate.
    adaptee.jFloppyOpenButton_actionPerformed(e);
  }
}
