/*
 * Forwards mouse enter, exit and click events to the matching jLegendLabel_ handlers of the
 * LabelBladeSystem given to its constructor. Other mouse events keep MouseAdapter's empty
 * defaults. The reference is the only state it holds.
 */
package EvriVex.blade;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class LabelBladeSystem_jLegendLabel_mouseAdapter extends MouseAdapter {
  private LabelBladeSystem adaptee;
  LabelBladeSystem_jLegendLabel_mouseAdapter(LabelBladeSystem adaptee) {
    this.adaptee = adaptee;
  }

/**
   * MouseExit
   * @param e MouseEvent
   */
public void mouseExited(MouseEvent e) {
    adaptee.jLegendLabel_mouseExited(e);
  }

  /**
   * MouseEntered
   * @param e MouseEvent
   */
public void mouseEntered(MouseEvent e) {
    adaptee.jLegendLabel_mouseEntered(e);
  }
  
  /**
   * MouseClicked
   * @param e MouseEvent
   */
public void mouseClicked(MouseEvent e) {
    adaptee.jLegendLabel_mouseClicked(e);
  }
  
}
