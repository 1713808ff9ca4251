/*
 * Serializes the board information area into a zero-padded block whose size is a multiple of 8 and
 * that ends in a checksum. Each of the four string fields is written as a type/length byte, 0xC0
 * plus its length, followed by its bytes. All four arrays must be set first, since they start
 * null.
 */
package com.velvera.ipmi;

public class FRU_Board
{
	public	byte	formatVesion = 1;
	public	byte 	length;
	
	public	byte 	languageCode = 0;
	public	byte[] 	mfgDateTime = new byte[3];
	public	byte 	boardManufacturerLength;
	public	byte[] 	boardManufacturer;
	public	byte 	boardProductNameLength;
	public	byte[] 	boardProductName;
	public	byte 	boardSerialNumberLength;
	public	byte[] 	boardSerialNumber;
	public	byte 	boardPartNumberLength;
	public	byte[] 	boardPartNumber;
	public	byte 	fruFileID = (byte) 0xC0;
	public	byte 	endOfInfoField = (byte) 0xC1;
	public	byte 	checkSum;
	
	public byte[]	toRaw()
	{
		checkSum = 0;
		// The 10 fixed bytes are the version, length and language bytes, the four type/length
		// bytes, the two end bytes and the checksum. With 20 string bytes, length is 33, padlen is
		// 7 and the area is 40 bytes, stored as 5. If length is already a multiple of 8, padlen is
		// 8 and a whole extra block is added.
		int length = 10;
		length += mfgDateTime.length;
		length += boardManufacturer.length;
		length += boardProductName.length;
		length += boardSerialNumber.length;
		length += boardPartNumber.length;
		
		int padlen = 8 - (length % 8);
		byte[] data = new byte[length + padlen];
		int index = 0;
		
		data[index] = formatVesion;
		index++;
		data[index] = (byte) (data.length / 8);
		index++;
		data[index] = languageCode;
		index++;
		
		System.arraycopy(mfgDateTime, 0, data, index, mfgDateTime.length);
		index += mfgDateTime.length;
		
		boardManufacturerLength = (byte) (0xC0 + boardManufacturer.length);
		data[index] = boardManufacturerLength;
		index += 1;
		System.arraycopy(boardManufacturer, 0, data, index, boardManufacturer.length);
		index += boardManufacturer.length;
		
		
		boardProductNameLength = (byte) (0xC0 + boardProductName.length);
		data[index] = boardProductNameLength;
		index += 1;
		System.arraycopy(boardProductName, 0, data, index, boardProductName.length);
		index += boardProductName.length;
		
		
		
		boardSerialNumberLength = (byte) (0xC0 + boardSerialNumber.length);
		data[index] = boardSerialNumberLength;
		index += 1;
		System.arraycopy(boardSerialNumber, 0, data, index, boardSerialNumber.length);
		index += boardSerialNumber.length;
		
		boardPartNumberLength = (byte) (0xC0 + boardPartNumber.length);
		data[index] = boardPartNumberLength;
		index += 1;
		System.arraycopy(boardPartNumber, 0, data, index, boardPartNumber.length);
		index += boardPartNumber.length;
		
		
		data[index] = fruFileID;
		index++;
		data[index] = endOfInfoField;
		index++;
		
		for (int i = 0; i < padlen; i++)
		{
			data[index] = 0;
			index++;
		}
		
		// Sums every byte except the last and negates the sum, so all bytes of the area add up to
		// 0 modulo 256; the padding loop leaves index on the last byte.
		for (int i = 0; i < data.length - 1; i++) {
			checkSum += data[i];
		}
		
		checkSum = (byte) -checkSum;
		data[index] = checkSum;
		
		return data;
	}
	
	
}
