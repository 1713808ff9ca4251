/*
 * Routes each ActionEvent it receives, unchanged, to the popup management window menu item handler
 * on the SingleInfiniBandPanel given at construction, which does the work.
 */
package EvriVex.blade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SingleInfiniBandPanel_jPopupManagementWindowMenuItem_actionAdapter implements ActionListener
{
    private SingleInfiniBandPanel adaptee;
    SingleInfiniBandPanel_jPopupManagementWindowMenuItem_actionAdapter(SingleInfiniBandPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jPopupManagementWindowMenuItem_actionPerformed(e);
    }
}
