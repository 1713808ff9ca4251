/*
 * Draws one blade as an image with status icons on it, and redraws it each time the observed blade
 * system reports a change. The constructor places each icon and puts the KVM and management icons
 * into the generic icon slots that the base class paints, so update only has to set visibility
 * flags and power state. update reads the blade whose index matches this label's number, maps its
 * 12 V and 3.3 V flags, KVM, detect pin, UID and error LED to icons, and hides the label when the
 * blade is absent.
 */
package EvriVex.blade;

import EvriVex.CMMDebug;
import EvriVex.Logger;

import com.velvera.ipmi.blade.BladeEntity;
import com.velvera.ipmi.blade.BladeSystemEntity;

import java.util.Observable;

import javax.swing.ImageIcon;

public class LabelBlade extends LabelBladeComponent {
	
	ImageIcon labelBlade = new ImageIcon(getClass().getResource("/images/labelBlade.jpg"));
	
	ImageIcon kvmIcon = new ImageIcon(getClass().getResource("/images/labelBladeComponentKVM.gif"));
	ImageIcon managementIcon = new ImageIcon(getClass().getResource("/images/labelBladeComponentManagement.gif"));

	
	int kvmIconX = 0;
	int kvmIconY = 0;
	int managementIconX = 0;
	int managementIconY = 0;
	
	public LabelBlade() {
		setIcon(labelBlade);
		setSize(labelBlade.getIconWidth(), labelBlade.getIconHeight());
		// Non-zero coordinates stop the base class from centring these icons itself; the icons
		// form one column at x = 5, each 10 pixels below the previous one.
		powerIconX = 5;
		powerIconY = 16;
		uidIconX = 5;
		uidIconY = 26;
		kvmIconX = 5;
		kvmIconY = 36;
		managementIconX = 5;
		managementIconY = 46;
		alertIconX = 5;
		alertIconY = 56;
		// Slot 0 holds KVM and slot 1 management; the setters below index these arrays directly,
		// so the order must match.
		icons = new ImageIcon[2];
		iconsX = new int[2];
		iconsY = new int[2];
		iconsVisible = new boolean[2];
		icons[0] = kvmIcon;
		icons[1] = managementIcon;
		iconsX[0] = kvmIconX;
		iconsY[0] = kvmIconY;
		iconsX[1] = managementIconX;
		iconsY[1] = managementIconY;
		iconsVisible[0] = false;
		iconsVisible[1] = false;
		setPowerStatus(POWER_OFF_STATUS);
		setPowerVisible(true);
		setModuleName("Blade");
	}
	
	public void setKVMVisible(boolean kvmVisible) {
		this.iconsVisible[0] = kvmVisible;
	}
	
	public void setManagementVisible(boolean managementVisible) {
		this.iconsVisible[1] = managementVisible;
	}
	
	public boolean getKVMVisible() {
		return iconsVisible[0];
	}
	/**
	 * Writes slot 1, the same flag setManagementVisible writes, so the last call of either one
	 * wins.
	 */
	public void setNetworkVisible(boolean networkVisible) {
		this.iconsVisible[1] = networkVisible;
	}
	public boolean getNetworkVisible() {
		return iconsVisible[1];
	}
	
	
    
	public void update(Observable o, Object obj) {
	    
	    if (CMMDebug.notifyDebug)
		Logger.printLog("[LabelBlade] [Notify]");
	    

	    // The cast requires this observer to be registered only on a BladeSystemEntity.
	    BladeSystemEntity bladeSystemEntity = (BladeSystemEntity) o;

	    // number is 1-based, so label 3 reads getBlades()[2]; setNumber must have set a value from
	    // 1 to the array length before the first notification.
	    BladeEntity blade = bladeSystemEntity.getBlades()[number - 1];
	    boolean powerSupply = true;

	    // power status
	    if (blade.isV12vEnable() && blade.isV3_3v() && powerSupply)
	    setPowerStatus(POWER_ON_STATUS);
	    else if (!blade.isV12vEnable()) {
	    	// 12 V off means power off, whatever the 3.3 V state.
	    	setPowerStatus(POWER_OFF_STATUS);
		}
	    else if (blade.isV12vEnable() && !blade.isV3_3v() && powerSupply) {
	    	// 12 V on but 3.3 V off still counts as power off.
	    	setPowerStatus(POWER_OFF_STATUS);
		}
	    else if (!powerSupply) {
	    	setPowerStatus(POWER_OFF_STATUS);
		}

        setPowerVisible(true);
	    // KVM enabled
	    if (blade.getKvmEnable() > 0)
		this.setKVMVisible(true);
	    else
		this.setKVMVisible(false);
	    // Simcard detect pin
	    if (blade.isSimCardDetectPin())
		this.setManagementVisible(true);
	    else
		this.setManagementVisible(false);
	    // UID
	    if (blade.getUidEnable() > 0)
		this.setUidVisible(true);
	    else 
		this.setUidVisible(false);
	    // ERROR1 led
	    if (blade.isError1LED())
		this.setAlertVisible(true);
	    else 
		this.setAlertVisible(false);
	    if (blade.getPresent() == 0) {
		this.setVisible(false);
		// A blade that is no longer present must not stay the group's selected component, so the
		// reference is dropped while the label is hidden.
		if (labelBladeGroup.labelBladeComponentIndicatorOn == this)
		    labelBladeGroup.labelBladeComponentIndicatorOn = null;
	    }
	    else {
		this.setVisible(true);
	    }
		
		repaint();
	}

}
