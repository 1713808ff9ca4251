package EvriVex.blade;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Passes selection changes of a JTable on to the CMM config panel.
 */
class IPListSelectionListener implements ListSelectionListener{
	CMMConfigPanel cmmConfigPanel ;
	
	public IPListSelectionListener(CMMConfigPanel cmmConfigPanel) {
		this .cmmConfigPanel = cmmConfigPanel ;
	}
	
	/**
	 * Calls the panel on every event, including intermediate ones while a selection is still being
	 * adjusted.
	 */
	public void valueChanged(ListSelectionEvent e) {
		cmmConfigPanel.jtableValueChanged();
	}
}
