/*
 * Passes every action event straight to UserManagementPanel.jGetUserButton_actionPerformed so the
 * panel owns the button's behaviour.
 */
package EvriVex.blade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserManagementPanel_jGetUserButton_actionAdapter implements ActionListener
{
  private UserManagementPanel adaptee;
  UserManagementPanel_jGetUserButton_actionAdapter(UserManagementPanel adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jGetUserButton_actionPerformed(e);
  }
}
