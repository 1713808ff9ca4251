package com.velvera.ipmi;

/**
 * Global commands of the Application function (0x18): Get Device ID, Cold Reset, Get ACPI Power
 * State, and Get System GUID for the board check.
 */
public class IPMIGlobalCommand extends IPMICommand {

	public IPMIGlobalCommand(IPMIInterface ipmiInterface) {
		super(ipmiInterface);
	}

	public IPMIMessage getDeviceIDCommand() {
		IPMIMessage ipmiMessage = new IPMIMessage();
		byte[] data = new byte[0];
		ipmiMessage.setCommandAndData((byte) 0x18, (byte) 0x01, data);
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
		return resMessage;
	}

	/**
	 * Sends Get Device ID without waiting for the reply; it keeps an idle session open.
	 */
	public void dropGetDeviceIDCommand() {
		IPMIMessage ipmiMessage = new IPMIMessage();
		byte[] data = new byte[0];
		ipmiMessage.setCommandAndData((byte) 0x18, (byte) 0x01, data);
		ipmiInterface.drop(ipmiMessage);
	}

	private IPMIMessage coldResetCommand() {
		IPMIMessage ipmiMessage = new IPMIMessage();
		byte[] data = new byte[0];
		ipmiMessage.setCommandAndData((byte) 0x18, (byte) 0x02, data);
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
		return resMessage;
	}

	private IPMIMessage getACPIPowerStateCommand() {
		IPMIMessage ipmiMessage = new IPMIMessage();
		byte[] data = new byte[0];
		ipmiMessage.setCommandAndData((byte) 0x18, (byte) 0x07, data);
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
		return resMessage;
	}

	private IPMIMessage getSystemGUIDCommand() {
		IPMIMessage ipmiMessage = new IPMIMessage();
		byte[] data = new byte[0];
		ipmiMessage.setCommandAndData((byte) 0x18, (byte) 0x37, data);
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
		return resMessage;
	}

	/**
	 * Returns null when there is no reply or its completion code is not zero; the reason is
	 * posted to the MessageCenter.
	 */
	public DeviceInfo getDevice() {
		IPMIMessage resMessage = getDeviceIDCommand();
		if (isOK(resMessage, "Get Device ID"))
			return DeviceInfo.fromRaw(resMessage.data);
		return null;
	}

	public ACPIInfo getACPI() {
		IPMIMessage resMessage = getACPIPowerStateCommand();
		if (isOK(resMessage, "Get ACPI Power State"))
			return ACPIInfo.fromRaw(resMessage.data);
		return null;
	}

	public boolean coldReset() {
		IPMIMessage resMessage = coldResetCommand();
		return isOK(resMessage, "Cold Reset");
	}

	/**
	 * True when the board's system GUID is the one IPMIMessagingCommand.isOSAGUID knows.
	 */
	public boolean isOSA() {
		IPMIMessage resMessage = getSystemGUIDCommand();
		if (resMessage != null && resMessage.completionCode == 0 && resMessage.data.length >= 8)
			return IPMIMessagingCommand.isOSAGUID(resMessage.data);
		return false;
	}
}
