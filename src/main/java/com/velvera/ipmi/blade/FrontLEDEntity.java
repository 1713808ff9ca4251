package com.velvera.ipmi.blade;

import com.velvera.ipmi.ByteUtility;

/**
 * The chassis front panel LEDs, from the 2-byte front LED reply. Power LED: 0 normal, 1 power
 * failure, 2 over load, 3 standby. Error LED: 0 normal, 1 over temperature, 2 fan failure.
 */
public class FrontLEDEntity {

    private byte powerLED;
    private byte errorLED;
    private byte raw[];

    public boolean fromRaw(byte raw[]) {
        if (raw.length != 2) {
            return false;
        }
        this.powerLED = raw[0];
        this.errorLED = raw[1];
        this.raw = raw;
        return true;
    }

    public byte getPowerLED() {
        return powerLED;
    }

    public byte getErrorLED() {
        return errorLED;
    }

    public String toString() {
        return "\npowerLED =" + powerLED + "\nerrorLED =" + errorLED + "\nRAW =" + ByteUtility.bytesToHex(raw);
    }
}
