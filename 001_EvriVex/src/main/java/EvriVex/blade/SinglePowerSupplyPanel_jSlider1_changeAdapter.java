/*
 * Passes each change event it receives, unchanged, to jSlider1_stateChanged on the
 * SinglePowerSupplyPanel supplied at construction.
 */
package EvriVex.blade;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SinglePowerSupplyPanel_jSlider1_changeAdapter implements ChangeListener{
  private SinglePowerSupplyPanel adaptee;
  SinglePowerSupplyPanel_jSlider1_changeAdapter(SinglePowerSupplyPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void stateChanged(ChangeEvent e) {
    // Called for every change notification the source fires.
    adaptee.jSlider1_stateChanged(e);
  }
}
