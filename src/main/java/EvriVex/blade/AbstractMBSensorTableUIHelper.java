package EvriVex.blade;

import com.velvera.ipmi.blade.AbstractMBSensorEntity;

/**
 * Base for helpers that keep a sensor table in step with entity data; subclasses decide how rows
 * are cleared and refilled.
 */
public abstract class AbstractMBSensorTableUIHelper {
	public AbstractMBSensorTableUIHelper ( ) {	}
	
	/**
	 * 
	 * this function could use for remove all data in table
	 */
	public abstract void removeAllRaw() ; 
	/**
	 * 
	 * this function could use for update table
	 * @param mbSensorInfo
	 */
	public abstract void updateTable(AbstractMBSensorEntity mbSensorInfo) ;
	
}
