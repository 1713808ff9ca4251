package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CMMAPITest2Panel_jButtonD1_actionAdapter implements ActionListener {
  private CMMAPITest2Panel adaptee;

  CMMAPITest2Panel_jButtonD1_actionAdapter(CMMAPITest2Panel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonD1_actionPerformed(e);
  }
}
