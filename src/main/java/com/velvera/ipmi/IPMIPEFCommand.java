package com.velvera.ipmi;

/**
 * PEF and alerting commands, all sent with first byte 0x10 and the command byte named in each
 * method's comment. Reply handling follows the OEM command class, except that a missing reply here
 * gives null or false with no message posted.
 */
public class IPMIPEFCommand extends IPMICommand {

	/*
	 * Set In Progress parameter selector
	 */

	public static final byte SET_IN_PROGRESS = 0x00;

	/*
	 * PEF Control parameter selector
	 */
	public static final byte PEF_CONTROL = 0x01;

	/*
	 * PEF Action Global Control parameter selector
	 */
	public static final byte PEF_ACTION_GLOBAL_CONTROL = 0x02;

	/*
	 * PEF Startup Delay parameter selector
	 */
	public static final byte PEF_STARTUP_DELAY = 0x03;

	/*
	 * PEF Alert Startup Delay parameter selector
	 */
	public static final byte PEF_ALERT_STARTUP_DELAY = 0x04;

	/*
	 * Number of Event Filters parameter selector
	 */
	public static final byte NUMBER_OF_EVENT_FILTERS = 0x05;

	/*
	 * Event Filter Table - Set, Get PEF Configuration Parameters commands
	 */
	public static final byte EVENT_FILTER_TABLE = 0x06;

	/*
	 * Event Filter Table Data 1 parameter selector
	 */
	public static final byte EVENT_FILTER_TABLE_DATA_1 = 0x07;

	/*
	 * Number of Alert Policy Entries parameter selector
	 */
	public static final byte NUMBER_OF_ALERT_POLICY_ENTRIES = 0x08;

	/*
	 * Alert Policy Table - Set, Get PEF Configuration Parameters commands
	 */
	public static final byte ALERT_POLICY_TABLE = 0x09;

	/*
	 * System GUID parameter selector
	 */
	public static final byte SYSTEM_GUID = 0x0A;

	/*
	 * Number of Alert Strings parameter selector
	 */
	public static final byte NUMBER_OF_ALERT_STRINGS = 0x0B;

	/*
	 * Alert String Keys parameter selector
	 */
	public static final byte ALERT_STRING_KEYS = 0x0C;

	/*
	 * Alert Strings - Set, Get PEF Configuration Parameters commands
	 */
	public static final byte ALERT_STRINGS = 0x0D;

	/*
	 * Number of Group Control Table Entries parameter selector
	 */
	public static final byte NUMBER_OF_GROUP_CONTROL_TABLE_ENTRIES = 0x0E;

	/*
	 * Group Control Table parameter selector
	 */
	public static final byte GROUP_CONTROL_TABLE = 0x0F;

	/*
	 * <OPERATION> Command: Get PEF Capabilities Command byte : 0x10 Input Data:
	 * none Output Data: PEF capabilities
	 */
	public IPMIMessage getPEFCapabilitiesCommand() {
		IPMIMessage ipmiMessage = new IPMIMessage();
		byte[] data = new byte[0];
		ipmiMessage.setCommandAndData((byte) 0x10, (byte) 0x10, data);
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
		return resMessage;
	}

	/*
	 * <OPERATION> Command: Arm PEF Postpone Timer Command byte : 0x11 Input
	 * Data: byte 0 Arm PEF Postpone Timer value
	 */
	public IPMIMessage armPEFPostoneTimerCommand(byte data1) {
		IPMIMessage ipmiMessage = new IPMIMessage();
		byte[] data = new byte[1];
		data[0] = data1;
		ipmiMessage.setCommandAndData((byte) 0x10, (byte) 0x11, data);
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
		return resMessage;
	}

	/*
	 * <OPERATION> Command: Set PEF Configuration Parameters Command byte : 0x12
	 * Input Data: byte 0 Parameter selector byte N Configuration parameter data
	 */
	public IPMIMessage setPEFConfigurationParametersCommand(byte data1,
			byte[] data2) {
		IPMIMessage ipmiMessage = new IPMIMessage();
		byte[] data = new byte[1 + data2.length];
		data[0] = data1;
		// The parameter selector goes first and the caller's bytes follow unchanged. For example,
		// selector 0x06 with 21 entry bytes sends 22 bytes. A null data2 throws
		// NullPointerException.
		System.arraycopy(data2, 0, data, 1, data2.length);
		ipmiMessage.setCommandAndData((byte) 0x10, (byte) 0x12, data);
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
		return resMessage;

	}

	/*
	 * <OPERATION> Command: Get PEF Configuration Parameters Command byte : 0x13
	 * Input Data: byte 0 Parameter selector byte 1 SET selector byte 2 block
	 * selector. Output Data: byte 0 Parameter revision byte N Configuration
	 * parameter data as read
	 */
	public IPMIMessage getPEFConfigurationParametersCommand(byte data1,
			byte data2, byte data3) {
		IPMIMessage ipmiMessage = new IPMIMessage();
		// Fixed 3-byte request made of parameter selector, set selector and block selector, in
		// that order.
		byte[] data = new byte[3];
		data[0] = data1;
		data[1] = data2;
		data[2] = data3;
		ipmiMessage.setCommandAndData((byte) 0x10, (byte) 0x13, data);
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
		return resMessage;
	}

	/*
	 * <OPERATION> Command: Set Last Processed Event ID Command byte : 0x14
	 * Input Data: byte 0 software ID byte 1 Record ID LS byte byte 2 Record ID
	 * MS byte
	 */
	public IPMIMessage setLastProcessedEventIDCommand(byte data1,
			byte[] data2) {
		IPMIMessage ipmiMessage = new IPMIMessage();
		// data2 must hold at least two bytes, the record ID low byte first and then the high byte;
		// any extra bytes are ignored.
		byte[] data = new byte[3];
		data[0] = data1;
		data[1] = data2[0];
		data[2] = data2[1];
		ipmiMessage.setCommandAndData((byte) 0x10, (byte) 0x14, data);
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
		return resMessage;

	}

	/*
	 * <OPERATION> Command: Get Last Processed Event ID Command byte : 0x15
	 * Input Data: none
	 */
	public IPMIMessage getLastProcessedEventIDCommand() {
		IPMIMessage ipmiMessage = new IPMIMessage();
		byte[] data = new byte[0];
		ipmiMessage.setCommandAndData((byte) 0x10, (byte) 0x15, data);
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
		return resMessage;
	}

	/*
	 * <OPERATION> Command: Alert Immediate Command byte : 0x16 Input Data: byte
	 * 0 Channel byte 1 Destination selector byte 2 Alert string selector byte
	 * 3-10 Event generator ID, EvM revision, sensor type, sensor number, event
	 * dir/type, event data 1-3
	 */
	public IPMIMessage alertImmediateCommand(byte data1, byte data2,
			byte data3, byte data4, byte data5, byte data6, byte data7,
			byte data8, byte data9, byte data10, byte data11) {
		IPMIMessage ipmiMessage = new IPMIMessage();
		// Full 11-byte form: channel, destination and string selector, then 8 bytes of event
		// content taken from the arguments in order.
		byte[] data = new byte[11];
		data[0] = data1;
		data[1] = data2;
		data[2] = data3;
		data[3] = data4;
		data[4] = data5;
		data[5] = data6;
		data[6] = data7;
		data[7] = data8;
		data[8] = data9;
		data[9] = data10;
		data[10] = data11;
		ipmiMessage.setCommandAndData((byte) 0x10, (byte) 0x16, data);
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
		return resMessage;
	}

	/**
	 * Short 3-byte form with only channel, destination selector and alert string selector, so no
	 * event content is sent.
	 */
	public IPMIMessage alertImmediateCommand(byte data1, byte data2, byte data3) {
		IPMIMessage ipmiMessage = new IPMIMessage();
		byte[] data = new byte[3];
		data[0] = data1;
		data[1] = data2;
		data[2] = data3;
		ipmiMessage.setCommandAndData((byte) 0x10, (byte) 0x16, data);
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
		return resMessage;
	}

	/*
	 * <OPERATION> Command: PET Acknowledge Command byte : 0x17 Input Data: byte
	 * 0-1 sequence number byte 2-5 local timestamp byte 6 event source type
	 * byte 7 sensor device byte 8 sensor number byte 9-11 event data 1 to 3
	 */
	public IPMIMessage PETAcknowledgeCommand(byte[] data1, byte[] data2,
			byte data3, byte data4, byte data5, byte[] data6) {
		IPMIMessage ipmiMessage = new IPMIMessage();
		// Layout is 2 sequence bytes, 4 timestamp bytes, 3 single bytes and 3 event data bytes, 12
		// in all. Each array argument must be at least that long.
		byte[] data = new byte[12];
		data[0] = data1[0];
		data[1] = data1[1];
		data[2] = data2[0];
		data[3] = data2[1];
		data[4] = data2[2];
		data[5] = data2[3];
		data[6] = data3;
		data[7] = data4;
		data[8] = data5;
		data[9] = data6[0];
		data[10] = data6[1];
		data[11] = data6[2];
		ipmiMessage.setCommandAndData((byte) 0x10, (byte) 0x17, data);
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
		return resMessage;

	}
	
	public EventFilterTable getEventFilterTableEntry(byte index){
		EventFilterTable eft = new EventFilterTable();
		// Set selector is the filter index and block selector is 0.
		IPMIMessage resMessage = getPEFConfigurationParametersCommand(IPMIPEFCommand.EVENT_FILTER_TABLE,index,(byte)0x00);
		if (resMessage != null){
			if (resMessage.completionCode == 0x00) {
				byte[] bytes = new byte[21];
				// Byte 0 of the reply is the parameter revision, so the 21 entry bytes start at
				// offset 1; a reply shorter than 22 bytes throws ArrayIndexOutOfBoundsException
				// here.
				System.arraycopy(resMessage.data, 1, bytes, 0, bytes.length);
				eft.fromRaw(bytes);
				return eft;
			} else {
				MessageCenter.getInstance().put(
						this,
						GlobalDefine.getCompletionCodeString(resMessage.completionCode));
			}			
		} 		
		return null;
	}
	
	public boolean setDefaultEventFilterTableEntry(byte index, byte policyNum) {		
		// Starts from EventFilterTable defaults and overrides only the policy number and filter
		// number. The filter number is carried inside toRaw(), so no separate index byte is sent.
		EventFilterTable eft = EventFilterTable.getDefault();
		eft.setAlertPolicyNumber(policyNum);
		eft.setFilterNumber(index);
		IPMIMessage resMessage = setPEFConfigurationParametersCommand(IPMIPEFCommand.EVENT_FILTER_TABLE,eft.toRaw());
		if (resMessage != null){
			if (resMessage.completionCode == 0x00) {
				return true;
			} else {
				MessageCenter.getInstance().put(
						this,
						GlobalDefine.getCompletionCodeString(resMessage.completionCode));
			}			
		} 		
		return false;
	}
	
	public AlertPolicyTable getAlertPolicyTableEntry(byte index){
		AlertPolicyTable apt = new AlertPolicyTable();
		// Set selector is the policy entry index and block selector is 0.
		IPMIMessage resMessage = getPEFConfigurationParametersCommand(IPMIPEFCommand.ALERT_POLICY_TABLE,index,(byte)0x00);
		if (resMessage != null){
			if (resMessage.completionCode == 0x00) {
				byte[] bytes = new byte[4];
				// Skips the parameter revision at data[0] and keeps the next 4 bytes as the policy
				// entry; the reply must hold at least 5 bytes.
				System.arraycopy(resMessage.data, 1, bytes, 0, bytes.length);
				apt.fromRaw(bytes);
				return apt;
			} else {
				MessageCenter.getInstance().put(
						this,
						GlobalDefine.getCompletionCodeString(resMessage.completionCode));
			}			
		} 		
		return null;
	}
	
	public boolean setDefaultAlertPolicyTableEntry(byte index, byte entry, byte dest){
		// Channel is fixed at 1 and the entry is always enabled. Only the entry number, policy
		// number and destination come from the caller.
		AlertPolicyTable apt = new AlertPolicyTable();
		apt.setEntryNumber(index);
		apt.setPolicyNumber(entry);
		apt.setDestination(dest);
		apt.setChannel((byte)0x01);
		apt.setIsEnable(true);
		
		IPMIMessage resMessage = setPEFConfigurationParametersCommand(IPMIPEFCommand.ALERT_POLICY_TABLE,apt.toRaw());
		if (resMessage != null){
			if (resMessage.completionCode == 0x00) {
				return true;
			} else {
				MessageCenter.getInstance().put(
						this,
						GlobalDefine.getCompletionCodeString(resMessage.completionCode));
			}			
		} 		
		return false;		
	}
	
	public boolean sendAlertImmediate(byte dest){
		// Channel is fixed at 1 and alert string selector 0 is used, with the caller's
		// destination. The short 3-byte form is sent.
		IPMIMessage resMessage = alertImmediateCommand((byte)0x01,dest,(byte)0x00);
		
		if (resMessage != null){
			if (resMessage.completionCode == 0x00) {
				return true;
			} else {
				MessageCenter.getInstance().put(
						this,
						GlobalDefine.getCompletionCodeString(resMessage.completionCode));
			}			
		} 		
		return false;		
	}
	
	public static void main(String[] args) {
		IPMIInterfaceConfig config = new IPMIInterfaceConfig();
		config.setIp("192.168.10.241");
		config.setUserName("ADMIN");
		config.setPassword("ADMIN");
		config.setPrivilege((byte) 0x04);
		ISessionController sessionController = IPMIVersion
				.getSessionController(config);
		// Both command objects start with no interface and share one session once login succeeds.
		IPMIPEFCommand ipmiPEFCommand = new IPMIPEFCommand(null);
		IPMILanCommand ipmiLanCommand = new IPMILanCommand(null);
		IPMIInterface ipmiInterface = sessionController.startup(config);
		if (ipmiInterface != null) {
			MessageCenter.getInstance().put("RMCP Login successfully");
			ipmiPEFCommand.setIPMIInterface(ipmiInterface);
			ipmiLanCommand.setIPMIInterface(ipmiInterface);						
			boolean ok1,ok2,ok3,ok4;
			// Filter 1 is pointed at policy 0, and policy entry 1 sends to destination 1. The
			// destination's address and type are then set over the LAN command set.
			ok1 = ipmiPEFCommand.setDefaultEventFilterTableEntry((byte)0x01,(byte)0x00);
			ok2 = ipmiPEFCommand.setDefaultAlertPolicyTableEntry((byte)0x01,(byte)0x00,(byte)0x01);
			ok3 = ipmiLanCommand.setDesitnationIPandMAC((byte)0x01, "192.168.10.89", "00:00:00:00:00:00");
			ok4 = ipmiLanCommand.setDefaultPEFDestinationType((byte)0x01);
			
			// A second policy entry, 2, uses the same policy number 0 and sends to destination 2.
			// The results of these calls are not checked.
			ipmiPEFCommand.setDefaultAlertPolicyTableEntry((byte)0x02,(byte)0x00,(byte)0x02);
			ipmiLanCommand.setDesitnationIPandMAC((byte)0x02, "192.168.10.42", "00:00:00:00:00:00");
			ipmiLanCommand.setDefaultPEFDestinationType((byte)0x02);
			System.out.println(ok1);
			System.out.println(ok2);
			System.out.println(ok3);
			System.out.println(ok4);
			
		} else {
			MessageCenter.getInstance().put("Network error");
		}

	}
	
	public static void main_org(String[] args) {
		IPMIInterfaceConfig config = new IPMIInterfaceConfig();
		config.setIp("192.168.10.241");
		config.setUserName("ADMIN");
		config.setPassword("ADMIN");
		config.setPrivilege((byte) 0x04);
		ISessionController sessionController = IPMIVersion
				.getSessionController(config);
		IPMIPEFCommand ipmiPEFCommand = new IPMIPEFCommand(null);
		IPMIInterface ipmiInterface = sessionController.startup(config);
		if (ipmiInterface != null) {
			MessageCenter.getInstance().put("RMCP Login successfully");
			ipmiPEFCommand.setIPMIInterface(ipmiInterface);
			IPMIMessage resMessage;
			EventFilterTable eft = EventFilterTable.getDefault();
			eft.setAlertPolicyNumber((byte)0x01);
			eft.setFilterNumber((byte)0x01);
			resMessage = ipmiPEFCommand.setPEFConfigurationParametersCommand(IPMIPEFCommand.EVENT_FILTER_TABLE, eft.toRaw());
			if (resMessage != null) {
				if (resMessage.completionCode == 0x00) {
					System.out.println("set event filter table OK");
				} else {
					System.out.println(GlobalDefine.getCompletionCodeString(resMessage.completionCode));
				}

			}
			
			AlertPolicyTable apt = new AlertPolicyTable();
			apt.setEntryNumber((byte)0x01);
			apt.setPolicyNumber((byte)0x01);
			apt.setDestination((byte)0x01);
			apt.setChannel((byte)0x01);
			apt.setIsEnable(true);
			
			resMessage = ipmiPEFCommand.setPEFConfigurationParametersCommand(IPMIPEFCommand.ALERT_POLICY_TABLE, apt.toRaw());
			if (resMessage != null) {
				if (resMessage.completionCode == 0x00) {
					System.out.println("set alert policy table OK");
				} else {
					System.out.println(GlobalDefine.getCompletionCodeString(resMessage.completionCode));
				}

			}

			resMessage = ipmiPEFCommand.alertImmediateCommand((byte)0x01,(byte)0x01,(byte)0x81);
			if (resMessage != null) {
				if (resMessage.completionCode == 0x00) {
					System.out.println("alert immediate table OK");
				} else {
					System.out.println(GlobalDefine.getCompletionCodeString(resMessage.completionCode));
				}
			}

			// set selector 1, block 1, "TEST" null-terminated
			byte[] data = new byte[7];
			data[0] = (byte)0x01;
			data[1] = (byte)0x01;
			data[2] = (byte)0x54;
			data[3] = (byte)0x45;
			data[4] = (byte)0x53;
			data[5] = (byte)0x54;
			data[6] = (byte)0x0;
			resMessage = ipmiPEFCommand.setPEFConfigurationParametersCommand(IPMIPEFCommand.ALERT_STRINGS,data);
			if (resMessage != null) {
				if (resMessage.completionCode == 0x00) {
					System.out.println("Set Alert String OK");
				}else {
					System.out.println(GlobalDefine.getCompletionCodeString(resMessage.completionCode));
				}
			}
			
			for (int i=0;i<3;i++){
				// Reads block 1 of alert string sets 0 to 2. The reply still begins with the
				// parameter revision byte, which is printed along with the text.
				resMessage = ipmiPEFCommand.getPEFConfigurationParametersCommand(IPMIPEFCommand.ALERT_STRINGS,(byte)i,(byte)0x01);				
				if (resMessage != null) {
					if (resMessage.completionCode == 0x00) {
						System.out.println("Alert String ="+new String(resMessage.data));
						System.out.println("Alert String ="+ByteUtility.bytesToHex(resMessage.data));
					} else {
						System.out.println(GlobalDefine.getCompletionCodeString(resMessage.completionCode));
					}
				}				
			}
			
			// Only this routine closes the session; main leaves it open.
			sessionController.closeSession();
			
			
		} else {
			MessageCenter.getInstance().put("Network error");
		}

	}

	public IPMIPEFCommand(IPMIInterface ipmiInterface) {
		super(ipmiInterface);
	}

}
