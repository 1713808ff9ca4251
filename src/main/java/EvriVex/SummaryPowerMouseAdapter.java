/*
 * Handles a click on a CMMBladeSystemPanel's power supply summary entry by marking it as the
 * selected module and showing that card.
 */
package EvriVex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SummaryPowerMouseAdapter extends MouseAdapter {
    CMMBladeSystemPanel cmmBladeSystemPanel;

    public SummaryPowerMouseAdapter(CMMBladeSystemPanel cmmBladeSystemPanel) {
        this.cmmBladeSystemPanel = cmmBladeSystemPanel;
    }

    /**
     * The card name must match one added to jSinglePanel, because CardLayout.show ignores unknown
     * names and leaves the card unchanged.
     */
    public void mouseClicked(MouseEvent e) {
        cmmBladeSystemPanel.jSelectedModuleLabel.setIcon(cmmBladeSystemPanel.bookmarkIcon);
        cmmBladeSystemPanel.jSelectedModuleLabel.setText("[ Power Supply Summary ]");
        cmmBladeSystemPanel.cardLayout.show(cmmBladeSystemPanel.jSinglePanel, "summaryPower");
        cmmBladeSystemPanel.jDuplicateButton.setEnabled(true);
    }
    
}
