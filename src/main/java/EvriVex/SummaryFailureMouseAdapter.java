/*
 * Handles a click on a CMMBladeSystemPanel's failure summary entry by marking it as the selected
 * module and showing the failure summary card.
 */
package EvriVex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SummaryFailureMouseAdapter extends MouseAdapter {
    CMMBladeSystemPanel cmmBladeSystemPanel;

    public SummaryFailureMouseAdapter(CMMBladeSystemPanel cmmBladeSystemPanel) {
        this.cmmBladeSystemPanel = cmmBladeSystemPanel;
    }

    /**
     * The card name must match one added to jSinglePanel, because CardLayout.show ignores unknown
     * names and leaves the card unchanged.
     */
    public void mouseClicked(MouseEvent e) {
        cmmBladeSystemPanel.jSelectedModuleLabel.setIcon(cmmBladeSystemPanel.bookmarkIcon);
        cmmBladeSystemPanel.jSelectedModuleLabel.setText("[ Failure Summary ]");
        cmmBladeSystemPanel.cardLayout.show(cmmBladeSystemPanel.jSinglePanel, "summaryFailure");
        cmmBladeSystemPanel.jDuplicateButton.setEnabled(true);
    }
    
}
