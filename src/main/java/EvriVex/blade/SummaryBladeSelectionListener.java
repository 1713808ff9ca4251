/*
 * Tells the SummaryBladePanel supplied at construction to react whenever a list selection changes,
 * by calling its jtableValueChanged.
 */
package EvriVex.blade;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SummaryBladeSelectionListener implements ListSelectionListener{
    /**
     * Package-visible, so same-package code can swap the panel after construction.
     */
    SummaryBladePanel summaryBladePanel;
    public SummaryBladeSelectionListener(SummaryBladePanel summaryBladePanel){
    this.summaryBladePanel=summaryBladePanel;
  }
   public void valueChanged(ListSelectionEvent e) {
    // The event is dropped, and adjusting events are not filtered out, so the panel is called for
    // every notification.
    summaryBladePanel.jtableValueChanged();
  }

}
