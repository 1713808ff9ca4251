package com.velvera.ipmi.blade;

import com.velvera.ipmi.ByteUtility;

import java.util.Observable;

/**
 * One power supply module, from its 34-byte record in the power supply reply:
 * 0 present, 1 status (0 off, 1 on, 2 failure), 2 I2C error, 3 temperature and 4 its high limit
 * (signed Celsius), 5-8 fan 1-4 speed and 9-12 their low limits (60 RPM per count), 13 number of
 * fans, 14 AC RMS current and 15 its limit (0.1 A per count), 16 DC output current and 17 its limit
 * (0.5 A per count), 18-19 rated watts (least significant first), 20 firmware version (BCD, 0x12
 * is 1.2), 21 FRU version, 22-33 reserved. A limit of 0 means the supply does not report that
 * current.
 */
public class PowerSupplyEntity extends Observable {
    public static final int DATA_SIZE = 34;

    private byte present;
    private byte status;
    private byte i2cError;
    private byte temperature;
    private byte temperatureHighLimit;
    private byte fan1Speed;
    private byte fan2Speed;
    private byte fan3Speed;
    private byte fan4Speed;
    private byte fan1SpeedLowLimit;
    private byte fan2SpeedLowLimit;
    private byte fan3SpeedLowLimit;
    private byte fan4SpeedLowLimit;
    private byte numOfFans;
    private byte acRMSCurrent;
    private byte acCurrentLimit;
    private byte dcOutputCurrent;
    private byte dcCurrentLimit;
    private int watt;
    private byte firmwareVersion;
    private byte fruVersion;
    private byte raw[];

    private int moduleIndex;

    public boolean fromRaw(byte raw[]) {
        if (raw.length != DATA_SIZE) {
            return false;
        }
        this.present = raw[0];
        this.status = raw[1];
        this.i2cError = raw[2];
        this.temperature = raw[3];
        this.temperatureHighLimit = raw[4];
        this.fan1Speed = raw[5];
        this.fan2Speed = raw[6];
        this.fan3Speed = raw[7];
        this.fan4Speed = raw[8];
        this.fan1SpeedLowLimit = raw[9];
        this.fan2SpeedLowLimit = raw[10];
        this.fan3SpeedLowLimit = raw[11];
        this.fan4SpeedLowLimit = raw[12];
        this.numOfFans = raw[13];
        this.acRMSCurrent = raw[14];
        this.acCurrentLimit = raw[15];
        this.dcOutputCurrent = raw[16];
        this.dcCurrentLimit = raw[17];
        this.watt = (raw[18] & 0xFF) | ((raw[19] & 0xFF) << 8);
        this.firmwareVersion = raw[20];
        this.fruVersion = raw[21];
        this.raw = raw;
        return true;
    }

    /** a fan speed byte (reading or limit) in RPM */
    public double fanRPMFormula(int speed) {
        return (speed & 0xFF) * 60;
    }

    public double getAcRMSCurrentFormula() {
        return (acRMSCurrent & 0xFF) * 0.1;
    }

    public double getAcCurrentLimitFormula() {
        return (acCurrentLimit & 0xFF) * 0.1;
    }

    public double getDcOuputCurrentFormula() {
        return (dcOutputCurrent & 0xFF) * 0.5;
    }

    public double getDcCurrentLimitFormula() {
        return (dcCurrentLimit & 0xFF) * 0.5;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("\npresent =" + present);
        sb.append("\nstatus =" + status);
        sb.append("\ni2cError =" + i2cError);
        sb.append("\ntemperature =" + temperature + " (limit " + temperatureHighLimit + ")");
        sb.append("\nfans =" + numOfFans + " RPM " + (int) fanRPMFormula(fan1Speed) + " " + (int) fanRPMFormula(fan2Speed)
                + " " + (int) fanRPMFormula(fan3Speed) + " " + (int) fanRPMFormula(fan4Speed));
        sb.append("\nAC =" + getAcRMSCurrentFormula() + "A DC =" + getDcOuputCurrentFormula() + "A watt =" + watt);
        sb.append("\nRAW =" + ByteUtility.bytesToHex(raw));
        return sb.toString();
    }

    public String toFormatedHeader() {
        String formatTemplate = " %-7s | %-7s | %8s | %5s | %5s | %5s | %5s | %5s\n";
        StringBuffer header = new StringBuffer();
        header.append(String.format(formatTemplate, "Power", "Status", "Temp.", "Fan1", "Fan2", "Fan3", "Fan4", "Watt"));
        header.append(String.format(formatTemplate, "-----", "------", "-----", "----", "----", "----", "----", "----"));
        return header.toString();
    }

    /** Empty for a supply that is not present. */
    public String toFormatedString() {
        if (getPresent() == 0) {
            return "";
        }
        String formatTemplate = " %-7s | %-7s | %8s | %5s | %5s | %5s | %5s | %5s\n";
        String state;
        switch (getStatus()) {
            case 1: state = "On"; break;
            case 2: state = "Failure"; break;
            default: state = "Off";
        }
        String fan3 = numOfFans == 4 ? "" + (int) fanRPMFormula(fan3Speed) : "";
        String fan4 = numOfFans == 4 ? "" + (int) fanRPMFormula(fan4Speed) : "";
        return String.format(formatTemplate, "Power " + moduleIndex, state, temperature + "C",
                "" + (int) fanRPMFormula(fan1Speed), "" + (int) fanRPMFormula(fan2Speed), fan3, fan4, watt + "W");
    }

    public byte getPresent() {
        return present;
    }

    public void setPresent(byte present) {
        this.present = present;
    }

    public int getStatus() {
        return status;
    }

    public byte getI2cError() {
        return i2cError;
    }

    public byte getTemperature() {
        return temperature;
    }

    public byte getTemperatureHighLimit() {
        return temperatureHighLimit;
    }

    public byte getFan1Speed() {
        return fan1Speed;
    }

    public byte getFan2Speed() {
        return fan2Speed;
    }

    public byte getFan3Speed() {
        return fan3Speed;
    }

    public byte getFan4Speed() {
        return fan4Speed;
    }

    public byte getFan1SpeedLowLimit() {
        return fan1SpeedLowLimit;
    }

    public byte getFan2SpeedLowLimit() {
        return fan2SpeedLowLimit;
    }

    public byte getFan3SpeedLowLimit() {
        return fan3SpeedLowLimit;
    }

    public byte getFan4SpeedLowLimit() {
        return fan4SpeedLowLimit;
    }

    public byte getNumOfFans() {
        return numOfFans;
    }

    public byte getAcCurrentLimit() {
        return acCurrentLimit;
    }

    public byte getDcCurrentLimit() {
        return dcCurrentLimit;
    }

    public int getWatt() {
        return watt;
    }

    public byte getFirmwareVersion() {
        return firmwareVersion;
    }

    public byte getFruVersion() {
        return fruVersion;
    }

    public int getModuleIndex() {
        return moduleIndex;
    }

    public void setModuleIndex(int moduleIndex) {
        this.moduleIndex = moduleIndex;
    }
}
