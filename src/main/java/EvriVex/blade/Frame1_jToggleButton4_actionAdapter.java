/*
 * Implements ActionListener by passing each ActionEvent to Frame1.jToggleButton4_actionPerformed,
 * which sets or hides the blade LED indicators from the toggle state.
 */
package EvriVex.blade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1_jToggleButton4_actionAdapter implements ActionListener {
  private Frame1 adaptee;

  Frame1_jToggleButton4_actionAdapter(Frame1 adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jToggleButton4_actionPerformed(e);
  }
}
