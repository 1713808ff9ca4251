/*
 * Forwards only mouse clicks to jSummaryPowerLabel_mouseClicked on the LabelBladeSystem given at
 * construction; other mouse events keep MouseAdapter's empty defaults.
 */
package EvriVex.blade;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class LabelBladeSystem_jSummaryPowerLabel_mouseAdapter extends MouseAdapter {
  private LabelBladeSystem adaptee;
  LabelBladeSystem_jSummaryPowerLabel_mouseAdapter(LabelBladeSystem adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseClicked(MouseEvent e) {
    adaptee.jSummaryPowerLabel_mouseClicked(e);
  }
}
