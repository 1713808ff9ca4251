/*
 * Sends each Group Management toggle click to jGroupManagementButton_actionPerformed on the
 * MainToolBar instance that jbInit passed in when building this adapter.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainToolBar_jGroupManagementButton_actionAdapter implements
    ActionListener
{
    private MainToolBar adaptee;
    MainToolBar_jGroupManagementButton_actionAdapter(MainToolBar adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jGroupManagementButton_actionPerformed(e);
    }
}
