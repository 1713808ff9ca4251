/*
 * Routes each window-width toggle click to jWindowNarrowButton_actionPerformed on the given
 * MainToolBar, which calls narrow or wide depending on the toggle's state.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainToolBar_jWindowNarrowButton_actionAdapter implements
    ActionListener
{
    private MainToolBar adaptee;
    MainToolBar_jWindowNarrowButton_actionAdapter(MainToolBar adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jWindowNarrowButton_actionPerformed(e);
    }
}
