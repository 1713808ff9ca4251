/*
 * Passes each ActionEvent it receives straight to the third fan speed menu item handler on the
 * SinglePowerSupplyPanel given at construction, which does the work.
 */
package EvriVex.blade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SinglePowerSupplyPanel_jFanSpeed3MenuItem_actionAdapter implements ActionListener
{
    private SinglePowerSupplyPanel adaptee;
    SinglePowerSupplyPanel_jFanSpeed3MenuItem_actionAdapter(SinglePowerSupplyPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jFanSpeed3MenuItem_actionPerformed(e);
    }
}
