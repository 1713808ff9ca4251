package com.velvera.ipmi;

/**
 * The reply of Get Device ID (IPMI 2.0 section 20.1).
 */
public class DeviceInfo {

	private byte deviceID;
	private byte deviceRevision;
	/** major firmware revision, without the "device available" bit */
	public byte firmwareRevision1;
	/** minor firmware revision, BCD */
	public byte firmwareRevision2;
	/** the IPMI version byte as sent: 0x51 for 1.5, 0x02 for 2.0 */
	public byte IPMIVersion;
	private byte[] manufacturerID = new byte[3];
	private byte[] productID = new byte[2];

	/**
	 * data is the reply without its completion code; it needs the first 11 bytes.
	 */
	public static DeviceInfo fromRaw(byte[] data) {
		DeviceInfo deviceInfo = new DeviceInfo();
		deviceInfo.deviceID = data[0];
		deviceInfo.deviceRevision = (byte) (data[1] & 0x0F);
		deviceInfo.firmwareRevision1 = (byte) (data[2] & 0x7F);
		deviceInfo.firmwareRevision2 = data[3];
		deviceInfo.IPMIVersion = data[4];
		System.arraycopy(data, 6, deviceInfo.manufacturerID, 0, 3);
		System.arraycopy(data, 9, deviceInfo.productID, 0, 2);
		return deviceInfo;
	}

	private String getIPMIVersionString() {
		return (IPMIVersion & 0x0F) + "." + ((IPMIVersion >> 4) & 0x0F);
	}

	public String toReadableString() {
		int manufacturer = (manufacturerID[0] & 0xFF) | ((manufacturerID[1] & 0xFF) << 8)
				| ((manufacturerID[2] & 0x0F) << 16);
		int product = (productID[0] & 0xFF) | ((productID[1] & 0xFF) << 8);
		return "Device ID          = " + ByteUtility.byteToHex(deviceID) + "\n"
				+ "Device Revision    = " + deviceRevision + "\n"
				+ "Firmware Revision  = " + firmwareRevision1 + "." + ByteUtility.byteToHex(firmwareRevision2) + "\n"
				+ "IPMI Version       = " + getIPMIVersionString() + "\n"
				+ "Manufacturer ID    = " + manufacturer + "\n"
				+ "Product ID         = " + product;
	}
}
