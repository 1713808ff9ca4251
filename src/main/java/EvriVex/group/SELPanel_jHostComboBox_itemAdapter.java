/*
 * Forwards host combo box item changes to SELPanel.jHostComboBox_itemStateChanged on the panel
 * given when it is constructed.
 */
package EvriVex.group;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SELPanel_jHostComboBox_itemAdapter implements ItemListener {
  private SELPanel adaptee;
  SELPanel_jHostComboBox_itemAdapter(SELPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void itemStateChanged(ItemEvent e) {
    adaptee.jHostComboBox_itemStateChanged(e);
  }
}
