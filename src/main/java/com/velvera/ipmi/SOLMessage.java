package com.velvera.ipmi;

/**
 * The IPMI 2.0 SOL payload (section 15.9): packet sequence number (0 for an ACK-only packet),
 * ACK/NACK sequence number, accepted character count, operation/status, then the characters.
 */
public class SOLMessage implements IIPMIMessage {

    private byte packetSequenceNumber;
    private byte packetACKandNACKSequenceNumber;
    private byte characterCount;
    private byte operation;
    public byte[] data = new byte[0];

    public byte[] raw() {
        byte[] raw = new byte[4 + data.length];
        raw[0] = packetSequenceNumber;
        raw[1] = packetACKandNACKSequenceNumber;
        raw[2] = characterCount;
        raw[3] = operation;
        System.arraycopy(data, 0, raw, 4, data.length);
        return raw;
    }

    public static SOLMessage fromRaw(byte[] raw) {
        SOLMessage message = new SOLMessage();
        if (raw == null || raw.length < 4) {
            return message;
        }
        message.packetSequenceNumber = (byte) (raw[0] & 0x0F);
        message.packetACKandNACKSequenceNumber = (byte) (raw[1] & 0x0F);
        message.characterCount = raw[2];
        message.operation = raw[3];
        message.data = new byte[raw.length - 4];
        System.arraycopy(raw, 4, message.data, 0, message.data.length);
        return message;
    }

    public byte getPacketSequenceNumber() {
        return packetSequenceNumber;
    }

    public void setPacketSequenceNumber(byte packetSequenceNumber) {
        this.packetSequenceNumber = packetSequenceNumber;
    }

    public byte getPacketACKandNACKSequenceNumber() {
        return packetACKandNACKSequenceNumber;
    }

    public void setPacketACKandNACKSequenceNumber(byte packetACKandNACKSequenceNumber) {
        this.packetACKandNACKSequenceNumber = packetACKandNACKSequenceNumber;
    }

    public void setCharacterCount(byte characterCount) {
        this.characterCount = characterCount;
    }

    public void setOperation(byte operation) {
        this.operation = operation;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
