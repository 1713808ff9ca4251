/*
 * Builds the 8-byte common header, whose byte 7 is the negated sum of bytes 0 to 6. boardInfoArea
 * defaults to 1, which places the board area right after the header at byte 8.
 */
package com.velvera.ipmi;

public class FRU_Common
{
	byte	formatVersion = 1;
	byte	internalUserArea = 0x00;
	byte	chassisInfoArea = 0x00;
	byte	boardInfoArea = 0x01;
	byte	productInfoArea = 0x00;
	byte	multiRecordArea = 0x00;
	byte	pad = 0x00;
	byte	checkSum;

	public byte[]	toRaw()
	{
		checkSum = 0;
		int 	length = 8;		
		byte[] 	data = new byte[length];
		data[0] = formatVersion;
		data[1] = internalUserArea;
		data[2] = chassisInfoArea;
		data[3] = boardInfoArea;
		data[4] = productInfoArea;
		data[5] = multiRecordArea;
		data[6] = pad;
		checkSum = (byte) -(data[0] + data[1] + data[2] + data[3] + data[4] + data[5] + data[6]);
		data[7] = checkSum;
		
		return data;
	}
}
