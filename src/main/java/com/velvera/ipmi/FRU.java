/*
 * Joins the common header, the board area and the product area into one FRU image, with the 8
 * header bytes first. The product area offset is set in 8-byte units before the header is
 * serialized, so the header checksum covers it; a 40-byte board area gives (8 + 40) / 8 = 6.
 */
package com.velvera.ipmi;

public class FRU
{
	public FRU_Common	common;
	public FRU_Board	board;
	public FRU_Product	product;
	
	public FRU()
	{
		common = new FRU_Common();
		board = new FRU_Board();
		product = new FRU_Product();
		
	}
	
	public byte[]	toRaw()
	{
		byte[]	board_raw = board.toRaw();
		byte[]	product_raw = product.toRaw();
		
		byte[]	raw = new byte[8 + board_raw.length + product_raw.length];
		
		common.productInfoArea = (byte) ((8 + board_raw.length) / 8);
		
		byte[]	raw_temp = common.toRaw();
		int		index = 0;
		System.arraycopy(raw_temp, 0, raw, index, raw_temp.length);
		index += raw_temp.length;
		System.arraycopy(board_raw, 0, raw, index, board_raw.length);
		index += board_raw.length;
		System.arraycopy(product_raw, 0, raw, index, product_raw.length);
		index += product_raw.length;
	
		return raw;
	}



}
