package nn.pp.rc;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.DirectColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.io.IOException;

public abstract class TrueColorRFBRenderer extends RFBRenderer implements ImageObserver {
	static final int sh=16, sw=16;	// intermediate image width/height
	protected Dimension mysize;
	protected Dimension padsize;		
	protected Image simg;			// intermediate image
	private MemoryImageSource simgsrc;		
	private int simgmem[];
	private byte simgmemb[];
	private int transx=0,transy=0;
	private int[] intcolors;
	private boolean lrle_debug=false;
	private LRLEColorDecoder lrle_dec;
	private int lrle_subenc=-1;	// siehe drawLRLERect()

	private byte rimgmemb[];
	private byte rimgtempb[];

	public abstract void setInterpol(boolean _interpol);
	public abstract void paint(Graphics g,boolean interpol,Dimension librtransxywh);
	public abstract void repaint();
	public abstract void sendUpdateMsg() throws IOException;

	public TrueColorRFBRenderer(Component _comp) {
		super(_comp);

		DirectColorModel cm;
		// create RGB565 colormodel
		cm=new DirectColorModel(16,0xf800,0x07e0,0x001f);
		// create color table for raw pixel decoding
		// for a direct colormodel getRGB(short pixel) can be used
		intcolors=new int[65536];
		for(int i=0; i<65536; i++) intcolors[i]=cm.getRGB(i);
		
		// 15 bit color model, currently unused
		cm=new DirectColorModel(15,0x7c00,0x03e0,0x001f);
		
		// 6 bit color model, currently unused
		cm=new DirectColorModel(6,0x3f,0x3f,0x3f);
	}

	public void sendPixelMsg() throws IOException {
		synchronized(this) {
			rfb.writeSetPixelFormat(
				// 16 bpp, 16 color depth
				16,16,
				// endianness flag, true-color
				true,true,
				// red-max, green-max, blue-max (16 bit)
				31,63,31,
				// red-shift, green-shift, blue-shift
				11,5,0);
		}
	}
	public void setRenderSize(Dimension d) {
		super.setRenderSize(d);
		mysize=d;
		createSImg(d);
	}
	private void createSImg(Dimension d) {	
		if(simg!=null) simg.flush();
		// create temporary image for RFB rects
		padsize=new Dimension(d);
		if(padsize.width%sw!=0) padsize.width=(padsize.width/sw+1)*sw;
		if(padsize.height%sh!=0) padsize.height=(padsize.height/sh+1)*sh;
		simgmemb=new byte[2*padsize.width*padsize.height];
		simgmem=new int[padsize.width*padsize.height];
		simgsrc=new MemoryImageSource(d.width,d.height,simgmem,0,d.width);
		jimgsrc=simgsrc;		// update ImageSource
		simgsrc.setAnimated(true);
		simg=comp.createImage(simgsrc);
	}
	
	private void checkRect(int x,int y,int w,int h) throws IOException {
		if(x<0 || y<0 || w<0 || h<0 || w>mysize.width-x || h>mysize.height-y)
			throw new IOException("Rectangle outside of framebuffer");
	}

	void checkRawBufSize(int newSize) {
		if(rimgmemb==null || rimgmemb.length<newSize) rimgmemb=new byte[newSize];
	}
	void checkRawTmpBufSize(int newSize) {
		if(rimgtempb==null || rimgtempb.length<newSize) rimgtempb=new byte[newSize];
	}
    
	private void byteToIntBuffer(byte bb[],int off_in,int ib[],int off,int c,boolean is_be) {
		for(int i=0; i<c; i++) {
		    int bi=off_in+(2*i), index;
			if (is_be) index=((bb[bi+0]&0xff)<<8) | (bb[bi+1]&0xff);
			else       index=((bb[bi+1]&0xff)<<8) | (bb[bi+0]&0xff);
		    ib[off+i]=intcolors[index];
		}
	}
	public void drawRawRect(int x,int y,int w,int h,boolean bigEndian) throws IOException {
		checkRect(x,y,w,h);
		finishBufferedReading(rfb.is_rect);
		for(int i=y; i<y+h; i++) {
			rfb.is_rect.readFully(simgmemb,0,2*w);
			byteToIntBuffer(simgmemb,0,simgmem,i*mysize.width+x,w,bigEndian);
		}
		simgsrc.newPixels(x,y,w,h);
		gvimg.setClip(x,y,w,h);
		gvimg.drawImage(simg,0,0,null);
		gvimg.setClip(0,0,mysize.width,mysize.height);
	}
	public void drawRawVSCRect(int x,int y,int w,int h,boolean bigEndian) throws IOException {
		final int TILE_WIDTH=16, TILE_HEIGHT=16;
		final int flags=rfb.is_rect.readByte();
		int indexsrc,indexdst; // Indices in byte arrays
		int rows,lines=0;
		int indexsrcstart;
		
		if ((flags&1)==0) {
			drawRawRect(x,y,w,h,bigEndian);
			return;
		}
		
		if(w<0 || h<0) throw new IOException("Rectangle outside of framebuffer");
		int c=2*w*h;
		checkRawTmpBufSize(2*((w+TILE_WIDTH-1)/TILE_WIDTH)*TILE_WIDTH*((h+TILE_HEIGHT-1)/TILE_HEIGHT)*TILE_HEIGHT);
		rfb.is_rect.readFully(rimgtempb,0,c);
		final int srcw=w, srch=h;	// dimensions of the tile-ordered data
		w=Math.min(w,mysize.width-x);  // just in case...
		h=Math.min(h,mysize.height-y);
		checkRect(x,y,w,h);

		c=2*w*h;
		checkRawBufSize(c);
		// reorder tile-ordered data into lines
		indexsrc=indexdst=indexsrcstart=lines=rows=0;
		for(int i=0; i<h; i++) {	
			int th=Math.min(TILE_HEIGHT,srch-rows*TILE_HEIGHT);
			for(int j=0; j<w; j++) {
				int tw=Math.min(TILE_WIDTH,srcw-(j/TILE_WIDTH)*TILE_WIDTH);
				indexsrc=indexsrcstart+2*((j/TILE_WIDTH)*TILE_WIDTH*th+lines*tw+j%TILE_WIDTH);
				rimgmemb[indexdst++]=rimgtempb[indexsrc++];
				rimgmemb[indexdst++]=rimgtempb[indexsrc++];
			}
			lines++;
			if (lines==TILE_HEIGHT) {
				rows++;
				indexsrcstart=rows*TILE_HEIGHT*srcw*2;
				lines=0;
			}
		}
		for(int i=y; i<y+h; i++) {
			byteToIntBuffer(rimgmemb,(i-y)*w*2,simgmem,i*mysize.width+x,w,(flags&4)==4);
		}
		
		simgsrc.newPixels(x,y,w,h);
		gvimg.setClip(x,y,w,h);
		gvimg.drawImage(simg,0,0,null);
		gvimg.setClip(0,0,mysize.width,mysize.height);
	}
	
	public void drawCopyRect(int srcX,int srcY,int x,int y,int w,int h)
	throws IOException {
		// TODO
		throw new IOException(T.__("True color CopyRect encoding not implemented"));
	}
	public void drawHextileRect(int x,int y,int w,int h, boolean bigEndian) throws IOException {
		int tx,ty,tw,th;
		
		int bg=0;
		int fg=0;
		int counter=0;	// read bytes
		checkRect(x,y,w,h);
	
		for(ty=y; ty<y+h; ty+=16) {
			for(tx=x; tx<x+w; tx+=16) {
			
				tw=16; th=16;
				// edge tiles might need to be smaller
				if(x+w-tx<16) tw=x+w-tx;
				if(y+h-ty<16) th=y+h-ty;
				
				int subencoding=readBufferedByte(rfb.is_rect);
				counter++;
			
				if((subencoding&1)!=0) {
					// raw subtile
					drawRawRect(tx,ty,tw,th,bigEndian);
				} else {
					if((subencoding&2)!=0)
						// backgroundcolor specified?
						if(bigEndian)
							bg=intcolors[((readBufferedByte(rfb.is_rect)&0xff)<<8) | 
												(readBufferedByte(rfb.is_rect)&0xff) ];
						else	
							bg=intcolors[ (readBufferedByte(rfb.is_rect)&0xff) |
											  ((readBufferedByte(rfb.is_rect)&0xff)<<8)];				
					
					fillRect(bg,tx,ty,tw,th);
					
					if((subencoding&4)!=0)
						// foreground? if not, use old fgcolor
						if(bigEndian)
							fg=intcolors[((readBufferedByte(rfb.is_rect)&0xff)<<8) | 
												(readBufferedByte(rfb.is_rect)&0xff) ];
						else
							fg=intcolors[ (readBufferedByte(rfb.is_rect)&0xff) |
											  ((readBufferedByte(rfb.is_rect)&0xff)<<8)];
											
					if((subencoding&8)!=0) {
						// subrectangles!
						int nSubrects=readBufferedByte(rfb.is_rect);
						counter++;
						translate(tx,ty);							
						if((subencoding&16)!=0) {	
							// each subrect has its own fg color
							for(int j=0; j<nSubrects; j++) {
								if(bigEndian)
									fg=intcolors[((readBufferedByte(rfb.is_rect)&0xff)<<8) | 
														(readBufferedByte(rfb.is_rect)&0xff) ];
								else
									fg=intcolors[ (readBufferedByte(rfb.is_rect)&0xff) |
													  ((readBufferedByte(rfb.is_rect)&0xff)<<8)];
								
								int b1=readBufferedByte(rfb.is_rect);
								int b2=readBufferedByte(rfb.is_rect);
								int ux=b1>>4, uy=b1 & 0xf;
							    int uw=(b2>>4)+1, uh=(b2 & 0xf) + 1;
							    if(ux+uw>tw || uy+uh>th) {
							    	translate(-tx,-ty);
							    	throw new IOException("Hextile subrect outside of tile");
							    }
							    fillRect(fg,ux,uy,uw,uh);
							}
							counter+=nSubrects*2;
							
						} else {	// subrects have same fg color for one tile								
							for(int j=0; j<nSubrects; j++) {
								int b1=readBufferedByte(rfb.is_rect);
								int b2=readBufferedByte(rfb.is_rect);
								int ux=b1>>4, uy=b1 & 0xf;
							    int uw=(b2>>4)+1, uh=(b2 & 0xf) + 1;
							    if(ux+uw>tw || uy+uh>th) {
							    	translate(-tx,-ty);
							    	throw new IOException("Hextile subrect outside of tile");
							    }
							    fillRect(fg,ux,uy,uw,uh);
							}
							counter+=nSubrects*2;
						}
						translate(-tx,-ty);
					}
				}
			}
		}	
		finishBufferedReading(rfb.is_rect);
		rfb.min.increaseCounters(counter);
		simgsrc.newPixels(x,y,w,h);
		gvimg.setClip(x,y,w,h);
		gvimg.drawImage(simg,0,0,null);
		gvimg.setClip(0,0,mysize.width,mysize.height);
	}
	public void drawTightRect(int x,int y,int w,int h)
	throws IOException {		
		// TODO
		throw new IOException(T.__("True color tight encoding not implemented"));
	}
	public void setNewTightCacheSize() {}
	public void enableTightCache(boolean value) {}
	public void drawTightCachedRect(int x,int y,int w,int h) 
	throws IOException {		
		// TODO
		throw new IOException(T.__("True color tight encoding not implemented"));
	}
	public void dispose() {
		simg.flush();
	}	
	public void fillRect(int color,int x,int y,int w,int h){
		for(int iy=y; iy<y+h; iy++) {
			int off=(transy+iy)*mysize.width+transx;
			for(int ix=x; ix<x+w; ix++)
				simgmem[off+ix]=color;
		}
	}
	public void translate(int tx,int ty) {	
		transx+=tx;
		transy+=ty;
	}
	// color setupp bestimmt farbbehandlung von lrle encoding rects
	private class LRLEColorDecoderConf {
		public boolean is_compact; 	// compact or lo-res encoded pixels
		public boolean is_grey;		// is pixel data
		public boolean is_map;		// may be bitmap

		public int depth;			// number of bits per pixel
		public int grey_depth;		// bits per pixel for grey values

		public LRLEColorDecoderConf(boolean new_map, boolean new_compact, boolean new_grey, int new_depth, int new_grey_depth) {
			is_map=new_map;
			is_compact=new_compact;
			is_grey=new_grey;
			depth=new_depth;
			grey_depth=new_grey_depth;
		}

		public String toString() {
			return new String("Compact="+is_compact+",Grey="+is_grey+",Depth="+depth+",GreyDepth="+grey_depth);
		}
	}
	// setup farbbehandlungsstruktur und decodierungsstrukturen
	private class LRLEColorDecoder {
		public int subenc;			// encoding number
		public int colors[]; 		// color table for LO-RES and COMPACT -> pixel in LOW-RES and RUNLEN-PIXEL in compact
		public int greys[]; 		// greyscale color table FOR PIXELDATA with specific greylevels 
		public LRLEColorDecoderConf conf;

		private LRLEColorDecoderConf configs[] = {
			new LRLEColorDecoderConf(false,false,false,15,6), // lo-res [0]
			new LRLEColorDecoderConf(false,false,false,15,6), // lo-res [1]
			new LRLEColorDecoderConf(false,false,false, 7,4), // lo-res 128col[2]
			new LRLEColorDecoderConf(false,false,false, 7,4), // lo-res 128col[3]
			new LRLEColorDecoderConf(false,true, false, 4,4), // pixel runlen[4]
			new LRLEColorDecoderConf(false,true, false, 4,4), // pixel runlen[5]
			new LRLEColorDecoderConf(false,true, true,  4,4), // pixel runlen grey [6]
			new LRLEColorDecoderConf(false,true, true,  4,4), // pixel runlen grey [7]
			new LRLEColorDecoderConf(false,true, true,  3,3), // pixel runlen grey 8col[8]
			new LRLEColorDecoderConf(false,true, true,  3,3), // pixel runlen grey 8col[9]
			new LRLEColorDecoderConf(true, false,true,  2,2), // bitmap	4greys[10]
			new LRLEColorDecoderConf(true, false,true,  2,2), // bitmap	4greys[11]
			new LRLEColorDecoderConf(true, false,true,  1,1), // bitmap	2greys[12]
			new LRLEColorDecoderConf(true, false,true,  1,1), // bitmap	2greys[13]
		}; // defined by subencoding

		public LRLEColorDecoder(int new_subenc) {
			subenc=new_subenc;
			System.out.println("new LRLE color decoder type "+subenc);
			createLRLEData();		// select configuration
			createLRLEColorTables();// setup arrays
		}
		
		private void createLRLEData() {
			if(subenc < configs.length)
				conf=configs[subenc];
			else
				System.out.println("ERROR: unsupported color decoder type");
		}
		
		private void createLRLEColorTables() {
			int i;
			greys=new int[1<<conf.grey_depth];
			if(conf.is_grey) colors=new int[1<<conf.grey_depth];
			// create (alpha*red*green*blue) color table
			// colors table for greyscales
			for(i=0; i<(1<<conf.grey_depth); i++) {
				greys[i]=0xff000000;	// alpha
				switch(conf.grey_depth) {
					case 1: greys[i]|=(i*255<<16) | (i*255<<8) |(i*255);
						break;
					case 2: greys[i]|=(i*85<<16) | (i*85<<8) |(i*85);
						break;
					case 3: greys[i]|=(i*73/2<<16) | (i*73/2<<8) |(i*73/2);
						break;
					case 4: greys[i]|=(i*17<<16) | (i*17<<8) |(i*17);
						break;
					case 5: greys[i]|=(i*33/4<<16) | (i*33/4<<8) |(i*33/4);
						break;
					case 6: greys[i]|=(i*65/16<<16) | (i*65/16<<8) | (i*65/16);
						break;
					default: greys[i]|=0x00ff00ff;	// magenta for unsupported depths
						break;
				}
				if(conf.is_grey) colors[i]=greys[i];
			}			
		
			if(conf.is_grey) return;
			
			// colors table for real colors
			colors=new int[1<<conf.depth];
			switch(conf.depth) {
			case 4:
                colors[0] =0xff000000;
                colors[1] =0xff7f0000;
                colors[2] =0xff007f00;
                colors[3] =0xff7f7f00;
                colors[4] =0xff00007f;
                colors[5] =0xff7f007f;
                colors[6] =0xff007f7f;
                colors[7] =0xff7f7f7f;
                colors[8 ]=0xffc0c0c0;
                colors[9 ]=0xffff0000;
                colors[10]=0xff00ff00;
                colors[11]=0xffffff00;
                colors[12]=0xff0000ff;
                colors[13]=0xffff00ff;
                colors[14]=0xff00ffff;
                colors[15]=0xffffffff;
				break;
			case 7: // 128 colors
				int[] c7_table = { 0, 64, 128, 192, 255 };
				
				for(i=0 ;i<5*5*5;i++) {
					colors[i] = 0xff000000;
					colors[i] |= c7_table[i / 25] << 16;
					colors[i] |= c7_table[(i / 5) % 5] << 8;
					colors[i] |= c7_table[i % 5] ;
				}
				// remaining colors are red
				for(i=125 ; i< 128; i++)
					colors[i] = 0xffff0000;
				break;
			case 15: // 5-bit rgb
				for(i=0; i<(1<<conf.depth); i++) {
					colors[i]=0xff000000;	// alpha
					// RGB555, each channel scaled from 5 to 8 bit
					colors[i]|=  (((i&0x7c00)>>10)*33/4<<16)
							   | (((i&0x3e0)>>5)*33/4<<8)
							   | ((i&0x1f)*33/4);
				}
				break;
				
			default:
				break;
			}			
		}
	}
	// draw LRLE bitmap
	private void drawLRLEMap(int offset,int x,int y,int w,int h) throws IOException {
		int dx,dy,code;
		int steps=8/lrle_dec.conf.grey_depth;
		int mask=(1<<lrle_dec.conf.grey_depth)-1;
		int linebytes=w/steps;
		int linerest=w%steps;
		// per line
		dy=0;
		while(dy < h) {
			// per 8-bit-block
			for(int lb=0; lb<linebytes; lb++) {
				// unpack pixels from the byte
				code=readBufferedByte(rfb.is_rect);
				for(dx=steps-1; dx>=0; dx--) {
					simgmem[offset+dy*mysize.width+lb*steps+dx]=lrle_dec.greys[code&mask];
					code>>=lrle_dec.conf.grey_depth;
				}
			}
			// remaining bits
			if(linerest!=0) {
				code=readBufferedByte(rfb.is_rect);
				for(dx=linerest-1; dx>=0; dx--) {
					simgmem[offset+dy*mysize.width+linebytes*steps+dx]=lrle_dec.greys[code&mask];
					code>>=lrle_dec.conf.grey_depth;
				}
			}
			dy+=1;
		}
	}
 	public void drawLRLERect(long encoding,int x,int y,int w,int h) throws IOException {
		int dx,dy,cx,cy,tx,ty,code,run=0,tile_offset;
		boolean copy=false;
		int color=0xff000000,tw,th;
		Graphics gvimg=this.gvimg;
		checkRect(x,y,w,h);
		int[] eot=new int[2];
		int[] prevLine=new int[w];		// pixel line buffer - used for copy and depacking
		// extract subencoding from encoding
		int subenc=(int) (encoding & 0x0000f000) >> 12;
		
		if(lrle_subenc == -1 || lrle_subenc != subenc) { // new or changed colorspec?
			// (re)create decoder: color configuration
			lrle_subenc=subenc;
			lrle_dec=new LRLEColorDecoder(lrle_subenc);
		}
		
		for(ty=y; ty<y+h; ty+=16) {
			for(tx=x; tx<x+w; tx+=16) {
				tile_offset=ty*mysize.width+tx;	// tile position in image memory
				
				tw=16; th=16;						// current tile size 
				// edge tiles might need to be smaller
				if(x+w-tx<16) tw=x+w-tx;
				if(y+h-ty<16) th=y+h-ty;

				if(!lrle_dec.conf.is_map) {
					dx=0;dy=0;
					cx=0;cy=0;		// current rect coords (top left of sub-tile)
					if(lrle_debug)
						System.out.println("Tile ("+tx+","+ty+")");
					while(true) {
						if(lrle_debug)
							System.out.print("("+dx+","+dy+")");
						// end mark of subtile
						if(dx==0 && cy+dy==th) {
							if(lrle_debug)
								System.out.println(" >>END OF TILE");
							break;
						}
						// next pixel value or command
						code=readBufferedByte(rfb.is_rect);
						if(lrle_debug) System.out.print(" Code=0x"+Integer.toHexString(code)+" -> ");
						// line copy with optional run
						if( (code & 0xe0)==0xe0 ) {
							copy=true;
							run=(code==0xff)?readBufferedByte(rfb.is_rect):(code&0x1f);
							if(lrle_debug) System.out.println("COPY "+(run+1));
						// runlen packed pixel?
						} else if(lrle_dec.conf.is_compact) {
							copy=false;
							if(lrle_dec.conf.depth<=3) {
								// 8-bit codes with 3,4 bpp pixels and run
								color=lrle_dec.colors[code&7];
								run=code>>3;
							} else {
								//has to be 4-bit codes with 4 bpp pixels and run
								color=lrle_dec.colors[code&15];		// 4bpp pixel
								run=code>>4;				// 4bit run
							}
							if(lrle_debug) System.out.println("PIXEL=0x"+Integer.toHexString(code&(lrle_dec.conf.depth<=3?7:0xf))+" (RUN="+(run+1)+") -> 0x"+Integer.toHexString(color));
						// 8-bit pixels with run or 4-bit low-res with run
						} else {
							switch( (code & 0xc0) >> 6) {
								// 8bpp pixel or 4-bit low-res
								case 0:	
								case 1:
									if(lrle_dec.conf.depth > 7) {
										// higher color-depth? get two pixel bytes
										code=(code<<8) | readBufferedByte(rfb.is_rect);
									}
									color=lrle_dec.colors[code];
									if(lrle_debug) System.out.println("PIXEL=0x"+Integer.toHexString(code)+" -> 0x"+Integer.toHexString(color));
									run=0;copy=false;
									break;
								// 6 bpp greylevel
								case 2: 
									if((code&0x3f)>=lrle_dec.greys.length)
										throw new IOException("LRLE grey value out of range");
									color=lrle_dec.greys[code&0x3f];
									if(lrle_debug) System.out.println("GREY=0x"+Integer.toHexString(code)+" -> 0x"+Integer.toHexString(color));
									run=0;copy=false;
									break;
								// 5 bpp run
								case 3: 
									run=code & 0x1f;
									if(lrle_debug) System.out.println("RUN "+(run+1));
									break;
							}
						}
						// draw one(COPY 1) or <run> pixels 
						for(int j=0; j<=run; j++) {
							if(cy+dy>=th)
								throw new IOException("LRLE run exceeds tile");
							if(!copy)			// generate: store
								prevLine[dx] = color;
							// decode: render buffered pixel color
							simgmem[tile_offset+(cy+dy)*mysize.width+cx+dx]=prevLine[dx];
							
							dx++;
							if(cx+dx==tw) {
								dx=0;dy++;
							}
						}
					} // ENDLOOP
				} else {
					drawLRLEMap(tile_offset,tx,ty,tw,th);
				}
			}
		}
		
		// done
		simgsrc.newPixels(x,y,w,h);
		gvimg.setClip(x,y,w,h);
		gvimg.drawImage(simg,0,0,null);
		gvimg.setClip(0,0,mysize.width,mysize.height);
		// Flusher for BufferedSocket streams
		finishBufferedReading(rfb.is_rect);
	}
}
