/*
 * Builds chassis requests for IPMI and wraps the chassis-control request in boolean helpers. Each
 * request method fills a fresh IPMIMessage with two code bytes and a data array, sends it through
 * ipmiInterface.send and returns the reply as is, which may be null. Each helper picks an action
 * byte for chassisControlCommand. It returns true only for a non-null reply with completion code
 * 0; otherwise it posts a message to MessageCenter and returns false. main runs a sample session:
 * it logs in, queries status and restart cause, sets then reads a boot option, and closes the
 * session.
 */
package com.velvera.ipmi;

public class IPMIChassisCommand extends IPMICommand {
	
	public IPMIChassisCommand(IPMIInterface ipmiInterface) {
		super(ipmiInterface);
	}

	/**
	 * Sends an empty data array. Callers must check the reply for null before reading
	 * completionCode.
	 */
	public IPMIMessage getChassisStatusCommand() {
		IPMIMessage ipmiMessage = new IPMIMessage();
		byte [] data = new byte[0];
		ipmiMessage.setCommandAndData((byte) 0, (byte) 1, data);
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
		
		return resMessage;
	}
	
	public IPMIMessage getSystemRestartCauseCommand() {
		IPMIMessage ipmiMessage = new IPMIMessage();
		byte [] data = new byte[0];
		ipmiMessage.setCommandAndData((byte) 0, (byte) 7, data);
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
		
		return resMessage;
	}
	
	/**
	 * Request data is the three selector bytes in this order: parameter selector, set selector,
	 * block selector.
	 */
	public IPMIMessage getSystemBootOptionsCommand(byte selector, byte setSelector, byte blockSelector) {
		IPMIMessage ipmiMessage = new IPMIMessage();
		byte [] data = new byte[3];
		data[0] = selector;
		data[1] = setSelector;
		data[2] = blockSelector;
		ipmiMessage.setCommandAndData((byte) 0, (byte) 9, data);
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
		
		return resMessage;
	}
	
	/**
	 * The request is validAndSelector followed by all of pData. In main, selector 5 with five
	 * pData bytes gives a six-byte request.
	 */
	public IPMIMessage setSystemBootOptionsCommand(byte validAndSelector, byte[] pData) {
		IPMIMessage ipmiMessage = new IPMIMessage();
		byte [] data = new byte[1+pData.length];
		data[0] = validAndSelector;
		System.arraycopy(pData, 0, data, 1, pData.length);
		ipmiMessage.setCommandAndData((byte) 0, (byte) 8, data);
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
		
		return resMessage;
	}
	
	/**
	 * Sends one data byte, the action. The helpers below pass 0, 1, 2, 3 and 5, and each helper's
	 * name gives its action.
	 */
	public IPMIMessage chassisControlCommand(byte parameter)
	{
		IPMIMessage ipmiMessage = new IPMIMessage();
		byte [] data = new byte[1];
		data[0] = parameter;
		
		ipmiMessage.setCommandAndData((byte) 0, (byte) 2, data);
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
		return resMessage;
	}
	/**
	 * A null reply posts a fixed message, and a nonzero completion code posts its text from
	 * GlobalDefine; only code 0 yields true. powerUp, powerCycle and reset repeat this with action
	 * bytes 1, 2 and 3.
	 */
	public boolean powerDown()
	{
		IPMIMessage resMessage = chassisControlCommand((byte) 0);
		if (resMessage!=null)
		{
			if (resMessage.completionCode == 0)
			{
				return true;
			}
			else
			{
				MessageCenter.getInstance().put(this, GlobalDefine.getCompletionCodeString(resMessage.completionCode));
				return false;
			}
		}
		else
		{
			MessageCenter.getInstance().put(this, "Can't execute Chassis controls");
			return false;
		}
	}
	public boolean powerUp()
	{
		IPMIMessage resMessage = chassisControlCommand((byte) 1);
		if (resMessage!=null)
		{
			if (resMessage.completionCode == 0)
			{
				return true;
			}
			else
			{
				MessageCenter.getInstance().put(this, GlobalDefine.getCompletionCodeString(resMessage.completionCode));
				return false;
			}
		}
		else
		{
			MessageCenter.getInstance().put(this, "Can't execute Chassis controls");
			return false;
		}
	}	
	public boolean powerCycle()
	{
		IPMIMessage resMessage = chassisControlCommand((byte) 2);
		if (resMessage!=null)
		{
			if (resMessage.completionCode == 0)
			{
				return true;
			}
			else
			{
				MessageCenter.getInstance().put(this, GlobalDefine.getCompletionCodeString(resMessage.completionCode));
				return false;
			}
		}
		else
		{
			MessageCenter.getInstance().put(this, "Can't execute Chassis controls");
			return false;
		}
	}
	public boolean reset()
	{
		IPMIMessage resMessage = chassisControlCommand((byte) 3);
		if (resMessage!=null)
		{
			if (resMessage.completionCode == 0)
			{
				return true;
			}
			else
			{
				MessageCenter.getInstance().put(this, GlobalDefine.getCompletionCodeString(resMessage.completionCode));
				return false;
			}
		}
		else
		{
			MessageCenter.getInstance().put(this, "Can't execute Chassis controls");
			return false;
		}
	}
	/**
	 * Same pattern with action byte 5, but a null reply posts its own soft shut down message.
	 */
	public boolean softShutdown()
	{
		byte command = 5;
		IPMIMessage resMessage = chassisControlCommand(command);
		if (resMessage!=null)
		{
			if (resMessage.completionCode == 0)
			{
				return true;
			}
			else
			{
				MessageCenter.getInstance().put(this, GlobalDefine.getCompletionCodeString(resMessage.completionCode));
				return false;
			}
		}
		else
		{
			MessageCenter.getInstance().put(this, "Can't execute soft shut down");
			return false;
		}
	}
	
	/**
	 * Sample run against a fixed host and login with privilege 4. Every request and the
	 * closeSession call happen only when startup returns an interface; otherwise it posts a
	 * network error.
	 */
	public static void main(String[] args) 
	{
		
		IPMIInterfaceConfig config = new IPMIInterfaceConfig();
		config.setIp("192.168.100.203");
		config.setUserName("ADMIN");
		config.setPassword("ADMIN");
		config.setPrivilege((byte) 4);
		ISessionController sessionController = IPMIVersion.getSessionController(config);

		// The interface stays null until startup succeeds. setIPMIInterface must run before any
		// request, since each request calls ipmiInterface.send.
		IPMIChassisCommand ipmiChassisCommand = new IPMIChassisCommand(null);
		
		IPMIInterface rmcp = sessionController.startup(config);

		if (rmcp != null)
		{
			MessageCenter.getInstance().put("RMCP Login successfully");
			
			ipmiChassisCommand.setIPMIInterface(rmcp);

			IPMIMessage resMessage = ipmiChassisCommand.getChassisStatusCommand();
			// Reply data is posted as hex only when the completion code is 0; other replies pass
			// without output.
			if (resMessage!=null)
			{
				if (resMessage.completionCode == 0)
				{
					
					MessageCenter.getInstance().put(ByteUtility.bytesToHex(resMessage.data));
				}
			}
			
			resMessage = ipmiChassisCommand.getSystemRestartCauseCommand();
			if (resMessage!=null)
			{
				if (resMessage.completionCode == 0)
				{
					
					MessageCenter.getInstance().put(ByteUtility.bytesToHex(resMessage.data));
				}
			}
			
			byte parameterSelector = 5;
			byte[] pData = { 0x00, 0x04, 0x00, 0x00, 0x00 };
			resMessage = ipmiChassisCommand.setSystemBootOptionsCommand(parameterSelector, pData);
			if (resMessage!=null)
			{
				// This reply's completion code is printed whatever its value, unlike the other
				// requests in main.
				System.out.println("resMessage.completionCode = " + ByteUtility.byteToHex(resMessage.completionCode));
				if (resMessage.completionCode == 0)
				{
					
					MessageCenter.getInstance().put(ByteUtility.bytesToHex(resMessage.data));
				}
			}
	
			// Reads back parameter 5, the one written just above, with set and block selectors 0.
			resMessage = ipmiChassisCommand.getSystemBootOptionsCommand((byte) 0x05, (byte)0x00, (byte) 0x00);
			if (resMessage!=null)
			{
				if (resMessage.completionCode == 0)
				{
					MessageCenter.getInstance().put(ByteUtility.bytesToHex(resMessage.data));
				}
			}
			
			sessionController.closeSession();
		}
		else
		{
			MessageCenter.getInstance().put("Network error");
		}			
	}
}
