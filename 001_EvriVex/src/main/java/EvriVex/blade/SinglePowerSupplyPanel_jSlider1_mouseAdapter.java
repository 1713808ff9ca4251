/*
 * Passes mouse-release events to jSlider1_mouseReleased on the SinglePowerSupplyPanel supplied at
 * construction.
 */
package EvriVex.blade;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SinglePowerSupplyPanel_jSlider1_mouseAdapter extends MouseAdapter{
  private SinglePowerSupplyPanel adaptee;
  SinglePowerSupplyPanel_jSlider1_mouseAdapter(SinglePowerSupplyPanel adaptee) {
    this.adaptee = adaptee;
  }
  /**
   * Clicks, presses, enters and exits fall through to MouseAdapter's empty methods.
   */
  public void mouseReleased(MouseEvent e) {
    adaptee.jSlider1_mouseReleased(e);
  }
}
