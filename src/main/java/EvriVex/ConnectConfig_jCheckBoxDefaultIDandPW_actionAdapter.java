/*
 * Forwards each action event from the default ID and password check box to ConnectConfig, whose
 * handler for it is empty.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConnectConfig_jCheckBoxDefaultIDandPW_actionAdapter implements ActionListener{
   ConnectConfig adaptee;
   ConnectConfig_jCheckBoxDefaultIDandPW_actionAdapter(ConnectConfig adaptee)
   {
     this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e)
   {
      adaptee.jCheckBoxDefaultIDandPW_actionPerformed(e);
   }
}
