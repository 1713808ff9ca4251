/*
 * Shows one voltage reading as a semicircular Swing gauge, with a name label under it, in a
 * BorderLayout panel. init gives the inner meter raw byte positions and display strings, then adds
 * the meter and the label. After that, updateValue or setNA changes the reading or the shared isNA
 * flag, redraws the meter's off-screen image and schedules a repaint, so painting only copies that
 * image. The byte values place the needle and the red zones on the dial. The strings are printed
 * on the dial and are also parsed as numbers for the label colour and the float accessors.
 */
package EvriVex.blade;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

public class JVolPanel extends JPanel{

	/**
	 * The inner meter holds every reading, limit and text the panel draws or parses; the panel
	 * methods below read its fields directly.
	 */
	public JVolMeter volMeter = new JVolMeter();
	JLabel NameLabel = new JLabel();

    int  SensorNumber;
	int  M;
	int  B;
	int  RExp;
	int  BExp;

	/**
	 * Read by the inner meter's paintBufferImage to choose between the N/A face and the full dial,
	 * so it must be set before that call.
	 */
	boolean  isNA=false;

	public JVolPanel(){
		initComponents();
	}

	/**
	 * The byte moves the needle and the string is the printed reading; both are stored before the
	 * redraw so the new image uses them.
	 */
	public void updateValue(byte value, String valueString) {
		volMeter.m_VoltReading = value;
		volMeter.m_ShowString = valueString;

		// The high, low and shown strings must be plain numbers here; otherwise parseDouble throws
		// NumberFormatException and the label colour and redraw below are skipped.
		double high=Double.parseDouble(volMeter.m_HighString);
		double low=Double.parseDouble(volMeter.m_LowString);
		double temp=Double.parseDouble(volMeter.m_ShowString);
		// Both bounds count as out of range, so with low 10 and high 15 a reading of exactly 15
		// turns the label red.
		if(temp<=low || temp>=high) this.NameLabel.setForeground(Color.RED);
		else this.NameLabel.setForeground(Color.BLUE);

		this.isNA=false;
		// Only the buffered image is drawn by paintComponent, so it has to be rebuilt before
		// repaint is requested.
		volMeter.paintBufferImage();
		volMeter.repaint();

	}


	/**
	 * Switches the meter to the grey N/A face and resets the label to the in-range colour.
	 */
	public void setNA() {
		this.isNA=true;
		volMeter.paintBufferImage();
		volMeter.repaint();
		this.NameLabel.setForeground(Color.BLUE);

	}

	/**
	 * The byte arguments set angles on the dial and the string arguments set the text; the meter
	 * goes in the centre and the label in the south region.
	 */
	public void init(String labelName,byte value,byte high, byte low,String valueString,String highString,String lowString) {

        volMeter.setValue(value,high,low);
		volMeter.setString(valueString,highString,lowString);
		volMeter.setBorder(new EtchedBorder());
		add(volMeter,BorderLayout.CENTER);

	    NameLabel.setText(labelName);
	    NameLabel.setBorder(new EtchedBorder());
		NameLabel.setForeground(Color.blue);
		NameLabel.setHorizontalAlignment(SwingConstants.CENTER);
		add(NameLabel, BorderLayout.SOUTH);

		add(volMeter, BorderLayout.CENTER);


	}

    /**
     * Puts the meter back in the centre region of the panel's BorderLayout.
     */
    public void showVol(){
		add(volMeter, BorderLayout.CENTER);

    }

    public void showHisotry(){


    }



	/**
	 * Non-static inner panel, so it reads the enclosing panel's isNA flag when it chooses what to
	 * draw.
	 */
	class JVolMeter extends JPanel {
		int value;
		Color  colorvalue;
		/**
		 * Bytes map to dial angles as 30 + (256 - unsigned)*120/256 degrees, measured
		 * anticlockwise from the right. The default -64 (unsigned 192) gives 60 degrees and -128
		 * gives 90; byte 0 lands at the left end, 150 degrees.
		 */
		byte m_HighLimit = -64;		// default upper bound
		byte m_LowLimit	= -128;		// default lower bound
		byte m_VoltReading = -48;   // default value
		String m_ShowString="12.34V";
		String m_HighString="15.00V";
		String m_LowString="0.0V";
		/**
		 * Off-screen image that holds the finished dial; it is created once at the preferred size
		 * and is reused for every redraw.
		 */
		private BufferedImage  bimg;

		public JVolMeter() {
			super();
			// All drawing geometry comes from this preferred size, not from the component's actual
			// size.
			super.setPreferredSize(new Dimension(98, 58));
		}

	   public void setValue(byte value,byte hight, byte low) {
			m_VoltReading = value;
			m_HighLimit = hight;
			m_LowLimit	= low;
	   }

        public void setString(String valueString,String HeightString,String LowString){
			m_ShowString=valueString;
			m_HighString = HeightString;
			m_LowString = LowString;
		}

		/**
		 * Copies the prepared image; nothing is drawn until paintBufferImage has succeeded at
		 * least once.
		 */
		public void paintComponent(Graphics g) {

           	if(bimg!=null)
			g.drawImage(bimg,0,0,this);

		 }

		 public void paintBufferImage() {
            Dimension d=getPreferredSize();
			// createImage returns null while the component is not displayable, so the buffer is
			// created lazily and this check repeats on each call until it succeeds.
			if(bimg==null)
			   bimg=(BufferedImage)createImage(d.width,d.height);

			if(bimg==null)return;

            if(isNA)
				 paintNA();
			 else
				 paintContent();
		}

       /**
        * At 98x58 the radius is min(58,98)/2 = 29 and the centre is (49,29), so the text baseline
        * is 29 - 11 + 6 = 24. The black copy sits one pixel right of and below the white copy to
        * act as a shadow.
        */
       private void paintNA(){

			Graphics g=bimg.createGraphics();
			Graphics2D g2d=(Graphics2D)g;

            Dimension rcBounds = getPreferredSize();
		    int m_Radius = rcBounds.height > rcBounds.width ? rcBounds.width:rcBounds.height ;
			m_Radius /= 2;

			int centerx = (int)(rcBounds.width/2.0);
			int centery = (int)(rcBounds.height/2.0);

			g.setColor(Color.lightGray);

			int xleft=0;
			int xtop=0;
			int xright=rcBounds.width - 1;
			int xbottom=rcBounds.height-2;
			GradientPaint comet = new GradientPaint(xleft, xtop, Color.gray, 0.0f, xbottom, Color.gray);
			g2d.setPaint(comet);
			g2d.fillRect( 0,  0,  xright,  xbottom);

			g.setColor(Color.white);

			Font mFont = new Font("New Times Roman",Font.BOLD,11);
			FontMetrics fm = g2d.getFontMetrics(mFont);
			int fwidth = fm.stringWidth("RPM");

			g.setColor(Color.black);
			g.drawString("N/A",centerx-(int)(fwidth/2.0)+2+1,centery-(int)(m_Radius*0.8/2.0)+6+1);
			g.setColor(Color.white);
			g.drawString("N/A",centerx-(int)(fwidth/2.0)+2,centery-(int)(m_Radius*0.8/2.0)+6);

		}


		/**
		 * Builds the full dial in the buffer: background, red limit zones, an embossed arc band,
		 * tick marks, the "V" mark, the needle, then the reading and the limit texts.
		 */
		private void paintContent(){

            Graphics g=bimg.createGraphics();
            // Fills the buffer with the panel background first, so nothing from the previous
            // reading stays in the image.
            super.paintComponent(g);
			Graphics2D g2d=(Graphics2D)g;
			RenderingHints b = new RenderingHints(null);
			b.put(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.addRenderingHints(b);

			int cPointx[] = new int[180];
			int cPointy[] = new int[180];

			Dimension rcBounds = getPreferredSize();
		    // The radius is the height, capped so the 30-150 degree arc fits the width. At 98x58,
		    // 49/cos30 is about 56.58, which is less than 58, so the radius is 56 and the centre
		    // is (49,56).
		    int m_Radius = (int)(rcBounds.height > (rcBounds.width/2.0)/Math.cos(3.141592/6.0) ? (rcBounds.width/2.0)/Math.cos(3.141592/6.0) : rcBounds.height);
			int centerx = (int)(rcBounds.width/2.0);
			int centery = m_Radius;

            // draw background
			g.setColor(Color.lightGray);
			// With a radius of 56 this spans x from 49-48=1 to 97, so the background matches the
			// arc's horizontal extent.
			int xleft=centerx-(int)(m_Radius*Math.cos(3.141592/6.0));
			int xtop=0;
			int xright=centerx+(int)(m_Radius*Math.cos(3.141592/6.0));
			int xbottom=centery;
			GradientPaint comet = new GradientPaint(xleft, xtop, Color.gray,  xleft, xbottom-xtop, Color.gray);
			g2d.setPaint(comet);
			g2d.fillRect(xleft, xtop, xright-xleft, xbottom-xtop);
			g.setColor(Color.white);
			// The white right and bottom edges give the background a raised look.
			g.drawLine((centerx+(int)(m_Radius*Math.cos(3.141592/6.0))),0,(centerx+(int)(m_Radius*Math.cos(3.141592/6.0))),centery);
			g.drawLine((centerx+(int)(m_Radius*Math.cos(3.141592/6.0))),centery,0,centery);

			//draw red area
		    g.setColor(Color.red);

			//update first point
			int ix2 = (centerx + (int)(m_Radius*0.7*Math.cos(30.0/180*3.141596)));
			int iy2 = (centery - (int)(m_Radius*0.7*Math.sin(30.0/180*3.141596)));
			// The high red zone is a band between 0.7 and 0.9 radius, from 30 degrees up to the
			// high-limit angle. For the default 60 degrees the outline is: inner point at 30,
			// outer points at 30, 40 and 50, the exact outer point at 60, then inner points at 60,
			// 50, 40 and 30, which is 9 points.
			cPointx[0] = ix2;
			cPointy[0] = iy2;
			int i=1;
	        for(int angle = 30; angle < 30+(int)((256 - (m_HighLimit&0xff))*(150.0-30)/256); angle += 10)
			{
				cPointx[i]=  centerx + (int)(m_Radius*0.9*Math.cos(angle/180.0*3.141596));
				cPointy[i]=	 centery - (int)(m_Radius*0.9*Math.sin(angle/180.0*3.141596));
				i++;
			}
	        int ix1 =  centerx + (int)(m_Radius*0.9*Math.cos((30+(256 - (m_HighLimit&0xff))*(150.0-30)/256)/180.0*3.141596));
	        int iy1 =  centery - (int)(m_Radius*0.9*Math.sin((30+(256 - (m_HighLimit&0xff))*(150.0-30)/256)/180.0*3.141596));
	        cPointx[i] = ix1;
	        cPointy[i] = iy1;
	        i++;
	        for(int angle = 30+(int)((256 - (m_HighLimit&0xff))*(150.0-30)/256); angle >= 30; angle -= 10)
			 {
				 cPointx[i]= centerx + (int)(m_Radius*0.7*Math.cos(angle/180.0*3.141596));
				 cPointy[i]= centery - (int)(m_Radius*0.7*Math.sin(angle/180.0*3.141596));
				 i++;
			 }
	        g.fillPolygon(cPointx, cPointy, i );

			//update first point
			 ix2 = (centerx + (int)(m_Radius*0.7*Math.cos(150.0/180*3.141596)));
			 iy2 = (centery - (int)(m_Radius*0.7*Math.sin(150.0/180*3.141596)));
			 // The low red zone mirrors the high one from 150 degrees down to the low-limit angle.
			 // For the default 90 degrees it has outer points from 150 to 90, the exact point at
			 // 90 and inner points from 90 back to 150.
			 cPointx[0] = ix2;
			 cPointy[0] = iy2;
			 i=1;
	         for(int angle = 150; angle >= 30+(int)((256 - (m_LowLimit&0xff))*(150.0-30)/256); angle -= 10)
			 {
				cPointx[i]=	 centerx + (int)(m_Radius*0.9*Math.cos(angle/180.0*3.141596));
				cPointy[i]=	 centery - (int)(m_Radius*0.9*Math.sin(angle/180.0*3.141596));
				i++;
			 }
	         ix1 =  centerx + (int)(m_Radius*0.9*Math.cos((30+(256 - (m_LowLimit&0xff))*(150.0-30)/256)/180.0*3.141596));
	         iy1 =  centery - (int)(m_Radius*0.9*Math.sin((30+(256 - (m_LowLimit&0xff))*(150.0-30)/256)/180.0*3.141596));
	         cPointx[i] = ix1;
	         cPointy[i] = iy1;
	         i++;
	         for(int angle = 30+(int)((256 - (m_LowLimit&0xff))*(150.0-30)/256) ; angle <= 150; angle += 10)
			 {
				cPointx[i]= (centerx + (int)(m_Radius*0.7*Math.cos(angle/180.0*3.141596)));
				cPointy[i]= (centery - (int)(m_Radius*0.7*Math.sin(angle/180.0*3.141596)));
				i++;
			 }
	         g.fillPolygon(cPointx, cPointy, i );

			 //draw dark circle
			 g.setColor(Color.black);
	         // Loops whose test is angle == 30 or angle == 150 run exactly once; they only set or
	         // draw a single point.
	         for(int angle = 30 ; angle == 30; angle += 10)
			 {
			    ix1 =  centerx + (int)(m_Radius*0.4*Math.cos(angle/180.0*3.141596));
				iy1 =  centery - (int)(m_Radius*0.4*Math.sin(angle/180.0*3.141596));
			 }
	         for(int angle = 30 ; angle == 30; angle += 10)
			 {
				ix2 =  centerx + (int)(m_Radius*0.9*Math.cos(angle/180.0*3.141596));
				iy2 =  centery - (int)(m_Radius*0.9*Math.sin(angle/180.0*3.141596));
				g.drawLine(ix1,iy1,ix2,iy2);
				ix1=ix2;
				iy1=iy2;
			 }
	         // Traces the outer edge of the band at 0.9 radius in 10 degree steps as far as 150
	         // degrees, drawing each segment from the previous point.
	         for(int angle = 40 ; angle < 151; angle += 10)
			 {
				ix2 =  centerx + (int)(m_Radius*0.9*Math.cos(angle/180.0*3.141596));
				iy2 =  centery - (int)(m_Radius*0.9*Math.sin(angle/180.0*3.141596));
				g.drawLine(ix1,iy1,ix2,iy2);
				ix1=ix2;
				iy1=iy2;
			 }
	         for(int angle = 150 ; angle == 150; angle += 10)
			 {
				ix2 =  centerx + (int)(m_Radius*0.4*Math.cos(angle/180.0*3.141596));
				iy2 =  centery - (int)(m_Radius*0.4*Math.sin(angle/180.0*3.141596));
				g.drawLine(ix1,iy1,ix2,iy2);
				ix1=ix2;
				iy1=iy2;
			 }
			 // Closes the outline along the inner edge at 0.4 radius, back from 150 to 30 degrees.
			 for(int angle = 150 ; angle > 29; angle -= 10)
			 {
				ix2 =  centerx + (int)(m_Radius*0.4*Math.cos(angle/180.0*3.141596));
				iy2 =  centery - (int)(m_Radius*0.4*Math.sin(angle/180.0*3.141596));
				g.drawLine(ix1,iy1,ix2,iy2);
				ix1=ix2;
				iy1=iy2;
			 }

			 //draw white circle
			 g.setColor(Color.white);
	         // The same outline drawn in white, shifted one pixel up and left, gives the band an
	         // embossed edge.
	         for(int angle = 30 ; angle == 30; angle += 10)
			 {
				ix1 =  centerx + (int)(m_Radius*0.4*Math.cos(angle/180.0*3.141596));
				iy1 =  centery - (int)(m_Radius*0.4*Math.sin(angle/180.0*3.141596));
			 }

			 for(int angle = 30 ; angle == 30; angle += 10)
			 {
				ix2 =  centerx + (int)(m_Radius*0.9*Math.cos(angle/180.0*3.141596));
				iy2 =  centery - (int)(m_Radius*0.9*Math.sin(angle/180.0*3.141596));
				g.drawLine(ix1-1,iy1-1,ix2-1,iy2-1);
				ix1=ix2;
				iy1=iy2;

			 }

			 for(int angle = 40 ; angle < 151; angle += 10)
			 {
				ix2 =  centerx + (int)(m_Radius*0.9*Math.cos(angle/180.0*3.141596));
				iy2 =  centery - (int)(m_Radius*0.9*Math.sin(angle/180.0*3.141596));
				g.drawLine(ix1-1,iy1-1,ix2-1,iy2-1);
				ix1=ix2;
				iy1=iy2;
			 }
			 for(int angle = 150 ; angle == 150; angle += 10)
			 {
				ix2 =  centerx + (int)(m_Radius*0.4*Math.cos(angle/180.0*3.141596));
				iy2 =  centery - (int)(m_Radius*0.4*Math.sin(angle/180.0*3.141596));
				g.drawLine(ix1-1,iy1-1,ix2-1,iy2-1);
				ix1=ix2;
				iy1=iy2;
			 }
			 for(int angle = 150 ; angle > 29; angle -= 10)
			 {
				ix2 =  centerx + (int)(m_Radius*0.4*Math.cos(angle/180.0*3.141596));
				iy2 =  centery - (int)(m_Radius*0.4*Math.sin(angle/180.0*3.141596));
				g.drawLine(ix1-1,iy1-1,ix2-1,iy2-1);
				ix1=ix2;
				iy1=iy2;
			 }

			//draw other dark circle
			g.setColor(Color.black);
			// Thirteen ticks, one every 10 degrees from 30 to 150, each running from 0.85 to 0.9
			// radius.
			for(int angle = 30 ; angle < 151; angle += 10)
			 {
				ix1 =  centerx + (int)(m_Radius*0.85*Math.cos(angle/180.0*3.141596));
				iy1 =  centery - (int)(m_Radius*0.85*Math.sin(angle/180.0*3.141596));
				ix2 =  centerx + (int)(m_Radius*0.9*Math.cos(angle/180.0*3.141596));
				iy2 =  centery - (int)(m_Radius*0.9*Math.sin(angle/180.0*3.141596));
				g.drawLine(ix1,iy1,ix2,iy2);
			 }

			 //draw other white circle
			 g.setColor(Color.white);
	         for(int angle = 30 ; angle < 151; angle += 10)
			 {
				ix1 =  centerx + (int)(m_Radius*0.85*Math.cos(angle/180.0*3.141596));
				iy1 =  centery - (int)(m_Radius*0.85*Math.sin(angle/180.0*3.141596));
				ix2 =  centerx + (int)(m_Radius*0.9*Math.cos(angle/180.0*3.141596));
				iy2 =  centery - (int)(m_Radius*0.9*Math.sin(angle/180.0*3.141596));
				g.drawLine(ix1-1,iy1-1,ix2-1,iy2-1);
			 }

			//draw char V
			g.setColor(Color.WHITE);
			// The "V" goes at the horizontal centre, 3 pixels below half the preferred height (y
			// 32 at 58 high).
			Font mFont = new Font("New Times Roman",Font.BOLD,12);
			FontMetrics fm = g2d.getFontMetrics(mFont);
			int fwidth = fm.stringWidth("V");
			g.drawString("V",centerx-(int)(fwidth/2.0)+2,(int)(rcBounds.height/2.0)+3);

			//draw needle
			g.setColor(Color.black);
			 // The default reading -48 (unsigned 208) gives 30 + 48/256*120 = 52.5, truncated to
			 // 52 degrees; because the test is that same value, the loop runs exactly once.
			 for(int angle = (int)(30+(256 - (m_VoltReading&0xff))/256.0*(150-30));
				 angle == (int)(30+(256 - (m_VoltReading&0xff))/256.0*(150-30)) ; angle += 10)
			 {
		        cPointx[0] = centerx + (int)(m_Radius*0.97*Math.cos(angle/180.0*3.141596));
	            cPointy[0] = centery - (int)(m_Radius*0.97*Math.sin(angle/180.0*3.141596));
	            ix1 =  centerx + (int)(m_Radius*0.35*Math.cos(angle/180.0*3.141596));
		        iy1 =  centery - (int)(m_Radius*0.35*Math.sin(angle/180.0*3.141596));
		        // The base corners sit 0.08 radius to either side of the 0.35 radius point, at
		        // right angles to the needle, so with the tip at 0.97 the needle is a thin
		        // triangle.
		        cPointx[1] = (ix1 + (int)(m_Radius*0.08*Math.cos((90+angle)/180.0*3.141596)));
				cPointy[1] = (iy1 - (int)(m_Radius*0.08*Math.sin((90+angle)/180.0*3.141596)));
				cPointx[2] = (ix1 + (int)(m_Radius*0.08*Math.cos((270+angle)/180.0*3.141596)));
				cPointy[2] = (iy1 - (int)(m_Radius*0.08*Math.sin((270+angle)/180.0*3.141596)));
				g.fillPolygon(cPointx, cPointy, 3 );
			 }

			//draw needle
			g.setColor(Color.white);
			 // The white needle is drawn one pixel up and left over the black one, so the black
			 // shows as a shadow edge.
			 for(int angle = (int)(30+(256 - (m_VoltReading&0xff))/256.0*(150-30));
				 angle == (int)(30+(256 - (m_VoltReading&0xff))/256.0*(150-30)) ; angle += 10)
			 {
		        cPointx[0] = centerx + (int)(m_Radius*0.97*Math.cos(angle/180.0*3.141596))-1;
	            cPointy[0] = centery - (int)(m_Radius*0.97*Math.sin(angle/180.0*3.141596))-1;
	            ix1 =  centerx + (int)(m_Radius*0.35*Math.cos(angle/180.0*3.141596))-1;
		        iy1 =  centery - (int)(m_Radius*0.35*Math.sin(angle/180.0*3.141596))-1;
		        cPointx[1] =  ix1 +(int)(m_Radius*0.08*Math.cos((90+angle)/180.0*3.141596))-1;
				cPointy[1] =  iy1-(int)(m_Radius*0.08*Math.sin((90+angle)/180.0*3.141596))-1;
				cPointx[2] =  ix1 + (int)(m_Radius*0.08*Math.cos((270+angle)/180.0*3.141596))-1;
				cPointy[2] =  iy1- (int)(m_Radius*0.08*Math.sin((270+angle)/180.0*3.141596))-1;
				g.fillPolygon(cPointx, cPointy, 3 );
			 }

			//draw string
			b.put(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);
			// Antialiasing is turned off before the text is drawn.
			g2d.addRenderingHints(b);
			mFont = new Font("New Times Roman",Font.PLAIN,11);
			fm = g2d.getFontMetrics(mFont);
			// The reading is centred 3 pixels above the arc centre, in yellow over a black shadow
			// offset by one pixel.
			fwidth = fm.stringWidth(m_ShowString);
			g.setColor(Color.black);
			g.drawString(m_ShowString,centerx-(int)(fwidth/2.0)+1,centery-3+1);
			g.setColor(Color.yellow);
			g.drawString(m_ShowString,centerx-(int)(fwidth/2.0),centery-3);

			mFont = new Font("New Times Roman",Font.PLAIN,10);
			fm = g2d.getFontMetrics(mFont);
			// The low-limit text is left-aligned at x 1 and the high-limit text is right-aligned 5
			// pixels from the right edge, both on the reading's baseline.
			fwidth = fm.stringWidth(m_LowString);
			g.setColor(Color.black);
			g.drawString(m_LowString,2,centery-3+1);
			g.setColor(Color.red);
			//draw low value
			g.drawString(m_LowString,1,centery-3);

		    fwidth = fm.stringWidth(m_HighString);
			g.setColor(Color.black);
			g.drawString(m_HighString,rcBounds.width-fwidth-5+1,centery-3+1);
			g.setColor(Color.red);
			g.drawString(m_HighString,rcBounds.width-fwidth-5,centery-3);

		}

	}


    /**
     * The BorderLayout set here is what init's CENTER and SOUTH placements rely on.
     */
    private void initComponents() {
        setLayout(new BorderLayout());
     }

	/**
	 * Builds an int little-endian by reading from the last byte back to the first; {0x01,0x02}
	 * with offset 0 and len 2 gives 0x0201 = 513. With len above 4 the earliest bytes are shifted
	 * out.
	 */
	private int ByteToInt(byte bytesrc[],int offset,int len ) {

		int intdes=0;
		for(int i=offset+len-1;i>=offset;i--){
			intdes=(intdes<<8)+(bytesrc[i]&0xff);
		}

	  	return intdes;
	}

	/**
	 * Writes the int little-endian into four bytes starting at offset, so the array needs at least
	 * offset+4 elements.
	 */
	private void IntToByte(byte bytedest[],int offset,int intsrc){

       bytedest[offset+0]=(byte)(intsrc);
       bytedest[offset+1]=(byte)(intsrc>>8);
       bytedest[offset+2]=(byte)(intsrc>>16);
       bytedest[offset+3]=(byte)(intsrc>>24);
	}

	/**
	 * Set only by maxValue, so getOffset returns 0 until maxValue has been called.
	 */
	float offset=0;
	/**
	 * Always returns 15. A high string that parses as negative sets the offset to 15; an
	 * unparseable string counts as 0 and sets it to 0.
	 */
	public float maxValue() {
		float value=0;
		try{
			value=Float.parseFloat(volMeter.m_HighString);
		}catch(NumberFormatException ex){}

		if (value>=0){
			offset=0;
			return 15;
		}
		else{
			offset=15;
			return 15;
		}
	}

	/**
	 * Returns the printed reading as a float, or 0 when the string does not parse.
	 */
	public float getValue() {
		float value=0;
		try{
			value=Float.parseFloat(volMeter.m_ShowString);
		}catch(NumberFormatException ex){}
		return value;
	}

	public float getOffset() {
		return offset;
	}

	public String getTitle() {
		return	NameLabel.getText();
	}

	/**
	 * Like getValue, an unparseable limit string gives 0 here and in lowLimit.
	 */
	public float highLimit() {
		float value=0;
		try{
			value=Float.parseFloat(volMeter.m_HighString);
		}catch(NumberFormatException ex){}
		return value;
	}

	public float lowLimit() {
		float value=0;
		try{
			value=Float.parseFloat(volMeter.m_LowString);
		}catch(NumberFormatException ex){}
		return value;
	}
 }
