/*
 * Passes each action event it receives, unchanged, to
 * jManualFanRadioButtonMenuItem_actionPerformed on the SinglePowerSupplyPanel supplied at
 * construction.
 */
package EvriVex.blade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SinglePowerSupplyPanel_jManualFanRadioButtonMenuItem_actionAdapter implements ActionListener{
  /**
   * Set once by the constructor; a null panel only fails when an event arrives.
   */
  private SinglePowerSupplyPanel adaptee;
  SinglePowerSupplyPanel_jManualFanRadioButtonMenuItem_actionAdapter(SinglePowerSupplyPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jManualFanRadioButtonMenuItem_actionPerformed(e);
  }
}
