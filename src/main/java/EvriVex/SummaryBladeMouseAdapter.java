/*
 * Handles a click on a CMMBladeSystemPanel's blade summary entry by marking it as the selected
 * module and showing the blade summary card.
 */
package EvriVex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SummaryBladeMouseAdapter extends MouseAdapter {
    CMMBladeSystemPanel cmmBladeSystemPanel;

    public SummaryBladeMouseAdapter(CMMBladeSystemPanel cmmBladeSystemPanel) {
        this.cmmBladeSystemPanel = cmmBladeSystemPanel;
    }

    /**
     * The card name must match one added to jSinglePanel, because CardLayout.show ignores unknown
     * names and leaves the card unchanged.
     */
    public void mouseClicked(MouseEvent e) {
        cmmBladeSystemPanel.jSelectedModuleLabel.setIcon(cmmBladeSystemPanel.bookmarkIcon);
        cmmBladeSystemPanel.jSelectedModuleLabel.setText("[ Blade Summary ]");
        cmmBladeSystemPanel.cardLayout.show(cmmBladeSystemPanel.jSinglePanel, "summaryBlade");
        cmmBladeSystemPanel.jDuplicateButton.setEnabled(true);
    }
    
}
