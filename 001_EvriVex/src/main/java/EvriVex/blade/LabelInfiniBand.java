/*
 * Draws one InfiniBand module whose visibility and power state come from the entity at index
 * number-1 on each update; it sets no alert.
 */
package EvriVex.blade;

import EvriVex.CMMDebug;
import EvriVex.Logger;

import com.velvera.ipmi.blade.BladeSystemEntity;
import com.velvera.ipmi.blade.InfiniBandEntity;

import java.util.Observable;

import javax.swing.ImageIcon;

public class LabelInfiniBand extends LabelBladeComponent {
	ImageIcon labelIB = new ImageIcon(this.getClass().getResource("/images/labelInfiniband.jpg"));
	public LabelInfiniBand() {
		super();	
		this.setIcon(labelIB);
		// Uses a fixed 21x144 size instead of the icon's size, and keeps the inherited icon
		// positions.
		this.setSize(21,144);
		this.setPowerStatus(1);
		this.setPowerVisible(true);
		this.setModuleName("InfiniBand");
	}
	public void update(Observable o, Object obj) {
		if(CMMDebug.notifyDebug) {
			Logger.printLog("[LabelInfiniBand] [Notify]");
		}
		BladeSystemEntity bladeSystemEntity = (BladeSystemEntity)o;
		InfiniBandEntity infiniBandEntity = bladeSystemEntity.getInfiniBands()[this.number-1];
		if( infiniBandEntity.getPresent() == 0 )
		{
			LabelInfiniBand.this.setVisible(false);
		    if(labelBladeGroup.labelBladeComponentIndicatorOn == LabelInfiniBand.this)
		    	labelBladeGroup.labelBladeComponentIndicatorOn = null;
		}
		else
			LabelInfiniBand.this.setVisible(true);
		// Power is checked even when the module is absent and hidden.
		if(infiniBandEntity.isPowerOn())
			setPowerStatus(0);
		else
			setPowerStatus(1);
	}
}
