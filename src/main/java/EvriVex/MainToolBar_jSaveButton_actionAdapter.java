/*
 * Routes each Save button click to jSaveButton_actionPerformed on the MainToolBar given at
 * construction, which forwards the save and then disables Save.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainToolBar_jSaveButton_actionAdapter implements
    ActionListener
{
    private MainToolBar adaptee;
    MainToolBar_jSaveButton_actionAdapter(MainToolBar adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jSaveButton_actionPerformed(e);
    }
}
