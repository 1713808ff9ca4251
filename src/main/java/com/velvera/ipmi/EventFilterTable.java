/*
 * Holds one 21-byte event filter entry as individual byte fields and copies them to and from a raw
 * array in a fixed order, from byte 0 for the filter number to bytes 18 to 20 for the event data 3
 * mask and compare values. getDefault gives a starting entry that callers can adjust through the
 * setters before calling toRaw. fromRaw fills an existing instance from an array of exactly 21
 * bytes. toRaw and fromRaw use the same index for each field, so a round trip returns the same
 * bytes.
 */
package com.velvera.ipmi;

public class EventFilterTable
{
	/**
	 * Written to byte 0, but getDefault leaves it at 0; only setFilterNumber or fromRaw give it a
	 * value.
	 */
	private byte filterNumber;
	private byte filterConfiguration;
	private byte eventFilterAction;
	private byte alertPolicyNumber;
	private byte eventSeverity;
	private byte generatorIDByte1;
	private byte generatorIDByte2;
	private byte sensorType;
	private byte sensorNumber;
	private byte eventTrigger;
	/**
	 * The two event offset mask bytes go to bytes 10 and 11, between the event trigger and the
	 * event data 1 mask.
	 */
	private byte eventData1EventOffsetMask1;
	private byte eventData1EventOffsetMask2;
	/**
	 * Each of the three event data groups takes three consecutive bytes, an AND mask and then two
	 * compare values: data 1 at 12 to 14, data 2 at 15 to 17, data 3 at 18 to 20.
	 */
	private byte eventData1AndMask;
	private byte eventData1Compare1;
	private byte eventData1Compare2;
	private byte eventData2AndMask;
	private byte eventData2Compare1;
	private byte eventData2Compare2;
	private byte eventData3AndMask;
	private byte eventData3Compare1;
	private byte eventData3Compare2;
	
	/**
	 * Returns a new instance on each call, so changing one default does not affect later calls.
	 * Fields not assigned here, including the filter number and all nine event data mask and
	 * compare bytes, keep Java's default of 0.
	 */
	public static EventFilterTable   getDefault() 
	{		
		EventFilterTable t = new EventFilterTable();
		// 0x80 sets only the top bit of the configuration byte, and an action of 1 sets only bit
		// 0.
		t.filterConfiguration = (byte) 0x80;
		t.eventFilterAction = 1;
		t.alertPolicyNumber = 0;
		t.eventSeverity = 0;
		// These seven bytes are all 0xFF: both generator ID bytes, the sensor type, the sensor
		// number, the event trigger and both offset masks.
		t.generatorIDByte1 = (byte) 0xFF;
		t.generatorIDByte2 = (byte) 0xFF;
		t.sensorType = (byte) 0xFF;
		t.sensorNumber = (byte) 0xFF;
		t.eventTrigger = (byte) 0xFF;
		t.eventData1EventOffsetMask1 = (byte) 0xFF;
		t.eventData1EventOffsetMask2 = (byte) 0xFF;
		return t;
	}
	
	/**
	 * A fresh 21-byte array is built on each call, and index i always receives the field that
	 * fromRaw reads from index i.
	 */
	public byte[]   toRaw()
	{
		byte[]	raw = new byte[21];
		
		raw[0] = filterNumber;
		raw[1] = filterConfiguration;
		raw[2] = eventFilterAction;
		raw[3] = alertPolicyNumber;
		raw[4] = eventSeverity;
		raw[5] = generatorIDByte1;
		raw[6] = generatorIDByte2;
		raw[7] = sensorType;
		raw[8] = sensorNumber;
		raw[9] = eventTrigger;
		raw[10] = eventData1EventOffsetMask1;
		raw[11] = eventData1EventOffsetMask2;
		raw[12] = eventData1AndMask;
		raw[13] = eventData1Compare1;
		raw[14] = eventData1Compare2;
		raw[15] = eventData2AndMask;
		raw[16] = eventData2Compare1;
		raw[17] = eventData2Compare2;
		raw[18] = eventData3AndMask;
		raw[19] = eventData3Compare1;
		raw[20] = eventData3Compare2;
		
		return raw;
	}
	
	public boolean  fromRaw(byte[] raw) 
	{
		// Any length other than 21 returns false before any field is touched, so a short array
		// leaves the previous values in place; a null array throws NullPointerException on
		// raw.length.
		if (raw.length != 21) {
			return false;
		}
		
		filterNumber = raw[0];
		filterConfiguration = raw[1];
		eventFilterAction = raw[2];
		alertPolicyNumber = raw[3];
		eventSeverity = raw[4];
		generatorIDByte1 = raw[5];
		generatorIDByte2 = raw[6];
		sensorType = raw[7];
		sensorNumber = raw[8];
		eventTrigger = raw[9];
		eventData1EventOffsetMask1 = raw[10];
		eventData1EventOffsetMask2 = raw[11];
		eventData1AndMask = raw[12];
		eventData1Compare1 = raw[13];
		eventData1Compare2 = raw[14];
		eventData2AndMask = raw[15];
		eventData2Compare1 = raw[16];
		eventData2Compare2 = raw[17];
		eventData3AndMask = raw[18];
		eventData3Compare1 = raw[19];
		eventData3Compare2 = raw[20];
		
		return true;
	}
	
	/**
	 * Setters store the byte as given, with no range check.
	 */
	public void setFilterConfiguration(byte filterConfiguration)
	{
		this.filterConfiguration = filterConfiguration;
	}

	public void setEventFilterAction(byte eventFilterAction)
	{
		this.eventFilterAction = eventFilterAction;
	}

	public void setAlertPolicyNumber(byte alertPolicyNumber)
	{
		this.alertPolicyNumber = alertPolicyNumber;
	}

	public void setEventSeverity(byte eventSeverity)
	{
		this.eventSeverity = eventSeverity;
	}

	public void setGeneratorIDByte1(byte generatorIDByte1)
	{
		this.generatorIDByte1 = generatorIDByte1;
	}

	public void setGeneratorIDByte2(byte generatorIDByte2)
	{
		this.generatorIDByte2 = generatorIDByte2;
	}

	public void setSensorType(byte sensorType)
	{
		this.sensorType = sensorType;
	}

	public void setSensorNumber(byte sensorNumber)
	{
		this.sensorNumber = sensorNumber;
	}

	public void setEventTrigger(byte eventTrigger)
	{
		this.eventTrigger = eventTrigger;
	}

	public void setEventData1EventOffsetMask1(byte eventData1EventOffsetMask1)
	{
		this.eventData1EventOffsetMask1 = eventData1EventOffsetMask1;
	}

	public void setEventData1EventOffsetMask2(byte eventData1EventOffsetMask2)
	{
		this.eventData1EventOffsetMask2 = eventData1EventOffsetMask2;
	}

	public void setEventData1AndMask(byte eventData1AndMask)
	{
		this.eventData1AndMask = eventData1AndMask;
	}

	public void setEventData1Compare1(byte eventData1Compare1)
	{
		this.eventData1Compare1 = eventData1Compare1;
	}

	public void setEventData1Compare2(byte eventData1Compare2)
	{
		this.eventData1Compare2 = eventData1Compare2;
	}

	public void setEventData2AndMask(byte eventData2AndMask)
	{
		this.eventData2AndMask = eventData2AndMask;
	}

	public void setEventData2Compare1(byte eventData2Compare1)
	{
		this.eventData2Compare1 = eventData2Compare1;
	}

	public void setEventData2Compare2(byte eventData2Compare2)
	{
		this.eventData2Compare2 = eventData2Compare2;
	}

	public void setEventData3AndMask(byte eventData3AndMask)
	{
		this.eventData3AndMask = eventData3AndMask;
	}

	public void setEventData3Compare1(byte eventData3Compare1)
	{
		this.eventData3Compare1 = eventData3Compare1;
	}

	public void setEventData3Compare2(byte eventData3Compare2)
	{
		this.eventData3Compare2 = eventData3Compare2;
	}
	
	public void setFilterNumber(byte filterNumber) 
	{
		this.filterNumber = filterNumber;
	}
	
	/**
	 * Getters return the signed stored byte, so values of 0x80 and above come back negative; 0xFF
	 * returns as -1.
	 */
	public byte getFilterConfiguration()
	{
		return filterConfiguration;
	}

	public byte getEventFilterAction()
	{
		return eventFilterAction;
	}

	public byte getAlertPolicyNumber()
	{
		return alertPolicyNumber;
	}

	public byte getEventSeverity()
	{
		return eventSeverity;
	}

	public byte getGeneratorIDByte1()
	{
		return generatorIDByte1;
	}

	public byte getGeneratorIDByte2()
	{
		return generatorIDByte2;
	}

	public byte getSensorType()
	{
		return sensorType;
	}

	public byte getSensorNumber()
	{
		return sensorNumber;
	}

	public byte getEventTrigger()
	{
		return eventTrigger;
	}

	public byte getEventData1EventOffsetMask1()
	{
		return eventData1EventOffsetMask1;
	}

	public byte getEventData1EventOffsetMask2()
	{
		return eventData1EventOffsetMask2;
	}

	public byte getEventData1AndMask()
	{
		return eventData1AndMask;
	}

	public byte getEventData1Compare1()
	{
		return eventData1Compare1;
	}

	public byte getEventData1Compare2()
	{
		return eventData1Compare2;
	}

	public byte getEventData2AndMask()
	{
		return eventData2AndMask;
	}

	public byte getEventData2Compare1()
	{
		return eventData2Compare1;
	}

	public byte getEventData2Compare2()
	{
		return eventData2Compare2;
	}

	public byte getEventData3AndMask()
	{
		return eventData3AndMask;
	}

	public byte getEventData3Compare1()
	{
		return eventData3Compare1;
	}

	public byte getEventData3Compare2()
	{
		return eventData3Compare2;
	}
	
	public byte getFilterNumber()
	{
		return filterNumber;
	}
	
}
