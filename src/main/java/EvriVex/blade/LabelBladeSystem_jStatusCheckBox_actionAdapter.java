/*
 * Routes each action event it receives to jStatusCheckBox_actionPerformed on the LabelBladeSystem
 * given to its constructor, keeping no state of its own.
 */
package EvriVex.blade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LabelBladeSystem_jStatusCheckBox_actionAdapter implements ActionListener {
  private LabelBladeSystem adaptee;
  LabelBladeSystem_jStatusCheckBox_actionAdapter(LabelBladeSystem adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jStatusCheckBox_actionPerformed(e);
  }
}
