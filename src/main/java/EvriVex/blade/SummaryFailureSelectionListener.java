/*
 * Calls SummaryFailurePanel.jtableValueChanged on every list selection change and ignores the
 * event's details, including whether the selection is still adjusting.
 */
package EvriVex.blade;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SummaryFailureSelectionListener implements ListSelectionListener
{
    SummaryFailurePanel summaryFailurePanel;
    public SummaryFailureSelectionListener(SummaryFailurePanel summaryFailurePanel)
    {
        this.summaryFailurePanel = summaryFailurePanel;
    }

    public void valueChanged(ListSelectionEvent e)
    {
        summaryFailurePanel.jtableValueChanged();
    }
}
