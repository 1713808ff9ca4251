/*
 * Draws one power supply on the rear view and maps the supply's status code onto the label's power
 * state and alert. setNumber picks a flipped image for supplies 1 and 2. update reads the entity
 * at index number-1.
 */
package EvriVex.blade;

import EvriVex.CMMDebug;
import EvriVex.Logger;

import com.velvera.ipmi.blade.BladeSystemEntity;
import com.velvera.ipmi.blade.PowerSupplyEntity;

import java.util.Observable;

import javax.swing.ImageIcon;

public class LabelPowerSupply extends LabelBladeComponent {
	ImageIcon labelPowerSupply = new ImageIcon(this.getClass().getResource("/images/labelPowerSupply.jpg"));
	ImageIcon labelPowerSupplyFlip = new ImageIcon(this.getClass().getResource("/images/labelPowerSupplyFlip.jpg"));
	public LabelPowerSupply() {
		super();
		this.setIcon(labelPowerSupply);
		this.setSize(labelPowerSupply.getIconWidth(),labelPowerSupply.getIconHeight());
		// Power, alert and UID icons stack down the column x=50 at y=16, 26 and 36.
		powerIconX = 50;
		powerIconY = 16;
		alertIconX = 50;
		alertIconY = 25+1;
		uidIconX = 50;
		uidIconY = 36;
		
		this.setPowerStatus(1);
		this.setPowerVisible(true);
		this.setModuleName("Power Supply");
	}
	
	/**
	 * Supplies 1 and 2 sit in the top row of the rear view (y=23), so they take the flipped image;
	 * 3 and 4 keep the default.
	 */
	public void setNumber(int number) {
		super.setNumber(number);
		if(number == 1 || number == 2) {
			this.setIcon(labelPowerSupplyFlip);
		}
	}
	
	public void update(Observable o, Object obj) {
		if(CMMDebug.notifyDebug) {
			Logger.printLog("[LabelPowerSupply] [Notify]");
		}
		BladeSystemEntity bladeSystemEntity = (BladeSystemEntity)o;
		PowerSupplyEntity powerSupply = bladeSystemEntity.getPowerSupplies()[this.number-1];

		// map the supply's status code to the label's power state
		switch(powerSupply.getStatus())

		{
			// Status 1 gives power 0, status 0 gives 1, status 2 gives 2, and any other code falls
			// back to 1.
			case 1:	
				setPowerStatus(0);				
				break;

			case 0:	
				setPowerStatus(1);
				break;

			case 2:	
				setPowerStatus(2);
				break;
				
			default:
				setPowerStatus(1);
		}

		// Status 2 therefore sets both power status 2 and the alert.
		if(powerSupply.getStatus() == 2) {
			LabelPowerSupply.this.setAlertVisible(true);
		}
		else
			LabelPowerSupply.this.setAlertVisible(false);
		// Presence is checked last, so an absent supply still has its power and alert state set
		// before it is hidden.
		if(powerSupply.getPresent() == 0)
	    {	
			setVisible(false);
			if(labelBladeGroup.labelBladeComponentIndicatorOn == LabelPowerSupply.this)
		    	labelBladeGroup.labelBladeComponentIndicatorOn = null; 
	    }
		else
			setVisible(true);
		

	}
		
}
