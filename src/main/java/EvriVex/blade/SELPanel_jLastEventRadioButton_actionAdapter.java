/*
 * Action listener that hands each ActionEvent, unchanged, to the SELPanel given at construction by
 * calling jLastEventRadioButton_actionPerformed.
 */
package EvriVex.blade;

import java.awt.event.ActionEvent;

class SELPanel_jLastEventRadioButton_actionAdapter implements java.awt.event.ActionListener
{
  private SELPanel adaptee;
  SELPanel_jLastEventRadioButton_actionAdapter(SELPanel adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jLastEventRadioButton_actionPerformed(e);
  }
}
