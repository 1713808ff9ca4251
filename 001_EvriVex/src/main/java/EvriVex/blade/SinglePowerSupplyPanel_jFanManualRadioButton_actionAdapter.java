/*
 * Passes each ActionEvent it receives straight to the manual fan radio button handler on the
 * SinglePowerSupplyPanel given at construction, which does the real work.
 */
package EvriVex.blade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SinglePowerSupplyPanel_jFanManualRadioButton_actionAdapter implements ActionListener
{
    private SinglePowerSupplyPanel adaptee;
    SinglePowerSupplyPanel_jFanManualRadioButton_actionAdapter(SinglePowerSupplyPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jFanManualRadioButton_actionPerformed(e);
    }
}
