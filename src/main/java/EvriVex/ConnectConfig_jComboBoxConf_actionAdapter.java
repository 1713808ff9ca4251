/*
 * Passes each action event from the confidentiality algorithm combo box to ConnectConfig, whose
 * handler for it is empty.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConnectConfig_jComboBoxConf_actionAdapter implements ActionListener{
   ConnectConfig adaptee;
   ConnectConfig_jComboBoxConf_actionAdapter(ConnectConfig adaptee)
   {
     this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e)
   {
      adaptee.jComboBoxConf_actionPerformed(e);
   }
}
