/*
 * Forwards item events from the refresh-period combo box to FanPanel.jComboBox1_itemStateChanged,
 * which rebuilds the timer while refresh is on.
 */
package EvriVex.group;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class Fan_JComboBox1_itemAdapter implements ItemListener {
  private FanPanel adaptee;
  Fan_JComboBox1_itemAdapter(FanPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void itemStateChanged(ItemEvent e) {
    adaptee.jComboBox1_itemStateChanged(e);
  }
}
