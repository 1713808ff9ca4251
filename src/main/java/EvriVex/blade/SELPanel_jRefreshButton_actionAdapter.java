/*
 * Action listener that forwards every ActionEvent to the SELPanel it was built with by calling
 * jRefreshButton_actionPerformed.
 */
package EvriVex.blade;

import java.awt.event.ActionEvent;

class SELPanel_jRefreshButton_actionAdapter implements java.awt.event.ActionListener
{
  private SELPanel adaptee;
  SELPanel_jRefreshButton_actionAdapter(SELPanel adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jRefreshButton_actionPerformed(e);
  }
}
