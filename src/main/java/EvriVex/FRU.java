/*
 * Assembles an image from an 8-byte common header, the board area and the product area, in that
 * order. Board and product bytes are built first, because the header's product offset depends on
 * the board length.
 */
package EvriVex;

class FRU {
  
  FRU_Common common = new FRU_Common();
  FRU_Board board = new FRU_Board();
  FRU_Product product = new FRU_Product();

  public FRU() {
  }
  
  public byte[] toRaw() {
    byte []boardRaw = board.toRaw();
    byte []productRaw = product.toRaw();
    
    int size = 8 + boardRaw.length + productRaw.length;

    byte []raw = new byte[size];
    // The offset counts 8-byte blocks; a 24-byte board area gives (8 + 24) / 8 = 4, so the product
    // area starts at byte 32.
    common.productInfoArea = (byte)((8 + boardRaw.length)/8);
    byte []commonRaw = common.toRaw();
    
    int index = 0;
    System.arraycopy(commonRaw,0,raw,index,commonRaw.length);
    index += commonRaw.length;
    System.arraycopy(boardRaw,0,raw,index,boardRaw.length);
    index += boardRaw.length;
    System.arraycopy(productRaw,0,raw,index,productRaw.length);
    index += productRaw.length;
    
      
    return raw;
  } 
  
}
