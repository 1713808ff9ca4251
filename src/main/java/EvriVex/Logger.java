/*
 * Static logger shared by all callers. It prints timestamped messages to standard output when
 * displayLog is set, and appends them to a file (log.txt in the working directory by default) when
 * writeLog is set. Each write opens, appends to and closes the file, so no handle stays open
 * between calls. The writing methods are synchronized on the class, so concurrent messages do not
 * interleave.
 */
package EvriVex;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class Logger {
  private static FileWriter outs;
  public static boolean displayLog=false;
  public static boolean writeLog=false;

  /**
   * Appends to log.txt regardless of both flags.
   */
  public synchronized static void testLog(String msg){
  	String dir = System.getProperty("user.dir");
    dir = dir + File.separator + "log.txt";
    try{
      outs = new FileWriter(dir, true);
      outs.write("[" + getSystemDateTime() + "]" + msg + "\n");
      outs.close();
    }catch(IOException ex){
      System.out.println("--- error to write log[" + dir + "]! ---");
    }
  }
  
  public synchronized static void writeLog(String msg) {
	  String dir = System.getProperty("user.dir");
	    dir = dir + File.separator + "log.txt";
	    writeLog(dir, msg);
  }

  public synchronized static void printLog(String msg) {
    System.out.println("[" + getSystemDateTime() + "]" +  msg);
  }
  /**
   * With both flags false, the message is dropped. An IOException is reported on standard output
   * and not rethrown.
   */
  public synchronized static void writeLog(String filename, String msg) {
	  if (displayLog){
		  System.out.println("[" + getSystemDateTime() + "]" +  msg);
	  }
	  if (writeLog){
	  try {
	    outs = new FileWriter(filename, true);
	    outs.write("[" + getSystemDateTime() + "]" +  msg + "\n");
	    outs.close();
	  }
	  catch (IOException ex) {
	    System.out.println("--- error to write log[" + filename + "]! ---");
	  }
	  }
  }

  /**
   * Builds "yyyy/MM/dd HH:mm:ss.m" in the default time zone. MONTH is zero-based, so a raw value
   * of 2 becomes "03". Every field but the milliseconds is zero-padded, so 7 ms appears as ".7".
   */
  public static String getSystemDateTime() {
	  GregorianCalendar cd1 = new GregorianCalendar();
    String dateTime = "";
    int s_yy = cd1.get(GregorianCalendar.YEAR);
    dateTime = dateTime + s_yy + "/";

    int s_mon = cd1.get(GregorianCalendar.MONTH) + 1;
    if (s_mon < 10) {
      dateTime = dateTime + "0";
    }
    dateTime = dateTime + s_mon + "/";

    int s_dd = cd1.get(GregorianCalendar.DATE);
    if (s_dd < 10) {
      dateTime = dateTime + "0";
    }
    dateTime = dateTime + s_dd + " ";

    int s_hh = cd1.get(GregorianCalendar.HOUR_OF_DAY);
    if (s_hh < 10) {
      dateTime = dateTime + "0";
    }
    dateTime = dateTime + s_hh + ":";

    int s_min = cd1.get(GregorianCalendar.MINUTE);
    if (s_min < 10) {
      dateTime = dateTime + "0";
    }
    dateTime = dateTime + s_min + ":";

    int s_ss = cd1.get(GregorianCalendar.SECOND);
    if (s_ss < 10) {
      dateTime = dateTime + "0";
    }
    dateTime = dateTime + s_ss + "." + cd1.get(GregorianCalendar.MILLISECOND);
    return dateTime;
  }
  
  public static void main(String[] args) {
	  // Prints the raw offset in milliseconds, then the zone and DST offsets in whole hours, since
	  // integer division truncates, for example 19800000 ms becomes 5.
	  System.out.println("abc="+TimeZone.getDefault().getRawOffset());
	  
	  Calendar c = Calendar.getInstance();
      System.out.println("ZONE_OFFSET: "+(Calendar.getInstance().get(Calendar.ZONE_OFFSET)/(60*60*1000)));
      System.out.println("DST_OFFSET: "+(c.get(Calendar.DST_OFFSET)/(60*60*1000)));
  }

/**
 * An instance accessor for the static flag, so every Logger instance sees and changes the same
 * value.
 */
public boolean isDisplayLog() {
	return displayLog;
}

public void setDisplayLog(boolean displayLog) {
	Logger.displayLog = displayLog;
}

}
