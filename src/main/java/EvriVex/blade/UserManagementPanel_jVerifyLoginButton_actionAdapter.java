/*
 * Passes every action event straight to UserManagementPanel.jVerifyLoginButton_actionPerformed so
 * the panel owns the button's behaviour.
 */
package EvriVex.blade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserManagementPanel_jVerifyLoginButton_actionAdapter implements ActionListener
{
  private UserManagementPanel adaptee;
  UserManagementPanel_jVerifyLoginButton_actionAdapter(UserManagementPanel adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jVerifyLoginButton_actionPerformed(e);
  }
}
