/*
 * Routes each trap-button click to jGotTrapButton_actionPerformed on the MainToolBar that jbInit
 * supplied, which opens the trap dialog there.
 */
package EvriVex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainToolBar_jGotTrapButton_actionAdapter implements
    ActionListener
{
    private MainToolBar adaptee;
    MainToolBar_jGotTrapButton_actionAdapter(MainToolBar adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jGotTrapButton_actionPerformed(e);
    }
}
