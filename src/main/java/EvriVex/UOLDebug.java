/*
 * Holds one global debug level, shared by all classes, that starts at 0.
 */
package EvriVex;

public class UOLDebug
{     
	
	public static int debugLevel = 0;
}
