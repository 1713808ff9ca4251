/*
 * Holds the state of one Ethernet switch module, decoded from a 19-byte record. fromRaw splits the
 * first byte into four flags and copies the other 18 bytes by position into their own fields,
 * keeping the array itself; the setters offer the same fields one by one. p2v5Formula and
 * p1v25Formula scale two raw bytes into volts, and showCandF turns a temperature byte into text.
 * toFormatedString combines these into one fixed-width row under the columns from
 * toFormatedHeader. toString lists every field, with the voltage and temperature bytes in hex.
 */
package com.velvera.ipmi.blade;

import com.velvera.ipmi.ByteUtility;

import java.util.Observable;

/**
 * 
 * Description :This class parses and maintains the information for Ethernet Switch.
 * 
 */
public class GigabitSwitchEntity extends Observable  {
    /**
     * These four flags come only from bits of the first record byte; error and initOK use inverted
     * bits, as decoded in fromRaw.
     */
    private boolean reset;
    private boolean powerOn;
    private boolean error;
    private boolean initOK;
    private byte present;
    private byte p2v5;
    private byte p1v25;
    private byte switchTemperature;
    private byte boardTemperature;
    private byte i2cError;
    private byte busNumber;
    private byte channel;
    private byte initialized;
    private byte pollCount;
    private byte selReportError;
    private byte flag;
    private byte reserve3;
    private byte reserve4;
    private byte reserve5;
    private byte reserve6;
    private byte reserve7;
    private byte reserve8;

    /**
     * This is the array passed to fromRaw or setRaw, kept by reference and not copied.
     */
    private byte raw[];
    
    /**
     * fromRaw never sets this index; it stays 0 until setModuleIndex is called and is shown after
     * "GBSW " in the row.
     */
    private int moduleIndex;
    
    public double p2v5Formula(){
        // Masking with 0xFF reads the byte as 0 to 255, so values above 0x7F stay positive. Each
        // step is 0.008 V and the result is doubled: 0x9C (156) gives about 2.496 V, and 0xFF
        // gives about 4.08 V.
        double v = (0xFF & this.p2v5) * 0.008 * 2;
        return v;
    }

    public double p1v25Formula(){
        // Uses the same unsigned reading and 0.008 V step as p2v5Formula but without doubling, so
        // 0x9C gives about 1.248 V.
        double v = (0xFF & this.p1v25) * 0.008;
        return v;
    }
    
    @Override
    public String toString(){
        StringBuffer sb = new StringBuffer();
        sb.append("\nreset ="+this.reset);
        sb.append("\npowerOn ="+this.powerOn);
        sb.append("\nerror ="+this.error);
        sb.append("\ninitOK ="+this.initOK);
        sb.append("\npresent ="+this.present);
        sb.append("\np2v5 ="+ByteUtility.byteToHex(this.p2v5));
        sb.append("\np1v25 ="+ByteUtility.byteToHex(this.p1v25));
        sb.append("\nswitchTemperature ="+ByteUtility.byteToHex(this.switchTemperature));
        sb.append("\nboardTemperature ="+ByteUtility.byteToHex(this.boardTemperature));
        sb.append("\ni2cError ="+this.i2cError);
        sb.append("\nbusNumber ="+this.busNumber);
        sb.append("\nchannel ="+this.channel);
        sb.append("\ninitialized ="+this.initialized);
        sb.append("\npollCount ="+this.pollCount);
        sb.append("\nselReportError ="+this.selReportError);
        sb.append("\nflag ="+this.flag);
        sb.append("\nreserve3 ="+this.reserve3);
        sb.append("\nreserve4 ="+this.reserve4);
        sb.append("\nreserve5 ="+this.reserve5);
        sb.append("\nreserve6 ="+this.reserve6);
        sb.append("\nreserve7 ="+this.reserve7);
        sb.append("\nreserve8 ="+this.reserve8);
        sb.append("\nRAW ="+ByteUtility.bytesToHex(this.raw));
        
        return sb.toString();
    }
    
    public boolean fromRaw(byte raw[]){
        // Any length other than exactly 19 is rejected with no field changed. A null array throws
        // NullPointerException at this check.
        if(raw.length != 19){
            return false;
        }
        
        try {
            // In byte 0, bit 0x01 sets reset and bit 0x02 sets powerOn when they are present,
            // while error and initOK are true when bits 0x20 and 0x40 are clear. For example, 0x62
            // gives reset false, powerOn true, error false and initOK false.
            this.reset = (raw[0] & (byte)0x01) == 0x01;
            this.powerOn = (raw[0] & (byte)0x02) == 0x02;
            this.error = (raw[0] & (byte)0x20) != 0x20;
            this.initOK = (raw[0] & (byte)0x40) != 0x40;
            // Bytes 1 to 18 map one-to-one by position, in the order the fields are declared, from
            // present through reserve8.
            this.present = raw[1];
            this.p2v5 = raw[2];
            this.p1v25 = raw[3];
            this.switchTemperature = raw[4];
            this.boardTemperature = raw[5];
            this.i2cError = raw[6];
            this.busNumber = raw[7];
            this.channel = raw[8];
            this.initialized = raw[9];
            this.pollCount = raw[10];
            this.selReportError = raw[11];
            this.flag = raw[12];
            this.reserve3 = raw[13];
            this.reserve4 = raw[14];
            this.reserve5 = raw[15];
            this.reserve6 = raw[16];
            this.reserve7 = raw[17];
            this.reserve8 = raw[18];
            // The array is stored only after every field is decoded, so on success getRaw matches
            // the fields.
            this.raw = raw;
            return true;
        } catch (ArrayIndexOutOfBoundsException ex){
            return false;
        }
        
    }

    public void setReset(boolean reset) {
        this.reset = reset;
    }

    public void setPowerOn(boolean powerOn) {
        this.powerOn = powerOn;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setInitOK(boolean initOK) {
        this.initOK = initOK;
    }

    public void setPresent(byte present) {
        this.present = present;
    }

    public void setP2v5(byte p2v5) {
        this.p2v5 = p2v5;
    }

    public void setP1v25(byte p1v25) {
        this.p1v25 = p1v25;
    }

    public void setSwitchTemperature(byte switchTemperature) {
        this.switchTemperature = switchTemperature;
    }

    public void setBoardTemperature(byte boardTemperature) {
        this.boardTemperature = boardTemperature;
    }

    public void setI2cError(byte i2cError) {
        this.i2cError = i2cError;
    }

    public void setBusNumber(byte busNumber) {
        this.busNumber = busNumber;
    }

    public void setChannel(byte channel) {
        this.channel = channel;
    }

    public void setInitialized(byte initialized) {
        this.initialized = initialized;
    }

    public void setPollCount(byte pollCount) {
        this.pollCount = pollCount;
    }

    public void setRaw(byte[] raw) {
        this.raw = raw;
    }

    public void setSELReportError(byte selReportError) {
        this.selReportError = selReportError;
    }

    public void setFlag(byte flag) {
        this.flag = flag;
    }

    public void setReserve3(byte reserve3) {
        this.reserve3 = reserve3;
    }

    public void setReserve4(byte reserve4) {
        this.reserve4 = reserve4;
    }

    public void setReserve5(byte reserve5) {
        this.reserve5 = reserve5;
    }

    public void setReserve6(byte reserve6) {
        this.reserve6 = reserve6;
    }

    public void setReserve7(byte reserve7) {
        this.reserve7 = reserve7;
    }

    public void setReserve8(byte reserve8) {
        this.reserve8 = reserve8;
    }

    public void setModuleIndex(int moduleIndex) {
        this.moduleIndex = moduleIndex;
    }
    
    public boolean isReset() {
        return reset;
    }

    public boolean isPowerOn() {
        return powerOn;
    }

    public boolean isError() {
        return error;
    }

    public boolean isInitOK() {
        return initOK;
    }

    public byte getPresent() {
        return present;
    }

    public byte getP2v5() {
        return p2v5;
    }

    public byte getP1v25() {
        return p1v25;
    }

    public byte getSwitchTemperature() {
        return switchTemperature;
    }

    public byte getBoardTemperature() {
        return boardTemperature;
    }

    public byte getI2cError() {
        return i2cError;
    }

    public byte getBusNumber() {
        return busNumber;
    }

    public byte getChannel() {
        return channel;
    }

    public byte getInitialized() {
        return initialized;
    }

    public byte getPollCount() {
        return pollCount;
    }

    public byte[] getRaw() {
        return raw;
    }

    public byte getSELReportError() {
        return selReportError;
    }

    public byte getFlag() {
        return flag;
    }

    public byte getReserve3() {
        return reserve3;
    }

    public byte getReserve4() {
        return reserve4;
    }

    public byte getReserve5() {
        return reserve5;
    }

    public byte getReserve6() {
        return reserve6;
    }

    public byte getReserve7() {
        return reserve7;
    }

    public byte getReserve8() {
        return reserve8;
    }

    public int getModuleIndex() {
        return moduleIndex;
    }

    /**
     * Return the value that outside all detailed fields of the entity.
     * it is for concise output.
     * @return the simplified string of this object
     */
    public String toFormatedHeader(){
        // This template must stay identical to the one in toFormatedString, or the header and the
        // data rows fall out of alignment.
        String formatTemplate = " %-6s | %-5s | %-5s | %-4s | %8s | %6s | %6s\n";
        
        StringBuffer header = new StringBuffer();
        header.append(String.format(formatTemplate, "GBSW", "Power", "Error", "Init", "Switch", "2.5V", "1.25V"));
        header.append(String.format(formatTemplate, "----", "-----", "-----", "----", "------", "----", "-----"));
        return header.toString();
    }
    
    /**
     * Return the value that outside all detailed fields of the entity.
     * it is for concise output.
     * @return the simplified string of this object
     */
    public String toFormatedString(){
        // A module whose present byte is 0 adds an empty string, so rows for absent modules
        // disappear when callers join them.
        if(getPresent() == 0){
            return "";
        }
        
        String formatTemplate = " %-6s | %-5s | %-5s | %-4s | %8s | %6s | %6s\n";
        
        StringBuffer formatedString = new StringBuffer();
        
        String index = "GBSW "+moduleIndex;
        String power = isPowerOn() ? "On" : "Off";
        String error = isError() ? "Error" : "";
        // initialized is a signed byte, so 1 to 127 read OK, while 0 and 0x80 to 0xFF, which are
        // negative, read Failed.
        String initial = getInitialized() > 0 ? "OK" : "Failed";
        // The column headed Switch is filled from switchTemperature.
        String boardTemp = showCandF(getSwitchTemperature());
        // Voltages are appended in their default double text form with no rounding, and %6s pads
        // but never truncates, so a longer value widens the row and shifts the columns after it.
        String v2v5 = p2v5Formula()+"V";
        String v1v25 = p1v25Formula()+"V";
        
        formatedString.append(String.format(formatTemplate, index, power, error, initial, boardTemp, v2v5, v1v25));
        
        return formatedString.toString();
    }
    
    protected String showCandF(byte c){
        // The byte 0x81 is answered with N/A instead of a temperature.
        if(c == (byte)0x81){
            return "N/A";
        }
        // c is read as signed Celsius and converted with F = 1.8 × C + 32, rounded to the nearest
        // whole degree. For example, 45 gives "45C/113F" and -10 gives "-10C/14F".
        long f = Math.round(1.8 * c + 32);
        return c+"C/"+f+"F";
    }
}
