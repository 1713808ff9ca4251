/*
 * Holds the module labels that share one selection, plus the label whose indicator is on.
 * setIndicatorUnique runs before a label shows its indicator and wipes every other selection mark,
 * so at most one listed label looks selected.
 */
package EvriVex.blade;

import java.util.ArrayList;

public class LabelBladeGroup {

	public LabelBladeComponent labelBladeComponentIndicatorOn = null;
	ArrayList labelBladeComponents;
	
	boolean indicatorUnique = true;
	String indicatorName = "";
	
	public LabelBladeGroup() {
		labelBladeComponents = new ArrayList();  
	}
	
	public void clearLabelBladeComponents() {
		labelBladeComponents.clear();
	}
	
	/**
	 * Duplicates are not checked; the component is pointed back at this group so its clicks clear
	 * this group's selection.
	 */
	public void addLabelBladeComponent(LabelBladeComponent labelBladeComponent) {
		labelBladeComponents.add(labelBladeComponent);
		labelBladeComponent.setLabelBladeGroup(this);
	}
	
	public LabelBladeComponent getLabelBladeComponentIndicatorOn() {
		return labelBladeComponentIndicatorOn;
	}
	
	public boolean isIndicatorUnique() {
		return indicatorUnique;
	}

	public ArrayList getLabelBladeComponents() {
		return labelBladeComponents;
	}
	
	public String getIndicatorName() {
		return indicatorName;
	}
	
	public void setIndicatorUnique(boolean indicatorUnique) {
		// The holder may not be in the list, as with the shared default group, so it is cleared on
		// its own.
		if (labelBladeComponentIndicatorOn != null) {
			labelBladeComponentIndicatorOn.indicatorVisible = false;
			labelBladeComponentIndicatorOn.repaint();
		}
		for (int i = 0; i < labelBladeComponents.size(); i++) {
			LabelBladeComponent l = (LabelBladeComponent) labelBladeComponents.get(i);
			boolean repaint = false;
			// Fields are written directly so the holder is not reassigned; only labels that
			// changed are repainted.
			if (l.indicatorVisible) {
				l.indicatorVisible = false;
				repaint = true;
			}
			if (l.showRedrectangular) {
				l.showRedrectangular = false;
				repaint = true;
			}
			if (repaint) {
				l.repaint();
			}
		}
		this.indicatorUnique = indicatorUnique;
	}
	
	public void setIndicatorName(String indicatorName) {
		this.indicatorName = indicatorName;
	}
	
	
}
