/*
 * Builds and sends vendor-specific IPMI requests whose first header byte is 0xc0 and whose second
 * byte selects the operation. Each *Command method fills a new IPMIMessage, sends it through the
 * ipmiInterface inherited from IPMICommand and returns the raw reply. The wrapper methods turn
 * that reply into a boolean, a byte array or a model name. On failure they post the
 * completion-code text, or a fixed "Can't execute" line, to MessageCenter with this object as the
 * source. An interface must be attached, through the constructor or setIPMIInterface, before any
 * command is sent, since every send goes through it.
 */
package com.velvera.ipmi;

public class IPMIOEMCommand extends IPMICommand {

	/*
	 * <OPERATION> Command: gracefulPowerControl Command byte : 0xc0 Input Data:
	 * byte0 - 1= shutdown, 2=reset, 3=powercycle Output Data: none
	 */
	public IPMIMessage gracefulPowerControlCommand(byte data1) {
		// Built fresh on each call, so instances share no request state between commands.
		IPMIMessage ipmiMessage = new IPMIMessage();
		byte[] data = new byte[1];
		// The caller's byte goes out unchanged; no check limits it to the 1 to 3 range listed
		// above.
		data[0] = data1;
		ipmiMessage.setCommandAndData((byte) 0xc0, (byte) 0x04, data);
		// The wrappers below read a null reply as the command not having run at all.
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
		return resMessage;

	}

	/*
	 * <Sensor data> Get sensors Command: getSensors Command byte : 0xc0 Input
	 * Data: none Output Data: sensor data
	 */
	public IPMIMessage getSensorsCommand() {
		IPMIMessage ipmiMessage = new IPMIMessage();
		// An empty array, not null, so the request carries zero data bytes.
		byte[] data = new byte[0];
		ipmiMessage.setCommandAndData((byte) 0xc0, (byte) 0x11, data);
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
		return resMessage;

	}

	/*
	 * <Product ID> Command: get product ID command Command byte : 0xc0 Input
	 * Data: none Output Data: 2 bytes
	 */
	public IPMIMessage getProductIDCommand() {
		IPMIMessage ipmiMessage = new IPMIMessage();
		byte[] data = new byte[0];
		ipmiMessage.setCommandAndData((byte) 0xc0, (byte) 0x21, data);
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
		return resMessage;

	}

	/*
	 * <OPERATION> Command: enable UID LED Command byte : 0xc0 Input Data: none
	 * Output Data: none
	 */
	public IPMIMessage enableUIDLEDCommand() {
		IPMIMessage ipmiMessage = new IPMIMessage();
		byte[] data = new byte[0];
		ipmiMessage.setCommandAndData((byte) 0xc0, (byte) 0x0d, data);
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
		return resMessage;

	}

	/*
	 * <OPERATION> Command: disable UID LED Command byte : 0xc0 Input Data: none
	 * Output Data: none
	 */
	public IPMIMessage disableUIDLEDCommand() {
		IPMIMessage ipmiMessage = new IPMIMessage();
		byte[] data = new byte[0];
		ipmiMessage.setCommandAndData((byte) 0xc0, (byte) 0x0e, data);
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
		return resMessage;

	}

	/*
	 * <OPERATION> Command: isUIDPresent command Command byte : 0xc0 Input Data:
	 * none Output Data: byte0 - 1: UID present, 0:UID not present
	 */
	public IPMIMessage isUIDPresentCommand() {
		IPMIMessage ipmiMessage = new IPMIMessage();
		byte[] data = new byte[0];
		ipmiMessage.setCommandAndData((byte) 0xc0, (byte) 0x10, data);

		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
		return resMessage;

	}
	
	/*
	 * <OPERATION> Command: clear chassis intrusion Command byte : 0xc0 Input
	 * Data: none Output Data: none
	 */
	public IPMIMessage clearChassisIntrusionCommand() {
		IPMIMessage ipmiMessage = new IPMIMessage();
		byte[] data = new byte[0];
		ipmiMessage.setCommandAndData((byte) 0xc0, (byte) 0x03, data);
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
		return resMessage;

	}
	
	public boolean gracefulPowerCycle(){
		// Value 3 selects power cycle in the one-byte payload of gracefulPowerControlCommand;
		// reset uses 2 and shutdown uses 1.
		byte data1 = 3;
		IPMIMessage resMessage = gracefulPowerControlCommand(data1);
		if (resMessage != null) {
			// Only completion code 0x00 counts as success; any other code is turned into text by
			// GlobalDefine and posted before returning false.
			if (resMessage.completionCode == 0x00) {
				return true;
			} else {
				MessageCenter.getInstance().put(
						this,
						GlobalDefine.getCompletionCodeString(resMessage.completionCode));			
				return false;
			}

		} else {
			// A null reply gets its own message, so the log shows whether the device refused the
			// request or no reply came.
			MessageCenter.getInstance().put(this, "Can't execute gracefulPowerCycle");
			return false;
		}

	}

	public boolean gracefulPowerReset(){
		byte data1 = 2;
		IPMIMessage resMessage = gracefulPowerControlCommand(data1);
		if (resMessage != null) {
			if (resMessage.completionCode == 0x00) {
				return true;
			} else {
				MessageCenter.getInstance().put(
						this,
						GlobalDefine.getCompletionCodeString(resMessage.completionCode));
				return false;
			}

		} else {
			MessageCenter.getInstance().put(this, "Can't execute gracefulPowerReset");
			return false;
		}

	}

	public boolean gracefulPowerShutDown(){
		byte data1 = 1;
		IPMIMessage resMessage = gracefulPowerControlCommand(data1);
		if (resMessage != null) {
			if (resMessage.completionCode == 0x00) {
				return true;
			} else {
				MessageCenter.getInstance().put(
						this,
						GlobalDefine.getCompletionCodeString(resMessage.completionCode));
				return false;
			}

		} else {
			MessageCenter.getInstance().put(this, "Can't execute gracefulPowerShutDown");
			return false;
		}

	}

	/**
	 * Follows the same null check, then completion-code check, as the power methods, with 0x0d as
	 * the operation byte.
	 */
	public boolean enableUIDLED() {
		IPMIMessage resMessage = enableUIDLEDCommand();
		if (resMessage != null) {
			if (resMessage.completionCode == 0x00) {
				return true;
			} else {
				MessageCenter.getInstance().put(
						this,
						GlobalDefine.getCompletionCodeString(resMessage.completionCode));
				
				return false;
			}

		} else {
			MessageCenter.getInstance().put(this, "Can't execute enable UID LED");
			return false;
		}
	}

	public boolean disableUIDLED() {
		IPMIMessage resMessage = disableUIDLEDCommand();
		if (resMessage != null) {
			if (resMessage.completionCode == 0x00) {
				return true;
			} else {
				MessageCenter.getInstance().put(
						this,
						GlobalDefine.getCompletionCodeString(resMessage.completionCode));
				
				return false;
			}

		} else {
			MessageCenter.getInstance().put(this, "Can't execute disable UID LED");
			return false;
		}
	}

	/**
	 * Returns false both when the UID is absent and when the request fails, so callers cannot tell
	 * the two cases apart from the result alone.
	 */
	public boolean isUIDPresent() {
		IPMIMessage resMessage = isUIDPresentCommand();
		if (resMessage != null) {
			if (resMessage.completionCode == 0x00) {
				// Only a first data byte of exactly 0x01 means present; for example 0x00 or 0x02
				// both give false, and the reply must hold at least one data byte.
				if (resMessage.data[0] == (byte) 0x01)
					return true;
				else
					return false;
			} else {
				MessageCenter.getInstance().put(
						this,
						GlobalDefine.getCompletionCodeString(resMessage.completionCode));
				return false;

			}

		} else {
			MessageCenter.getInstance().put(this, "Can't execute isUIDPresent");
			return false;

		}

	}

	public boolean clearChassisIntrusion() {
		IPMIMessage resMessage = clearChassisIntrusionCommand();
		if (resMessage != null) {
			if (resMessage.completionCode == 0x00) {
				return true;
			} else {
				MessageCenter.getInstance().put(
						this,
						GlobalDefine.getCompletionCodeString(resMessage.completionCode));
				return false;
			}

		} else {
			MessageCenter.getInstance().put(this, "Can't execute clear chassis intrusion");
			return false;
		}
	}

	public byte[] getProductID() {
		IPMIMessage resMessage = getProductIDCommand();
		if (resMessage != null) {
			if (resMessage.completionCode == 0x00) {
				// Copies just the first two reply bytes into a new array, so the reply must carry
				// at least two data bytes; any further bytes are dropped.
				byte[] bytes = new byte[2];
				bytes[0] = resMessage.data[0];
				bytes[1] = resMessage.data[1];
				return bytes;
			} else {
				MessageCenter.getInstance().put(
						this,
						GlobalDefine.getCompletionCodeString(resMessage.completionCode));
				return null;
			}

		} else {
			MessageCenter.getInstance()
					.put(this, "Can't execute get Product ID");
			return null;
		}
	}

	/**
	 * Sends its own product ID request on every call, so pairing it with getBoardModel costs two
	 * round trips.
	 */
	public byte[] getBoardModelByte() {
		byte[] productID = getProductID();
		return productID;
	}

	/**
	 * Looks up the two product ID bytes in idToBoard by comparing their ByteUtility.byteToHex text
	 * with the first two columns of each row. Rows are scanned in order and the first match wins;
	 * for example, bytes 0x81 and 0x80 give "81" and "80" and return the third column of the
	 * second row. It returns null when there is no reply or no row matches.
	 */
	public String getBoardModel() {
		byte[] productID = getProductID();
		if (productID != null) {
			for (int i = 0; i < idToBoard.length; i++) {
				if (idToBoard[i][0].equals(ByteUtility
						.byteToHex(productID[0]))
						&& idToBoard[i][1].equals(ByteUtility
								.byteToHex(productID[1]))) {
					return idToBoard[i][2];
				}
			}
		}
		return null;
	}

	public byte[] getSensors() {
		IPMIMessage resMessage = getSensorsCommand();
		if (resMessage != null) {
			if (resMessage.completionCode == 0x00) {
				// Hands back the reply's own data array rather than a copy, so the caller and the
				// message share it.
				return resMessage.data;
			} else {
				MessageCenter.getInstance().put(
						this,
						GlobalDefine.getCompletionCodeString(resMessage.completionCode));
				return null;				
			}			
		} else {
			MessageCenter.getInstance().put(this, "Can't execute get Sensors");
			return null;
		}
	}

	/**
	 * The interface may be null here, as in main, provided setIPMIInterface is called before any
	 * command is sent.
	 */
	public IPMIOEMCommand(IPMIInterface ipmiInterface) {
		super(ipmiInterface);
	}

	// product ID byte 0, product ID byte 1 (hex), board model
	public String[][] idToBoard = { { "80", "80", "X7DB8" }, { "81", "80", "X7DA8" },
			{ "83", "80", "X7DBP-X" }, { "84", "80", "X7DBR-8+" },
			{ "11", "11", "H8DCR-3" }, { "85", "80", "PDSML" },
			{ "12", "11", "H8DC8" }, { "86", "80", "X7DVL" },
			{ "87", "80", "PDSBA" }, { "88", "80", "X7DBX" },
			{ "89", "80", "X7DBP-8" }, { "90", "80", "X7DB8-X" },
			{ "91", "80", "PDSME+" }, { "92", "80", "X7DBR-3" },
			{ "93", "80", "PDSLM" }, { "94", "80", "X7DAL-E" },
			{ "13", "11", "H8QM8-2" } };

	public static void main(String[] args) {
		IPMIInterfaceConfig config = new IPMIInterfaceConfig();
		config.setIp("192.168.10.236");
		config.setUserName("ADMIN");
		config.setPassword("ADMIN");
		// Privilege byte 0x04 is passed through to the session setup; the session controller
		// chosen by IPMIVersion performs the login.
		config.setPrivilege((byte) 0x04);
		ISessionController sessionController = IPMIVersion
				.getSessionController(config);
		// Created without an interface because a session does not exist yet; it is attached at the
		// setIPMIInterface call once startup returns one.
		IPMIOEMCommand ipmiOEMCommand = new IPMIOEMCommand(null);
		IPMIInterface ipmiInterface = sessionController.startup(config);
		if (ipmiInterface != null) {
			MessageCenter.getInstance().put("RMCP Login successfully");
			ipmiOEMCommand.setIPMIInterface(ipmiInterface);
			byte[] bytes;
			String model;

			// These two calls each send a separate product ID request, so the printed bytes and
			// model come from two replies.
			bytes = ipmiOEMCommand.getBoardModelByte();
			model = ipmiOEMCommand.getBoardModel();
			System.out.println("board model is "+ ByteUtility.bytesToHex(bytes)+"["+model+"]");
			
			// Prints false for a missing UID and for a failed request alike, as isUIDPresent
			// returns.
			System.out.println("is UID present ? " + ipmiOEMCommand.isUIDPresent());

		} else {
			MessageCenter.getInstance().put("Network error");
		}
	}
}
