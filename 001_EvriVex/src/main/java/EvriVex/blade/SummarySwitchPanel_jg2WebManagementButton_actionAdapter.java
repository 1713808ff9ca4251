/*
 * Forwards each action event from the component it is registered on to
 * SummarySwitchPanel.jg2WebManagementButton_actionPerformed, so the panel holds all the handling
 * logic.
 */
package EvriVex.blade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SummarySwitchPanel_jg2WebManagementButton_actionAdapter implements ActionListener 
{
    private SummarySwitchPanel adaptee;
    SummarySwitchPanel_jg2WebManagementButton_actionAdapter(SummarySwitchPanel adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jg2WebManagementButton_actionPerformed(e);
    }

}
