/*
 * Forwards each Open button click to the jOpenButton_actionPerformed method of the FlashFirmware
 * dialog it was constructed with.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FlashFirmware_jOpenButton_actionAdapter implements ActionListener {
  private FlashFirmware adaptee;
  FlashFirmware_jOpenButton_actionAdapter(FlashFirmware adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jOpenButton_actionPerformed(e);
  }
}
