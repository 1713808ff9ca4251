/*
 * Forwards save-button clicks to the panel's jSaveButton_actionPerformed, which writes the table
 * rows to a chosen file.
 */
package EvriVex.group;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OtherSensorsPanel_jSaveButton_actionAdapter implements ActionListener {
  private OtherSensorsPanel adaptee;
  OtherSensorsPanel_jSaveButton_actionAdapter(OtherSensorsPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jSaveButton_actionPerformed(e);
  }
}
