/*
 * Passes each Close Session button click to the toolbar's jCloseSessionButton_actionPerformed, on
 * the MainToolBar instance given when jbInit built this adapter.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainToolBar_jCloseSessionButton_actionAdapter implements
    ActionListener
{
    private MainToolBar adaptee;
    MainToolBar_jCloseSessionButton_actionAdapter(MainToolBar adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jCloseSessionButton_actionPerformed(e);
    }
}
