/*
 * Sends each New Device button click to jNewDeviceButton_actionPerformed on the MainToolBar
 * instance that jbInit passed in when building this adapter.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainToolBar_jNewDeviceButton_actionAdapter implements
    ActionListener
{
    private MainToolBar adaptee;
    MainToolBar_jNewDeviceButton_actionAdapter(MainToolBar adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jNewDeviceButton_actionPerformed(e);
    }
}
