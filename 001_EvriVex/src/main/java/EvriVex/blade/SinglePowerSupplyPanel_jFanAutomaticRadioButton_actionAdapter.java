/*
 * Hands each ActionEvent it receives, unchanged, to the automatic fan radio button handler on the
 * SinglePowerSupplyPanel supplied at construction, keeping the logic in the panel.
 */
package EvriVex.blade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SinglePowerSupplyPanel_jFanAutomaticRadioButton_actionAdapter implements ActionListener
{
    private SinglePowerSupplyPanel adaptee;
    SinglePowerSupplyPanel_jFanAutomaticRadioButton_actionAdapter(SinglePowerSupplyPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jFanAutomaticRadioButton_actionPerformed(e);
    }
}
