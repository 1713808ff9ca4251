package EvriVex;

/**
 * Sensor reading together with the range and limits used to place it.
 */
public interface Readable {
	float maxValue();		//get MAX range value for this sensor
	/**
	 * The current reading; this interface fixes no unit.
	 */
	float getValue(); 		
	float getOffset();		//get Offset value for this sensor
	String getTitle();
	float highLimit();		//get the upper limit for the sensor range
	float lowLimit();		//get the lower limit for the sensor range

}
