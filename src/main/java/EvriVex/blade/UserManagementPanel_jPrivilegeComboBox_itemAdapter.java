/*
 * Passes every item selection change straight to
 * UserManagementPanel.jPrivilegeComboBox_itemStateChanged so the panel owns the combo box's
 * behaviour.
 */
package EvriVex.blade;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class UserManagementPanel_jPrivilegeComboBox_itemAdapter implements ItemListener
{
  private UserManagementPanel adaptee;
  UserManagementPanel_jPrivilegeComboBox_itemAdapter(UserManagementPanel adaptee)
  {
    this.adaptee = adaptee;
  }
  public void itemStateChanged(ItemEvent e)
  {
    adaptee.jPrivilegeComboBox_itemStateChanged(e);
  }
}
