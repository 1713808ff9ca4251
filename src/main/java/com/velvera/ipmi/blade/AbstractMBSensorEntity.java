/*
 * Base for blade sensor readers that decode a reply through fromRaw and print it as fixed-width
 * table rows. Subclasses supply the decoding, failure report and temperature list, and use the
 * helpers here to format readings.
 */
package com.velvera.ipmi.blade;

import java.util.ArrayList;
import java.util.Observable;

public abstract class AbstractMBSensorEntity extends Observable {

	public static final byte TEMPERATURE_VALUE_FOR_NO_CPU_INSTALLED=(byte)0x81;
	public static final int READING_SAFE = 0;
	public static final int READING_UNSAFE = 1;
	public static final int READING_UNKNOWN = 2;
	
	protected int moduleIndex;

	protected byte flag;

	public void setModuleIndex(int moduleIndex) {
		this.moduleIndex = moduleIndex;
	}
	public void setFlag(byte flag) {
		this.flag = flag;
	}
	public int getModuleIndex() {
		return moduleIndex;
	}
	public byte getFlag() {
		return flag;
	}
		
	public abstract boolean fromRaw(final byte[] raw);
	public abstract ArrayList generateFailureReport(BladeEntity be, int allModuleInFailreCount);
		
	public String toFormatedString(){
		return toString();
	}

	StringBuffer formatedString=null;
	
	String formatTemplate="  %-6s | %-20s | %12s | %9s | %10s |\n";
	
	/**
	 * A subclass must assign formatedString before calling this. Statuses map to OK, Fail, blank,
	 * or Unknown for any other value.
	 */
	protected void addRaw( int checkedResult, String name, String value, String low, String high )
	{

		String result=null;
		
		switch (checkedResult) {
		case READING_SAFE: result="OK"; break;
		case READING_UNSAFE: result="Fail"; break;
		case READING_UNKNOWN: result=""; break;
		default: result = "Unknown";
	    }
		
		formatedString.append( String.format(formatTemplate,
			result,
			name,
			value,
			low,
			high) );
	}	

	/**
	 * 0x81 prints N/A; otherwise F is 1.8C+32 rounded, so 25 gives "25C/77F". Signed bytes above
	 * 0x7F print negative.
	 */
	protected String showCandF( byte c ){
		if( c == TEMPERATURE_VALUE_FOR_NO_CPU_INSTALLED ) return "N/A";
		long f = Math.round( (1.8 * c) + 32 );
		return c + "C/" + f + "F";
	}
	
	/**
	 * Zero prints N/A; other values are cut, not rounded, so 3.456 gives "3.45 V".
	 */
	protected String d2StrV( double value )
	{
		if( value==0 )
			return "N/A";
		int temp = (int)( value*100 );
		double d=temp/100.0;
		return "" + d + " V";
	}

	
	/**
	 * The blade's temperature sensors, each with its status, reading and high limit.
	 */
	public abstract ArrayList<TemperatureData> getTemperatures();

	protected TemperatureData temperature(int checkedResult, String name, byte reading, byte high) {
		return new TemperatureData(checkedResult, name, showCandF(reading), showCandF(high));
	}

}
