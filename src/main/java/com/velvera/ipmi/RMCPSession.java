package com.velvera.ipmi;

/**
 * The IPMI 1.5 session header: authentication type, session sequence number, session ID and,
 * unless the type is none, the 16-byte authentication code (IPMI 1.5 section 22.17). An auth type
 * with bit 7 set marks a SOL packet, which carries no authentication code.
 */
public class RMCPSession {

    public static final byte AUTH_NONE = 0;
    public static final byte AUTH_MD5 = 2;
    public static final byte AUTH_STRAIGHT_PASSWORD = 4;

    public byte authType = AUTH_NONE;
    public int sessionSeq = 0;
    public int sessionID = 0;
    public byte[] authCode = new byte[16];

    public void setAuthType(byte authType) {
        this.authType = authType;
    }

    /**
     * The sequence number goes up by one for each message sent in the session; it skips 0
     * when it wraps.
     */
    public void IncreaseSessionSeq() {
        sessionSeq++;
        if (sessionSeq == 0) {
            sessionSeq = 1;
        }
    }

    /**
     * Computes the authentication code of the message for the current auth type, as the
     * EvriVex stack does (EvriVex.RMCP.authCode).
     */
    public void calcAuthCode(IIPMIMessage message, String password) {
        byte[] id = new byte[4];
        byte[] seq = new byte[4];
        ByteUtility.intTo4Bytes(id, 0, sessionID);
        ByteUtility.intTo4Bytes(seq, 0, sessionSeq);
        authCode = EvriVex.RMCP.authCode((byte) (authType & 0x0F), id, message.raw(), seq,
                password == null ? new byte[0] : password.getBytes());
    }

    public byte[] raw() {
        boolean withCode = authType != AUTH_NONE && (authType & 0x80) == 0;
        byte[] raw = new byte[withCode ? 25 : 9];
        raw[0] = authType;
        ByteUtility.intTo4Bytes(raw, 1, sessionSeq);
        ByteUtility.intTo4Bytes(raw, 5, sessionID);
        if (withCode) {
            System.arraycopy(authCode, 0, raw, 9, 16);
        }
        return raw;
    }
}
