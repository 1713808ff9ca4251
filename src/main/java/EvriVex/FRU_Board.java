/*
 * Serializes a board area: header bytes, manufacture date, four type/length-prefixed fields, two
 * marker bytes, zero padding and a closing checksum. All four field arrays must be set before
 * toRaw, which also overwrites the stored length bytes and checkSum.
 */
package EvriVex;

class FRU_Board {
  
  byte formatVesion = 0x01;
  byte length;  
  byte languageCode = 0x00;
  byte []mfgDateTime = new byte[3];
  
  byte boardManufacturerLength;
  byte []boardManufacturer;  
  
  byte boardProductNameLength;
  byte []boardProductName;
  
  byte boardSerialNumberLength;
  byte []boardSerialNumber;

  byte boardPartNumberLength;
  byte []boardPartNumber;  
  
  byte fruFileID = (byte)0xC0;
  
  byte endOfInfoField = (byte)0xC1;
  
  byte checkSum;

  public FRU_Board() {
  }
  
  public byte[] toRaw() {    
   
    checkSum = 0 ;
    // The 10 fixed bytes are version, area length, language, the four type/length bytes, the two
    // markers and the checksum.
    int size = 10 + mfgDateTime.length +
                    boardManufacturer.length +
                    boardProductName.length +
                    boardSerialNumber.length +
                    boardPartNumber.length;
    
    // e.g. 3 date bytes and fields of 5, 6, 4 and 3 bytes give size 31 and padSize 1, so the area
    // is 32 bytes and its length byte is 4.
    int padSize = 8 - (size % 8);
    
    byte []raw = new byte[size + padSize];
    int index = 0;

    raw[index] = formatVesion;
    index ++;

    // The area length is stored in 8-byte blocks.
    raw[index] = (byte)(raw.length/8);
    index ++;

    raw[index] = languageCode;
    index ++;
    
    System.arraycopy(mfgDateTime,0,raw,index,mfgDateTime.length);
    index += mfgDateTime.length;
    
    // The type/length byte is 0xC0 plus the byte count, e.g. 0xC5 for a 5-byte field.
    boardManufacturerLength = (byte)(0xC0 + boardManufacturer.length);
    raw[index] = boardManufacturerLength;    
    index ++;
    
    System.arraycopy(boardManufacturer,0,raw,index,boardManufacturer.length);
    index += boardManufacturer.length;
    
    boardProductNameLength = (byte)(0xC0 + boardProductName.length);
    raw[index] = boardProductNameLength;    
    index ++;

    System.arraycopy(boardProductName,0,raw,index,boardProductName.length);
    index += boardProductName.length;
    
    boardSerialNumberLength = (byte)(0xC0 + boardSerialNumber.length);
    raw[index] = boardSerialNumberLength;    
    index ++;

    System.arraycopy(boardSerialNumber,0,raw,index,boardSerialNumber.length);
    index += boardSerialNumber.length;

    boardPartNumberLength = (byte)(0xC0 + boardPartNumber.length);
    raw[index] = boardPartNumberLength;    
    index ++;

    System.arraycopy(boardPartNumber,0,raw,index,boardPartNumber.length);
    index += boardPartNumber.length;
    
    raw[index] = fruFileID;
    index ++;

    raw[index] = endOfInfoField;
    index ++;
    
    // The padding starts right after the 0xC1 marker and ends just before the last byte, which is
    // kept for the checksum.
    for(int i=0; i<padSize; i++) {
      raw[index] = 0;
      index ++;
    }
    
    // calculate check sum
    for(int i=0; i<raw.length-1; i++) {
      checkSum += raw[i];      
    }
    checkSum = (byte)-checkSum;
      
   raw[index] = checkSum;
   
    
    
    return raw;
  } 
  
}
