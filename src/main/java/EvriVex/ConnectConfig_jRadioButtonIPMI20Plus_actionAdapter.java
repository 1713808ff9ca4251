/*
 * Forwards each action event from the RMCP+ radio button to ConnectConfig, whose handler for it is
 * empty; enabling is done by the item adapter.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConnectConfig_jRadioButtonIPMI20Plus_actionAdapter implements ActionListener{
   ConnectConfig adaptee;
   ConnectConfig_jRadioButtonIPMI20Plus_actionAdapter(ConnectConfig adaptee)
   {
     this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e)
   {
      adaptee.jRadioButtonIPMI20Plus_actionPerformed(e);
   }
}
