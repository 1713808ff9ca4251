/*
 * Routes each ActionEvent it receives, unchanged, to the automatic-fan menu item handler on the
 * SinglePowerSupplyPanel given to its constructor, which holds all of the handling logic.
 */
package EvriVex.blade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SinglePowerSupplyPanel_jAutomaticFanRadioButtonMenuItem_actionAdapter implements ActionListener
{
    private SinglePowerSupplyPanel adaptee;
    SinglePowerSupplyPanel_jAutomaticFanRadioButtonMenuItem_actionAdapter(SinglePowerSupplyPanel
        adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jAutomaticFanRadioButtonMenuItem_actionPerformed(e);
    }
}
