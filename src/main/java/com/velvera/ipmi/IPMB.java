/*
 * Acts as an IPMIInterface that forwards each request as the payload of a messaging-layer send on
 * a chosen channel, so command classes can point at it instead of a direct connection. The
 * constructor wraps the given interface in an IPMIMessagingCommand, and channel stays 0 until
 * setChannel is called. send returns the send-message response itself, while sendOrg also fills
 * requester fields, waits and polls getMessageCommand for the forwarded reply. drop, initialize
 * and receive do nothing, receive returning null.
 */
package com.velvera.ipmi;

public class IPMB implements IPMIInterface 
{

	IPMIMessagingCommand ipmiMessagingCommand;
	IPMIInterface ipmiInterface;
	private byte channel;

	public IPMB(IPMIInterface ipmiInterface) 
	{
		this.ipmiMessagingCommand = new IPMIMessagingCommand(ipmiInterface);
	}

	@Override
	public void drop(IIPMIMessage ipmiMessage) 
	{
	}

	@Override
	public void initialize(IPMIInterfaceConfig config) 
	{
	}

	@Override
	public IPMIMessage send(IIPMIMessage ipmiMessage) 
	{
		byte[] message = ipmiMessage.raw();
		// responder address
		message[0] = (byte) 0x22;
		// The caller receives this send-message response directly; no polling for a reply from the
		// target is done here.
		IPMIMessage resMessage = ipmiMessagingCommand.sendMessageCommand(channel, message);

		return resMessage;
	}

	@Override
	public IPMIMessage receive() 
	{
		return null;
	}

	public IPMIMessage sendOrg(IIPMIMessage ipmiMessage) 
	{
		// sa, responderaddress/requester address
		// seq, sequence number/requester SideLun
		((IPMIMessage) ipmiMessage).rqSA = 0x20;
		((IPMIMessage) ipmiMessage).rqSeqLun = (byte) (((IPMIMessage) ipmiMessage).rqSeqLun | 0x02);

		byte[] message = ipmiMessage.raw();

		// responder address
		message[0] = (byte) 0x22;
		IPMIMessage resMessage = ipmiMessagingCommand.sendMessageCommand(channel, message);

		System.out.println("Send return code:"
				+ ByteUtility.byteToHex(resMessage.completionCode)
				+ " Size:" + resMessage.data.length);

		// A non-zero send code ends the call with null before any polling.
		if (resMessage.completionCode != 0x00) // failed
		{
			return null;
		}

		try {
			// Waits half a second before the first poll.
			Thread.sleep(500);
		} catch (InterruptedException e) {
		}

		// poll for the response, up to 11 attempts
		boolean done = false;
		int count = 0;
		do {
			IPMIMessage retMessage = ipmiMessagingCommand.getMessageCommand();

			if (retMessage != null)
				System.out.println("Get return code:"
						+ ByteUtility.byteToHex(retMessage.completionCode)
						+ " Size:" + retMessage.data.length);
			// Only a zero-code response is accepted, and the receive queue is cleared before it is
			// returned.
			if ((retMessage != null) && (retMessage.completionCode == 0x00))
			{
				System.out.println(ByteUtility.bytesToHex(retMessage.data));
				
				boolean b = ipmiMessagingCommand.clearReceiveMessageQueue();
				System.out.println("clear receive message queue = "+b);
				
				return retMessage;
			}
			try {
				Thread.sleep(100);
				count++;
			} catch (InterruptedException e) {
			}
		} while ((count <= 10) && (!done));

		return null;
	}

	public void setChannel(byte channel) {
		this.channel = channel;
	}

	public byte getChannel() {
		return this.channel;
	}

	/**
	 * Opens a session through the factory with the LAN command, then builds an IPMB over that
	 * command's current interface and points both the LAN and OEM commands at it on channel 0x09,
	 * so every later query goes through send.
	 */
	public static void main(String args[]) 
	{
		IPMIInterfaceConfig config = new IPMIInterfaceConfig();
		config.setIp("192.168.1.118");
		config.setUserName("ADMIN");
		config.setPassword("ADMIN");
		config.setPrivilege((byte) 0x04);

		IPMILanCommand ipmiLanCommand = new IPMILanCommand(null);
		IPMIOEMCommand ipmiOEMCommand = new IPMIOEMCommand(null);
		
		ISessionController sessionController = SessionControllerFactory.createSessionController(
				config, ipmiLanCommand);
		
		if(sessionController == null)
			return;
		
		IPMB ipmb = new IPMB(ipmiLanCommand.getIPMIInterface());
		// The IPMB was built from the interface held before this replacement, so it wraps the
		// session's own connection rather than itself.
		ipmiLanCommand.setIPMIInterface(ipmb);
		ipmiOEMCommand.setIPMIInterface(ipmb);
		ipmb.setChannel((byte) 0x09);
		System.out.println(ipmiLanCommand.getIP());
		System.out.println(ipmiLanCommand.getMAC());
		System.out.println(ipmiLanCommand.getGatewayIP());		
		System.out.println("Sensors:"+ByteUtility.bytesToHex(ipmiOEMCommand.getSensors()));
		
		for(int i = 0; i < 100; i++)
			System.out.println("Sensors:"+ByteUtility.bytesToHex(ipmiOEMCommand.getSensors()));
		
		sessionController.closeSession();
	}
}
