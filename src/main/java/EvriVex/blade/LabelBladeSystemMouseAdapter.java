/*
 * Drives two status labels of a LabelBladeSystem from mouse events on module labels. Hovering
 * shows the module's name and side in black. Leaving restores the last clicked selection in blue,
 * and a click stores the module's name and side as that selection. A LabelBlade source is reported
 * as Front and any other module label as Rear.
 */
package EvriVex.blade;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class LabelBladeSystemMouseAdapter extends MouseAdapter {
	LabelBladeSystem labelBladeSystem = null;
	public String name = "None";
	public String side = " ";
	public String power = " ";

	public LabelBladeSystemMouseAdapter(LabelBladeSystem labelBladeSystem) {
		this.labelBladeSystem = labelBladeSystem;
	}
	
    public void mouseEntered(MouseEvent e) {
	// The cast requires the event source to be a LabelBladeComponent, so this adapter belongs only
	// on module labels.
	LabelBladeComponent c = (LabelBladeComponent) e.getSource();
	labelBladeSystem.jSelectedModuleNameLabel.setText(c.getModuleName() + " " + c.getNumber());
	if (c instanceof LabelBlade)
	    labelBladeSystem.jSelectedModuleSideLabel.setText("Side: Front");
	else 
	    labelBladeSystem.jSelectedModuleSideLabel.setText("Side: Rear");
	labelBladeSystem.jSelectedModuleNameLabel.setForeground(Color.BLACK);
	labelBladeSystem.jSelectedModuleSideLabel.setForeground(Color.BLACK);
    }
    public void mouseExited(MouseEvent e) {
	labelBladeSystem.jSelectedModuleNameLabel.setText(name);
	labelBladeSystem.jSelectedModuleSideLabel.setText(side);
	labelBladeSystem.jSelectedModuleNameLabel.setForeground(Color.BLUE);
	labelBladeSystem.jSelectedModuleSideLabel.setForeground(Color.BLUE);
    }
	
	public void mouseClicked(MouseEvent e) {
	LabelBladeComponent c = (LabelBladeComponent) e.getSource();
	name = c.getModuleName() + " " + c.getNumber();
	labelBladeSystem.jSelectedModuleNameLabel.setText(name);
	if (c instanceof LabelBlade)
	    side = "Side: Front";
	else 
	    side = "Side: Rear";
	labelBladeSystem.jSelectedModuleSideLabel.setText(side);
	// The power text goes into the public power field, which this class does not display; any
	// other status leaves the previous text.
	switch (c.getPowerStatus()) {
				        case LabelBladeComponent.POWER_ON_STATUS:
				           power = "Power: On";
				           break;
				        case LabelBladeComponent.POWER_OFF_STATUS:
				           power = "Power: Off";
				           break;
				        case LabelBladeComponent.POWER_FAILURE_STATUS:
				           power = "Power: Fail";
    	}

    	labelBladeSystem.jSelectedModuleNameLabel.setForeground(Color.BLUE);
    	labelBladeSystem.jSelectedModuleSideLabel.setForeground(Color.BLUE);
    }
}
