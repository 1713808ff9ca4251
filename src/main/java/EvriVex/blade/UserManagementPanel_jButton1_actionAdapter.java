/*
 * Passes every action event straight to UserManagementPanel.jButton1_actionPerformed so the panel
 * owns the button's behaviour.
 */
package EvriVex.blade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserManagementPanel_jButton1_actionAdapter implements ActionListener
{
  private UserManagementPanel adaptee;
  UserManagementPanel_jButton1_actionAdapter(UserManagementPanel adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButton1_actionPerformed(e);
  }
}
