/*
 * Sends each Server Management toggle click to jServerManagementButton_actionPerformed on the
 * MainToolBar that jbInit passed in when building this adapter.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainToolBar_jServerManagementButton_actionAdapter implements
    ActionListener
{
    private MainToolBar adaptee;
    MainToolBar_jServerManagementButton_actionAdapter(MainToolBar adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jServerManagementButton_actionPerformed(e);
    }
}
