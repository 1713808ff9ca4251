package com.velvera.ipmi;

/**
 * LAN configuration parameters of the LAN channel (Transport function 0x30, IPMI 2.0 section
 * 23.2): address source, IP, subnet mask, MAC, default gateway, ARP control, SNMP community and
 * the alert destinations.
 */
public class IPMILanCommand extends IPMICommand {

	private static final byte LAN_CHANNEL = 0x01;

	private static final byte IP_ADDRESS = 3;
	private static final byte IP_ADDRESS_SOURCE = 4;
	private static final byte MAC_ADDRESS = 5;
	private static final byte SUBNET_MASK = 6;
	private static final byte ARP_CONTROL = 10;
	private static final byte DEFAULT_GATEWAY_ADDRESS = 12;
	private static final byte DEFAULT_GATEWAY_MAC_ADDRESS = 13;
	private static final byte COMMUNITY_STRING = 16;
	private static final byte NUMBER_OF_DESTINATIONS = 17;
	private static final byte DESTINATION_TYPE = 18;
	private static final byte DESTINATION_ADDRESSES = 19;

	public IPMILanCommand(IPMIInterface ipmiInterface) {
		super(ipmiInterface);
	}

	private IPMIMessage getLanConfigurationCommand(byte parameter, byte setSelector) {
		IPMIMessage ipmiMessage = new IPMIMessage();
		byte[] data = new byte[]{LAN_CHANNEL, parameter, setSelector, 0x00};
		ipmiMessage.setCommandAndData((byte) 0x30, (byte) 0x02, data);
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
		return resMessage;
	}

	private IPMIMessage setLanConfigurationCommand(byte parameter, byte[] parameterData) {
		IPMIMessage ipmiMessage = new IPMIMessage();
		byte[] data = new byte[2 + parameterData.length];
		data[0] = LAN_CHANNEL;
		data[1] = parameter;
		System.arraycopy(parameterData, 0, data, 2, parameterData.length);
		ipmiMessage.setCommandAndData((byte) 0x30, (byte) 0x01, data);
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
		return resMessage;
	}

	/**
	 * The parameter data, without the revision byte in front of it; null when the reply is missing
	 * or its completion code is not zero, with the reason posted to the MessageCenter.
	 */
	private byte[] getParameter(byte parameter, byte setSelector, int length) {
		IPMIMessage resMessage = getLanConfigurationCommand(parameter, setSelector);
		if (resMessage != null) {
			if (resMessage.completionCode == 0 && resMessage.data.length > length) {
				byte[] data = new byte[length];
				System.arraycopy(resMessage.data, 1, data, 0, length);
				return data;
			} else
				MessageCenter.getInstance().put(this,
						GlobalDefine.getCompletionCodeString(resMessage.completionCode));
		} else {
			MessageCenter.getInstance().put(this, "Can't execute Get LAN Configuration Parameters");
		}
		return null;
	}

	private boolean setParameter(byte parameter, byte[] parameterData) {
		IPMIMessage resMessage = setLanConfigurationCommand(parameter, parameterData);
		return isOK(resMessage, "Set LAN Configuration Parameters");
	}

	private static String toIP(byte[] bytes, int offset) {
		return (bytes[offset] & 0xFF) + "." + (bytes[offset + 1] & 0xFF) + "." + (bytes[offset + 2] & 0xFF)
				+ "." + (bytes[offset + 3] & 0xFF);
	}

	private static String toMAC(byte[] bytes, int offset) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < 6; i++) {
			if (i > 0)
				sb.append(':');
			sb.append(ByteUtility.byteToHex(bytes[offset + i]));
		}
		return sb.toString();
	}

	private static void ipToBytes(String ip, byte[] bytes, int offset) {
		String[] parts = ip.trim().split("\\.");
		for (int i = 0; i < 4; i++)
			bytes[offset + i] = (byte) Integer.parseInt(parts[i]);
	}

	private static void macToBytes(String mac, byte[] bytes, int offset) {
		String[] parts = mac.trim().split(":");
		for (int i = 0; i < 6; i++)
			bytes[offset + i] = (byte) Integer.parseInt(parts[i], 16);
	}

	/** a dotted address of four numbers 0 to 255 */
	public static boolean isIPAddress(String ip) {
		if (ip == null)
			return false;
		String[] parts = ip.split("\\.", -1);
		if (parts.length != 4)
			return false;
		for (int i = 0; i < 4; i++) {
			if (!parts[i].matches("[0-9]{1,3}") || Integer.parseInt(parts[i]) > 255)
				return false;
		}
		return true;
	}

	/** six two-digit hex numbers separated by colons, e.g. 00:30:48:1A:2B:3C */
	public static boolean isMacAddress(String mac) {
		return mac != null && mac.matches("[0-9A-Fa-f]{2}(:[0-9A-Fa-f]{2}){5}");
	}

	public String getIP() {
		byte[] data = getParameter(IP_ADDRESS, (byte) 0, 4);
		return data == null ? null : toIP(data, 0);
	}

	public boolean setIP(String ip) {
		byte[] data = new byte[4];
		ipToBytes(ip, data, 0);
		return setParameter(IP_ADDRESS, data);
	}

	public String getSubnetMask() {
		byte[] data = getParameter(SUBNET_MASK, (byte) 0, 4);
		return data == null ? null : toIP(data, 0);
	}

	public boolean setSubnetMask(String subnetMask) {
		byte[] data = new byte[4];
		ipToBytes(subnetMask, data, 0);
		return setParameter(SUBNET_MASK, data);
	}

	public String getGatewayIP() {
		byte[] data = getParameter(DEFAULT_GATEWAY_ADDRESS, (byte) 0, 4);
		return data == null ? null : toIP(data, 0);
	}

	public boolean setGatewayIP(String gatewayIP) {
		byte[] data = new byte[4];
		ipToBytes(gatewayIP, data, 0);
		return setParameter(DEFAULT_GATEWAY_ADDRESS, data);
	}

	public String getGatewayMAC() {
		byte[] data = getParameter(DEFAULT_GATEWAY_MAC_ADDRESS, (byte) 0, 6);
		return data == null ? null : toMAC(data, 0);
	}

	public boolean setGatewayMAC(String gatewayMAC) {
		byte[] data = new byte[6];
		macToBytes(gatewayMAC, data, 0);
		return setParameter(DEFAULT_GATEWAY_MAC_ADDRESS, data);
	}

	public String getMAC() {
		byte[] data = getParameter(MAC_ADDRESS, (byte) 0, 6);
		return data == null ? null : toMAC(data, 0);
	}

	public boolean setMAC(String mac) {
		byte[] data = new byte[6];
		macToBytes(mac, data, 0);
		return setParameter(MAC_ADDRESS, data);
	}

	/** 1 static, 2 DHCP (3 BIOS, 4 other); 0 when it can't be read */
	public byte getLanSettingType() {
		byte[] data = getParameter(IP_ADDRESS_SOURCE, (byte) 0, 1);
		return data == null ? 0 : (byte) (data[0] & 0x0F);
	}

	public boolean setLanSettingType(byte type) {
		return setParameter(IP_ADDRESS_SOURCE, new byte[]{type});
	}

	/**
	 * Bit 0 tells whether the BMC sends gratuitous ARPs (bit 0 of the ARP control parameter);
	 * 0 when it can't be read.
	 */
	public byte getBMCGeneratedARP() {
		byte[] data = getParameter(ARP_CONTROL, (byte) 0, 1);
		return data == null ? 0 : (byte) (data[0] & 0x01);
	}

	/**
	 * Turns the BMC's gratuitous ARPs on or off; its ARP responses stay as they are.
	 */
	public boolean setBMCGeneratedARP(boolean enable) {
		byte[] data = getParameter(ARP_CONTROL, (byte) 0, 1);
		if (data == null)
			return false;
		if (enable)
			data[0] |= 0x01;
		else
			data[0] &= ~0x01;
		return setParameter(ARP_CONTROL, data);
	}

	public String getCommunityString() {
		byte[] data = getParameter(COMMUNITY_STRING, (byte) 0, 18);
		if (data == null)
			return null;
		int length = 0;
		while (length < data.length && data[length] != 0)
			length++;
		return new String(data, 0, length);
	}

	/** at most 18 characters */
	public boolean setCommunityString(String communityString) {
		byte[] data = new byte[18];
		byte[] bytes = communityString.getBytes();
		System.arraycopy(bytes, 0, data, 0, Math.min(bytes.length, 18));
		return setParameter(COMMUNITY_STRING, data);
	}

	/** the number of alert destinations besides the volatile one (selector 0); 0 when unknown */
	public int getNumberOfDestination() {
		byte[] data = getParameter(NUMBER_OF_DESTINATIONS, (byte) 0, 1);
		return data == null ? 0 : data[0] & 0x0F;
	}

	public String getDestinationIP(byte setSelector) {
		byte[] data = getParameter(DESTINATION_ADDRESSES, setSelector, 13);
		return data == null ? null : toIP(data, 3);
	}

	public String getDestinationMAC(byte setSelector) {
		byte[] data = getParameter(DESTINATION_ADDRESSES, setSelector, 13);
		return data == null ? null : toMAC(data, 7);
	}

	/**
	 * Sets an IPv4 destination that uses the default gateway.
	 */
	public boolean setDesitnationIPandMAC(byte setSelector, String ip, String mac) {
		byte[] data = new byte[13];
		data[0] = setSelector;
		data[1] = 0x00;
		data[2] = 0x00;
		ipToBytes(ip, data, 3);
		macToBytes(mac, data, 7);
		return setParameter(DESTINATION_ADDRESSES, data);
	}

	/**
	 * Makes the destination a PET trap destination that is not acknowledged.
	 */
	public boolean setDefaultPEFDestinationType(byte setSelector) {
		byte[] data = new byte[]{setSelector, 0x00, 0x00, 0x00};
		return setParameter(DESTINATION_TYPE, data);
	}
}
