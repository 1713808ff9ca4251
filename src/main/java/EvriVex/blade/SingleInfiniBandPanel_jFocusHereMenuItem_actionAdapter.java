/*
 * Passes each ActionEvent it receives straight to the focus-here menu item handler on the
 * SingleInfiniBandPanel given at construction, which does the real work.
 */
package EvriVex.blade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SingleInfiniBandPanel_jFocusHereMenuItem_actionAdapter implements ActionListener
{
    private SingleInfiniBandPanel adaptee;
    SingleInfiniBandPanel_jFocusHereMenuItem_actionAdapter(SingleInfiniBandPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jFocusHereMenuItem_actionPerformed(e);
    }
}
