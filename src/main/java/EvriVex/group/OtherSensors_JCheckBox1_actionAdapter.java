/*
 * Forwards refresh-checkbox clicks to the panel, which starts or cancels its periodic query timer
 * accordingly.
 */
package EvriVex.group;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OtherSensors_JCheckBox1_actionAdapter implements ActionListener {
  private OtherSensorsPanel adaptee;
  OtherSensors_JCheckBox1_actionAdapter(OtherSensorsPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jCheckBox1_actionPerformed(e);
  }
}
