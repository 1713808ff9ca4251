/*
 * Forwards the query button's action events to ACPIPanel.jQueryButton_actionPerformed, which runs
 * the query on a new thread.
 */
package EvriVex.group;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ACPI_JQueryButton_actionAdapter implements ActionListener
{
  private ACPIPanel adaptee;

  ACPI_JQueryButton_actionAdapter(ACPIPanel adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jQueryButton_actionPerformed(e);
  }
}
