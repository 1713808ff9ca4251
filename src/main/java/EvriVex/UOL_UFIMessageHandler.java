package EvriVex;

import EvriVex.uol.UOLStorage;

/**
 * Answers the UFI (USB floppy) commands that the BMC, as USB host, sends on the default control
 * pipe (CBI transport), from the image file. A SEND_DEFAULT_CONTROL_PIPE_DATA message carries the
 * command ID and sequence, the 8-byte setup packet and then the 12-byte UFI command block. Data
 * goes back as bulk transfers of at most 64 bytes (the bulk IN endpoint's packet size), and once
 * the last one is acknowledged the ASC/ASCQ status goes out as an interrupt transfer. The image
 * is read only, so writes fail as write protected.
 */
public class UOL_UFIMessageHandler {

	public final static int BLOCK_SIZE=512;
	public final static int PACKET_SIZE=64;
	/** Offset of the UFI command block in the message data. */
	public final static int COMMAND_BLOCK=10;

	public final static byte UFI_TEST_UNIT_READY=0x00;
	public final static byte UFI_REQUEST_SENSE=0x03;
	public final static byte UFI_INQUIRY=0x12;
	public final static byte UFI_START_STOP_UNIT=0x1B;
	public final static byte UFI_PREVENT_ALLOW_MEDIUM_REMOVAL=0x1E;
	public final static byte UFI_READ_FORMAT_CAPACITIES=0x23;
	public final static byte UFI_READ_CAPACITY=0x25;
	public final static byte UFI_READ_10=0x28;
	public final static byte UFI_WRITE_10=0x2A;
	public final static byte UFI_MODE_SENSE_10=0x5A;

	UOLSession session;
	UOLUDPSocket udpSocket;
	UOLImageFile file;
	UOLOutputInterface output;
	UOLStorage uolStorage;
	int blockCount;
	byte senseKey=0;
	byte asc=0;
	byte ascq=0;
	// Sequence of the last data packet of the running command, and the status sent after it
	byte lastDataSequence=0;
	byte[] pendingStatus=null;
	boolean isBooting=false;

	public UOL_UFIMessageHandler(UOLSession session,UOLUDPSocket udpSocket,UOLImageFile file,UOLOutputInterface output,UOLStorage uolStorage) {
		this.session=session;
		this.udpSocket=udpSocket;
		this.file=file;
		this.output=output;
		this.uolStorage=uolStorage;
		blockCount=file.bootImage.length/BLOCK_SIZE;
	}

	public void process(UOLMessage message)
	{
		UOLMessage reply=message.replyACKOnlyMessage();
		reply.setState((byte)((reply.getState() & 0xf0) | session.getState()));
		udpSocket.sendPacket(reply.toByteArray());

		byte[] data=message.getData();
		byte[] cb=new byte[12];
		System.arraycopy(data,COMMAND_BLOCK,cb,0,Math.min(12,data.length-COMMAND_BLOCK));
		if (UOLDebug.debugLevel==1)
			Logger.writeLog("UFI command "+byteToString(cb[0]));

		switch(cb[0])
		{
			case UFI_TEST_UNIT_READY:
			case UFI_START_STOP_UNIT:
			case UFI_PREVENT_ALLOW_MEDIUM_REMOVAL:
				setSense(0,0,0);
				sendData(null);
				break;
			case UFI_INQUIRY:
				setSense(0,0,0);
				sendData(trim(inquiryData(),cb[4] & 0xff));
				break;
			case UFI_REQUEST_SENSE:
				byte[] sense=new byte[18];
				sense[0]=0x70;
				sense[2]=senseKey;
				sense[7]=0x0A;
				sense[12]=asc;
				sense[13]=ascq;
				setSense(0,0,0);
				sendData(trim(sense,cb[4] & 0xff));
				break;
			case UFI_READ_CAPACITY:
				setSense(0,0,0);
				byte[] capacity=new byte[8];
				putInt(capacity,0,blockCount-1);
				putInt(capacity,4,BLOCK_SIZE);
				sendData(capacity);
				break;
			case UFI_READ_FORMAT_CAPACITIES:
				setSense(0,0,0);
				byte[] formatCapacities=new byte[12];
				formatCapacities[3]=0x08;
				putInt(formatCapacities,4,blockCount);
				// Descriptor code 2: formatted media; then the 3-byte block length
				putInt(formatCapacities,8,BLOCK_SIZE);
				formatCapacities[8]=0x02;
				sendData(trim(formatCapacities,getShort(cb,7)));
				break;
			case UFI_MODE_SENSE_10:
				setSense(0,0,0);
				// Mode parameter header only: data length 6, medium 0x94 (1.44 MB), write protected
				byte[] modeSense={0x00,0x06,(byte)0x94,(byte)0x80,0x00,0x00,0x00,0x00};
				sendData(trim(modeSense,getShort(cb,7)));
				break;
			case UFI_READ_10:
				read(getInt(cb,2),getShort(cb,7));
				break;
			case UFI_WRITE_10:
				// Data protect: write protected media
				setSense(0x07,0x27,0x00);
				sendData(null);
				break;
			default:
				// Illegal request: invalid command operation code
				setSense(0x05,0x20,0x00);
				sendData(null);
				break;
		}
	}

	private void read(int lba,int length)
	{
		if (lba<0 || length<0 || lba+length>blockCount)
		{
			// Illegal request: logical block address out of range
			setSense(0x05,0x21,0x00);
			sendData(null);
			return;
		}
		setSense(0,0,0);
		if (output!=null)
			output.outputLog(".");
		sendData(file.getContent(lba*BLOCK_SIZE,length*BLOCK_SIZE));
		if (lba==0 && !isBooting && output!=null)
		{
			isBooting=true;
			Thread th=new Thread()
			{
				public void run()
				{
					output.booting();
				}
			};
			th.start();
		}
	}

	/**
	 * Queues the data as bulk packets and remembers the status for the reply to the last one;
	 * without data the status goes out at once.
	 */
	private void sendData(byte[] content)
	{
		byte[] status={asc,ascq};
		if (content==null || content.length==0)
		{
			sendStatus(status);
			return;
		}
		synchronized (this)
		{
			pendingStatus=status;
			for (int i=0;i<content.length;i+=PACKET_SIZE)
			{
				byte[] chunk=new byte[Math.min(PACKET_SIZE,content.length-i)];
				System.arraycopy(content,i,chunk,0,chunk.length);
				UOLMessage message=makeMessage(UOLMessage.UOL_TYPE_BULK_TRANSFER,chunk);
				lastDataSequence=message.getPacketSequenceNumber();
				uolStorage.put(message);
			}
		}
	}

	private void sendStatus(byte[] status)
	{
		uolStorage.put(makeMessage(UOLMessage.UOL_TYPE_INTERRUPT_TRANSFER,status));
	}

	private UOLMessage makeMessage(byte type,byte[] data)
	{
		UOLMessage message=new UOLMessage();
		message.setVersion((byte)0x09);
		message.setChannelID((byte)0x00);
		message.setStatus((byte)0x00);
		message.setACKSequenceNumber((byte)0x00);
		message.setDataSize(new byte[2]);
		message.setDataSize(data.length);
		message.setData(data);
		synchronized (session)
		{
			message.setState((byte)(type | session.getState()));
			message.setPacketSequenceNumber(session.incSequence());
		}
		return message;
	}

	/**
	 * The acknowledgement of the last data packet completes the command: its status follows.
	 */
	public void processReply(UOLMessage message)
	{
		byte[] status=null;
		synchronized (this)
		{
			if (pendingStatus!=null && message.getPacketSequenceNumber()==lastDataSequence)
			{
				status=pendingStatus;
				pendingStatus=null;
			}
		}
		if (status!=null)
			sendStatus(status);
	}

	private void setSense(int key,int asc,int ascq)
	{
		senseKey=(byte)key;
		this.asc=(byte)asc;
		this.ascq=(byte)ascq;
	}

	private byte[] inquiryData()
	{
		byte[] inquiry=new byte[36];
		inquiry[1]=(byte)0x80;		// removable medium
		inquiry[3]=0x01;
		inquiry[4]=0x1F;
		System.arraycopy("OSA     Virtual Floppy  1.00".getBytes(),0,inquiry,8,28);
		return inquiry;
	}

	private static byte[] trim(byte[] data,int allocationLength)
	{
		if (allocationLength>=data.length)
			return data;
		byte[] b=new byte[allocationLength];
		System.arraycopy(data,0,b,0,allocationLength);
		return b;
	}

	private static int getInt(byte[] b,int i)
	{
		return ((b[i] & 0xff)<<24)|((b[i+1] & 0xff)<<16)|((b[i+2] & 0xff)<<8)|(b[i+3] & 0xff);
	}

	private static int getShort(byte[] b,int i)
	{
		return ((b[i] & 0xff)<<8)|(b[i+1] & 0xff);
	}

	private static void putInt(byte[] b,int i,int value)
	{
		b[i]=(byte)(value>>24);
		b[i+1]=(byte)(value>>16);
		b[i+2]=(byte)(value>>8);
		b[i+3]=(byte)value;
	}

	/**
	 * Two uppercase hex digits, e.g. 0x0A gives "0A".
	 */
	public static String byteToString(byte b)
	{
		String strByte=Integer.toHexString(b & 0xff).toUpperCase();
		return strByte.length()==1 ? "0"+strByte : strByte;
	}
}
