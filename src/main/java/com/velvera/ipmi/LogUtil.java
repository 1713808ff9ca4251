/*
 * Writes timestamped log lines to standard output and to an appended text file, each prefixed by a
 * bracketed local time from getSystemDateTime. Two static flags, shared by every caller and both
 * off by default, gate writeLog: displayLog echoes to the console and writeLog appends to the
 * file. testLog and printLog ignore the flags. Each file write opens, writes and closes its own
 * appending writer, and the synchronized static methods serialize those writes on the class lock.
 */
package com.velvera.ipmi;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class LogUtil {

    /**
     * Reassigned on every file write, and used only within the synchronized call that opened it.
     */
    private static FileWriter outs;

    public static boolean displayLog = false;    //DISPLAY WRITE LOG TO CMD

    public static boolean writeLog = false;    //ACTUALLY WRITE LOG TO FILE

    public LogUtil() {
    }
        
    /**
     * Always appends to log.txt in the working directory, whatever either flag says.
     */
    public static synchronized void testLog(String msg) {
        String dir = System.getProperty("user.dir");
        dir += File.separator + "log.txt";
        try {
            outs = new FileWriter(dir, true);
            outs.write("[" + getSystemDateTime() + "]" + msg + "\n");
            outs.close();
        } catch (IOException ex) {
            System.out.println("--- error to write log[" + dir + "]! ---");
        }
    }

    /**
     * Uses the same default path as testLog, but goes through the flag checks of the two-argument
     * overload.
     */
    public static synchronized void writeLog(String msg) {
        String dir = System.getProperty("user.dir");
        dir += File.separator + "log.txt";
        writeLog(dir, msg);
    }

    public static synchronized void printLog(String msg) {
        System.out.println("[" + getSystemDateTime() + "]" + msg);
    }

    /**
     * The two flags are independent, so a message can go to the console, the file, both or
     * neither.
     */
    public synchronized static void writeLog(String filename, String msg) {
        if (displayLog) {
            System.out.println("[" + getSystemDateTime() + "]" + msg);
        }

        if (writeLog) {
            try {
                outs = new FileWriter(filename, true);
                outs.write("[" + getSystemDateTime() + "]" + msg + "\n");
                outs.close();
            } catch (IOException ex) {
                System.out.println("--- error to write log[" + filename + "]! ---");
            }
        }


    }

    /**
     * Builds year/month/day hour:minute:second.millis from the local clock; month through second
     * are padded to two digits, but milliseconds are not, so 7 ms prints as .7 rather than .007.
     */
    public static String getSystemDateTime() {
        GregorianCalendar cd1 = new GregorianCalendar();
        String dateTime = "";

        int s_yy = cd1.get(Calendar.YEAR);
        dateTime += (s_yy + "/");
        // Calendar months count from zero, so January reads as 0 and becomes 1 here.
        int s_mon = cd1.get(Calendar.MONTH) + 1;
        if (s_mon < 10) {
            dateTime += "0";
        }
        dateTime += (s_mon + "/");
        int s_dd = cd1.get(Calendar.DAY_OF_MONTH);
        if (s_dd < 10) {
            dateTime += "0";
        }
        dateTime += (s_dd + " ");
        int s_hh = cd1.get(Calendar.HOUR_OF_DAY);
        if (s_hh < 10) {
            dateTime += "0";
        }
        dateTime += (s_hh + ":");
        int s_min = cd1.get(Calendar.MINUTE);
        if (s_min < 10) {
            dateTime += "0";
        }
        dateTime += (s_min + ":");
        int s_ss = cd1.get(Calendar.SECOND);
        if (s_ss < 10) {
            dateTime += "0";
        }
        dateTime += (s_ss + ".");

        int millisecond = cd1.get(Calendar.MILLISECOND);
        dateTime += millisecond;

        return dateTime;
    }

    public static void main(String[] args) {
        // print the raw offset of the default time zone
        System.out.println("abc=" + TimeZone.getDefault().getRawOffset());

        Calendar calendar = Calendar.getInstance();

        //get the raw offset from the calendar
        int rawOffset = calendar.get(Calendar.ZONE_OFFSET) / (60 * 60 * 1000);
        System.out.println("ZONE_OFFSET: " + rawOffset);

        //get the DST offset from the calendar
        int DSTOffset =
                calendar.get(Calendar.DST_OFFSET) / (60 * 60 * 1000);
        System.out.println("DST_OFFSET: " + DSTOffset);
    }

    public boolean isDisplayLog() {
        return displayLog;
    }

    /**
     * Although this is an instance setter, it writes the static flag, so it changes console output
     * for every caller.
     */
    public void setDisplayLog(boolean displayLog) {
        LogUtil.displayLog = displayLog;
    }
}
