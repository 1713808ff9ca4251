package EvriVex.blade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes action events from a button to SELPanel.jAllRadioButton_actionPerformed, passing the
 * event unchanged, so the handling logic stays in the panel.
 */
class SELPanel_jAllRadioButton_actionAdapter implements ActionListener {
    private SELPanel adaptee;
    SELPanel_jAllRadioButton_actionAdapter(SELPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jAllRadioButton_actionPerformed(e);
    }
}
