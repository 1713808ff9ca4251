package com.velvera.ipmi.blade;

import com.velvera.ipmi.ByteUtility;

import java.util.Observable;

/**
 * One InfiniBand switch module, from its 22-byte record in the InfiniBand reply:
 * 0 bits (0x01 reset, 0x02 power on), 1 present, 2 3.3 V aux, 3 VVDD, 4 3.3 V, 5 1.8 V, 6 1.2 V
 * (3.3 V rails 16 mV per count, the others 8 mV), 7 chip temperature (signed Celsius), 8 I2C error,
 * 9 bus number, 10 channel, 11 initialized, 12 poll count, 13 SEL report error, 14 flag (bit 0: the
 * readings are valid since power on), 15-21 reserved.
 */
public class InfiniBandEntity extends Observable {
    public static final int DATA_SIZE = 22;

    private boolean powerOn;
    private byte present;
    private byte v33Aux;
    private byte vvdd;
    private byte v33;
    private byte v18;
    private byte v12;
    private byte temperature;
    private byte i2cError;
    private byte initialized;
    private byte flag;
    private byte raw[];

    private int moduleIndex;

    public boolean fromRaw(byte raw[]) {
        if (raw.length != DATA_SIZE) {
            return false;
        }
        this.powerOn = (raw[0] & 0x02) == 0x02;
        this.present = raw[1];
        this.v33Aux = raw[2];
        this.vvdd = raw[3];
        this.v33 = raw[4];
        this.v18 = raw[5];
        this.v12 = raw[6];
        this.temperature = raw[7];
        this.i2cError = raw[8];
        this.initialized = raw[11];
        this.flag = raw[14];
        this.raw = raw;
        return true;
    }

    public double getV33AuxFormula() {
        return (v33Aux & 0xFF) * 0.016;
    }

    public double getVvddFormula() {
        return (vvdd & 0xFF) * 0.008;
    }

    public double getV33Formula() {
        return (v33 & 0xFF) * 0.016;
    }

    public double getV18Formula() {
        return (v18 & 0xFF) * 0.008;
    }

    public double getV12Formula() {
        return (v12 & 0xFF) * 0.008;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("\npowerOn =" + powerOn);
        sb.append("\npresent =" + present);
        sb.append("\ntemperature =" + temperature);
        sb.append("\n3.3V aux =" + getV33AuxFormula() + " VVDD =" + getVvddFormula() + " 3.3V =" + getV33Formula()
                + " 1.8V =" + getV18Formula() + " 1.2V =" + getV12Formula());
        sb.append("\ni2cError =" + i2cError);
        sb.append("\ninitialized =" + initialized);
        sb.append("\nflag =" + flag);
        sb.append("\nRAW =" + ByteUtility.bytesToHex(raw));
        return sb.toString();
    }

    public String toFormatedHeader() {
        String formatTemplate = " %-12s | %-5s | %-6s | %8s | %7s | %5s | %5s | %5s | %5s\n";
        StringBuffer header = new StringBuffer();
        header.append(String.format(formatTemplate, "InfiniBand", "Power", "Init", "Temp.", "3.3VAux", "VVDD", "3.3V", "1.8V", "1.2V"));
        header.append(String.format(formatTemplate, "----------", "-----", "----", "-----", "-------", "----", "----", "----", "----"));
        return header.toString();
    }

    /** Empty for a module that is not present. */
    public String toFormatedString() {
        if (getPresent() == 0) {
            return "";
        }
        String formatTemplate = " %-12s | %-5s | %-6s | %8s | %7s | %5s | %5s | %5s | %5s\n";
        return String.format(formatTemplate, "InfiniBand " + moduleIndex, isPowerOn() ? "On" : "Off",
                getInitialized() > 0 ? "OK" : "Failed", temperature + "C", volts(getV33AuxFormula()),
                volts(getVvddFormula()), volts(getV33Formula()), volts(getV18Formula()), volts(getV12Formula()));
    }

    private String volts(double v) {
        return String.format("%.2fV", v);
    }

    public boolean isPowerOn() {
        return powerOn;
    }

    public byte getPresent() {
        return present;
    }

    public void setPresent(byte present) {
        this.present = present;
    }

    public byte getTemperature() {
        return temperature;
    }

    public byte getI2cError() {
        return i2cError;
    }

    public byte getInitialized() {
        return initialized;
    }

    public byte getFlag() {
        return flag;
    }

    public int getModuleIndex() {
        return moduleIndex;
    }

    public void setModuleIndex(int moduleIndex) {
        this.moduleIndex = moduleIndex;
    }
}
