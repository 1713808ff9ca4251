package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Start button clicks to the dialog, keeping the listener separate from the FlashFirmware
 * class.
 */
class FlashFirmware_jStartButton_actionAdapter implements ActionListener {
  private FlashFirmware adaptee;
  FlashFirmware_jStartButton_actionAdapter(FlashFirmware adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jStartButton_actionPerformed(e);
  }
}
