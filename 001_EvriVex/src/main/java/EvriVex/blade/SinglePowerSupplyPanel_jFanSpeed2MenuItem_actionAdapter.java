/*
 * Passes each ActionEvent it receives straight to the second fan speed menu item handler on the
 * SinglePowerSupplyPanel given at construction, which does the work.
 */
package EvriVex.blade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SinglePowerSupplyPanel_jFanSpeed2MenuItem_actionAdapter implements ActionListener
{
    private SinglePowerSupplyPanel adaptee;
    SinglePowerSupplyPanel_jFanSpeed2MenuItem_actionAdapter(SinglePowerSupplyPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jFanSpeed2MenuItem_actionPerformed(e);
    }
}
