/*
 * Forwards each action event it receives to jRadioButtonIPMI20_actionPerformed on the
 * ConnectConfig instance given to its constructor.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConnectConfig_jRadioButtonIPMI20_actionAdapter implements ActionListener {
ConnectConfig adaptee;
ConnectConfig_jRadioButtonIPMI20_actionAdapter(ConnectConfig adaptee) {
this.adaptee = adaptee;
}
public void actionPerformed(ActionEvent e) {
adaptee.jRadioButtonIPMI20_actionPerformed(e);
}
}
