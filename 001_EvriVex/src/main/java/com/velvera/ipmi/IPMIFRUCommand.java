/*
 * Reads and writes the FRU inventory of device 0 through the inherited IPMIInterface. getFRUSize
 * asks for the area size, getFRUData reads that many bytes in chunks of at most 22 and passes the
 * assembled buffer to FRUInfo.fromRaw, and writeFRU serialises an FRU with toRaw, unlocks, writes
 * 8-byte chunks and locks again. The *Command methods only build and send a request and return the
 * raw response; the other methods check the completion code and post failures to MessageCenter.
 * Offsets always travel as two bytes, low byte first.
 */
package com.velvera.ipmi;

public class IPMIFRUCommand extends IPMICommand {

	public IPMIFRUCommand(IPMIInterface ipmiInterface) {
		super(ipmiInterface);
	}

	public IPMIMessage getFRUInventoryAreaInfoCommand(byte fruDeviceID) {
		IPMIMessage ipmiMessage = new IPMIMessage();
		byte[] data = new byte[1];
		data[0] = fruDeviceID;
		ipmiMessage.setCommandAndData((byte) 0x28, (byte) 0x10, data);
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
		return resMessage;
	}

	/**
	 * The body is four bytes: device ID, the first two bytes of offset (which must hold at least
	 * two), then the count to read.
	 */
	public IPMIMessage readFRUDataCommand(byte fruDeviceID, byte[] offset,
			byte countToRead) {
		IPMIMessage ipmiMessage = new IPMIMessage();
		byte[] data = new byte[4];
		data[0] = fruDeviceID;
		System.arraycopy(offset, 0, data, 1, 2);
		data[3] = countToRead;
		ipmiMessage.setCommandAndData((byte) 0x28, (byte) 0x11, data);
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
		return resMessage;
	}

	/**
	 * The body is device ID, two offset bytes, then all of buffer, so the request length grows
	 * with buffer; writeFRU always passes 8 bytes.
	 */
	public IPMIMessage writeFRUDataCommand(byte fruDeviceID, byte[] offset,
			byte[] buffer) {
		IPMIMessage ipmiMessage = new IPMIMessage();
		byte[] data = new byte[3 + buffer.length];
		data[0] = fruDeviceID;
		System.arraycopy(offset, 0, data, 1, 2);
		System.arraycopy(buffer, 0, data, 3, buffer.length);
		ipmiMessage.setCommandAndData((byte) 0x28, (byte) 0x12, data);
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
		return resMessage;
	}

	/**
	 * Lock and unlock send the same two command bytes and differ only in the data byte, 1 or 0.
	 */
	public IPMIMessage lockFRUCommand() {
		IPMIMessage ipmiMessage = new IPMIMessage();
		byte[] data = new byte[1];
		data[0] = 0x01; // lock
		ipmiMessage.setCommandAndData((byte) 0xc0, (byte) 0x06, data);
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
		return resMessage;
	}

	public IPMIMessage unlockFRUCommand() {
		IPMIMessage ipmiMessage = new IPMIMessage();
		byte[] data = new byte[1];
		data[0] = 0x00; // unlock
		ipmiMessage.setCommandAndData((byte) 0xc0, (byte) 0x06, data);
		IPMIMessage resMessage = ipmiInterface.send(ipmiMessage);
		return resMessage;
	}

	/**
	 * Returns 0 both when the request fails and when the device reports an empty area, so the
	 * result alone cannot tell them apart.
	 */
	public int getFRUSize() {
		IPMIMessage resMessage = getFRUInventoryAreaInfoCommand((byte) 0x00);
		if (resMessage != null) {
			// Completion Code = 0x00
			if (resMessage.completionCode == 0) {
				// Get size (LS byte first)
				int size = 0;
				// Data bytes 0x00, 0x02 give 0 + (2 << 8) = 512; with data[2] equal to 1 the size
				// becomes 1024.
				size = (resMessage.data[0] & 0xFF) + ((resMessage.data[1] & 0xFF) << 8);
				if (resMessage.data[2] == 1) // word address
					size = size * 2;
				return size;

			} else
				MessageCenter.getInstance().put(this,
						GlobalDefine.getCompletionCodeString(resMessage.completionCode));
		} else {
			MessageCenter.getInstance().put(this, "Can't execute GET FRU Inventory Area Info");
		}
		return 0;
	}

	public FRUInfo getFRUData() {
		// A zero size covers a failed query and an empty area alike; either way no read is
		// attempted.
		int size = getFRUSize();
		if (size == 0)
			return null;
		byte data[] = new byte[size];
		byte count = 0;
		// Reads come in chunks of up to 22 bytes (0x16); the last chunk asks only for the bytes
		// that remain.
		for (int i = 0; i < size; i = i + 22) {
			MessageCenter.getInstance().put(this, "Read FRU segment (" + i + ")");
			byte[] offset = new byte[2];
			// Same low-byte-first layout as the size: i = 300 gives offset bytes 0x2C, 0x01.
			offset[0] = (byte) (i & 0xFF);
			offset[1] = (byte) ((i & 0xFF00) >> 8);
			// For size 50 the requests are 22 bytes at 0, 22 at 22 and 6 at 44, so no request runs
			// past the area.
			IPMIMessage resMessage = readFRUDataCommand((byte) 0x00, offset,
					(byte) Math.min(0x16, size - i));

			if (resMessage != null) {
				// Completion Code = 0x00
				if (resMessage.completionCode == 0) {
					int realReadCount = resMessage.data.length > 0 ? (int) resMessage.data[0] : 0; // Get the
																	// amount of
																	// real read
																	// buffer
					realReadCount = Math.max(0, Math.min(realReadCount,
							Math.min(resMessage.data.length - 1, size - i)));
					// After the clamp the count never exceeds the bytes following the count byte
					// nor the space left in data; a count byte above 127 is negative as a Java
					// byte and becomes 0.
					byte[] dataSegment = new byte[realReadCount];
					System.arraycopy(resMessage.data, 1, dataSegment, 0,
							dataSegment.length);
					System.arraycopy(dataSegment, 0, data, i,
							dataSegment.length);
				} else {
					MessageCenter.getInstance().put(this,
							GlobalDefine.getCompletionCodeString(resMessage.completionCode));
					return null;
				}
			}
			else {
				// A null response means the chunk could not be read, so the whole read fails.
				MessageCenter.getInstance().put(this, "Can't execute Read FRU Data");
				return null;
			}
		}

		// Reached only when every chunk succeeded; any failure has already returned null.
		return FRUInfo.fromRaw(data);
	}

	public boolean writeFRU(FRU fru) {
		// Serialising first means the whole image exists before the FRU is unlocked.
		byte[] raw = fru.toRaw();

		if (!unlockFRU()) {
			MessageCenter.getInstance().put(this, "Could not unlock FRU data");
			return false;
		}
		// One 8-byte buffer is reused and fully overwritten from raw on each pass, so raw's length
		// must be a multiple of 8 or the copy throws IndexOutOfBoundsException.
		byte[] buffer = new byte[8];
		for (int i = 0; i < raw.length; i = i + buffer.length) {
			byte[] offset = new byte[2];
			offset[0] = (byte) (i & 0xFF);
			offset[1] = (byte) ((i & 0xFF00) >> 8);
			System.arraycopy(raw, i, buffer, 0, buffer.length);
			IPMIMessage resMessage = writeFRUDataCommand((byte) 0x00, offset,
					buffer);
			
			// Rebuilds the offset as an int for the log line; masking with 0xFF00 drops the sign
			// extension of the high byte, so bytes 0x08, 0x01 give 0x0108 = 264.
			int i_offset = offset[1];
			int i_offset_ls = offset[0] & 0xFF;
			i_offset <<= 8;
			i_offset &= 0xFF00;
			i_offset += i_offset_ls;
			MessageCenter.getInstance().put(this, "Writing FRU data Offset : "+i_offset);

			// A null response or any non-zero code stops at this chunk and returns false.
			if (resMessage == null || resMessage.completionCode != 0x00) {
				MessageCenter.getInstance().put(this, "Failed to Write FRU data");
				return false;
			}
		}

		// Locking runs only after every chunk was written successfully.
		if (!lockFRU()) {
			MessageCenter.getInstance().put(this, "Could not lock FRU data");
			return false;
		}

		return true;
	}

	public boolean lockFRU() {
		IPMIMessage resMessage = lockFRUCommand();
		if (resMessage != null) {
			if (resMessage.completionCode == 0)
				return true;
			else
				MessageCenter.getInstance().put(this,
						GlobalDefine.getCompletionCodeString(resMessage.completionCode));
		} else {
			MessageCenter.getInstance().put(this, "Can't execute lock FRU Command");
		}
		return false;
	}

	public boolean unlockFRU() {
		IPMIMessage resMessage = unlockFRUCommand();
		if (resMessage != null) {
			if (resMessage.completionCode == 0)
				return true;
			else
				MessageCenter.getInstance().put(this,
						GlobalDefine.getCompletionCodeString(resMessage.completionCode));
		} else {
			MessageCenter.getInstance().put(this, "Can't execute unlock FRU Command");
		}
		return false;
	}

	/**
	 * Reads the FRU, prints nine board and product fields, writes one-character test values, reads
	 * back, then writes the saved arrays back; those arrays were captured before the test values
	 * were assigned, so the restore uses the first read's contents.
	 */
	public static void main(String args[]) {
		IPMIInterfaceConfig config = new IPMIInterfaceConfig();
		config.setIp("192.168.1.118");
		config.setUserName("ADMIN");
		config.setPassword("ADMIN");
		config.setPrivilege((byte) 0x04);
		ISessionController sessionController = IPMIVersion
				.getSessionController(config);
		IPMIFRUCommand ipmiFRUCommand = new IPMIFRUCommand(null);

		IPMIInterface rmcp = sessionController.startup(config);
		if (rmcp != null) {
			MessageCenter.getInstance().put("RMCP Login successfully");
			ipmiFRUCommand.setIPMIInterface(rmcp);

			int size = ipmiFRUCommand.getFRUSize();

			System.out.println("size ="+size);
			FRUInfo fruInfo = ipmiFRUCommand.getFRUData();
			if (fruInfo != null) {
				System.out.println(fruInfo.toString());
			}
			byte[] b1 = fruInfo.fru.board.boardManufacturer; 
			byte[] b2 = fruInfo.fru.board.boardPartNumber;
			byte[] b3 = fruInfo.fru.board.boardProductName;
			byte[] b4 = fruInfo.fru.board.boardSerialNumber;
			byte[] b5 = fruInfo.fru.product.productManufacturerName;
			byte[] b6 = fruInfo.fru.product.productName;
			byte[] b7 = fruInfo.fru.product.productPartModelNumber;
			byte[] b8 = fruInfo.fru.product.productSerialNumber;
			byte[] b9 = fruInfo.fru.product.productVersion;
			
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
			
			boolean result = ipmiFRUCommand.writeFRU(fruInfo.fru);
			System.out.println("write a test data of fru :"+result);
			
			// fruInfo now refers to the re-read object, so the restore writes the saved originals
			// into this fresh copy.
			fruInfo = ipmiFRUCommand.getFRUData();
			if (fruInfo != null) {
				System.out.println(fruInfo.toString());
			}
			
			fruInfo.fru.board.boardManufacturer = b1; 
			fruInfo.fru.board.boardPartNumber = b2;
			fruInfo.fru.board.boardProductName = b3;
			fruInfo.fru.board.boardSerialNumber = b4;
			fruInfo.fru.product.productManufacturerName = b5;
			fruInfo.fru.product.productName = b6;
			fruInfo.fru.product.productPartModelNumber = b7;
			fruInfo.fru.product.productSerialNumber = b8;
			fruInfo.fru.product.productVersion = b9;
			result = ipmiFRUCommand.writeFRU(fruInfo.fru);
			System.out.println("Restore to orginal FRU :"+result);
			
			sessionController.closeSession();
		} else {
			MessageCenter.getInstance().put("Network error");
		}
	}

}
