/*
 * Passes each ActionEvent it receives straight to the power-on menu item handler on the
 * SingleInfiniBandPanel given at construction, which does the work.
 */
package EvriVex.blade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SingleInfiniBandPanel_jPowerOnMenuItem_actionAdapter implements ActionListener
{
    private SingleInfiniBandPanel adaptee;
    SingleInfiniBandPanel_jPowerOnMenuItem_actionAdapter(SingleInfiniBandPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jPowerOnMenuItem_actionPerformed(e);
    }
}
