/*
 * Forwards every ActionEvent to FanPanel.jQueryButton_actionPerformed, which starts a query on a
 * new thread; it is registered on the query button.
 */
package EvriVex.group;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Fan_JQueryButton_actionAdapter implements ActionListener{
  private FanPanel adaptee;
  Fan_JQueryButton_actionAdapter(FanPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jQueryButton_actionPerformed(e);
  }
}
