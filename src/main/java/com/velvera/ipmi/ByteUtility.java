package com.velvera.ipmi;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Byte, hex, address and time helpers. IPMI sends its numbers least significant byte first.
 */
public class ByteUtility {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();
    private static final SecureRandom random = new SecureRandom();

    /** two hex digits, e.g. "0A" */
    public static String byteToHex(byte b) {
        return new String(new char[]{HEX[(b >> 4) & 0x0F], HEX[b & 0x0F]});
    }

    /** hex digits of each byte with a space between, e.g. "0A 1B" */
    public static String bytesToHex(byte[] bytes) {
        return bytes == null ? "" : bytesToHex(bytes, bytes.length);
    }

    public static String bytesToHex(byte[] bytes, int length) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length && i < bytes.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(byteToHex(bytes[i]));
        }
        return sb.toString();
    }

    public static String bytesToHexNoSpace(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            sb.append(byteToHex(bytes[i]));
        }
        return sb.toString();
    }

    /** the bytes of a string of hex digits without spaces, the reverse of bytesToHexNoSpace */
    public static byte[] toBinArray(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** two bytes, least significant first */
    public static int twoBytesToInt(byte[] bytes) {
        return (bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8);
    }

    /** writes value into bytes[offset], bytes[offset + 1], least significant first */
    public static void intTo2Bytes(byte[] bytes, int offset, int value) {
        bytes[offset] = (byte) value;
        bytes[offset + 1] = (byte) (value >> 8);
    }

    /** writes value into four bytes from offset, least significant first */
    public static void intTo4Bytes(byte[] bytes, int offset, int value) {
        for (int i = 0; i < 4; i++) {
            bytes[offset + i] = (byte) (value >> (8 * i));
        }
    }

    public static int fourBytesToLongByLSBFirst(byte[] bytes) {
        return (bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8) | ((bytes[2] & 0xFF) << 16) | ((bytes[3] & 0xFF) << 24);
    }

    /** four bytes, most significant first */
    public static long fourBytesToLong(byte[] bytes) {
        return ((long) (bytes[0] & 0xFF) << 24) | ((bytes[1] & 0xFF) << 16) | ((bytes[2] & 0xFF) << 8) | (bytes[3] & 0xFF);
    }

    /** an IPMI time stamp (seconds since 1970, least significant byte first) as a date */
    public static String fourByteToDate(byte[] bytes) {
        long seconds = fourBytesToLongByLSBFirst(bytes) & 0xFFFFFFFFL;
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    /** a dotted IPv4 address as an int, first octet in the high byte */
    public static int ipToInt(String ip) {
        String[] parts = ip.trim().split("\\.");
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value = (value << 8) | (Integer.parseInt(parts[i]) & 0xFF);
        }
        return value;
    }

    public static byte[] random16Bytes() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return bytes;
    }
}
