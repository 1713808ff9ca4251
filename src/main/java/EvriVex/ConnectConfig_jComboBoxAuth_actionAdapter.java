/*
 * Passes each action event from the authentication algorithm combo box to ConnectConfig, whose
 * handler for it is empty.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConnectConfig_jComboBoxAuth_actionAdapter implements ActionListener{
   ConnectConfig adaptee;
   ConnectConfig_jComboBoxAuth_actionAdapter(ConnectConfig adaptee)
   {
     this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e)
   {
      adaptee.jComboBoxAuth_actionPerformed(e);
   }
}
