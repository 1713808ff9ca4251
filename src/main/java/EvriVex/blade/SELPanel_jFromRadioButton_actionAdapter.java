/*
 * Action listener that passes each ActionEvent straight to the SELPanel it was built with, calling
 * jFromRadioButton_actionPerformed.
 */
package EvriVex.blade;

import java.awt.event.ActionEvent;

class SELPanel_jFromRadioButton_actionAdapter implements java.awt.event.ActionListener
{
  private SELPanel adaptee;
  SELPanel_jFromRadioButton_actionAdapter(SELPanel adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jFromRadioButton_actionPerformed(e);
  }
}
