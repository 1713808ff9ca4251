package com.velvera.ipmi;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The IPMI 1.5 session header: authentication type, session sequence number, session ID and,
 * unless the type is none, the 16-byte authentication code (IPMI 1.5 section 22.17). An auth type
 * with bit 7 set marks a SOL packet, which carries no authentication code.
 */
public class RMCPSession {

    public static final byte AUTH_NONE = 0;
    public static final byte AUTH_MD2 = 1;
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
     * Computes the authentication code of the message for the current auth type: the password
     * itself (straight), or MD2/MD5 over password, session ID, message, session sequence
     * number and password again, the password padded with zeros to 16 bytes.
     */
    public void calcAuthCode(IIPMIMessage message, String password) {
        byte[] pass = new byte[16];
        byte[] bytes = password == null ? new byte[0] : password.getBytes();
        System.arraycopy(bytes, 0, pass, 0, Math.min(bytes.length, 16));
        switch (authType & 0x0F) {
            case AUTH_STRAIGHT_PASSWORD:
                authCode = pass;
                break;
            case AUTH_MD2:
                authCode = digest("MD2", pass, message.raw());
                break;
            case AUTH_MD5:
                authCode = digest("MD5", pass, message.raw());
                break;
            default:
                authCode = new byte[16];
                break;
        }
    }

    private byte[] digest(String algorithm, byte[] pass, byte[] message) {
        byte[] id = new byte[4];
        byte[] seq = new byte[4];
        ByteUtility.intTo4Bytes(id, 0, sessionID);
        ByteUtility.intTo4Bytes(seq, 0, sessionSeq);
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            md.update(pass);
            md.update(id);
            md.update(message);
            md.update(seq);
            md.update(pass);
            return md.digest();
        } catch (NoSuchAlgorithmException ex) {
            return new byte[16];
        }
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
