/*
 * Decodes a fixed 35-byte sensor frame for a blade board, adding third and fourth CPU core
 * voltages and four CPU temperature labels to the readings the parent entity already handles.
 * fromRaw copies bytes 0 to 16 into fields and keeps the frame, the Formula getters turn bytes
 * into volts, and the check methods rate each reading as 0 OK, 1 failure or 2 not available
 * against fixed limits. generateFailureReport, toFormatedString and getTemperatures walk the same
 * sensors in the same order and turn those codes into failure entries, table rows or temperature
 * records. toFormatedString changes state: it zeroes a CPU's core voltage when that CPU's
 * temperature reads 0, so any later call rates that voltage as not available.
 */
package com.velvera.ipmi.blade;

import com.velvera.ipmi.ByteUtility;

import java.util.ArrayList;

public class MB_QHQME_SensorEntity extends MB_B7DBE_SensorEntity {
    /**
     * Kept as a signed byte and read as unsigned by the Formula getter, so 0xFF means 255 steps
     * and not -1.
     */
    protected byte cpu3CoreVoltage;     // 9
    protected byte cpu4CoreVoltage;     // 10

    /**
     * Sensor labels shared by the failure report, the formatted table and the temperature list, so
     * one name shows the same in each output; CPU1 and CPU2 voltages use literals of the same
     * form.
     */
    public static final String CPU3_VOLTAGE = "CPU3 Voltage";
    public static final String CPU4_VOLTAGE = "CPU4 Voltage";

    public static final String CPU1_TEMP = "CPU1 Temp.";
    public static final String CPU2_TEMP = "CPU2 Temp.";
    public static final String CPU3_TEMP = "CPU3 Temp.";
    public static final String CPU4_TEMP = "CPU4 Temp.";

    @Override
    public String toString() {
        // Each line pairs the raw byte in hex with its decoded value in brackets, and the numbered
        // end comments give the byte's offset in the frame.
        StringBuffer sb = new StringBuffer();

        sb.append("\npollCount = 0x" + ByteUtility.byteToHex(pollCount));                 //  0
        sb.append("\nflag = 0x" + ByteUtility.byteToHex(flag));                             //  1
        
        sb.append("\nremoteCPU1Temp = 0x" + ByteUtility.byteToHex(remoteCPU1Temp) + "(" + getRemoteCPU1Temp() + ")");          //  2
        sb.append("\nremoteCPU2Temp = 0x" + ByteUtility.byteToHex(remoteCPU2Temp) + "(" + getRemoteCPU2Temp() + ")");          //  3
        sb.append("\nremoteCPU3Temp = 0x" + ByteUtility.byteToHex(remoteCPU3Temp) + "(" + getRemoteCPU3Temp() + ")");          //  4
        sb.append("\nremoteCPU4Temp = 0x" + ByteUtility.byteToHex(remoteCPU4Temp) + "(" + getRemoteCPU4Temp() + ")");          //  5
        sb.append("\nsystemTemp = 0x" + ByteUtility.byteToHex(systemTemp) + "(" + getSystemTemp() + ")");                       //  6
        
        sb.append("\ncpu1CoreVoltage = 0x" + ByteUtility.byteToHex(cpu1CoreVoltage) + "(" + getCpu1CoreVoltageFormula() + ")");            //  7
        sb.append("\ncpu2CoreVoltage = 0x" + ByteUtility.byteToHex(cpu2CoreVoltage) + "(" + getCpu2CoreVoltageFormula() + ")"); 
        sb.append("\ncpu3CoreVoltage = 0x" + ByteUtility.byteToHex(cpu3CoreVoltage) + "(" + getCpu3CoreVoltageFormula() + ")");           //  9
        sb.append("\ncpu4CoreVoltage = 0x" + ByteUtility.byteToHex(cpu4CoreVoltage) + "(" + getCpu4CoreVoltageFormula() + ")");           //  10
        
        sb.append("\nv1p2 = 0x" + ByteUtility.byteToHex(v1p2) + "(" + getV1p2Formula() + ")");                                 //  11
        sb.append("\nv3p3 = 0x" + ByteUtility.byteToHex(v3p3) + "(" + getV3p3Formula() + ")");                                 //  12
        sb.append("\nv12 = 0x" + ByteUtility.byteToHex(v12) + "(" + getV12Formula() + ")");                                 //  13
        sb.append("\nv5 = 0x" + ByteUtility.byteToHex(v5) + "(" + getV5Formula() + ")");                                 //  14
        sb.append("\nv5sb = 0x" + ByteUtility.byteToHex(v5sb) + "(" + getV5sbFormula() + ")");                                 //  15
        sb.append("\nbatteryVoltage = 0x" + ByteUtility.byteToHex(batteryVoltage) + "(" + getBatteryVoltageFormula() + ")");     //  16

        // raw is whatever the last successful fromRaw stored, so all 35 bytes are shown, including
        // those beyond offset 16 that no field decodes.
        sb.append("\nRAW =" + ByteUtility.bytesToHex(raw));

        return sb.toString();
    }

    @Override
    public boolean fromRaw(byte[] raw) {
        // Any other length is rejected before a field is touched, so a failed call leaves the
        // earlier reading whole; only offsets 0 to 16 are decoded.
        if (raw.length!=35) return false;
        
        this.pollCount      = raw[0];

        this.flag      = raw[1];

        this.remoteCPU1Temp = raw[2];
        this.remoteCPU2Temp = raw[3];
        this.remoteCPU3Temp = raw[4];
        this.remoteCPU4Temp = raw[5];
        this.systemTemp     = raw[6];
        
        this.cpu1CoreVoltage = raw[7];
        this.cpu2CoreVoltage  = raw[8];
        this.cpu3CoreVoltage = raw[9];
        this.cpu4CoreVoltage = raw[10];
        
        this.v1p2 = raw[11];
        this.v3p3 = raw[12];
        this.v12  = raw[13];
        this.v5   = raw[14];
        this.v5sb = raw[15];
        this.batteryVoltage = raw[16];

        // Stores a reference to the caller's array, not a copy, so later writes into that array
        // show up in the RAW line of toString.
        this.raw = raw;
        
        return true;
    }

    /**
     * Used by toFormatedString to force the reading to 0 when CPU3's temperature reads 0.
     */
    public void setCpu3CoreVoltage(byte cpu3CoreVoltage) {
        this.cpu3CoreVoltage = cpu3CoreVoltage;
    }
    
    public void setCpu4CoreVoltage(byte cpu4CoreVoltage) {
        this.cpu4CoreVoltage = cpu4CoreVoltage;
    }
    
    public byte getCpu3CoreVoltage() {
        return cpu3CoreVoltage;
    }
    
    public byte getCpu4CoreVoltage() {
        return cpu4CoreVoltage;
    }
    
    @Override
    public double getCpu1CoreVoltageHighLimit() {
        return 1.50;
    }
    
    @Override
    public double getCpu2CoreVoltageHighLimit() {
        return 1.50;
    }

    public double getCpu3CoreVoltageHighLimit() {
        return 1.50;
    }
    public double getCpu3CoreVoltageLowLimit() {
        return 0.92;
    }
    public double getCpu3CoreVoltageFormula() {
        // Unsigned byte times 16 mV: 0x50 is 80, giving 1.28 V, and 0xFF gives the maximum of 4.08
        // V.
        return (cpu3CoreVoltage & 0xff) * 0.016;
    }

    public double getCpu4CoreVoltageHighLimit() {
        return 1.50;
    }
    public double getCpu4CoreVoltageLowLimit() {
        return 0.92;
    }
    public double getCpu4CoreVoltageFormula() {
        return (cpu4CoreVoltage & 0xff) * 0.016;
    }
    // 0 = OK, 1 = failure, 2 = not available
    public int checkCpu3CoreVoltage() {
        if (getRemoteCPU3Temp() == -127) {
            return 2;
        }

        if ((getCpu3CoreVoltageFormula() == 0.0)) {
            return 2;
        }

        // Both bounds count as failures: byte 57 gives 0.912 V, which is at or below 0.92, so it
        // fails; 58 gives 0.928 V and passes; 93 gives 1.488 V and passes; 94 gives 1.504 V, which
        // is at or above 1.50, so it fails.
        return (getCpu3CoreVoltageFormula() <= getCpu3CoreVoltageLowLimit() || getCpu3CoreVoltageFormula() >= getCpu3CoreVoltageHighLimit()) ?
            1 :
            0;
    }
    public int checkCpu4CoreVoltage() {
        // Same rule as checkCpu3CoreVoltage, keyed on CPU4's temperature and voltage.
        if (getRemoteCPU4Temp() == -127) {
            return 2;
        }

        if ((getCpu4CoreVoltageFormula() == 0.0)) {
            return 2;
        }

        return (getCpu4CoreVoltageFormula() <= getCpu4CoreVoltageLowLimit() || getCpu4CoreVoltageFormula() >= getCpu4CoreVoltageHighLimit()) ?
            1 :
            0;
    }

    @Override
    public ArrayList generateFailureReport(BladeEntity bladeEntity, int moduleIndex) {
        ArrayList failures = new ArrayList();
        
        // Unless the flag byte is exactly 0x01, the result is an empty list, not an error, so a
        // caller cannot tell an invalid frame from a healthy one.
        if (getFlag()!=0x01) return failures;
        
        // Only status 1 adds an entry; status 2 (not available) is left out, so a missing CPU
        // never shows up as a failure.
        if (checkRemoteCPU1Temp()==1) {
            failures.add(generateBladeSensorFailure(bladeEntity, moduleIndex, CPU1_TEMP));
        }
        
        if (checkRemoteCPU2Temp()==1) {
            failures.add(generateBladeSensorFailure(bladeEntity, moduleIndex, CPU2_TEMP));
        }

        if (checkRemoteCPU3Temp()==1) {
            failures.add(generateBladeSensorFailure(bladeEntity, moduleIndex, CPU3_TEMP));
        }

        if (checkRemoteCPU4Temp()==1) {
            failures.add(generateBladeSensorFailure(bladeEntity, moduleIndex, CPU4_TEMP));
        }

        if (checkSystemTemp()==1) {
            failures.add(generateBladeSensorFailure(bladeEntity, moduleIndex, "System Temp."));
        }

        // If toFormatedString has already run and zeroed this voltage because the CPU temperature
        // read 0, this check returns 2 and no entry is added.
        if (checkCpu1CoreVoltage()==1) {
            failures.add(generateBladeSensorFailure(bladeEntity, moduleIndex, "CPU1 Voltage"));
        }

        if (checkCpu2CoreVoltage()==1) {
            failures.add(generateBladeSensorFailure(bladeEntity, moduleIndex, "CPU2 Voltage"));
        }

        if (checkCpu3CoreVoltage()==1) {
            failures.add(generateBladeSensorFailure(bladeEntity, moduleIndex, CPU3_VOLTAGE));
        }

        if (checkCpu4CoreVoltage()==1) {
            failures.add(generateBladeSensorFailure(bladeEntity, moduleIndex, CPU4_VOLTAGE));
        }

        if (checkV1p2()==1) {
            failures.add(generateBladeSensorFailure(bladeEntity, moduleIndex, "1.2V"));
        }

        if (checkV3p3()==1) {
            failures.add(generateBladeSensorFailure(bladeEntity, moduleIndex, "3.3V"));
        }

        if (checkV12()==1) {
            failures.add(generateBladeSensorFailure(bladeEntity, moduleIndex, "12V"));
        }

        if (checkV5()==1) {
            failures.add(generateBladeSensorFailure(bladeEntity, moduleIndex, "5V"));
        }

        if (checkV5sb()==1) {
            failures.add(generateBladeSensorFailure(bladeEntity, moduleIndex, "5VSB"));
        }

        if (checkBatteryVoltage()==1) {
            failures.add(generateBladeSensorFailure(bladeEntity, moduleIndex, "Battery"));
        }
        
        return failures;
    }
                      
    
    @Override
    public String toFormatedString() {
        // A fresh buffer is made on each call, so rows from an earlier call never pile up; header
        // and separator rows go first.
        formatedString = new StringBuffer();
        
        formatedString.append(String.format(formatTemplate,             "Status",         "Sensor",                                    "Reading",                                  "Low Limit",                                           "High Limit"));
        formatedString.append(String.format(formatTemplate,             "------",         "------",                                    "-------",                                  "---------",                                           "----------"));
        
        // Temperatures have only an upper bound, so the low limit column shows N/A.
        addRaw(checkRemoteCPU1Temp(),        CPU1_TEMP,             "" + showCandF(getRemoteCPU1Temp()),        "N/A",                              "" + showCandF(getRemoteCPU1TempHighLimit()));
        addRaw(checkRemoteCPU2Temp(),        CPU2_TEMP,             "" + showCandF(getRemoteCPU2Temp()),        "N/A",                              "" + showCandF(getRemoteCPU2TempHighLimit()));
        addRaw(checkRemoteCPU3Temp(),        CPU3_TEMP,             "" + showCandF(getRemoteCPU3Temp()),        "N/A",                              "" + showCandF(getRemoteCPU3TempHighLimit()));
        addRaw(checkRemoteCPU4Temp(),        CPU4_TEMP,             "" + showCandF(getRemoteCPU4Temp()),        "N/A",                              "" + showCandF(getRemoteCPU4TempHighLimit()));
        addRaw(checkSystemTemp(),            "System Temp.",        "" + showCandF(getSystemTemp()),            "N/A",                              "" + showCandF(getSystemTempHighLimit()));

        // These zeroing steps must run before the voltage rows below: a zero voltage makes the
        // check return 2, so a CPU whose temperature reads 0 shows as not available and not as a
        // low-voltage failure. The change stays on the object and affects later toString and
        // generateFailureReport calls.
        if ( getRemoteCPU1Temp() == 0 ) {
            this.setCpu1CoreVoltage((byte) 0x00);
        }

        if ( getRemoteCPU2Temp() == 0 ) {
            this.setCpu2CoreVoltage((byte) 0x00);
        }

        if ( getRemoteCPU3Temp() == 0 ) {
            this.setCpu3CoreVoltage((byte) 0x00);
        }

        if ( getRemoteCPU4Temp() == 0 ) {
            this.setCpu4CoreVoltage((byte) 0x00);
        }

        // Each row passes the check status, the label, and the reading and limits formatted by
        // d2StrV; the order here sets the table's row order.
        addRaw(checkCpu1CoreVoltage(),       "CPU1 Voltage",         d2StrV(getCpu1CoreVoltageFormula()),         d2StrV(getCpu1CoreVoltageLowLimit()),         d2StrV(getCpu1CoreVoltageHighLimit()));
        addRaw(checkCpu2CoreVoltage(),       "CPU2 Voltage",         d2StrV(getCpu2CoreVoltageFormula()),         d2StrV(getCpu2CoreVoltageLowLimit()),         d2StrV(getCpu2CoreVoltageHighLimit()));
        addRaw(checkCpu3CoreVoltage(),       CPU3_VOLTAGE,           d2StrV(getCpu3CoreVoltageFormula()),         d2StrV(getCpu3CoreVoltageLowLimit()),         d2StrV(getCpu3CoreVoltageHighLimit()));
        addRaw(checkCpu4CoreVoltage(),       CPU4_VOLTAGE,           d2StrV(getCpu4CoreVoltageFormula()),         d2StrV(getCpu4CoreVoltageLowLimit()),         d2StrV(getCpu4CoreVoltageHighLimit()));
        addRaw(checkV1p2(),                  "1.2V",                 d2StrV(getV1p2Formula()),                    d2StrV(getV1p2LowLimit()),                    d2StrV(getV1p2HighLimit()));
        addRaw(checkV3p3(),                  "3.3V",                 d2StrV(getV3p3Formula()),                    d2StrV(getV3p3LowLimit()),                   d2StrV(getV3p3HighLimit()));
        addRaw(checkV12(),                   "12V",                  d2StrV(getV12Formula()),                     d2StrV(getV12LowLimit()),                     d2StrV(getV12HighLimit()));
        addRaw(checkV5(),                    "5V",                   d2StrV(getV5Formula()),                      d2StrV(getV5LowLimit()),                      d2StrV(getV5HighLimit()));
        addRaw(checkV5sb(),                  "5VSB",                 d2StrV(getV5sbFormula()),                    d2StrV(getV5sbLowLimit()),                    d2StrV(getV5sbHighLimit()));
        addRaw(checkBatteryVoltage(),        "Battery",              d2StrV(getBatteryVoltageFormula()),          d2StrV(getBatteryVoltageLowLimit()),          d2StrV(getBatteryVoltageHighLimit()));

        return formatedString.toString();        
    }

    @Override
    public ArrayList<TemperatureData> getTemperatures() {
        ArrayList<TemperatureData> list = new ArrayList<TemperatureData>();
        // Five records in fixed order (CPU1 to CPU4, then system), each holding its status, label,
        // reading and high limit; a CPU that is not available still gets a record, with status 2.
        list.add(temperature(checkRemoteCPU1Temp(), CPU1_TEMP, getRemoteCPU1Temp(), getRemoteCPU1TempHighLimit()));
        list.add(temperature(checkRemoteCPU2Temp(), CPU2_TEMP, getRemoteCPU2Temp(), getRemoteCPU2TempHighLimit()));
        list.add(temperature(checkRemoteCPU3Temp(), CPU3_TEMP, getRemoteCPU3Temp(), getRemoteCPU3TempHighLimit()));
        list.add(temperature(checkRemoteCPU4Temp(), CPU4_TEMP, getRemoteCPU4Temp(), getRemoteCPU4TempHighLimit()));
        list.add(temperature(checkSystemTemp(), SYSTEM_TEMP, getSystemTemp(), getSystemTempHighLimit()));
        return list;
    }
}
