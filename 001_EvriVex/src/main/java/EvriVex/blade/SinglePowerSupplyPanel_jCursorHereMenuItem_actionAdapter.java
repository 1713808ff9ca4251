/*
 * Passes each ActionEvent it receives straight to the cursor-here menu item handler on the
 * SinglePowerSupplyPanel given at construction, which does the real work.
 */
package EvriVex.blade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SinglePowerSupplyPanel_jCursorHereMenuItem_actionAdapter implements ActionListener
{
    private SinglePowerSupplyPanel adaptee;
    SinglePowerSupplyPanel_jCursorHereMenuItem_actionAdapter(SinglePowerSupplyPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jCursorHereMenuItem_actionPerformed(e);
    }
}
