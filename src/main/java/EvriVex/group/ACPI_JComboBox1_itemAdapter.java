/*
 * Forwards the interval combo box's item events to ACPIPanel.jComboBox1_itemStateChanged, which
 * reschedules the timer when refresh is on.
 */
package EvriVex.group;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ACPI_JComboBox1_itemAdapter implements ItemListener
{
  private ACPIPanel adaptee;

  ACPI_JComboBox1_itemAdapter(ACPIPanel adaptee)
  {
    this.adaptee = adaptee;
  }
  public void itemStateChanged(ItemEvent e)
  {
    adaptee.jComboBox1_itemStateChanged(e);
  }
}
