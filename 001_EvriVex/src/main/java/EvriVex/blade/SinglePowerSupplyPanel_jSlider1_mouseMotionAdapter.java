/*
 * Passes mouse-drag events to jSlider1_mouseDragged on the SinglePowerSupplyPanel supplied at
 * construction.
 */
package EvriVex.blade;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class SinglePowerSupplyPanel_jSlider1_mouseMotionAdapter extends MouseMotionAdapter{
  private SinglePowerSupplyPanel adaptee;
  SinglePowerSupplyPanel_jSlider1_mouseMotionAdapter(SinglePowerSupplyPanel adaptee) {
    this.adaptee = adaptee;
  }
  /**
   * Plain mouse moves without a held button fall through to MouseMotionAdapter's empty method.
   */
  public void mouseDragged(MouseEvent e) {
    adaptee.jSlider1_mouseDragged(e);
  }
}
