/*
 * Reacts to messages from the peer over a shared socket: process answers incoming commands and
 * processReply handles replies to what was sent. Non-command messages and five of the six commands
 * are acknowledged through replyACK, whose low nibble comes from the shared session state.
 * Default-control-pipe data and bulk replies go instead to a UOL_UFIMessageHandler that shares the
 * session, socket, file, output and storage. Replies that need confirmation are registered with
 * checkNeedResend, and a background thread resends each one until a reply clears the pending slot.
 */
package EvriVex;

import EvriVex.uol.UOLPacketSender;
import EvriVex.uol.UOLStorage;

public class UOLMessageHandler {

	UOLSession session;
	UOLUDPSocket udpSocket;
	UOL_UFIMessageHandler ufiMessageHandler;
	UOLOutputInterface output=null;
	UOLImageFile file;
	UOLStorage uolStorage;
	UOLPacketSender uolPacketSender;

	public UOLMessageHandler(UOLSession session,UOLUDPSocket udpSocket,UOLImageFile file,UOLOutputInterface output,UOLStorage uolStorage,UOLPacketSender uolPacketSender) {
		this.session=session;
		this.udpSocket=udpSocket;
		this.file=file;
		this.output=output;
		this.uolStorage=uolStorage;
		this.uolPacketSender=uolPacketSender;
		ufiMessageHandler=new UOL_UFIMessageHandler(session,udpSocket,file,output,uolStorage);
	}
				
	/**
	 * A reply whose sequence equals the storage's current packet sequence calls allowGet on the
	 * storage. After that, bulk-type replies go to the UFI handler, and any other type clears the
	 * pending resend so the resend thread stops.
	 */
	public void processReply(UOLMessage message)
	{
		Logger.writeLog("Reply Seq ="+UOL_UFIMessageHandler.byteToString(message.getPacketSequenceNumber()));
		if (this.uolStorage.getCurrentPacketSequence()==message.getPacketSequenceNumber())
			this.uolStorage.allowGet();
		
		if ((message.getState() & 0xF0)==(int)UOLMessage.UOL_TYPE_BULK_TRANSFER)
		{
			this.ufiMessageHandler.processReply(message);
		} else
			this.unCheckNeedResend();
	}
	
	/**
	 * Only the USB-over-LAN command type is dispatched, on the first payload byte, so such
	 * messages need a payload. A command byte outside the six listed gets no reply at all, while
	 * any other message type just gets an ACK.
	 */
	public void process(UOLMessage message)
	{
		String stateStr="";
		int aMessageType=message.getState() & 0xf0;
		int aState=message.getState() & 0x0f;
		
		if (aMessageType==UOLMessage.UOL_TYPE_USB_OVER_LAN_COMMAND)
			switch(message.getData()[0])
			{
				case UOLMessage.COMMAND_GET_DESCRIPTOR:
					UOLCommandGetDescriptor(message);break;
				case UOLMessage.COMMAND_GET_STRING_DESCRIPTOR:
					UOLCommandGetStringDescriptor(message);break;
				case UOLMessage.COMMAND_DESCRIPTION_NOTIFICATION:
					UOLCommandDescriptionNotification(message);break;
				case UOLMessage.COMMAND_SETUP_SESSION:
					UOLCommandSetupSession(message);break;
				case UOLMessage.COMMAND_KEEP_CONNECTION:
					UOLCommandKeepConnection(message);break;
				case UOLMessage.COMMAND_SEND_DEFAULT_CONTROL_PIPE_DATA:
					UOLCommandSendDefaultControlPipeData(message);break;
			}
		else
		{
			// Other Transfer
			// Reply ACK
			this.replyACK(message);
		}
	}
	
	/**
	 * ACKs first, then reuses the received message as the reply by swapping in a fixed descriptor
	 * payload and its size. Unlike the string-descriptor and setup replies, it leaves the packet
	 * sequence as received, and it registers the reply for resend.
	 */
	public void UOLCommandGetDescriptor(UOLMessage message)
	{
		// First, Reply ACK Message
		this.replyACK(message);		
	
		// Second, Reply Data
		byte[] data={0x01,(byte)0xFF,0x00,0x12,0x01,0x02,0x00,0x00,0x00,0x00,0x08,(byte)0xEE,0x03,
			         0x01,0x69,0x00,0x01,0x01,0x02,0x00,0x01,0x09,0x02,0x27,0x00,0x01,0x01,0x00,(byte)0x80,(byte)0xfA,
			         0x09,0x04,0x00,0x00,0x03,0x08,0x04,0x00,0x00,0x07,0x05,(byte)0x81,0x02,0x40,0x00,0x00,0x01,0x01,
			         0x07,0x05,0x02,0x02,0x40,0x00,0x00,0x01,0x01,0x07,0x05,(byte)0x83,0x03,0x02,0x00,(byte)0xff,0x01,0x01};
		message.setData(data);
		message.setDataSize(data.length);
		udpSocket.sendPacket(message.toByteArray());
		this.checkNeedResend(message);
	}
	
	public void UOLCommandGetStringDescriptor(UOLMessage message)
	{
		// First, Reply ACK Message
		this.replyACK(message);
		
		// Second, Reply Data
		
		byte[] data={0x02,(byte)0xFF,0x00,0x04,0x03,0x09,0x04,0x10,0x03,0x4F,0x00,0x53,0x00,0x41,0x00,0x20,0x00,0x55,0x00,0x4F,0x00,0x4C,0x00,
			      0x1E,0x03,0x56,0x00,0x69,0x00,0x72,0x00,0x74,0x00,0x75,0x00,0x61,0x00,0x6C,0x00,0x20,0x00,0x46,0x00,0x6C,0x00,0x6F,0x00,0x70,
			      0x00,0x70,0x00,0x79,0x00,0x10,0x03,0x4F,0x00,0x53,0x00,0x41,0x00,0x20,0x00,0x55,0x00,0x4F,0x00,0x4C,0x00};

		// Increment, stamp and send happen under the session lock, so another thread using the
		// session cannot take the same sequence number in between.
		synchronized (this.session)
		{
			session.incSequence();
			message.setPacketSequenceNumber(session.getPacketSequence());

			message.setData(data);
			message.setDataSize(data.length);
			udpSocket.sendPacket(message.toByteArray());
		}
		this.checkNeedResend(message);

	}
	
	public void UOLCommandDescriptionNotification(UOLMessage message)
	{
		// This is a special command, it only reply ACK Message.
		this.replyACK(message);
	}
	
	public void UOLCommandSetupSession(UOLMessage message)
	{
		// First, Reply ACK Message
		this.replyACK(message);

		// Second, Reply Data
		byte[] data={0x04,(byte)0xFF,0x00};
		synchronized (this.session)
		{
			session.incSequence();
			message.setPacketSequenceNumber(session.getPacketSequence());

			message.setData(data);
			message.setDataSize(data.length);
			udpSocket.sendPacket(message.toByteArray());
			// Once the session is marked ready, later replyACK calls carry that state in their low
			// nibble.
			session.setState(UOLMessage.SERVER_STATE_CONNECTION_IS_READY);
			if (output!=null)	
			{
				output.outputLog("Connect Successful ");
				// The callback runs on its own thread, so listener code does not run while the
				// session lock is held.
				Thread th=new Thread()
				{
					public void run()
					{
						output.connectSuccessful();
					}
				};
				th.start();
			}
		}
		this.checkNeedResend(message);

	}
	
	public void UOLCommandKeepConnection(UOLMessage message)
	{
		// This is a special command, it only reply ACK message.
		this.replyACK(message);
		
		// The ACK also advances a sequence only when the session is flagged to send a
		// keep-session. It advances the packet sequence if the keep-session sequence is -1,
		// otherwise the keep-session sequence, and then clears the flag.
		if (session.isSendKeepSession())
		{
			byte seq=0x00;
			if (session.getKeepSessionPacketSequence()==-1)
				seq=session.incSequence();
			else
				seq=session.incKeepSessionSequence();
			session.setSendKeepSession(false);
			if (UOLDebug.debugLevel==1)
				Logger.writeLog("Keep Session Command Reply. We can inc Seq to "+Integer.toHexString(seq));
		} else if (UOLDebug.debugLevel==1)
				Logger.writeLog("A Keep Session Command Singlely from BMC. Just ACK it");
	}
	
	public void UOLCommandSendDefaultControlPipeData(UOLMessage message)
	{
		// This Command Send to UFI-Message Handler to handle
		ufiMessageHandler.process(message);
	}
	
	// Last sent message still awaiting a reply; resent on timeout
	UOLMessage sentUOLMessage=null;
	
	/**
	 * Clearing the pending message makes any running resend thread see a change and stop.
	 */
	public void unCheckNeedResend()
	{
		sentUOLMessage=null;
	}
	
	/**
	 * Registers uolMessage as pending and starts a thread that resends it every 500 ms while the
	 * field still holds the same object, compared by identity. A later checkNeedResend or
	 * unCheckNeedResend replaces the field and ends the loop; otherwise the counter stops it after
	 * the fourth resend, about 2 seconds in.
	 */
	public void checkNeedResend(UOLMessage uolMessage)
	{
		sentUOLMessage=uolMessage;
		
		Thread th=new Thread()
		{
			public void run()
			{
				UOLMessage storedUOLMessage=sentUOLMessage;
				int count=0;
				while(storedUOLMessage==sentUOLMessage)
				{
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
					}
					if (storedUOLMessage==sentUOLMessage)
					{
						Logger.writeLog("Timeout(UOLMessageHandler). resend it");
						if (storedUOLMessage!=null)
							udpSocket.sendPacket(storedUOLMessage.toByteArray());
					}
					// count is tested before it is incremented: values 0, 1 and 2 continue and 3
					// breaks, giving four passes.
					if (count++==3) break;
				}
			}
		};
		th.start();

	}
	
	public void replyACK(UOLMessage message)
	{
		UOLMessage reply=message.replyACKOnlyMessage();
		// Keeps the message type from the original state and replaces the low nibble with the
		// session state; an incoming 0x12 with session state 0x02 yields 0x10|0x02 = 0x12.
		reply.setState((byte)((reply.getState() & 0xf0) | session.getState()));
		udpSocket.sendPacket(reply.toByteArray());
	}
}
