/*
 * Forwards each action event from the Auto Detection radio button to ConnectConfig, whose handler
 * for it is empty.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConnectConfig_jRadioButtonAuto_actionAdapter implements ActionListener{
   ConnectConfig adaptee;
   ConnectConfig_jRadioButtonAuto_actionAdapter(ConnectConfig adaptee)
   {
     this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e)
   {
      adaptee.jRadioButtonAuto_actionPerformed(e);
   }
}
