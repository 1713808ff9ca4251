/*
 * On a mouse click, shows the "summaryCMM" card of the shared CMMBladeSystemPanel, sets the
 * selection label to the bookmark icon and "[ CMM Summary ]", and enables the duplicate button.
 */
package EvriVex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SummaryCMMMouseAdapter extends MouseAdapter{

	CMMBladeSystemPanel cmmBladeSystemPanel;
	
	public SummaryCMMMouseAdapter(CMMBladeSystemPanel cmmBladeSystemPanel){
		this.cmmBladeSystemPanel = cmmBladeSystemPanel;
	}

	public void mouseClicked(MouseEvent e) {
		
		cmmBladeSystemPanel.jSelectedModuleLabel.setIcon(cmmBladeSystemPanel.bookmarkIcon);
    	cmmBladeSystemPanel.jSelectedModuleLabel.setText("[ CMM Summary ]");
		cmmBladeSystemPanel.cardLayout.show(cmmBladeSystemPanel.jSinglePanel, "summaryCMM");
		cmmBladeSystemPanel.jDuplicateButton.setEnabled(true);
	}
}
