/*
 * Reads and writes a device's FRU inventory area through IPMI requests sent on ipmiInterface.
 * getFRUData first calls getFRUSize, then reads the area in offset-addressed chunks into one
 * buffer and parses it with FRUInfo.fromRaw. writeFRU serializes an FRU and calls unlockFRU. It
 * then writes 8-byte chunks at rising offsets and calls lockFRU only after every chunk succeeds.
 * Failures post a message to MessageCenter and return 0, null or false. The higher-level methods
 * always address FRU device ID 0.
 */
package com.velvera.ipmi;

public class IPMIFRUCommand extends IPMICommand {
	
	public IPMIFRUCommand(IPMIInterface ipmiInterface) {
		super(ipmiInterface);
	}

	public IPMIMessage getFRUInventoryAreaInfoCommand(byte fruDeviceID) {
		IPMIMessage ipmiMessage = new IPMIMessage();
		byte [] data = new byte[1];
		data[0] = fruDeviceID;
		ipmiMessage.setCommandAndData((byte) 40, (byte) 16, data);
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
		
		return resMessage;
	}
	
	/**
	 * Only offset[0] and offset[1] are copied, low byte first as getFRUData builds them. The
	 * request has four bytes: device, offset low, offset high, count.
	 */
	public IPMIMessage readFRUDataCommand(byte fruDeviceID, byte[] offset, byte countToRead) {
		IPMIMessage ipmiMessage = new IPMIMessage();
		byte [] data = new byte[4];
		data[0] = fruDeviceID;
		System.arraycopy(offset, 0, data, 1, 2);
		data[3] = countToRead;
		ipmiMessage.setCommandAndData((byte) 40, (byte) 17, data);
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
		
		return resMessage;
	}
	
	/**
	 * The request is the device ID, two offset bytes, then all of buffer, so an 8-byte buffer
	 * gives an 11-byte request.
	 */
	public IPMIMessage writeFRUDataCommand(byte fruDeviceID, byte[] offset, byte[] buffer) {
		IPMIMessage ipmiMessage = new IPMIMessage();
		byte [] data = new byte[3+buffer.length];
		data[0] = fruDeviceID;
		System.arraycopy(offset, 0, data, 1, 2);
		System.arraycopy(buffer, 0, data, 3, buffer.length);
		ipmiMessage.setCommandAndData((byte) 40, (byte) 18, data);
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
		
		return resMessage;
	}

	/**
	 * Sends the same two code bytes as unlockFRUCommand. The only difference is the data byte: 1
	 * here, 0 there.
	 */
	public IPMIMessage lockFRUCommand() {
		IPMIMessage ipmiMessage = new IPMIMessage();
		byte [] data = new byte[1];
		data[0] = 1;
		ipmiMessage.setCommandAndData((byte) -64, (byte) 6, data);
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
			
		return resMessage;
	}
	
	public IPMIMessage unlockFRUCommand() {
		IPMIMessage ipmiMessage = new IPMIMessage();
		byte [] data = new byte[1];
		data[0] = 0;
		ipmiMessage.setCommandAndData((byte) -64, (byte) 6, data);
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
			
		return resMessage;
	}
	
	/**
	 * Returns the area size in bytes. It returns 0 when the reply is null, has a nonzero
	 * completion code or carries fewer than three data bytes, and callers treat 0 as failure.
	 */
	public int getFRUSize()
	{
		IPMIMessage resMessage = getFRUInventoryAreaInfoCommand((byte)0);
		if (resMessage!=null)
		{
			if (resMessage.completionCode == 0)
			{
				if (resMessage.data == null || resMessage.data.length < 3)
				{
					MessageCenter.getInstance().put(this, "Can't execute GET FRU Inventory Area Info");
					return 0;
				}
				int size = 0;
				// area size comes LS byte first
				size = ((resMessage.data[0] & 0xff) + ((resMessage.data[1] & 0xff) << 8));

				// device accessed by words rather than bytes
				if (resMessage.data[2] == 1)
				{
					// For reply data {0x00, 0x01, 0x01}, the raw size is 256 and this doubles it
					// to 512.
					size = size * 2;
				}
				
				return size;
			}
			else {
				MessageCenter.getInstance().put(this, GlobalDefine.getCompletionCodeString(resMessage.completionCode));
				return 0;
			}
		}
		else
		{
			MessageCenter.getInstance().put(this, "Can't execute GET FRU Inventory Area Info");
			return 0;
		}
	}

	/**
	 * Returns null for a zero size, a null reply or a nonzero completion code on any chunk, so
	 * FRUInfo.fromRaw only sees a buffer whose reads all succeeded.
	 */
	public FRUInfo getFRUData() {
		int size = getFRUSize();
		if (size == 0)
			return null;
		byte[] data = new byte[size];
		// Reads in 22-byte chunks. The last chunk asks only for the bytes that remain, so with
		// size 100 it reads offsets 0 to 88 and the final read covers the last 12 bytes.
		byte countToRead = 22;
		int i;
		for ( i = 0; i < size ; i+=countToRead) {
			MessageCenter.getInstance().put(this, "Read FRU segment (" + i + ")");
			byte [] offset = new byte[2];
			// The offset is split low byte first: i = 264 (0x108) gives {0x08, 0x01}.
			offset[0] = (byte)(i&0xff);
			offset[1] = (byte)((i&0xff00)>>8);
			// The count always fits in a byte, since it is at most 22.
			IPMIMessage resMessage = readFRUDataCommand((byte) 0, offset, (byte) Math.min(countToRead, size - i));
			if (resMessage != null) {
				if (resMessage.completionCode != 0) {
					MessageCenter.getInstance().put(this, GlobalDefine.getCompletionCodeString(resMessage.completionCode));
					return null;
				}
				else {
					// first response byte is the count actually returned
					int count = 0;
					if (resMessage.data != null && resMessage.data.length > 0) {
						// Copies no more than the reported count, the bytes present after the
						// count byte, and the room left in data. For example, a reply that claims
						// 22 but carries 15 bytes in all copies 14. The next read still starts
						// countToRead further on, whatever count is.
						count = Math.min(resMessage.data[0] & 0xff, Math.min(resMessage.data.length - 1, size - i));
					}
					byte[] dataSegment = new byte[count];
					System.arraycopy(resMessage.data, 1, dataSegment, 0, dataSegment.length);
					System.arraycopy(dataSegment, 0, data, i, dataSegment.length);
					
				}
			}
			else {
				// A null response means the chunk could not be read, so the whole read fails.
				MessageCenter.getInstance().put(this, "Can't execute Read FRU Data");
				return null;
			}
		}

		return FRUInfo.fromRaw(data);
	}

	/**
	 * unlockFRU must succeed before any write is sent. If a chunk write fails, the method returns
	 * before lockFRU runs.
	 */
	public boolean writeFRU(FRU fru) {
		byte[] raw = fru.toRaw();
		if (!unlockFRU())
		{
			MessageCenter.getInstance().put(this, "Could not unlock FRU data");
			return false;
		}
		int i;
		byte countToWrite = 8;
		// One buffer serves all chunks. writeFRUDataCommand copies its contents into a fresh
		// request array before each send.
		byte[] buffer = new byte[countToWrite];
		for ( i = 0; i < raw.length; i+=countToWrite) {
			
			byte [] offset = new byte[2];
			int i_offset;
			int i_offset_ls;
			offset[0] = (byte)(i&0xff);
			offset[1] = (byte)((i&0xff00)>>8);
			System.arraycopy(raw, i, buffer, 0, countToWrite);
			IPMIMessage resMessage = writeFRUDataCommand((byte)0, offset, buffer);
			// rebuild the offset from its two bytes for the progress message
			i_offset =offset[1];
			i_offset_ls =(offset[0]&0xff);
			
			// offset[1] is sign-extended when read as an int, so the mask after the shift keeps
			// only bits 8 to 15. For i = 384, offset is {0x80, 0x01}, i_offset_ls is 128, and 256
			// + 128 gives 384.
			i_offset = i_offset<<8;
			i_offset = i_offset&0xff00;
			i_offset = i_offset+i_offset_ls;
			MessageCenter.getInstance().put(this, "Writing FRU data Offset : " + i_offset);
			// The offset is logged before the reply is checked, so a failing chunk still reports
			// its offset.
			if (resMessage == null || resMessage.completionCode != 0)
			{
				MessageCenter.getInstance().put(this, "Failed to Write FRU data");
				return false;
			}
		}
		if (!lockFRU())
		{
			MessageCenter.getInstance().put(this, "Could not lock FRU data");
			return false;
		}
		return true;
	}
	
	
	
	/**
	 * True only for a non-null reply with completion code 0. unlockFRU below follows the same
	 * rule.
	 */
	public boolean lockFRU() {
		IPMIMessage resMessage = lockFRUCommand();
		if (resMessage != null) {
			if (resMessage.completionCode == 0) {
				return true;
			}
			else {
				MessageCenter.getInstance().put(this, GlobalDefine.getCompletionCodeString(resMessage.completionCode));
				return false;
			}
		}
		else {
			MessageCenter.getInstance().put(this, "Can't execute lock FRU Command");
			return false;
		}
	}
	
	public boolean unlockFRU() {
		IPMIMessage resMessage = unlockFRUCommand();
		if (resMessage != null) {
			if (resMessage.completionCode == 0) {
				return true;
			}
			else {
				MessageCenter.getInstance().put(this, GlobalDefine.getCompletionCodeString(resMessage.completionCode));
				return false;
			}
		}
		else {
			MessageCenter.getInstance().put(this, "Can't execute unlock FRU Command");
			return false;
		}
	}
	
	/**
	 * Sample run against a fixed host and login. The command object starts with no interface and
	 * receives the one from startup before any request. It prints the size and the parsed FRU
	 * fields, then closes the session.
	 */
	public static void main(String[] args) 
	{
		
		IPMIInterfaceConfig config = new IPMIInterfaceConfig();
		config.setIp("192.168.10.245");
		config.setUserName("ADMIN");
		config.setPassword("ADMIN");
		config.setPrivilege((byte) 4);
		ISessionController sessionController = IPMIVersion.getSessionController(config);

		IPMIFRUCommand ipmiFRUCommand = new IPMIFRUCommand(null);
		
		IPMIInterface rmcp = sessionController.startup(config);

		if (rmcp != null)
		{
			MessageCenter.getInstance().put("RMCP Login successfully");
			
			ipmiFRUCommand.setIPMIInterface(rmcp);

			int size = ipmiFRUCommand.getFRUSize();
			System.out.println("size ="+size);

			FRUInfo fruInfo = ipmiFRUCommand.getFRUData();
			if(fruInfo != null){ System.out.println(fruInfo.toString()); }
			
					   
			byte[] b1 = fruInfo.fru.board.boardManufacturer ;
			byte[] b2 = fruInfo.fru.board.boardPartNumber ;
			byte[] b3 = fruInfo.fru.board.boardProductName ;
			byte[] b4 = fruInfo.fru.board.boardSerialNumber;
			
			byte[] b5 = fruInfo.fru.product.productManufacturerName ; 
			byte[] b6 = fruInfo.fru.product.productName ;
			byte[] b7 = fruInfo.fru.product.productPartModelNumber ;
			byte[] b8 = fruInfo.fru.product.productSerialNumber ;
			byte[] b9 = fruInfo.fru.product.productVersion  ;
			
			// new String decodes each field's bytes with the platform default charset.
			System.out.println(new String(b1));
			System.out.println(new String(b2));
			System.out.println(new String(b3));
			System.out.println(new String(b4));
			System.out.println(new String(b5));
			System.out.println(new String(b6));
			System.out.println(new String(b7));
			System.out.println(new String(b8));
			System.out.println(new String(b9));
			
			fruInfo.fru.board.boardManufacturer = "1".getBytes();
			fruInfo.fru.board.boardPartNumber = "2".getBytes();
			fruInfo.fru.board.boardProductName = "3".getBytes();
			fruInfo.fru.board.boardSerialNumber = "4".getBytes();
			
			fruInfo.fru.product.productManufacturerName = "a".getBytes();
			fruInfo.fru.product.productName = "b".getBytes();
			fruInfo.fru.product.productPartModelNumber = "c".getBytes();
			fruInfo.fru.product.productSerialNumber = "d".getBytes();
			fruInfo.fru.product.productVersion = "e".getBytes();
			
			sessionController.closeSession();
		}
		else
		{
			MessageCenter.getInstance().put("Network error");
		}			
	}
}
