/*
 * Handles a click on a CMMBladeSystemPanel's switch summary entry by marking it as the selected
 * module and showing the switch summary card.
 */
package EvriVex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SummarySwitchMouseAdapter extends MouseAdapter {
    CMMBladeSystemPanel cmmBladeSystemPanel;

    public SummarySwitchMouseAdapter(CMMBladeSystemPanel cmmBladeSystemPanel) {
        this.cmmBladeSystemPanel = cmmBladeSystemPanel;
    }

    /**
     * The card name must match one added to jSinglePanel, because CardLayout.show ignores unknown
     * names and leaves the card unchanged.
     */
    public void mouseClicked(MouseEvent e) {
        cmmBladeSystemPanel.jSelectedModuleLabel.setIcon(cmmBladeSystemPanel.bookmarkIcon);
        cmmBladeSystemPanel.jSelectedModuleLabel.setText("[ Switch Summary ]");
        cmmBladeSystemPanel.cardLayout.show(cmmBladeSystemPanel.jSinglePanel, "summarySwitch");
        cmmBladeSystemPanel.jDuplicateButton.setEnabled(true);
    }
    
}
