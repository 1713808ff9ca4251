package com.velvera.ipmi;

/**
 * The reply of Get SEL Info (IPMI 2.0 section 31.2).
 */
public class SELInfo {

	private byte version;
	private int logEntries;
	private int freeSpace;
	private byte[] mostRecentAdditionTimeStamp = new byte[4];
	private byte[] mostRecentEraseTimeStamp = new byte[4];

	/**
	 * data is the reply without its completion code; entries and free space come least
	 * significant byte first.
	 */
	public static SELInfo fromRaw(byte[] data) {
		SELInfo selInfo = new SELInfo();
		selInfo.version = data[0];
		selInfo.logEntries = (data[1] & 0xFF) | ((data[2] & 0xFF) << 8);
		selInfo.freeSpace = (data[3] & 0xFF) | ((data[4] & 0xFF) << 8);
		System.arraycopy(data, 5, selInfo.mostRecentAdditionTimeStamp, 0, 4);
		System.arraycopy(data, 9, selInfo.mostRecentEraseTimeStamp, 0, 4);
		return selInfo;
	}

	public int getLogEntries() {
		return logEntries;
	}

	/** in bytes */
	public int getFreeSpace() {
		return freeSpace;
	}

	public byte[] getMostRecentAdditionTimeStamp() {
		return mostRecentAdditionTimeStamp;
	}

	public byte[] getMostRecentEraseTimeStamp() {
		return mostRecentEraseTimeStamp;
	}

	/** the version byte is BCD with the digits swapped: 51h is "1.5" */
	public String getSELVersionString() {
		return (version & 0x0F) + "." + ((version >> 4) & 0x0F);
	}
}
