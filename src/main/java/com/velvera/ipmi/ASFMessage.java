package com.velvera.ipmi;

/**
 * An ASF message (RMCP class 6): a new one is a Presence Ping; fromRaw reads the Presence Pong
 * (24 bytes) that answers it.
 */
public class ASFMessage {

    public static final int ASF_IANA = 4542;
    public static final byte PRESENCE_PING = (byte) 0x80;
    public static final byte PRESENCE_PONG = 0x40;

    public int iana = ASF_IANA;
    public byte messageType = PRESENCE_PING;
    public byte messageTag = 0x00;
    public byte[] data = new byte[0];

    public byte[] raw() {
        byte[] raw = new byte[8 + data.length];
        raw[0] = (byte) (iana >> 24);
        raw[1] = (byte) (iana >> 16);
        raw[2] = (byte) (iana >> 8);
        raw[3] = (byte) iana;
        raw[4] = messageType;
        raw[5] = messageTag;
        raw[7] = (byte) data.length;
        System.arraycopy(data, 0, raw, 8, data.length);
        return raw;
    }

    /**
     * Returns null when raw is not an ASF message.
     */
    public static ASFMessage fromRaw(byte[] raw) {
        if (raw == null || raw.length < 8) {
            return null;
        }
        ASFMessage message = new ASFMessage();
        message.iana = ((raw[0] & 0xFF) << 24) | ((raw[1] & 0xFF) << 16) | ((raw[2] & 0xFF) << 8) | (raw[3] & 0xFF);
        if (message.iana != ASF_IANA) {
            return null;
        }
        message.messageType = raw[4];
        message.messageTag = raw[5];
        int length = Math.min(raw[7] & 0xFF, raw.length - 8);
        message.data = new byte[length];
        System.arraycopy(raw, 8, message.data, 0, length);
        return message;
    }

    public String toString() {
        // in a pong, bit 7 of data byte 8 (supported entities) tells that IPMI is supported
        boolean ipmi = messageType == PRESENCE_PONG && data.length > 8 && (data[8] & 0x80) != 0;
        return "ASF " + (messageType == PRESENCE_PONG ? "presence pong" : "message type " + ByteUtility.byteToHex(messageType))
                + ", IPMI " + (ipmi ? "supported" : "not supported") + ", data=" + ByteUtility.bytesToHex(data);
    }
}
