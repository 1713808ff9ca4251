package EvriVex.blade;

import EvriVex.CMMUIPanel;

import java.awt.Color;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Base of the summary pages of the chassis view (blades, power supplies, switches, CMMs,
 * InfiniBand, failures), as SingleModuleAbstractPanel is of the single-module pages: a CMMUIPanel
 * that observes the chassis and holds the CMM session it was preset with.
 */
public abstract class SummaryAbstractPanel extends CMMUIPanel {

    /**
     * Adds a blue caption and a value label beside it to the panel; returns the value label.
     */
    protected JLabel addRow(JPanel panel, String text) {
        JLabel stringLabel = new JLabel(text);
        stringLabel.setForeground(Color.blue);
        JLabel valueLabel = new JLabel();
        panel.add(stringLabel, null);
        panel.add(valueLabel, null);
        return valueLabel;
    }
}
