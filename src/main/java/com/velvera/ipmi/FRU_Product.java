/*
 * Holds the fields of a product info area and serialises them with toRaw. The five type/length
 * bytes, the area length and the checksum are recomputed on every toRaw call from the byte arrays,
 * so values assigned to those fields beforehand are overwritten. The five name arrays start null
 * and must be set before toRaw; assetTag and endOfInfoField are written as they stand.
 */
package com.velvera.ipmi;

public class FRU_Product
{
	public byte formatVesion = 0x01;
	public byte length = 0x00;
	public byte languageCode = 0x00;
	
	public byte productManufacturerNameLength = 0x00;
	public byte[] productManufacturerName = null;
	
	public byte productNameLength = 0x00;
	public byte[] productName = null;
	
	public byte productPartModelNumberLength = 0x00;
	public byte[] productPartModelNumber = null;
	
	public byte productVersionLength = 0x00;
	public byte[] productVersion = null;
	
	public byte productSerialNumberLength = 0x00;
	public byte[] productSerialNumber = null;
	
	public byte[] assetTag = new byte[]{(byte)0xc0,(byte)0xc0};
	public byte endOfInfoField = (byte) 0xC1;
	public byte checkSum = 0x00;
	
	public FRU_Product()
	{
		
	}
	
	/**
	 * Builds the product info area: each field is preceded by a type/length
	 * byte (0xC0 + length), the area is zero-padded to a multiple of 8 bytes
	 * and the last byte holds the zero checksum.
	 */
	public byte[] toRaw()
	{
		checkSum = 0x00;

		// The fixed 10 counts format version, area length, language code, the five type/length
		// bytes, the end marker and the checksum.
		int size = 10 + productManufacturerName.length+productName.length+productPartModelNumber.length+
		productVersion.length+productSerialNumber.length+assetTag.length;

		// Always adds 1 to 8 bytes: a size of 17 gets 7, and 16 gets a whole extra 8. With
		// one-byte values in all five fields the size is 10 + 5 + 2 = 17 and raw is 24 bytes.
		int padSize = 8 - size%8;
		byte[] raw = new byte[size + padSize];
		int index = 0;
		raw[index] = formatVesion;
		index++;
		// The area length is stored in units of 8 bytes, 3 for a 24-byte area.
		raw[index] = (byte) (raw.length/8);
		index++;
		
		raw[index] = languageCode;
		index++;

		// The length sits in the low bits of 0xC0 + length and the cast keeps one byte, so only
		// lengths 0 to 63 yield values 0xC0 to 0xFF.
		productManufacturerNameLength = (byte) (0xC0 + productManufacturerName.length);
		raw[index] = productManufacturerNameLength;
		index++;
		System.arraycopy(productManufacturerName, 0, raw, index, productManufacturerName.length);
		index+=productManufacturerName.length;
		
		productNameLength = (byte) (0xC0 + productName.length);
		raw[index] = productNameLength;
		index++;
		System.arraycopy(productName, 0, raw, index, productName.length);
		index+=productName.length;
		
		productPartModelNumberLength = (byte) (0xC0 + productPartModelNumber.length);
		raw[index] = productPartModelNumberLength;
		index++;
		System.arraycopy(productPartModelNumber, 0, raw, index, productPartModelNumber.length);
		index+=productPartModelNumber.length;
		
		productVersionLength = (byte) (0xC0 + productVersion.length);
		raw[index] = productVersionLength;
		index++;
		System.arraycopy(productVersion, 0, raw, index, productVersion.length);
		index+=productVersion.length;
		
		productSerialNumberLength = (byte) (0xC0 + productSerialNumber.length);
		raw[index] = productSerialNumberLength;
		index++;
		System.arraycopy(productSerialNumber, 0, raw, index, productSerialNumber.length);
		index+=productSerialNumber.length;
		
		System.arraycopy(assetTag, 0, raw, index, assetTag.length);
		index+=assetTag.length;
		
		raw[index] = endOfInfoField;
		index++;
		
		// The checksum slot was counted in size but not yet written, so these zeros start right
		// after the end marker and stop one short of the end, leaving index on the last byte.
		for(int i = 0 ; i < padSize;i++)
		{
			raw[index] = 0x00;
			index++;
		}
		
		//checksum
		for(int i = 0 ; i < raw.length -1;i++)
		{
			checkSum += raw[i];
		}
		// Negating the byte sum makes every byte of raw, checksum included, add up to zero modulo
		// 256.
		checkSum = (byte)(-checkSum);
		raw[index] = checkSum;
		
		return raw;
	}	

}
