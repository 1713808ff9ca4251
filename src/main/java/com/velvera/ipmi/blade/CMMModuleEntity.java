/*
 * Holds one CMM module's status, decoded from an 11-byte record. fromRaw copies each byte into its
 * own field by position and keeps the array itself, while the setters fill the same fields one by
 * one. toFormatedHeader and toFormatedString build a fixed-width table: the header first, then one
 * row for each present module. toString dumps every field for debugging. The module index and the
 * connection flag are not part of the record and change only through their setters.
 */
package com.velvera.ipmi.blade;

import com.velvera.ipmi.ByteUtility;

import java.util.Observable;

/**
 * 
 * Description : This class parses and maintains the information for CMM.
 * 
 * 
 */
public class CMMModuleEntity extends Observable{
    
    private byte present;
    private byte masterSlave;
    private byte status;
    private byte slot;
    private byte reserve2;
    private byte reserve3;
    private byte reserve4;
    private byte reserve5;
    private byte reserve6;
    private byte reserve7;
    private byte reserve8;
    /**
     * This is the same array that was passed to fromRaw or setRaw, kept by reference and not
     * copied, so later writes by the caller show here and through getRaw.
     */
    private byte raw[];
    /**
     * This is the number shown after "CMM " in the formatted row, and it stays 0 until
     * setModuleIndex is called.
     */
    private int moduleIndex;
    private boolean connected = false;
    
    @Override
    public String toString(){
        StringBuffer sb = new StringBuffer();
        sb.append("\npresent ="+this.present);
        sb.append("\nmasterSlave ="+this.masterSlave);
        sb.append("\nstatus ="+this.status);
        sb.append("\nslot ="+this.slot);
        sb.append("\nreserve2 ="+this.reserve2);
        sb.append("\nreserve3 ="+this.reserve3);
        sb.append("\nreserve4 ="+this.reserve4);
        sb.append("\nreserve5 ="+this.reserve5);
        sb.append("\nreserve6 ="+this.reserve6);
        sb.append("\nreserve7 ="+this.reserve7);
        sb.append("\nreserve8 ="+this.reserve8);
        // This is a hex dump of the stored record; until fromRaw or setRaw has run, the array is
        // still null.
        sb.append("\nRAW ="+ByteUtility.bytesToHex(this.raw));
        sb.append("\nconnected ="+this.connected);
        return sb.toString();
    }
    
    /**
     * 
     * The name of this function means parse the raw information to 
     * the entity. Covert the byte array to the primary object.
     */
    public boolean fromRaw(byte raw[]){
        // Any length other than exactly 11 is rejected and leaves every field as it was. A null
        // array is not checked and throws NullPointerException here.
        if(raw.length != 11){
            return false;
        }
        try {
            // Bytes map one-to-one by position: 0 is present, 1 is master/slave, 2 is status, 3 is
            // slot, and 4 to 10 fill the seven reserve fields in order.
            this.present = raw[0];
            this.masterSlave = raw[1];
            this.status = raw[2];
            this.slot = raw[3];
            this.reserve2 = raw[4];
            this.reserve3 = raw[5];
            this.reserve4 = raw[6];
            this.reserve5 = raw[7];
            this.reserve6 = raw[8];
            this.reserve7 = raw[9];
            this.reserve8 = raw[10];
            // The array is stored only after all fields are set, so on success getRaw matches the
            // decoded values.
            this.raw = raw;
            return true;
        } catch (ArrayIndexOutOfBoundsException ex){
            return false;
        } 
    }

    public void setPresent(byte present) {
        this.present = present;
    }

    public void setMasterSlave(byte masterSlave) {
        this.masterSlave = masterSlave;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public void setRaw(byte[] raw) {
        this.raw = raw;
    }

    public void setReserve2(byte reserve2) {
        this.reserve2 = reserve2;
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

    public void setSlot(byte slot) {
        this.slot = slot;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public byte getPresent() {
        return present;
    }

    public byte getMasterSlave() {
        return masterSlave;
    }

    public byte getStatus() {
        return status;
    }

    public byte[] getRaw() {
        return raw;
    }

    public byte getReserve2() {
        return reserve2;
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

    public byte getSlot() {
        return slot;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Return the value that outside all detailed fields of the entity.
     * it is for concise output.
     * @return the simplified string of this object
     */
    public String toFormatedHeader(){
        // Uses the same column widths as the template in toFormatedString; change both together or
        // the header and rows stop lining up.
        String formatTemplate = " %-5s | %-6s | %-8s\n";
        
        StringBuffer header = new StringBuffer();
        header.append(String.format(formatTemplate, "CMM", "M/S", "Status"));
        header.append(String.format(formatTemplate, "---", "---", "------"));
        return header.toString();
    }
    
    /**
     * Return the value that outside all detailed fields of the entity.
     * it is for concise output.
     * @return the simplified string of this object
     */
    public String toFormatedString(){
        // A module whose present byte is 0 yields an empty string, so callers can join rows for
        // all slots and absent modules simply vanish.
        if(getPresent() == 0){
            return "";
        }
        
        String formatTemplate = " %-5s | %-6s | %-8s\n";
        
        StringBuffer formatedString = new StringBuffer();
        String index = "CMM "+moduleIndex;
        // Only 0 reads as Master and only status 0 reads as OK; any other value, negative bytes
        // included, gives Slave or the error text. For example, index 2, masterSlave 1 and status
        // 0 give " CMM 2 | Slave  | OK      ".
        String master = getMasterSlave() == 0 ? "Master" : "Slave";
        String status = getStatus() == 0 ? "OK" : ",Err";
        
        formatedString.append(String.format(formatTemplate, index, master, status));

        return formatedString.toString();
    }
}
