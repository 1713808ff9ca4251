/*
 * Packs and unpacks one 4-byte alert policy entry, with toRaw and fromRaw sharing six byte fields
 * and an enable flag. Byte 0 is the entry number. Byte 1 holds the policy number in its high
 * nibble, the enable flag in bit 3 and the policy in its low bits. Byte 2 holds the channel in its
 * high nibble and the destination in its low nibble, and byte 3 is the alert string key.
 */
package com.velvera.ipmi;

public class AlertPolicyTable
{
	private byte entryNumber;
	private byte policyNumber;
	private byte policy;
	private byte channel;
	private byte destination;
	private byte alertStringKey;
	
	private boolean isEnable;
	
	/**
	 * Builds a fresh array on each call; for policy number 2, enabled, policy 1, byte 1 is 0x20 |
	 * 0x08 | 0x01 = 0x29.
	 */
	public byte[]   toRaw()
	{
		byte[]	raw = new byte[4];
		raw[0] = entryNumber;
		
		byte	temp = 0;
		temp = (byte) (policyNumber << 4);
		temp = isEnable ? (byte)(temp | 0x8) : temp; 
		temp |= policy;
		raw[1] = temp;
		temp = 0;
		temp = (byte) (channel << 4);
		temp |= destination;
		raw[2] = temp;
		
		raw[3] = alertStringKey;
		
		return raw;
	}
	
	public boolean  fromRaw(byte[] raw) 
	{
		// A wrong length returns false and leaves every field as it was.
		if (raw.length != 4) {
			return false;
		}
		entryNumber = raw[0];
		// Masking with 0xFF before the shift keeps the sign bit out, so 0xA9 gives 10, not -6.
		policyNumber = (byte)((raw[1] & 0xFF)  >> 4);
		policy = (byte) (raw[1] & 0x7);
		isEnable = ((byte) (raw[1] & 0x8)) > 0;
		channel = (byte)((raw[2] & 0xFF)  >> 4);
		destination = (byte)(raw[2] & 0xF);
		alertStringKey = raw[3];
		
		return true;
	}

	public void setPolicyNumber(byte policyNumber)
	{
		this.policyNumber = policyNumber;
	}

	public void setPolicy(byte policy)
	{
		this.policy = policy;
	}

	public void setChannel(byte channel)
	{
		this.channel = channel;
	}

	public void setDestination(byte destination)
	{
		this.destination = destination;
	}

	public void setAlertStringKey(byte alertStringKey)
	{
		this.alertStringKey = alertStringKey;
	}

	public void setEntryNumber(byte entryNumber)
	{
		this.entryNumber = entryNumber;
	}
	
	public void setIsEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}
	
	public byte getPolicy()
	{
		return policy;
	}

	public byte getDestination()
	{
		return destination;
	}

	public byte getAlertStringKey()
	{
		return alertStringKey;
	}

	public byte getEntryNumber()
	{
		return entryNumber;
	}

	public byte getChannel()
	{
		return channel;
	}

	public byte getPolicyNumber()
	{
		return policyNumber;
	}
	
	public boolean isIsEnable() {
		return isEnable;
	}
}
