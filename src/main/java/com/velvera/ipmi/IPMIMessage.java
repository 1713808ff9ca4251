package com.velvera.ipmi;

/**
 * An IPMI LAN message (IPMI 1.5 section 13.8): a request built with setCommandAndData, or a
 * response read back with fromRaw, whose first data byte is the completion code.
 */
public class IPMIMessage implements IIPMIMessage {

    /** responder's slave address: the BMC */
    public byte rsSA = (byte) 0x20;
    /** network function (upper 6 bits) and responder's LUN */
    public byte netFnLun;
    /** requester's software ID: remote console 0x81 */
    public byte rqSA = (byte) 0x81;
    /** requester's sequence number (upper 6 bits) and LUN */
    public byte rqSeqLun;
    public byte cmd;
    public byte[] data = new byte[0];
    /** the completion code of a response */
    public byte completionCode;

    private static int sequence = 0;

    /**
     * netFnLun is the network function shifted left by two with the LUN in the low bits, e.g.
     * 0x18 for Application requests; data may be empty but not null.
     */
    public void setCommandAndData(byte netFnLun, byte cmd, byte[] data) {
        this.netFnLun = netFnLun;
        this.cmd = cmd;
        this.data = data;
        synchronized (IPMIMessage.class) {
            sequence = (sequence + 1) & 0x3F;
            rqSeqLun = (byte) (sequence << 2);
        }
    }

    public static byte checksum(byte[] bytes, int offset, int length) {
        int sum = 0;
        for (int i = offset; i < offset + length; i++) {
            sum += bytes[i];
        }
        return (byte) -sum;
    }

    public byte[] raw() {
        byte[] raw = new byte[7 + data.length];
        raw[0] = rsSA;
        raw[1] = netFnLun;
        raw[2] = checksum(raw, 0, 2);
        raw[3] = rqSA;
        raw[4] = rqSeqLun;
        raw[5] = cmd;
        System.arraycopy(data, 0, raw, 6, data.length);
        raw[raw.length - 1] = checksum(raw, 3, raw.length - 4);
        return raw;
    }

    /**
     * Reads a response: rqSA, netFn/LUN, checksum, rsSA, rqSeq/LUN, cmd, completion code,
     * data, checksum. Returns null when it is too short or a checksum is wrong.
     */
    public static IPMIMessage fromRaw(byte[] raw) {
        if (raw == null || raw.length < 8) {
            return null;
        }
        if (checksum(raw, 0, 2) != raw[2] || checksum(raw, 3, raw.length - 4) != raw[raw.length - 1]) {
            return null;
        }
        IPMIMessage message = new IPMIMessage();
        message.rqSA = raw[0];
        message.netFnLun = raw[1];
        message.rsSA = raw[3];
        message.rqSeqLun = raw[4];
        message.cmd = raw[5];
        message.completionCode = raw[6];
        message.data = new byte[raw.length - 8];
        System.arraycopy(raw, 7, message.data, 0, message.data.length);
        return message;
    }

    public String toString() {
        return "netFn/LUN=" + ByteUtility.byteToHex(netFnLun) + " cmd=" + ByteUtility.byteToHex(cmd)
                + " cc=" + ByteUtility.byteToHex(completionCode) + " data=" + ByteUtility.bytesToHex(data);
    }
}
