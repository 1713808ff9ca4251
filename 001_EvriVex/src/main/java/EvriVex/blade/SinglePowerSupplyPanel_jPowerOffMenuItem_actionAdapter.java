/*
 * Passes each action event it receives, unchanged, to jPowerOffMenuItem_actionPerformed on the
 * SinglePowerSupplyPanel supplied at construction, holding no other state.
 */
package EvriVex.blade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SinglePowerSupplyPanel_jPowerOffMenuItem_actionAdapter implements ActionListener{
  private SinglePowerSupplyPanel adaptee;
  SinglePowerSupplyPanel_jPowerOffMenuItem_actionAdapter(SinglePowerSupplyPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    // Runs on whatever thread fires the event.
    adaptee.jPowerOffMenuItem_actionPerformed(e);
  }
}
