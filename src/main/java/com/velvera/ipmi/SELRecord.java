package com.velvera.ipmi;

/**
 * One 16-byte SEL entry of the system event record type (IPMI 2.0 section 32.1): record ID, type,
 * time stamp, generator ID, event message revision, sensor type and number, event direction and
 * type, event data 1 to 3.
 */
public class SELRecord {

	private byte[] timeStamp = new byte[4];
	private byte sensorType;
	private byte sensorNumber;
	private byte eventDirAndType;
	private byte eventData1;
	private byte eventData2;
	private byte eventData3;

	public static SELRecord fromRaw(byte[] raw) {
		SELRecord record = new SELRecord();
		System.arraycopy(raw, 3, record.timeStamp, 0, 4);
		record.sensorType = raw[10];
		record.sensorNumber = raw[11];
		record.eventDirAndType = raw[12];
		record.eventData1 = raw[13];
		record.eventData2 = raw[14];
		record.eventData3 = raw[15];
		return record;
	}

	/** seconds since 1970, least significant byte first */
	public byte[] getTimeStamp() {
		return timeStamp;
	}

	public byte getSensorType() {
		return sensorType;
	}

	public byte getSensorNumber() {
		return sensorNumber;
	}

	/** bit 7 of the event type byte: set for a deassertion */
	public byte getEventDir() {
		return (byte) (eventDirAndType & 0x80);
	}

	/** the event type byte as recorded, its direction bit included */
	public byte getEventType() {
		return eventDirAndType;
	}

	public byte getEventData1() {
		return eventData1;
	}

	public byte getEventData2() {
		return eventData2;
	}

	public byte getEventData3() {
		return eventData3;
	}
}
