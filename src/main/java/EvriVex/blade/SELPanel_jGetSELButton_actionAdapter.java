/*
 * Action listener that forwards every ActionEvent, unchanged, to the SELPanel it holds by calling
 * jGetSELButton_actionPerformed.
 */
package EvriVex.blade;

import java.awt.event.ActionEvent;

class SELPanel_jGetSELButton_actionAdapter implements java.awt.event.ActionListener
{
  private SELPanel adaptee;
  SELPanel_jGetSELButton_actionAdapter(SELPanel adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jGetSELButton_actionPerformed(e);
  }
}
