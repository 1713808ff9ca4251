/*
 * Builds the fixed outgoing messages for opening, keeping and closing a session, each with version
 * 0x09, channel 0 and a zero head checksum. Of the three builders, only keepSessionMessage reads
 * session state, and only to pick its sequence number. The two main methods exercise the builders,
 * either by printing hex dumps or by starting a handler and sending the opening message through
 * the socket.
 */
package EvriVex;

import java.net.SocketException;

public class UOLMessageFactory {

	public UOLMessageFactory() {
	}
	
	/**
	 * State 0x00 is the out-of-session type with no connection, and status 0x20 is
	 * OUT_OF_SESSION_STATUS_SYNCHRONIZED; the sequence starts at 1 and there is no payload.
	 */
	public static UOLMessage establishConnectionMessage()
	{
		UOLMessage uolMessage=new UOLMessage();

		uolMessage.setVersion((byte)0x09);
		uolMessage.setChannelID((byte)0x00);
		uolMessage.setState((byte)0x00);
		uolMessage.setStatus((byte)0x20);
		uolMessage.setPacketSequenceNumber((byte)0x01);
		uolMessage.setACKSequenceNumber((byte)0x00);
		byte[] b= {0x00,0x00};
		uolMessage.setDataSize(b);
		uolMessage.setHeadChecksum((byte)0x00);

		return uolMessage;
	}
	
	/**
	 * State 0x12 is the USB-over-LAN command type with low nibble 2, and the 2-byte payload starts
	 * with COMMAND_KEEP_CONNECTION. The sequence is one past the keep-session sequence, or one
	 * past the packet sequence when the keep-session sequence is -1. The byte cast wraps, so
	 * 0x7F+1 becomes 0x80.
	 */
	public static UOLMessage keepSessionMessage(UOLSession session)
	{
		// Calculate Sequence Number
		byte seq=0x00;
		
		if (session.getKeepSessionPacketSequence()==-1)
			seq=(byte)(session.getPacketSequence()+1);
		else
			seq=(byte)(session.getKeepSessionPacketSequence()+1);
		
		UOLMessage uolMessage=new UOLMessage();

		uolMessage.setVersion((byte)0x09);
		uolMessage.setChannelID((byte)0x00);
		uolMessage.setState((byte)0x12);
		uolMessage.setStatus((byte)0x00);
		uolMessage.setPacketSequenceNumber(seq);
		uolMessage.setACKSequenceNumber((byte)0x00);
		byte[] b= {0x02,0x00};
		uolMessage.setDataSize(b);
		byte[] data= {0x05,(byte)0xFF};
		uolMessage.setData(data);
		uolMessage.setHeadChecksum((byte)0x00);

		return uolMessage;
	}

	/**
	 * Out-of-session type with low nibble 2 and status 0x10 (OUT_OF_SESSION_STATUS_FINISH), sent
	 * as a header only.
	 */
	public static UOLMessage closeConnectionMessage()
	{
		UOLMessage uolMessage=new UOLMessage();

		uolMessage.setVersion((byte)0x09);
		uolMessage.setChannelID((byte)0x00);
		uolMessage.setState((byte)0x02);
		uolMessage.setStatus((byte)0x10);
		uolMessage.setPacketSequenceNumber((byte)0x00);
		uolMessage.setACKSequenceNumber((byte)0x00);
		byte[] b= {0x00,0x00};
		uolMessage.setDataSize(b);
		uolMessage.setHeadChecksum((byte)0x00);
		
		return uolMessage;
		
	}
	
	/**
	 * Prints the opening message, then a keep-session message built from packet sequence 1, then
	 * the ACK for that message.
	 */
	public static void main_messageTest(String[] args) {

		UOLMessage uolMessage=UOLMessageFactory.establishConnectionMessage();
		System.out.println(uolMessage.toByteString());

		UOLSession session=new UOLSession();
		session.setPacketSequence((byte)0x01);

		uolMessage=UOLMessageFactory.keepSessionMessage(session);
		System.out.println(uolMessage.toByteString());
		
		UOLMessage replyACKMessage=uolMessage.replyACKOnlyMessage();
		System.out.println(replyACKMessage.toByteString());
	}

	/**
	 * The handler is started before the opening message goes out, and the sleep keeps main alive
	 * for 100 seconds while the handler runs.
	 */
	public static void main(String[] args) throws SocketException{

		UOLSession session=new UOLSession();
		UOLMessage uolMessage=UOLMessageFactory.establishConnectionMessage();
		UOLUDPSocket udp=new UOLUDPSocket("192.168.10.245");
		UOLImageFile file=new UOLImageFile();
		file.load("D:\\test.IMG");
		UOLUDPHandler handler=new UOLUDPHandler("192.168.10.245",664,udp,session,file,null);
		handler.start();
        udp.sendPacket(uolMessage.toByteArray());
		try {
			Thread.sleep(100000);
		} catch (InterruptedException e) {
		}

	}


}
