/*
 * Passes each action event it receives, unchanged, to jPowerOnButton_actionPerformed on the
 * SummaryBladePanel supplied at construction, holding no other state.
 */
package EvriVex.blade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SummaryBladePanel_jPowerOnButton_actionAdapter implements ActionListener{
  private SummaryBladePanel adaptee;
  SummaryBladePanel_jPowerOnButton_actionAdapter(SummaryBladePanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    // Runs on whatever thread fires the event.
    adaptee.jPowerOnButton_actionPerformed(e);
  }
}
