/*
 * Passes each action event, unchanged, to the jFloppyUploadButton_actionPerformed method of the
 * VirtualMedia given at construction.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VirtualMedia_jFloppyUploadButton_actionAdapter implements ActionListener {
  private VirtualMedia adaptee;
  /**
   * A null adaptee makes actionPerformed throw NullPointerException.
   */
  VirtualMedia_jFloppyUploadButton_actionAdapter(VirtualMedia adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jFloppyUploadButton_actionPerformed(e);
  }
}
