package com.velvera.ipmi;

/**
 * The 4-byte RMCP header: version 6, reserved, sequence 0xFF (no RMCP ACK) and the class of
 * message, 7 for IPMI or 6 for ASF.
 */
public class RMCPHeader {

    public byte version = 0x06;
    public byte sequence = (byte) 0xFF;
    public byte classOfMesg = 0x07;

    public byte[] raw() {
        return new byte[]{version, 0x00, sequence, classOfMesg};
    }
}
