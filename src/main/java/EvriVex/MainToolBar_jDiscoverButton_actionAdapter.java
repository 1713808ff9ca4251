/*
 * Passes each action event from the Discover button to jDiscoverButton_actionPerformed on the
 * MainToolBar instance that jbInit supplied.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainToolBar_jDiscoverButton_actionAdapter implements
    ActionListener
{
    private MainToolBar adaptee;
    MainToolBar_jDiscoverButton_actionAdapter(MainToolBar adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jDiscoverButton_actionPerformed(e);
    }
}
