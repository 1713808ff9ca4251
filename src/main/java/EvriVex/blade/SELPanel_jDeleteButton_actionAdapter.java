/*
 * Action listener that forwards every ActionEvent, unchanged, to the SELPanel given at
 * construction via jDeleteButton_actionPerformed.
 */
package EvriVex.blade;

import java.awt.event.ActionEvent;

class SELPanel_jDeleteButton_actionAdapter implements java.awt.event.ActionListener
{
  private SELPanel adaptee;
  SELPanel_jDeleteButton_actionAdapter(SELPanel adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jDeleteButton_actionPerformed(e);
  }
}
