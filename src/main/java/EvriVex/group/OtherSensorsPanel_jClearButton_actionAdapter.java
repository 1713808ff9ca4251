/*
 * Forwards clear-button clicks to the panel's jClearButton_actionPerformed, which empties the
 * sensor table.
 */
package EvriVex.group;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OtherSensorsPanel_jClearButton_actionAdapter implements ActionListener {
  private OtherSensorsPanel adaptee;
  OtherSensorsPanel_jClearButton_actionAdapter(OtherSensorsPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jClearButton_actionPerformed(e);
  }
}
