/*
 * Passes key-release events to jSlider1_keyReleased on the SinglePowerSupplyPanel supplied at
 * construction.
 */
package EvriVex.blade;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SinglePowerSupplyPanel_jSlider1_keyAdapter extends KeyAdapter{
  private SinglePowerSupplyPanel adaptee;
  SinglePowerSupplyPanel_jSlider1_keyAdapter(SinglePowerSupplyPanel adaptee) {
    this.adaptee = adaptee;
  }
  /**
   * Key presses and typed keys fall through to KeyAdapter's empty methods.
   */
  public void keyReleased(KeyEvent e) {
    adaptee.jSlider1_keyReleased(e);
  }
}
