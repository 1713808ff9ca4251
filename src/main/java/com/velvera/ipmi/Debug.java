package com.velvera.ipmi;

/**
 * Debug switches of the com.velvera.ipmi classes.
 */
public class Debug {
    /** prints what BladeSystemEntity reads from the chassis */
    public static boolean bladeSystemGetDataDebug = false;
}
