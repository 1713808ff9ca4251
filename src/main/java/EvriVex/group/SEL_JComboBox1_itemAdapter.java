/*
 * Forwards refresh interval changes to SELPanel.jComboBox1_itemStateChanged on the panel given
 * when it is constructed.
 */
package EvriVex.group;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SEL_JComboBox1_itemAdapter implements ItemListener{
  private SELPanel adaptee;
  SEL_JComboBox1_itemAdapter(SELPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void itemStateChanged(ItemEvent e) {
    adaptee.jComboBox1_itemStateChanged(e);
  }
}
