/*
 * Passes every action event straight to UserManagementPanel.jUpdateButton_actionPerformed so the
 * panel owns the button's behaviour.
 */
package EvriVex.blade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserManagementPanel_jUpdateButton_actionAdapter implements ActionListener
{
  private UserManagementPanel adaptee;
  UserManagementPanel_jUpdateButton_actionAdapter(UserManagementPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jUpdateButton_actionPerformed(e);
  }
}
