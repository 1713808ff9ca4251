/*
 * Decodes an FRU image into printable strings and, through the public fru field, into the raw
 * FRU_Common, FRU_Board and FRU_Product values that FRU.toRaw can serialize again. fromRaw reads
 * the area offsets, in 8-byte units, from the header. It passes the board and product offsets to
 * two parsers that walk each area's type/length fields in order and store both the raw bytes and a
 * String copy. toString and toReadableString only format the stored strings.
 */
package com.velvera.ipmi;



public class FRUInfo
{
	private	byte	boardLanguageCode;
	private	String	boardMfgDataTime;
	private	String	boardManufacturerName;
	private	String	boardProductName;
	private	String	boardSerialNumber;
	private	String	boardPartNumber;
	
	private	byte	productLanguageCode;
	private	String	productManufacturerName;
	private	String	productName;
	private	String	productPartModelNumber;
	private	String	productVersion;
	private	String	productSerialNumber;
	
	/**
	 * Created empty by the constructor and filled by fromRaw; its header fields are set even when
	 * fromRaw then returns null.
	 */
	public FRU	fru;
	
	public FRUInfo()
	{
		fru = new FRU();
	}
	
	/**
	 * Returns null when byte 0 is not 1. A board or product offset of 0 skips that area, so its
	 * strings stay null. Offsets that point past the end of data, or an array shorter than six
	 * bytes, throw ArrayIndexOutOfBoundsException.
	 */
	public static FRUInfo    fromRaw(byte[] data) 
	{
		FRUInfo			fruInfo = new FRUInfo();
		
		byte	commonHeaderVersion            = data[0];
		byte	internalUseAreaStringOffset    = data[1];    
		byte	chassisInfoAreaStringOffset    = data[2];    
		byte	boardInfoAreaStringOffset      = data[3];    
		byte	productInfoAreaStringOffset    = data[4];    
		byte	multiRecordAreaStringOffset    = data[5];    
		
		// These are copied before the version check, but a version other than 1 returns null, so
		// this instance never reaches the caller.
		fruInfo.fru.common.formatVersion = data[0];
		fruInfo.fru.common.internalUserArea = data[1];
		fruInfo.fru.common.chassisInfoArea = data[2];
		fruInfo.fru.common.boardInfoArea = data[3];
		fruInfo.fru.common.productInfoArea = data[4];
		fruInfo.fru.common.multiRecordArea = data[5];
		
		if (commonHeaderVersion != 1) {
			return null;
		}
		
		if (boardInfoAreaStringOffset != 0) {
			parseFRUBoardInfo(fruInfo, boardInfoAreaStringOffset, data);
		}
		
		if (productInfoAreaStringOffset != 0) {
			parseFRUProductInfo(fruInfo, productInfoAreaStringOffset, data);
		}
		
		return fruInfo;
	}
	
	private static void	parseFRUBoardInfo(FRUInfo fruInfo, int offset, byte[] data)
	{
		// Area offsets count 8-byte blocks, so offset 1 starts the board area at byte 8, right
		// after the header.
		int index = offset * 8;
		
		byte	languageCode = data[index + 2];
		// Concatenates the three date bytes as signed decimal numbers with no separator, so bytes
		// 0x10, 0x20 and 0xF0 give "1632-16".
		String	mfgDataTime = "" + data[index + 3] + "" + data[index + 4] + "" + data[index + 5];
		
		fruInfo.fru.board.formatVesion = data[index];
		fruInfo.fru.board.length = data[index + 1];
		fruInfo.fru.board.languageCode = data[index + 2];
		fruInfo.fru.board.mfgDateTime[0] = data[index + 3];
		fruInfo.fru.board.mfgDateTime[1] = data[index + 4];
		fruInfo.fru.board.mfgDateTime[2] = data[index + 5];
		
		
		
		// Each field's length is the low 4 bits of its type/length byte, so 0xC5 yields 5 bytes
		// read from the next position.
		byte[]	tempBytes = new byte[data[index + 6] & 0xF];
		System.arraycopy(data, index + 7, tempBytes, 0, tempBytes.length);
		// new String decodes the bytes with the platform default charset.
		String manufacturerName = new String(tempBytes);
		fruInfo.fru.board.boardManufacturer = tempBytes;
		// accIndex moves past the field bytes plus their one-byte type/length prefix to the next
		// field's type/length byte. The fields must appear in the order manufacturer, product
		// name, serial number, part number.
		int accIndex = index + 6 + tempBytes.length + 1;
		
		tempBytes = new byte[data[accIndex] & 0xF];
		System.arraycopy(data, accIndex + 1, tempBytes, 0, tempBytes.length);
		String productName = new String(tempBytes);
		fruInfo.fru.board.boardProductName = tempBytes;
		accIndex += (tempBytes.length + 1);
		
		tempBytes = new byte[data[accIndex] & 0xF];
		System.arraycopy(data, accIndex + 1, tempBytes, 0, tempBytes.length);
		String boardSerialNumber = new String(tempBytes);
		fruInfo.fru.board.boardSerialNumber = tempBytes;
		accIndex += (tempBytes.length + 1);
		
		tempBytes = new byte[data[accIndex] & 0xF];
		System.arraycopy(data, accIndex + 1, tempBytes, 0, tempBytes.length);
		String boardPartNumber = new String(tempBytes);
		fruInfo.fru.board.boardPartNumber = tempBytes;
		
		fruInfo.boardLanguageCode = languageCode;
		fruInfo.boardMfgDataTime = mfgDataTime;
		fruInfo.boardManufacturerName = manufacturerName;
		fruInfo.boardProductName = productName;
		fruInfo.boardSerialNumber = boardSerialNumber;
		fruInfo.boardPartNumber = boardPartNumber;
	}
	
	private static void	parseFRUProductInfo(FRUInfo fruInfo, int offset, byte[] data)
	{
		// The product area lays out the version, length and language bytes like the board area but
		// has no date, so its first type/length byte sits at offset 3 instead of 6.
		int index = offset * 8;
		
		byte			languageCode = data[index + 2];
		
		fruInfo.fru.product.formatVesion = data[index];
		fruInfo.fru.product.length = data[index + 1];
		fruInfo.fru.product.languageCode = data[index + 2];
		
		byte[]	tempBytes = new byte[data[index + 3] & 0xF];
		System.arraycopy(data, index + 4, tempBytes, 0, tempBytes.length);
		String productManufacturerName = new String(tempBytes);
		fruInfo.fru.product.productManufacturerName = tempBytes;
		// Uses the same stepping as the board parser: skip the prefix byte and the field bytes to
		// reach the next type/length byte. Five fields follow in order: manufacturer, name,
		// part/model number, version and serial number.
		int accIndex = index + 3 + tempBytes.length + 1;
		
		tempBytes = new byte[data[accIndex] & 0xF];
		System.arraycopy(data, accIndex + 1, tempBytes, 0, tempBytes.length);
		String productName = new String(tempBytes);
		fruInfo.fru.product.productName = tempBytes;
		accIndex += (tempBytes.length + 1);
		
		tempBytes = new byte[data[accIndex] & 0xF];
		System.arraycopy(data, accIndex + 1, tempBytes, 0, tempBytes.length);
		String productPartModelNumber = new String(tempBytes);
		fruInfo.fru.product.productPartModelNumber = tempBytes;
		accIndex += (tempBytes.length + 1);
		
		tempBytes = new byte[data[accIndex] & 0xF];
		System.arraycopy(data, accIndex + 1, tempBytes, 0, tempBytes.length);
		String productVersion = new String(tempBytes);
		fruInfo.fru.product.productVersion = tempBytes;
		accIndex += (tempBytes.length + 1);
		
		tempBytes = new byte[data[accIndex] & 0xF];
		System.arraycopy(data, accIndex + 1, tempBytes, 0, tempBytes.length);
		String productSerialNumber = new String(tempBytes);
		fruInfo.fru.product.productSerialNumber = tempBytes;
		
		fruInfo.productLanguageCode = languageCode;
		fruInfo.productManufacturerName = productManufacturerName;
		fruInfo.productName = productName;
		fruInfo.productPartModelNumber = productPartModelNumber;
		fruInfo.productVersion = productVersion;
		fruInfo.productSerialNumber = productSerialNumber;
	}
	
	/**
	 * Lists all twelve decoded values; an area that fromRaw skipped prints as "null".
	 */
	public String toString()
	{
		StringBuffer	sb = new StringBuffer();
		sb.append("board Language Code       = " + boardLanguageCode + "\n");
		sb.append("board MfgData Time        = " + boardMfgDataTime + "\n");
		sb.append("board Manufacturer Name   = " + boardManufacturerName + "\n");
		sb.append("board Product Name        = " + boardProductName + "\n");
		sb.append("board Serial Number       = " + boardSerialNumber + "\n");
		sb.append("board Part Number         = " + boardPartNumber + "\n");
		
		sb.append("product Language Code     = " + productLanguageCode + "\n");
		sb.append("product Manufacturer Name = " + productManufacturerName + "\n");
		sb.append("product Name              = " + productName + "\n");
		sb.append("product PartModel Number  = " + productPartModelNumber + "\n");
		sb.append("product Version           = " + productVersion + "\n");
		sb.append("product Serial Number     = " + productSerialNumber + "\n");
		
		return sb.toString();
	}
	
	/**
	 * Same as toString but leaves out both language codes and the manufacturing date.
	 */
	public String toReadableString() 
	{
		StringBuffer	sb = new StringBuffer();
		sb.append("board Manufacturer Name   = " + boardManufacturerName + "\n");
		sb.append("board Product Name        = " + boardProductName + "\n");
		sb.append("board Serial Number       = " + boardSerialNumber + "\n");
		sb.append("board Part Number         = " + boardPartNumber + "\n");
		
		sb.append("product Manufacturer Name = " + productManufacturerName + "\n");
		sb.append("product Name              = " + productName + "\n");
		sb.append("product PartModel Number  = " + productPartModelNumber + "\n");
		sb.append("product Version           = " + productVersion + "\n");
		sb.append("product Serial Number     = " + productSerialNumber + "\n");
		
		return sb.toString();
	}
	
	
	
	
	
	public byte getBoardLanguageCode()
	{
		return boardLanguageCode;
	}

	public String getBoardManufacturerName()
	{
		return boardManufacturerName;
	}

	public String getBoardMfgDataTime()
	{
		return boardMfgDataTime;
	}

	public String getBoardPartNumber()
	{
		return boardPartNumber;
	}

	public String getBoardProductName()
	{
		return boardProductName;
	}

	public String getBoardSerialNumber()
	{
		return boardSerialNumber;
	}

	public byte getProductLanguageCode()
	{
		return productLanguageCode;
	}

	public String getProductManufacturerName()
	{
		return productManufacturerName;
	}

	public String getProductName()
	{
		return productName;
	}

	public String getProductPartModelNumber()
	{
		return productPartModelNumber;
	}

	public String getProductVersion()
	{
		return productVersion;
	}

	public String getProductSerialNumber()
	{
		return productSerialNumber;
	}

	/**
	 * Setters assign the decoded strings and codes only and never update the byte arrays in fru,
	 * so a later fru.toRaw() still emits the parsed values.
	 */
	public void setBoardLanguageCode(byte boardLanguageCode) {
		this.boardLanguageCode = boardLanguageCode;
	}

	public void setBoardManufacturerName(String boardManufacturerName) {
		this.boardManufacturerName = boardManufacturerName;
	}

	public void setBoardMfgDataTime(String boardMfgDataTime) {
		this.boardMfgDataTime = boardMfgDataTime;
	}

	public void setBoardPartNumber(String boardPartNumber) {
		this.boardPartNumber = boardPartNumber;
	}

	public void setBoardProductName(String boardProductName) {
		this.boardProductName = boardProductName;
	}

	public void setProductLanguageCode(byte productLanguageCode) {
		this.productLanguageCode = productLanguageCode;
	}

	public void setBoardSerialNumber(String boardSerialNumber) {
		this.boardSerialNumber = boardSerialNumber;
	}

	public void setProductManufacturerName(String productManufacturerName) {
		this.productManufacturerName = productManufacturerName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductPartModelNumber(String productPartModelNumber) {
		this.productPartModelNumber = productPartModelNumber;
	}

	
	public void setProductSerialNumber(String productSerialNumber) {
		this.productSerialNumber = productSerialNumber;
	}

	public void setProductVersion(String productVersion) {
		this.productVersion = productVersion;
	}
	
}
