/*
 * Draws one gigabit switch on the rear view and refreshes it from the blade system model. update
 * hides the label when the entity is absent. It then sets the power state and alert from the
 * switch entity at index number-1.
 */
package EvriVex.blade;

import EvriVex.CMMDebug;
import EvriVex.Logger;

import com.velvera.ipmi.blade.BladeSystemEntity;
import com.velvera.ipmi.blade.GigabitSwitchEntity;

import java.util.Observable;

import javax.swing.ImageIcon;

public class LabelGigabitSwitch extends LabelBladeComponent {
	ImageIcon labelGigabitSwitch = new ImageIcon(this.getClass().getResource("/images/labelGigabitSwitch.jpg"));
	public LabelGigabitSwitch() {
		super();	
		this.setIcon(labelGigabitSwitch);
		this.setSize(labelGigabitSwitch.getIconWidth(),labelGigabitSwitch.getIconHeight());
		this.setPowerStatus(1);
		this.setPowerVisible(true);
		powerIconX = 15;
		powerIconY = 4;
		// Alert uses x=39, the same spot as on the CMM label; x=27 is left empty here.
		alertIconX = 15+12+12;
		alertIconY = 4;
		this.setModuleName("GB Switch");
	}
	public void update(Observable o, Object obj) {
		if(CMMDebug.notifyDebug) {
			Logger.printLog("[LabelGigabitSwitch] [Notify]");
		}
		BladeSystemEntity bladeSystemEntity = (BladeSystemEntity)o;
		GigabitSwitchEntity gigabitSwitchEntity = bladeSystemEntity.getGigabitSwitchs()[this.number-1];
		if( gigabitSwitchEntity.getPresent() == 0 )
		{
			LabelGigabitSwitch.this.setVisible(false);
		    if(labelBladeGroup.labelBladeComponentIndicatorOn == LabelGigabitSwitch.this)
		    	labelBladeGroup.labelBladeComponentIndicatorOn = null;
		}
		else
			LabelGigabitSwitch.this.setVisible(true);
		
		// When bit 0 of the flag is set, the label gets power status 0 and no alert, and the
		// return skips the power and error checks below.
		if( ( gigabitSwitchEntity.getFlag() & 1 ) == 1)
		{
			setPowerStatus(0);
			LabelGigabitSwitch.this.setAlertVisible(false);
			return;
		}
		if(gigabitSwitchEntity.isPowerOn())
			setPowerStatus(0);
		else
			setPowerStatus(1);
		if(gigabitSwitchEntity.isError())
			LabelGigabitSwitch.this.setAlertVisible(true);
		else
			LabelGigabitSwitch.this.setAlertVisible(false);
			
	}
}
