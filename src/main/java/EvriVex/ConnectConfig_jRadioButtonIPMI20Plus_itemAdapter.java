/*
 * Forwards each item state change of the RMCP+ radio button to ConnectConfig, which enables or
 * disables the cipher suite controls.
 */
package EvriVex;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ConnectConfig_jRadioButtonIPMI20Plus_itemAdapter implements ItemListener{
   ConnectConfig adaptee;
   ConnectConfig_jRadioButtonIPMI20Plus_itemAdapter(ConnectConfig adaptee)
   {
     this.adaptee = adaptee;
   }
   public void itemStateChanged(ItemEvent e)
   {
      adaptee.jRadioButtonIPMI20Plus_itemStateChanged(e);
   }
}
