/*
 * Passes each ActionEvent it receives straight to the power-off button handler on the
 * SingleInfiniBandPanel given at construction, which does the real work.
 */
package EvriVex.blade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SingleInfiniBandPanel_jPowerOffButton_actionAdapter implements ActionListener
{
    private SingleInfiniBandPanel adaptee;
    SingleInfiniBandPanel_jPowerOffButton_actionAdapter(SingleInfiniBandPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jPowerOffButton_actionPerformed(e);
    }
}
