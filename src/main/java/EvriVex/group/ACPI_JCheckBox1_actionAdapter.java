/*
 * Forwards the auto-refresh checkbox's action events to ACPIPanel.jCheckBox1_actionPerformed,
 * which starts or stops the timer.
 */
package EvriVex.group;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ACPI_JCheckBox1_actionAdapter implements ActionListener
{
  private ACPIPanel adaptee;

  ACPI_JCheckBox1_actionAdapter(ACPIPanel adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jCheckBox1_actionPerformed(e);
  }
}
