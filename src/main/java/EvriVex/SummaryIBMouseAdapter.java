/*
 * On a mouse click, shows the "summaryIB" card of the shared CMMBladeSystemPanel, sets the
 * selection label to the bookmark icon and "[ IB Summary ]", and enables the duplicate button.
 */
package EvriVex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SummaryIBMouseAdapter extends MouseAdapter{

	CMMBladeSystemPanel cmmBladeSystemPanel;
	
	public SummaryIBMouseAdapter(CMMBladeSystemPanel cmmBladeSystemPanel){
		this.cmmBladeSystemPanel = cmmBladeSystemPanel;
	}

	public void mouseClicked(MouseEvent e) {
		
		cmmBladeSystemPanel.jSelectedModuleLabel.setIcon(cmmBladeSystemPanel.bookmarkIcon);
    	cmmBladeSystemPanel.jSelectedModuleLabel.setText("[ IB Summary ]");
		cmmBladeSystemPanel.cardLayout.show(cmmBladeSystemPanel.jSinglePanel, "summaryIB");		
		cmmBladeSystemPanel.jDuplicateButton.setEnabled(true);
	}
}
