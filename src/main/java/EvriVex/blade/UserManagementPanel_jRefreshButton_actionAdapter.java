/*
 * Passes every action event straight to UserManagementPanel.jRefreshButton_actionPerformed so the
 * panel owns the button's behaviour.
 */
package EvriVex.blade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserManagementPanel_jRefreshButton_actionAdapter implements ActionListener
{
  private UserManagementPanel adaptee;
  UserManagementPanel_jRefreshButton_actionAdapter(UserManagementPanel adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jRefreshButton_actionPerformed(e);
  }
}
