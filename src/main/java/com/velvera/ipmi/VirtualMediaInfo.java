/*
 * Parses the reply bytes for one virtual media drive into fields and renders them as labelled
 * text. fromRaw is the only code here that fills the fields. It reads a fixed layout (device
 * count, media status, device status, four size bytes, unit, access mode, then source text) and
 * stops early on a one-byte reply or an empty device, so later fields can stay zero or null.
 * toFormatedString and toString produce the same multi-line text, and the getters return the
 * stored bytes or small decoded strings.
 */
package com.velvera.ipmi;

public class VirtualMediaInfo {

	/**
	 * Byte codes for the status, unit and access fields; the switch statements below compare
	 * against literal values, so renaming or changing these constants does not change the printed
	 * text.
	 */
	public static final byte SMB_IMAGE_MOUNT_IN_PROGRESS = 0x02;
	public static final byte ACTIVE_RESERVATION_FOR_THIS_DEVICE = 0x01;
	public static final byte EMPTY = 0x00;
	public static final byte FLOPPY = 0x01;
	public static final byte ISO_IMAGE = 0x02;
	public static final byte DRIVE_REDIRECTION = 0x03;
	public static final byte BYTE=0x00;
	public static final byte KBYTE=0x01;
	public static final byte MBYTE=0x02;
	public static final byte GBYTE=0x03;
	public static final byte READONLY=0x00;
	public static final byte WRITABLE=0x01;
	
	// byte number : mean
	//0 : number of virtual devices supported
	//1 : virtual media status
	//2 : Device status
	//3‐6 : Image size as a 32‐bit number
	//7 : Units for image size.
	//8 : Access mode for image
	//9‐ : Source share information

	byte deviceID;
	byte numberOfDevices;
	byte virtualMediaStatus;
	byte deviceStatus;
	byte[] imageSize;
	byte imageSizeUnit;
	byte accessMode;
	String imageSource;
	/**
	 * A one-byte reply fills only the device count. Otherwise raw needs at least three bytes, and
	 * a zero device status returns early with imageSize and imageSource left null. With a non-zero
	 * status raw needs at least nine bytes: in a 12-byte reply, bytes 3–6 become imageSize, byte 7
	 * the unit, byte 8 the access mode and bytes 9–11 a three-character source.
	 */
	public static VirtualMediaInfo fromRaw( byte deviceID, byte[] raw ){
		VirtualMediaInfo virtualMediaStatus=new VirtualMediaInfo();

		virtualMediaStatus.deviceID=deviceID;
		virtualMediaStatus.numberOfDevices=raw[0];
		if( raw.length == 1 )
			return virtualMediaStatus;

		virtualMediaStatus.virtualMediaStatus=raw[1];
		virtualMediaStatus.deviceStatus=raw[2];
		if( virtualMediaStatus.deviceStatus == 0 )
			return virtualMediaStatus;
		
		virtualMediaStatus.imageSize=new byte[ 4 ];
		
		System.arraycopy( raw, 3, virtualMediaStatus.imageSize, 0, 4 );
		virtualMediaStatus.imageSizeUnit=raw[7];
		virtualMediaStatus.accessMode = raw[8];
		
		byte[] tempImageSource = new byte[raw.length-9];
		System.arraycopy(raw, 9, tempImageSource, 0, raw.length-9);
		// No charset is passed, so the platform default decodes the bytes, and every byte after
		// index 8 becomes part of the text.
		virtualMediaStatus.imageSource = new String(tempImageSource);				
	 					
		return virtualMediaStatus;

	}
	
	/**
	 * Device ID 0 gives only the count, e.g. "numberOfDevices =2". A status or unit code outside
	 * the cases leaves its label without a value.
	 */
	public String toFormatedString()
	{
		if( deviceID == 0)
			return "numberOfDevices =" + numberOfDevices;
			
		StringBuffer sb=new StringBuffer();
		sb.append( "\nDrive " + deviceID );
		
		
		sb.append( "\nDevice Status = " );
		switch( deviceStatus )
		{
			case 0x00: sb.append("empty"); break;
			case 0x01: sb.append("Internal image set");	 break;
			case 0x02: sb.append("CD-ROM image on Windows share set"); break;
			case 0x03: sb.append("Mass storage device redirection active"); break;
		}
		// Stops here because fromRaw leaves imageSize null for an empty device.
		if( deviceStatus == 0)
			return sb.toString();
		
		sb.append( "\nImage Size = " + ByteUtility.fourBytesToLongByLSBFirst(imageSize) );
		
		switch( imageSizeUnit )
		{
			case 0x00: sb.append(" (byte)"); break;
			case 0x01: sb.append(" (K byte)"); break;
			case 0x02: sb.append(" (M byte)"); break;
			case 0x03: sb.append(" (G byte)"); break;
		}
					 
		sb.append( "\nAccess Mode = " );
		switch( accessMode )
		{
			case 0x00: sb.append("Read-Only"); break;
			case 0x01: sb.append("Writable"); break;
		}

		sb.append( "\nImage source = " + imageSource );
		
		return sb.toString();
	}

	/**
	 * Repeats the steps of toFormatedString to build identical text, so a change to one must be
	 * made in both.
	 */
	@Override
	public String toString() {
				if( deviceID == 0)
			return "numberOfDevices =" + numberOfDevices;
			
		StringBuffer sb=new StringBuffer();
		sb.append( "\nDrive " + deviceID );
		
		
		sb.append( "\nDevice Status = " );
		switch( deviceStatus )
		{
			case 0x00: sb.append("empty"); break;
			case 0x01: sb.append("Internal image set");	 break;
			case 0x02: sb.append("CD-ROM image on Windows share set"); break;
			case 0x03: sb.append("Mass storage device redirection active"); break;
		}
		if( deviceStatus == 0)
			return sb.toString();
		
		sb.append( "\nImage Size = " + ByteUtility.fourBytesToLongByLSBFirst(imageSize) );
		
		switch( imageSizeUnit )
		{
			case 0x00: sb.append(" (byte)"); break;
			case 0x01: sb.append(" (K byte)"); break;
			case 0x02: sb.append(" (M byte)"); break;
			case 0x03: sb.append(" (G byte)"); break;
		}
					 
		sb.append( "\nAccess Mode = " );
		switch( accessMode )
		{
			case 0x00: sb.append("Read-Only"); break;
			case 0x01: sb.append("Writable"); break;
		}

		sb.append( "\nImage source = " + imageSource );
		
		return sb.toString();
	}

	
	public String getAccessModeString()
	{
		switch( accessMode )
		{
			case 0x00: return "Read-Only";
			case 0x01: return "Writable";
		}
		// Null for any access byte other than 0x00 or 0x01.
		return null;
	}
	
		
	/**
	 * Needs imageSize, which is set only by a reply with a non-zero device status; unit codes
	 * above 0x03 get no suffix.
	 */
	public String getImageSizeString()
	{
		StringBuffer sb=new StringBuffer();
		sb.append( ByteUtility.fourBytesToLongByLSBFirst(imageSize) );
		
		switch( imageSizeUnit )
		{
			case 0x00: sb.append(" (byte)"); break;
			case 0x01: sb.append(" (K byte)"); break;
			case 0x02: sb.append(" (M byte)"); break;
			case 0x03: sb.append(" (G byte)"); break;
		}
					 
		return sb.toString();
	}

	public byte getAccessMode() {
		return accessMode;
	}

	public byte getDeviceID() {
		return deviceID;
	}

	public byte getDeviceStatus() {
		return deviceStatus;
	}

	public byte[] getImageSize() {
		return imageSize;
	}

	public byte getImageSizeUnit() {
		return imageSizeUnit;
	}

	public String getImageSource() {
		return imageSource;
	}

	public byte getNumberOfDevices() {
		return numberOfDevices;
	}

	public byte getVirtualMediaStatus() {
		return virtualMediaStatus;
	}
	
}
