package com.velvera.ipmi;

import EvriVex.Discover;

/**
 * Messaging commands of the Application function (0x18): users (Get/Set User Access, Name and
 * Password) on the LAN channel, Get Channel Authentication Capabilities, Send Message and Get
 * Message for bridging, Clear Message Flags; and the system GUID checks that tell the boards
 * apart.
 */
public class IPMIMessagingCommand extends IPMICommand {

	/** the LAN channel whose user access is read and set */
	private static final byte LAN_CHANNEL = 0x01;

	public IPMIMessagingCommand(IPMIInterface ipmiInterface) {
		super(ipmiInterface);
	}

	private IPMIMessage send(byte cmd, byte[] data) {
		IPMIMessage ipmiMessage = new IPMIMessage();
		ipmiMessage.setCommandAndData((byte) 0x18, cmd, data);
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
		return resMessage;
	}

	/**
	 * Asks for the authentication types of the present channel at administrator level; it needs no
	 * session, so it also tells whether the BMC answers at all.
	 */
	public IPMIMessage GetChannelAuthenticationCapabilitiesCommand() {
		byte[] data = new byte[]{(byte) 0x0E, (byte) 0x04};
		return send((byte) 0x38, data);
	}

	/**
	 * Sends the message (an IPMB request as IPMIMessage.raw() builds it) on the channel. The
	 * header checksum is made again, as callers change the responder address. When the BMC hands
	 * back the bridged response inside the reply, that response is returned.
	 */
	public IPMIMessage sendMessageCommand(byte channel, byte[] message) {
		byte[] data = new byte[message.length + 1];
		data[0] = channel;
		message[2] = IPMIMessage.checksum(message, 0, 2);
		System.arraycopy(message, 0, data, 1, message.length);
		IPMIMessage resMessage = send((byte) 0x34, data);
		if (resMessage != null && resMessage.completionCode == 0 && resMessage.data.length >= 8) {
			IPMIMessage bridged = IPMIMessage.fromRaw(resMessage.data);
			if (bridged != null)
				return bridged;
		}
		return resMessage;
	}

	public IPMIMessage getMessageCommand() {
		return send((byte) 0x33, new byte[0]);
	}

	public boolean clearReceiveMessageQueue() {
		return isOK(send((byte) 0x30, new byte[]{0x01}), "Clear Message Flags");
	}

	private IPMIMessage getUserAccessCommand(byte userID) {
		return send((byte) 0x44, new byte[]{LAN_CHANNEL, userID});
	}

	/**
	 * The channel byte holds the bits to change (bit 7 set) and the channel; privilege 0x0F is no
	 * access.
	 */
	private IPMIMessage setUserAccessCommand(byte channelByte, byte userID, byte privilege) {
		return send((byte) 0x43, new byte[]{(byte) (channelByte | LAN_CHANNEL), userID, (byte) (privilege & 0x0F)});
	}

	/**
	 * Reads Get User Access of user 1; returns -1 when it fails.
	 */
	private int getUserAccessByte(int index, int mask) {
		IPMIMessage resMessage = getUserAccessCommand((byte) 0x01);
		if (isOK(resMessage, "Get User Access") && resMessage.data.length > index)
			return resMessage.data[index] & mask;
		return -1;
	}

	/** the maximum number of user IDs on the channel */
	public int getNumberOfAvailableUser() {
		return getUserAccessByte(0, 0x3F);
	}

	public int getCountOfCurrentEnabledUser() {
		return getUserAccessByte(1, 0x3F);
	}

	/** the user's privilege limit on the channel, or -1 when it can't be read */
	public byte getUserPrivilegeByID(byte userID) {
		IPMIMessage resMessage = getUserAccessCommand(userID);
		if (isOK(resMessage, "Get User Access"))
			return (byte) (resMessage.data[3] & 0x0F);
		return (byte) -1;
	}

	/**
	 * The user ID's enable status (01b enabled, 10b disabled); where the BMC leaves it unspecified
	 * (00b, as IPMI 1.5 does), whether IPMI messaging is enabled for the user on the channel.
	 */
	public boolean isEnableUser(byte userID) {
		IPMIMessage resMessage = getUserAccessCommand(userID);
		if (isOK(resMessage, "Get User Access")) {
			int status = (resMessage.data[1] >> 6) & 0x03;
			if (status == 0x00)
				return (resMessage.data[3] & 0x10) != 0;
			return status == 0x01;
		}
		return false;
	}

	/** the name, or null when it can't be read */
	public String getUserNameByID(byte userID) {
		IPMIMessage resMessage = send((byte) 0x46, new byte[]{userID});
		if (isOK(resMessage, "Get User Name")) {
			int length = 0;
			while (length < resMessage.data.length && resMessage.data[length] != 0)
				length++;
			return new String(resMessage.data, 0, length);
		}
		return null;
	}

	/**
	 * Looks through the user IDs for the name; returns 0 when no user has it.
	 */
	public byte getUserIDByName(String userName) {
		int numberOfUser = getNumberOfAvailableUser();
		for (int i = 1; i <= numberOfUser; i++) {
			if (userName.equals(getUserNameByID((byte) i)))
				return (byte) i;
		}
		return 0;
	}

	/** a name has at most 16 bytes; the rest is cut off */
	public boolean setUserNameByID(byte userID, String userName) {
		byte[] data = new byte[17];
		data[0] = userID;
		byte[] name = userName.getBytes();
		System.arraycopy(name, 0, data, 1, Math.min(name.length, 16));
		return isOK(send((byte) 0x45, data), "Set User Name");
	}

	/**
	 * The Set User Password operation: 0 disable user, 1 enable user, 2 set password.
	 */
	private boolean setUserPassword(byte userID, byte operation, byte[] password) {
		byte[] data = new byte[2 + password.length];
		data[0] = userID;
		if (password.length == 20)
			data[0] |= (byte) 0x80;
		data[1] = operation;
		System.arraycopy(password, 0, data, 2, password.length);
		return isOK(send((byte) 0x47, data), "Set User Password");
	}

	/** a password longer than 16 bytes is stored as a 20-byte one */
	public boolean setUserPasswordByID(byte userID, String password) {
		byte[] bytes = password.getBytes();
		byte[] padded = new byte[bytes.length > 16 ? 20 : 16];
		System.arraycopy(bytes, 0, padded, 0, Math.min(bytes.length, padded.length));
		return setUserPassword(userID, (byte) 0x02, padded);
	}

	public boolean setEnableUserByID(byte userID) {
		return setUserPassword(userID, (byte) 0x01, new byte[0]);
	}

	public boolean setDisableUserByID(byte userID) {
		return setUserPassword(userID, (byte) 0x00, new byte[0]);
	}

	/**
	 * Sets only the privilege limit; the access bits stay as they are.
	 */
	public boolean setUserPrivilegeByID(byte userID, byte privilege) {
		return isOK(setUserAccessCommand((byte) 0x00, userID, privilege), "Set User Access");
	}

	/**
	 * Enables IPMI messaging for the user on the channel, with the privilege limit.
	 */
	public boolean setEnableUserPlusByID(byte userID, byte privilege) {
		return isOK(setUserAccessCommand((byte) 0x90, userID, privilege), "Set User Access");
	}

	/**
	 * Disables IPMI messaging for the user on the channel, with the privilege limit.
	 */
	public boolean setDisableUserPlusByID(byte userID, byte privilege) {
		return isOK(setUserAccessCommand((byte) 0x80, userID, privilege), "Set User Access");
	}

	/**
	 * Asks the BMC at ip for its system GUID outside a session, with the default timeout and
	 * retry; returns null when no good reply comes.
	 */
	public static byte[] getSystemGUIDByIP(String ip) {
		IPMIInterfaceConfig config = new IPMIInterfaceConfig();
		return getSystemGUIDByIP(ip, config.getTimeout(), config.getRetry());
	}

	public static byte[] getSystemGUIDByIP(String ip, int timeout, int retry) {
		IPMIInterfaceConfig config = new IPMIInterfaceConfig();
		config.setIp(ip);
		config.setTimeout(timeout);
		config.setRetry(retry);
		RMCP rmcp = new RMCP();
		rmcp.initialize(config);
		IPMIMessage ipmiMessage = new IPMIMessage();
		ipmiMessage.setCommandAndData((byte) 0x18, (byte) 0x37, new byte[0]);
		IPMIMessage resMessage = rmcp.send(ipmiMessage);
		rmcp.closeSocket();
		if (resMessage != null && resMessage.completionCode == 0)
			return resMessage.data;
		return null;
	}

	/**
	 * The GUID checks of the device discovery (EvriVex.Discover), which compare the leading bytes
	 * with those each kind of board reports.
	 */
	public static boolean isOSAGUID(byte[] guid) {
		return Discover.isOSAGUID(guid);
	}

	public static boolean isPepperconGUID(byte[] guid) {
		return Discover.isPepperconGUID(guid);
	}

	public static boolean isPepperconNoneKVMGUID(byte[] guid) {
		return Discover.isPepperconNoneKVMGUID(guid);
	}

	public static boolean isCMMGUID(byte[] guid) {
		return Discover.isCMMGUID(guid);
	}

	public static boolean isSIMBL(byte[] guid) {
		return Discover.isSIMBL(guid);
	}
}
