/*
 * Forwards the save button's action events to ACPIPanel.jSaveButton_actionPerformed on the panel
 * given to the constructor.
 */
package EvriVex.group;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ACPIPanel_jSaveButton_actionAdapter implements ActionListener
{
  private ACPIPanel adaptee;

  ACPIPanel_jSaveButton_actionAdapter(ACPIPanel adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jSaveButton_actionPerformed(e);
  }
}
