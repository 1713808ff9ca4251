/*
 * Routes each ActionEvent it receives, unchanged, to the reset username and password button
 * handler on the SingleGigabitSwitchPanel given at construction, which holds the logic.
 */
package EvriVex.blade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SingleGigabitSwitchPanel_jResetUsernamePasswordButton_actionAdapter implements ActionListener
{
    private SingleGigabitSwitchPanel adaptee;
    SingleGigabitSwitchPanel_jResetUsernamePasswordButton_actionAdapter(
        SingleGigabitSwitchPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jResetUsernamePasswordButton_actionPerformed(e);
    }
}
