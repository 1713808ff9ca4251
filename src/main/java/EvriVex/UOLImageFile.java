/*
 * Loads a whole file into memory as a byte array so that slices of it can be copied out and shown
 * as hex. load must succeed before getContent is called, and toByteString formats any byte array.
 */
package EvriVex;

import java.io.RandomAccessFile;

public class UOLImageFile
{     
	byte [] bootImage ;
	public UOLImageFile()
	{
	}	

	public boolean load(String filename)
	{
		try{
			RandomAccessFile raf = new RandomAccessFile(filename,"r");
			// The file length is cast to int, and the whole file is read in one readFully call.
			bootImage = new byte[(int)raf.length()];
			raf.readFully(bootImage);
		}catch(Exception ex)
		{
			System.out.println(ex.toString());
			return false ;
		}
		return true ;
	}
	
	/**
	 * Copies length bytes starting at begin; a range past the end of the image makes arraycopy
	 * throw.
	 */
	public byte[] getContent(int begin,int length)
	{
		byte[] content = new byte[length] ;
		System.arraycopy(bootImage,begin,content,0,length);
		return content ;
	}

   private String byteToString(byte b)
	{
		// The mask keeps negative bytes as 0 to 255, so -1 becomes "FF".
		int i = b & 0xFF;
		String strByte=Integer.toHexString(i);
		if(strByte.length()==1)
		{
			strByte = "0"+strByte;
		}
		if (strByte.length()>2)
			strByte=strByte.substring(strByte.length()-1,strByte.length()) ;
		strByte=strByte.toUpperCase() ;
		return strByte ;
	}	   
   
   /**
    * Each byte becomes two uppercase hex digits plus a space; {10, -1} gives "0A FF ".
    */
   public String toByteString(byte[] byteArray)
   {
		StringBuffer sb = new StringBuffer();
		for (int i=0;i<byteArray.length;i++ )
		{
			sb.append(byteToString(byteArray[i])+" ") ;
		}
		return sb.toString() ;
   }
   
   public static void main(String []args)
   {
		UOLImageFile image = new UOLImageFile();
		image.load("d:\\dos50.img");
		System.out.println(image.toByteString(image.getContent(0,30)));
   }   
}
