/*
 * Forwards interval combo-box changes to the panel, which reschedules the refresh timer only while
 * refresh is checked.
 */
package EvriVex.group;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class OtherSensors_JComboBox1_itemAdapter implements ItemListener {
  private OtherSensorsPanel adaptee;
  OtherSensors_JComboBox1_itemAdapter(OtherSensorsPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void itemStateChanged(ItemEvent e) {
    adaptee.jComboBox1_itemStateChanged(e);
  }
}
