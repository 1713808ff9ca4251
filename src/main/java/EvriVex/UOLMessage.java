/*
 * Holds one protocol packet as header fields plus an optional payload, and converts between that
 * form and wire bytes. makeMessage parses received bytes into a message marked BMC_TO_SERVER.
 * toByteArray picks a 9-byte command header or an 8-byte bulk header from the high nibble of
 * state, and appends the payload and a trailing data checksum only when the two-byte little-endian
 * size is nonzero. The state byte packs the message type in its high nibble and a connection state
 * in its low nibble; stateToString decodes both, using direction to choose the state table.
 * Checksums are stored and written as given and are not computed anywhere in this class.
 */
package EvriVex;

public class UOLMessage {

	/**
	 * Message types live in the high nibble of state; toByteArray serializes only the first four
	 * of these six.
	 */
	public final static byte UOL_TYPE_OUT_OF_SESSION_MESSAGE=0x00;
	public final static byte UOL_TYPE_USB_OVER_LAN_COMMAND=0x10;
	public final static byte UOL_TYPE_BULK_TRANSFER=0x20;
	public final static byte UOL_TYPE_INTERRUPT_TRANSFER=0x30;
	public final static byte UOL_TYPE_ISOCHRONOUS_TRANSFER=0x40;
	public final static byte UOL_TYPE_CONTROL_TRANSFER=0x50;

	/**
	 * Low-nibble state names that stateToString uses for messages whose direction is 1
	 * (BMC_TO_SERVER).
	 */
	public final static byte BMC_STATE_DISCONNECT=0x00;
	public final static byte BMC_STATE_CONNECT=0x01;
	public final static byte BMC_STATE_POWER=0x03;
	public final static byte BMC_STATE_DEFAULT=0x04;
	public final static byte BMC_STATE_ADDRESS=0x05;
	public final static byte BMC_STATE_CONFIGURED=0x06;
	public final static byte BMC_STATE_POWER_SUSPENDED=0x07;
	public final static byte BMC_STATE_DEFAULT_SUSPENDED=0x08;
	public final static byte BMC_STATE_ADDRESS_SUSPENDED=0x09;
	public final static byte BMC_STATE_CONFIGURED_SUSPENDED=0x0a;

	/**
	 * Low-nibble state names used for any other direction, including messages built locally, whose
	 * direction stays 0.
	 */
	public final static byte SERVER_STATE_NO_CONNECTION=0x00;
	public final static byte SERVER_STATE_PREPARE_CONNECTION=0x01;
	public final static byte SERVER_STATE_CONNECTION_IS_READY=0x02;

	/**
	 * Status-byte values; RESET uses the same bit, 0x40, as TRANSFER_STATUS_RESET.
	 */
	public final static byte OUT_OF_SESSION_STATUS_RESET=(byte)0x40;
	public final static byte OUT_OF_SESSION_STATUS_SYNCHRONIZED=0x20;
	public final static byte OUT_OF_SESSION_STATUS_FINISH=0x10;

	public final static byte TRANSFER_STATUS_ACK=(byte)0x80;
	public final static byte TRANSFER_STATUS_RESET=(byte)0x40;

	/**
	 * Command IDs carried in the first payload byte of messages of type
	 * UOL_TYPE_USB_OVER_LAN_COMMAND.
	 */
	public final static byte COMMAND_GET_DESCRIPTOR=0x01;
	public final static byte COMMAND_GET_STRING_DESCRIPTOR=0x02;
	public final static byte COMMAND_DESCRIPTION_NOTIFICATION=0x03;
	public final static byte COMMAND_SETUP_SESSION=0x04;
	public final static byte COMMAND_KEEP_CONNECTION=0x05;
	public final static byte COMMAND_SEND_DEFAULT_CONTROL_PIPE_DATA=0x0a;

	/**
	 * Values for direction; makeMessage is the only place that sets it, always to BMC_TO_SERVER.
	 */
	public final static byte SERVER_TO_BMC=0x00;
	public final static byte BMC_TO_SERVER=0x01;

	private byte version;
	private byte channelID;
	private byte state;
	private byte status;
	private byte packetSequenceNumber;
	private byte ACKSequenceNumber;
	/**
	 * Payload length as two bytes, low byte first; it stays null until assigned, and every
	 * size-based method reads it.
	 */
	private byte[] dataSize;
	private byte headChecksum=0;
	private byte[] data;
	private byte dataChecksum=0;
	/**
	 * Starts at 0 (SERVER_TO_BMC) and decides which state table stateToString uses.
	 */
	private int direction=0;

	/**
	 * @return Returns the channelID.
	 */
	public byte getChannelID() {
		return channelID;
	}

	/**
	 * @param channelID The channelID to set.
	 */
	public void setChannelID(byte channelID) {
		this.channelID = channelID;
	}

	/**
	 * @return Returns the data.
	 */
	public byte[] getData() {
		return data;
	}

	/**
	 * @param data The data to set.
	 */
	public void setData(byte[] data) {
		this.data = data;
	}

	/**
	 * @return Returns the dataChecksum.
	 */
	public byte getDataChecksum() {
		return dataChecksum;
	}

	/**
	 * @param dataChecksum The dataChecksum to set.
	 */
	public void setDataChecksum(byte dataChecksum) {
		this.dataChecksum = dataChecksum;
	}

	/**
	 * @return Returns the dataSize.
	 */
	public byte[] getDataSize() {
		return dataSize;
	}

	/**
	 * @param dataSize The dataSize to set.
	 */
	public void setDataSize(byte[] dataSize) {
		this.dataSize = dataSize;
	}
	
	/**
	 * Writes the low 16 bits of size into the existing two-byte array, low byte first, so 320
	 * becomes {0x40,0x01}. dataSize must already hold an array, and sizes above 65535 lose their
	 * high bits.
	 */
	public void setDataSize(int  size)
	{
		dataSize[0]=(byte)(size & 0xFF);
		dataSize[1]=(byte)((size & 0xFF00)>>8);
	}

	/**
	 * @return Returns the headChecksum.
	 */
	public byte getHeadChecksum() {
		return headChecksum;
	}

	/**
	 * @param headChecksum The headChecksum to set.
	 */
	public void setHeadChecksum(byte headChecksum) {
		this.headChecksum = headChecksum;
	}

	/**
	 * @return Returns the packetSequenceNumber.
	 */
	public byte getPacketSequenceNumber() {
		return packetSequenceNumber;
	}

	/**
	 * @param packetSequenceNumber The packetSequenceNumber to set.
	 */
	public void setPacketSequenceNumber(byte packetSequenceNumber) {
		this.packetSequenceNumber = packetSequenceNumber;
	}

	/**
	 * @return Returns the state.
	 */
	public byte getState() {
		return state;
	}

	/**
	 * @param state The state to set.
	 */
	public void setState(byte state) {
		this.state = state;
	}

	/**
	 * @return Returns the status.
	 */
	public byte getStatus() {
		return status;
	}

	/**
	 * @param status The status to set.
	 */
	public void setStatus(byte status) {
		this.status = status;
	}
	
	/**
	 * @return Returns the ACKSequenceNumber.
	 */
	public byte getACKSequenceNumber() {
		return ACKSequenceNumber;
	}

	/**
	 * @param sequenceNumber The ACKSequenceNumber to set.
	 */
	public void setACKSequenceNumber(byte sequenceNumber) {
		ACKSequenceNumber = sequenceNumber;
	}

	/**
	 * @return Returns the version.
	 */
	public byte getVersion() {
		return version;
	}

	/**
	 * @param version The version to set.
	 */
	public void setVersion(byte version) {
		this.version = version;
	}
	
	/**
	 * Builds a header-only acknowledgement that echoes this message's state and puts this packet's
	 * sequence number in the ACK field. It uses version 0x09 and zero channel, status, own
	 * sequence, size and checksum, so it serializes to just a header.
	 */
	public UOLMessage replyACKOnlyMessage()
	{
		UOLMessage replyACKMessage=new UOLMessage();

		replyACKMessage.setVersion((byte)0x09);
		replyACKMessage.setChannelID((byte)0x00);
		replyACKMessage.setState(this.getState());
		replyACKMessage.setStatus((byte)0x00);
		replyACKMessage.setPacketSequenceNumber((byte)0x00);
		replyACKMessage.setACKSequenceNumber(this.getPacketSequenceNumber());
		byte[] b= {0x00,0x00};
		replyACKMessage.setDataSize(b);
		
		return replyACKMessage;
	}
		
	/**
	 * Reads dataSize as an unsigned little-endian value: {0x40,0x01} gives 1*256+64 = 320. Masking
	 * with 0xff stops bytes above 0x7F from turning negative.
	 */
	public int dataSizeToInt()
	{
		int aDataSize=(dataSize[1] & (int)0x00ff)*256+(dataSize[0] & (int)0x00ff);
		return aDataSize;
	}
	
	/**
	 * Chooses the layout from the high nibble of state. Types 0x00 and 0x10 use the 9-byte command
	 * header, 0x20 and 0x30 use the 8-byte bulk header, and any other type returns null.
	 */
	public byte[] toByteArray()
	{
		byte[] bytearray=null;
		switch(state & 0xf0)
		{
			case UOL_TYPE_OUT_OF_SESSION_MESSAGE:
			case UOL_TYPE_USB_OVER_LAN_COMMAND:
				bytearray=toUOLCommandByteArray();
				break;
			case UOL_TYPE_BULK_TRANSFER:
			case UOL_TYPE_INTERRUPT_TRANSFER:
				bytearray=toBulkByteArray();
				break;
		}
		return bytearray;
	}
	
	/**
	 * Lays out the 9-byte header in field order, then the payload at offset 9 and the data
	 * checksum in the last byte. A size of 2 gives 9+2+1 = 12 bytes, with the checksum at index
	 * 11. The copy length is data.length, so data is expected to hold exactly the dataSize count
	 * of bytes.
	 */
	public byte[] toUOLCommandByteArray()
	{
		int bytesLength=9;
		int aDataSize=dataSizeToInt();
		if (aDataSize!=0)
			bytesLength+=aDataSize+1;	// Plus dataChecksum
		byte[] byteData=new byte[bytesLength];
		byteData[0]=version;
		byteData[1]=channelID;
		byteData[2]=state;
		byteData[3]=status;
		byteData[4]=packetSequenceNumber;
		byteData[5]=ACKSequenceNumber;
		byteData[6]=dataSize[0];
		byteData[7]=dataSize[1];
		byteData[8]=headChecksum;
		if (aDataSize!=0)
		{
			System.arraycopy(data,0,byteData,9,data.length);
			byteData[bytesLength-1]=dataChecksum;
		}
		return byteData;
	}
	/**
	 * Same as the command layout but without the ACK sequence byte. The header is 8 bytes, the
	 * payload starts at offset 8, and a size of 2 gives 11 bytes.
	 */
	public byte[] toBulkByteArray()
	{
		int bytesLength=8;
		int aDataSize=dataSizeToInt();
		if (aDataSize!=0)
			bytesLength+=aDataSize+1;	// Plus dataChecksum
		byte[] byteData=new byte[bytesLength];
		byteData[0]=version;
		byteData[1]=channelID;
		byteData[2]=state;
		byteData[3]=status;
		byteData[4]=packetSequenceNumber;
		byteData[5]=dataSize[0];
		byteData[6]=dataSize[1];
		byteData[7]=headChecksum;
		if (aDataSize!=0)
		{
			System.arraycopy(data,0,byteData,8,data.length);
			byteData[bytesLength-1]=dataChecksum;
		}
		return byteData;
	}
	
	/**
	 * Formats one byte as two uppercase hex digits. It masks first, so 0xFA gives "FA" rather than
	 * a sign-extended value, and pads a single digit so 0x05 becomes "05".
	 */
	private String byteToString(byte b)
	{
		int i=(int)(b) & 0xff;
		String strByte=Integer.toHexString(i);
		if (strByte.length()==1)
			strByte="0"+strByte;
		if (strByte.length()>2)
			strByte=strByte.substring(strByte.length()-1,strByte.length());
		strByte=strByte.toUpperCase();
		return strByte;
	}

	/**
	 * Produces a space-separated hex dump of toByteArray's output, which is an array only for the
	 * four message types toByteArray handles.
	 */
	public String toByteString() {

		StringBuffer sb = new StringBuffer();
		byte[] byteArray=toByteArray();
		for (int i=0;i<byteArray.length;i++)
		{
			sb.append(byteToString(byteArray[i])+" ");
		}
		return sb.toString();
	}
	
	/**
	 * Parses received bytes into a message. It returns null when there are fewer than 9 bytes,
	 * when the first byte is not 0x09, or when a declared payload plus its checksum does not fit.
	 * The result is marked BMC_TO_SERVER, which changes how stateToString reads the low nibble.
	 */
	public static UOLMessage makeMessage(byte[] data)
	{
		UOLMessage message=null;
		// Header length
		if (data==null || data.length<9)
			return message;
		// Version Number
		if (data[0]!=0x09)
			return message;

		message=new UOLMessage();
		message.version=data[0];
		message.channelID=data[1];
		message.state=data[2];
		message.status=data[3];
		message.packetSequenceNumber=data[4];
		message.ACKSequenceNumber=data[5];
		message.dataSize=new byte[] {data[6],data[7]};
		message.dataChecksum=data[8];
		
		// If data size > 0, make message data;
		int aDataSize=message.dataSizeToInt();
		// A size of 2 needs at least 12 bytes: the payload at indexes 9 and 10 and its checksum at
		// 11. Any bytes after that are ignored.
		if (aDataSize!=0)
		{
			// Data plus dataChecksum must fit in the packet
			if (data.length<10+aDataSize)
				return null;
			byte[] c=new byte[aDataSize];
			System.arraycopy(data,9,c,0,aDataSize);
			message.data=c;
			message.dataChecksum=data[9+aDataSize];
		}

		message.direction=UOLMessage.BMC_TO_SERVER;
		
		return message;
	}

	public int getDirection() {
		return direction;
	}
		
	/**
	 * Builds a readable label. The high nibble names the message type, and a command message adds
	 * its command from data[0]. The low nibble is named from the BMC table when direction is 1,
	 * otherwise from the server table, and unknown values add nothing. For example, state 0x12
	 * with data[0]=0x05 and direction 0 gives "Msg Type:USB over LAN Command(Command:Keep
	 * Connection),Connection is ready".
	 */
	public String stateToString()
	{
		String stateStr="";
		int aMessageType=state & 0xf0;
		int aState=state & 0x0f;
		
		stateStr="Msg Type:";
		switch(aMessageType)
		{
			case UOL_TYPE_OUT_OF_SESSION_MESSAGE:
				stateStr+="Out of Session";
				break;
			case UOL_TYPE_USB_OVER_LAN_COMMAND:
				stateStr+="USB over LAN Command";
				break;
			case UOL_TYPE_BULK_TRANSFER:
				stateStr+="Bulk Transfer";
				break;
			case UOL_TYPE_INTERRUPT_TRANSFER:
				stateStr+="Interrupt Transfer";
				break;
			case UOL_TYPE_ISOCHRONOUS_TRANSFER:
				stateStr+="Isochronous Transfer";
				break;
			case UOL_TYPE_CONTROL_TRANSFER:
				stateStr+="Control Transfer";
				break;
		}
		// Command-type messages must carry a payload here, because its first byte is read.
		if (aMessageType==UOL_TYPE_USB_OVER_LAN_COMMAND)
			switch(data[0])
			{
				case COMMAND_GET_DESCRIPTOR:stateStr+="(Command:Get Descriptor)";break;
				case COMMAND_GET_STRING_DESCRIPTOR:stateStr+="(Command:Get String Descriptor)";break;
				case COMMAND_DESCRIPTION_NOTIFICATION:stateStr+="(Command:Description Notification)";break;
				case COMMAND_SETUP_SESSION:stateStr+="(Command:Setup Session)";break;
				case COMMAND_KEEP_CONNECTION:stateStr+="(Command:Keep Connection)";break;
				case COMMAND_SEND_DEFAULT_CONTROL_PIPE_DATA:stateStr+="(Command:Send Default Control PIPE Data)";break;
			}
		stateStr+=",";
		if (direction==1)
		{
			switch(aState)
			{
				case BMC_STATE_DISCONNECT:stateStr+="Disconnect";break;
				case BMC_STATE_CONNECT:stateStr+="Connect";break;
				case BMC_STATE_POWER:stateStr+="Power";break;
				case BMC_STATE_DEFAULT:stateStr+="Default";break;
				case BMC_STATE_ADDRESS:stateStr+="Address";break;
				case BMC_STATE_CONFIGURED:stateStr+="Configured";break;
				case BMC_STATE_POWER_SUSPENDED:stateStr+="Power Suspended";break;
				case BMC_STATE_DEFAULT_SUSPENDED:stateStr+="Default Suspended";break;
				case BMC_STATE_ADDRESS_SUSPENDED:stateStr+="Address Suspended";break;
				case BMC_STATE_CONFIGURED_SUSPENDED:stateStr+="Configured Suspended";break;
			}
		}
		else
		{
			switch(aState)
			{
				case SERVER_STATE_NO_CONNECTION:stateStr+="No Connection";break;
				case SERVER_STATE_PREPARE_CONNECTION:stateStr+="Prepare Connection";break;
				case SERVER_STATE_CONNECTION_IS_READY:stateStr+="Connection is ready";break;
			}
		}
		
		return stateStr;
	}

	/**
	 * Plain holders of a command ID, a sequence and a payload; the response form adds a completion
	 * code.
	 */
	class CommandResponseFormat
	{
		public byte commandID;
		public byte seq;
		public byte completeCode;
		public byte[] requestData;
	}
	class CommandRequestFormat
	{
		public byte commandID;
		public byte seq;
		public byte[] requestData;
	}

	public static void main(String[] args) {
		System.out.println(0x01);
	}

	
}
