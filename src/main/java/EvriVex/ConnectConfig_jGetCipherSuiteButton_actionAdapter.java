/*
 * Forwards each click on the Advanced Setting button to ConnectConfig, which fetches cipher suites
 * and applies the chosen one.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConnectConfig_jGetCipherSuiteButton_actionAdapter implements ActionListener{
   ConnectConfig adaptee;
   ConnectConfig_jGetCipherSuiteButton_actionAdapter(ConnectConfig adaptee)
   {
     this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e)
   {
      adaptee.jGetCipherSuiteButton_actionPerformed(e);
   }
}
