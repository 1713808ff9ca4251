/*
 * Draws one CMM module on the rear view and keeps it in step with the blade system model. The
 * constructor sets the image, size and icon positions, and adds one extra icon slot that starts
 * hidden. On each update the label reads the CMM entity for its own 1-based number and sets
 * visibility, alert and the extra icon from that entity.
 */
package EvriVex.blade;

import EvriVex.CMMDebug;
import EvriVex.Logger;

import com.velvera.ipmi.blade.BladeSystemEntity;
import com.velvera.ipmi.blade.CMMModuleEntity;

import java.util.Observable;

import javax.swing.ImageIcon;

public class LabelCMM extends LabelBladeComponent {
	ImageIcon labelCMM = new ImageIcon(this.getClass().getResource("/images/labelCMM.jpg"));
	ImageIcon connectedCMM = new ImageIcon(this.getClass().getResource("/images/labelBladeComponentConnected.gif"));
	/**
	 * Changed only through setConnected; update shows or hides iconsVisible[0] directly and leaves
	 * this flag as it was.
	 */
	boolean connected = false;
	int connectedIconX;
	int connectedIconY;
	public LabelCMM() {
		super();
		this.setIcon(labelCMM);
		this.setSize(labelCMM.getIconWidth(),labelCMM.getIconHeight());
		this.setPowerStatus(1);
		this.setPowerVisible(true);
		powerIconX = 15;
		powerIconY = 4;
		// Icons sit 12 pixels apart on the row y=4: power at x=15, this one at x=27, alert at
		// x=39.
		connectedIconX = 15+12;
		connectedIconY = 4;
		alertIconX = 15+12+12;
		alertIconY = 4;	
		// One-slot extra-icon arrays; slot 0 holds connectedCMM and stays hidden until update or
		// setConnected turns it on.
		icons = new ImageIcon[1];
		iconsX = new int[1];
		iconsY = new int[1];
		iconsVisible = new boolean[1];
		icons[0] = connectedCMM;

		iconsX[0] = connectedIconX;

		iconsY[0] = connectedIconY;

		iconsVisible[0] = false;
		this.setModuleName("CMM");
	}
	public void update(Observable o, Object obj) {
		if(CMMDebug.notifyDebug) {
			Logger.printLog("[LabelCMM] [Notify]");
		}
		BladeSystemEntity bladeSystemEntity = (BladeSystemEntity)o;
		// number is 1-based (the rear view sets i+1), so CMM 1 reads array element 0.
		CMMModuleEntity cmmModuleEntity = bladeSystemEntity.getCmmModules()[this.number-1];
		if( cmmModuleEntity.getPresent() == 0 )
		{
			LabelCMM.this.setVisible(false);
		    // A hidden label must not stay the group's current indicator, so the shared reference
		    // is cleared when it points here.
		    if(labelBladeGroup.labelBladeComponentIndicatorOn == LabelCMM.this)
		    	labelBladeGroup.labelBladeComponentIndicatorOn = null;
		}
		else
			LabelCMM.this.setVisible(true);
		// Applied whether or not the module is present.
		LabelCMM.this.setPowerStatus(0);			
		if(cmmModuleEntity.getStatus() == 1)
				LabelCMM.this.setAlertVisible(true);
		else
				LabelCMM.this.setAlertVisible(false);
		// Follows the entity on every update, without touching the connected field.
		if(cmmModuleEntity.isConnected())
			iconsVisible[0] = true;
		else
			iconsVisible[0] = false;
	}
	public boolean isConnected() {
		return connected;
	}
	public void setConnected(boolean connected) {
		iconsVisible[0] = connected;		
		this.connected = connected;
	}
}
