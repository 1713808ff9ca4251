/*
 * Implements ActionListener by passing each ActionEvent to Frame1.jToggleButton3_actionPerformed,
 * which sets or clears UID marks from the toggle state.
 */
package EvriVex.blade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1_jToggleButton3_actionAdapter implements ActionListener {
  private Frame1 adaptee;

  Frame1_jToggleButton3_actionAdapter(Frame1 adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jToggleButton3_actionPerformed(e);
  }
}
