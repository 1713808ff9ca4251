package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CMMAPITestPanel_jButtonA10_actionAdapter implements ActionListener {
  private CMMAPITestPanel adaptee;

  CMMAPITestPanel_jButtonA10_actionAdapter(CMMAPITestPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonA10_actionPerformed(e);
  }
}
