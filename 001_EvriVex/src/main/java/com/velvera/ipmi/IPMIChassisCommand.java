/*
 * Sends chassis requests over the IPMIInterface given at construction or later through
 * setIPMIInterface, which must be set before any command runs. getChassisStatusCommand and
 * chassisControlCommand build an IPMIMessage, hand it to the interface and return the raw
 * response, which may be null. The power methods differ only in the control byte they pass (0, 1,
 * 2, 3 or 5), and they all map the response the same way: completion code zero gives true, a
 * non-zero code is posted to MessageCenter as text from GlobalDefine, and a null response posts a
 * fixed error, both returning false.
 */
package com.velvera.ipmi;

public class IPMIChassisCommand extends IPMICommand {

	public IPMIChassisCommand(IPMIInterface ipmiInterface) {
		super(ipmiInterface);
	}

	/**
	 * The request has no data bytes, and the caller must check completionCode before using the
	 * returned data.
	 */
	public IPMIMessage getChassisStatusCommand() {
		IPMIMessage ipmiMessage = new IPMIMessage();
		byte[] data = new byte[0];
		ipmiMessage.setCommandAndData((byte) 0, (byte) 1, data);
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
		return resMessage;
	}

	/**
	 * The single parameter byte is the whole request body; the first command byte matches the
	 * status request and only the second byte differs, so the action is chosen entirely by the
	 * parameter.
	 */
	public IPMIMessage chassisControlCommand(byte parameter) {
		IPMIMessage ipmiMessage = new IPMIMessage();
		byte[] data = new byte[1];
		data[0] = parameter;
		ipmiMessage.setCommandAndData((byte) 0, (byte) 2, data);
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
		return resMessage;
	}

	public boolean powerDown() {
		byte command = 0;
		IPMIMessage resMessage = chassisControlCommand(command);
		if (resMessage != null) {
			// Only a completion code of exactly zero counts as success; any other value is turned
			// into text, posted, and falls through to false.
			if (resMessage.completionCode == 0)
				return true;
			else
				MessageCenter.getInstance().put(this,
						GlobalDefine.getCompletionCodeString(resMessage.completionCode));
		} else{
			MessageCenter.getInstance().put(this, "Can't execute Chassis controls");
		}
		return false;
	}

	public boolean powerUp() {
		byte command = 1;
		IPMIMessage resMessage = chassisControlCommand(command);
		if (resMessage != null) {
			if (resMessage.completionCode == 0)
				return true;
			else
				MessageCenter.getInstance().put(this,
						GlobalDefine.getCompletionCodeString(resMessage.completionCode));
		} else
			MessageCenter.getInstance().put(this, "Can't execute Chassis controls");
		return false;
	}

	public boolean powerCycle() {
		byte command = 2;
		IPMIMessage resMessage = chassisControlCommand(command);
		if (resMessage != null) {
			if (resMessage.completionCode == 0)
				return true;
			else
				MessageCenter.getInstance().put(this,
						GlobalDefine.getCompletionCodeString(resMessage.completionCode));
		} else{
			MessageCenter.getInstance().put(this, "Can't execute Chassis controls");
		}
		return false;
	}

	public boolean reset() {
		byte command = 3;
		IPMIMessage resMessage = chassisControlCommand(command);
		if (resMessage != null) {
			if (resMessage.completionCode == 0)
				return true;
			else
				MessageCenter.getInstance().put(this,
						GlobalDefine.getCompletionCodeString(resMessage.completionCode));
		} else
			MessageCenter.getInstance()
					.put(this, "Can't execute Chassis controls");
		return false;
	}

	public boolean softShutdown() {
		// Uses control byte 5, where the other power methods use 0 to 3, and posts its own message
		// on a null response.
		byte command = 5;
		IPMIMessage resMessage = chassisControlCommand(command);
		if (resMessage != null) {
			if (resMessage.completionCode == 0)
				return true;
			else
				MessageCenter.getInstance().put(this,
						GlobalDefine.getCompletionCodeString(resMessage.completionCode));
		} else
			MessageCenter.getInstance().put(this, "Can't execute soft shut down");
		return false;
	}

	/**
	 * Opens a session, prints the chassis status and then requests a soft shutdown; the command
	 * starts with no interface and gets one only if startup returned non-null.
	 */
	public static void main(String args[]) {
		IPMIInterfaceConfig config = new IPMIInterfaceConfig();
		config.setIp("192.168.10.249");
		config.setUserName("ADMIN");
		config.setPassword("ADMIN");
		config.setPrivilege((byte) 0x04);

		ISessionController sessionController = IPMIVersion
				.getSessionController(config);
		IPMIChassisCommand ipmiChassisCommand = new IPMIChassisCommand(null);

		IPMIInterface rmcp = sessionController.startup(config);
		if (rmcp != null) {
			MessageCenter.getInstance().put("RMCP Login successfully");
			ipmiChassisCommand.setIPMIInterface(rmcp);
			IPMIMessage resMessage = ipmiChassisCommand
					.getChassisStatusCommand();
			if (resMessage != null && resMessage.completionCode == 0)
				MessageCenter
						.getInstance()
						.put(ByteUtility.bytesToHex(resMessage.data));
			boolean result = ipmiChassisCommand.softShutdown();
			if (result)
				MessageCenter.getInstance().put("ok");
			else
				MessageCenter.getInstance().put("failed");

			// closeSession is reached only on the path where startup succeeded.
			sessionController.closeSession();
		} else {
			MessageCenter.getInstance().put("Network error");
		}
	}

}
