/*
 * Builds the 8-byte common header, whose area offsets are counted in 8-byte blocks; the board
 * offset of 1 puts the board area right after the header, and the last byte makes the header sum
 * to zero.
 */
package EvriVex;

class FRU_Common {
  byte formatVersion = 0x01;
  byte internalUserArea = 0;
  byte chassisInfoArea = 0;
  byte boardInfoArea = 1;
  byte productInfoArea = 0;
  byte multiRecordArea = 0;
  byte pad = 0;
  byte checkSum;
  
  public FRU_Common() {
  }
  
  public byte[] toRaw() {
    checkSum = 0;
    byte []raw = new byte[8];
    
    raw[0] = formatVersion;
    raw[1] = internalUserArea;
    raw[2] = chassisInfoArea;
    raw[3] = boardInfoArea;
    raw[4] = productInfoArea;
    raw[5] = multiRecordArea;
    raw[6] = pad;
    // With the defaults and a product offset of 4 the first seven bytes sum to 6, so checkSum is
    // -6, stored as 0xFA.
    checkSum = (byte)-(raw[0] + raw[1] + raw[2] + raw[3] + raw[4] + raw[5] + raw[6]);
    raw[7] = checkSum;
    
    return raw;
  }

}
