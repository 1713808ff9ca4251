/*
 * Holds the per-connection counters and state for one UOL exchange: a packet sequence that skips
 * 0, a keep-session sequence that skips -1 after its first increment, a message type, a state byte
 * and a keep-session flag. connect creates a new one for each attempt and passes it to the
 * handler.
 */
package EvriVex;

public class UOLSession {

    /**
     * Signed byte, so values run 1..127 then -128..-1; 0 is never produced by incSequence.
     */
    private byte packetSequence;
    private byte keepSessionPacketSequence;
    private byte messageType;
    private byte state;
    private boolean sendKeepSession;

    public UOLSession() {
        packetSequence = 0x1;
        keepSessionPacketSequence=-1;
        state=0;
        sendKeepSession=false;
    }

    public byte getPacketSequence() {
        return packetSequence;
    }

    public byte getPacketSequencePlusOne() {
        return (byte) (packetSequence+1);
    }

    public void setPacketSequence(byte packetSequence) {
        this.packetSequence = packetSequence;
    }

    /**
     * Example: 127 + 1 overflows to -128; -1 + 1 gives 0, which is replaced by 1.
     */
    public byte incSequence() {
        packetSequence++;
        if(packetSequence==0) {
            packetSequence=1;
        }
        return packetSequence;
    }

    //step the sequence back when the last packet is given up
    public byte decSequence() {
        // Example: 1 - 1 gives 0, which becomes -1; -128 - 1 overflows to 127. The new value is
        // written to the log.
        packetSequence--;
        if(packetSequence==0) {
            packetSequence= -1;
        }
        Logger.writeLog( "call decSequence! give up last packet. now seq = " + packetSequence);
        return packetSequence;
    }

    /**
     * The first call turns the initial -1 into 0; after a wrap, -2 + 1 gives -1, which is replaced
     * by 0, so -1 appears only as the starting value.
     */
    public byte incKeepSessionSequence() {
        keepSessionPacketSequence++;
        if(keepSessionPacketSequence==-1) {
            keepSessionPacketSequence=0;
        }
        return keepSessionPacketSequence;
    }

    public byte getMessageType() {
        return messageType;
    }

    public void setMessageType(byte messageType) {
        this.messageType = messageType;
    }

    public byte getState() {
        return state;
    }

    public void setState(byte state) {
        this.state = state;
    }

    public byte getKeepSessionPacketSequence() {
        return keepSessionPacketSequence;
    }

    public void setKeepSessionPacketSequence(byte keepSessionPacketSequence) {
        this.keepSessionPacketSequence = keepSessionPacketSequence;
    }

    public boolean isSendKeepSession() {
        return sendKeepSession;
    }

    public void setSendKeepSession(boolean sendKeepSession) {
        this.sendKeepSession = sendKeepSession;
    }

    /**
     * Prints 1000 successive byte values, each before it is incremented, showing the signed wrap
     * from 127 to -128.
     */
    public static void main(String[] args) {
        byte b=0;
        for(int i=0;i<1000;i++) {
            System.out.println(b++);
        }
    }
}
