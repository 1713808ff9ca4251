/*
 * Forwards query-button clicks to the panel, which then starts the sensor query on a new thread.
 */
package EvriVex.group;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OtherSensors_JQueryButton_actionAdapter implements ActionListener {
  private OtherSensorsPanel adaptee;
  OtherSensors_JQueryButton_actionAdapter(OtherSensorsPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jQueryButton_actionPerformed(e);
  }
}
