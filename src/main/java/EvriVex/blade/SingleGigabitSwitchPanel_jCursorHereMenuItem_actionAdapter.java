/*
 * Passes each ActionEvent it receives straight to the cursor-here menu item handler on the
 * SingleGigabitSwitchPanel given at construction, which does the real work.
 */
package EvriVex.blade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SingleGigabitSwitchPanel_jCursorHereMenuItem_actionAdapter implements ActionListener
{
    private SingleGigabitSwitchPanel adaptee;
    SingleGigabitSwitchPanel_jCursorHereMenuItem_actionAdapter(SingleGigabitSwitchPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jCursorHereMenuItem_actionPerformed(e);
    }
}
