/*
 * Passes each action event from the About button to the toolbar's jAboutButton_actionPerformed.
 * jbInit creates this adapter and fixes the toolbar it calls.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainToolBar_jAboutButton_actionAdapter implements
    ActionListener
{
    private MainToolBar adaptee;
    MainToolBar_jAboutButton_actionAdapter(MainToolBar adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jAboutButton_actionPerformed(e);
    }
}
