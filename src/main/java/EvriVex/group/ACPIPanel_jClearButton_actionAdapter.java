/*
 * Forwards the clear button's action events to ACPIPanel.jClearButton_actionPerformed on the panel
 * given to the constructor.
 */
package EvriVex.group;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ACPIPanel_jClearButton_actionAdapter implements ActionListener
{
  private ACPIPanel adaptee;

  ACPIPanel_jClearButton_actionAdapter(ACPIPanel adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jClearButton_actionPerformed(e);
  }
}
