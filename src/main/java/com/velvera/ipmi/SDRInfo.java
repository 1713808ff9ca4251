package com.velvera.ipmi;

/**
 * The answer to Get SDR Repository Info: SDR version, record count, free space, the times of
 * the last addition and erase, and the operations the repository supports.
 */
public class SDRInfo {

    private byte version;
    private int recordCount;
    private int freeSpace;
    private byte[] mostRecentAddition = new byte[4];
    private byte[] mostRecentErase = new byte[4];
    private byte operationSupport;

    /**
     * data is the response without its completion code; returns null when it is too short.
     */
    public static SDRInfo fromRaw(byte[] data) {
        if (data == null || data.length < 14) {
            return null;
        }
        SDRInfo info = new SDRInfo();
        info.version = data[0];
        info.recordCount = (data[1] & 0xFF) | ((data[2] & 0xFF) << 8);
        info.freeSpace = (data[3] & 0xFF) | ((data[4] & 0xFF) << 8);
        System.arraycopy(data, 5, info.mostRecentAddition, 0, 4);
        System.arraycopy(data, 9, info.mostRecentErase, 0, 4);
        info.operationSupport = data[13];
        return info;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public String toString() {
        return "SDR version " + (version & 0x0F) + "." + ((version >> 4) & 0x0F)
                + ", records " + recordCount
                + ", free space " + (freeSpace == 0xFFFF ? "unspecified" : freeSpace + " bytes")
                + ", last addition " + ByteUtility.fourByteToDate(mostRecentAddition)
                + ", last erase " + ByteUtility.fourByteToDate(mostRecentErase)
                + ", operations " + ByteUtility.byteToHex(operationSupport);
    }
}
