/*
 * Shows one temperature reading as a drawn thermometer, with a name strip below it. The outer
 * panel holds the name label and an isNA flag. init loads the inner meter with a raw byte reading,
 * a high-limit byte and their display strings; updateValue or setNA change them later. Either call
 * redraws the meter into its offscreen image and then asks for a repaint, so that image, not
 * paintComponent, holds the drawing. updateValue also turns the name red when the parsed reading
 * reaches the parsed high limit.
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

import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public class JTempPanel extends javax.swing.JPanel
{
    JTempMeter tempMeter=new JTempMeter();

    javax.swing.JLabel NameLabel=new javax.swing.JLabel();
    javax.swing.JLabel ValueLabel=new javax.swing.JLabel();
    javax.swing.JLabel MaxLabel=new javax.swing.JLabel();
    javax.swing.JLabel MinLabel=new javax.swing.JLabel();
    int         SensorNumber;
    int         M;
    int         B;
    int         RExp;
    int         BExp;
    /**
     * The inner meter reads this when it draws and picks the N/A picture over the thermometer;
     * only setNA sets it and only updateValue clears it.
     */
    boolean     isNA=false;
	
			
    class JTempMeter extends JPanel
    {
        int value;
	Color colorvalue;
        /**
         * Both bytes are read as signed, and 128 is added before scaling, so -128 maps to the left
         * end of the scale and 127 to 255/256 of it.
         */
        byte m_HighLimit=((byte)0x80);   //Value of the high limit -128
	byte m_TempReading=((byte)0xD0); //Value of the temp reading -48
	
	String m_ShowString="33";
	String m_HighString="75";
	
	private BufferedImage bimg;
	public JTempMeter() 
	    {
	    super.setPreferredSize(new Dimension(150,35));
	    }
        /**
         * Only stores the bytes; nothing is drawn until paintBufferImage runs.
         */
        public void setValue(byte value,byte high) 
	    {
            m_TempReading=value;
	                m_HighLimit=high;
            }
        public void setString(String valueString,String HighString)
            {
	    m_ShowString=valueString;
	    m_HighString=HighString;
            }
	    
        @Override
        public void paintComponent(Graphics g)
        {
            // Only copies the offscreen image; before the first paintBufferImage call bimg is null
            // and the meter stays blank.
            if (bimg != null)
            {
                g.drawImage(bimg, 0, 0, this);
            }
        }

        public void paintBufferImage()
        {
            Dimension d=getPreferredSize();

            // The image is made once at the preferred size, 150 by 35, and reused for every later
            // draw.
            if (bimg == null)
            {
                bimg = (BufferedImage)createImage(d.width, d.height);
            }

            // createImage returns null while the component is not displayable, so the draw is
            // skipped then and can happen on a later call.
            if (bimg == null)
            {
                return;
            }
            if(isNA)
            	paintNA();
            else
            	paintContent();
        }
        private void paintNA()
        {
            Graphics bufferGraphics = bimg.createGraphics();
            Graphics2D g=(Graphics2D)bufferGraphics;

            Dimension rcBounds=getPreferredSize();

            // The radius is half the smaller side, 35/2 = 17, and the centre is (75, 17).
            int     m_Radius=(rcBounds.height>rcBounds.width)?rcBounds.width:rcBounds.height;
            m_Radius/=2;

            int     centerx=(int)(rcBounds.width / 2.0);
            int     centery=(int)(rcBounds.height / 2.0);

            g.setColor(Color.lightGray);

            int xleft=0;
            int xtop=0;
            int xright=rcBounds.width-1;
            int xbottom=rcBounds.height-2;

            GradientPaint comet = new GradientPaint(xleft, xtop, Color.gray, 0, xbottom, Color.gray);
            g.setPaint(comet);

            g.fillRect(0, 0, xright, xbottom);

            g.setColor(Color.white);
		    
            Font mFont=new Font("New Times Roman",Font.BOLD,11);
            FontMetrics fm=g.getFontMetrics(mFont);

            int fwidth=fm.stringWidth("RPM");

            //draw shadow
            g.setColor(Color.black);
            // Example: y is 17 - (int)(17*0.8/2) + 6 = 17; the black shadow is the same text one
            // pixel right and down.
            g.drawString("N/A",(int)(centerx-(int)(fwidth/2.0)+2+1),(int)(centery-(int)(m_Radius*0.8/2.0)+6+1));

            // draw text
            g.setColor(Color.white);
            g.drawString("N/A",(int)(centerx-(int)(fwidth/2.0)+2),(int)(centery-(int)(m_Radius*0.8/2.0)+6));
        }        

        private void paintContent()
        {
            Graphics bufferGraphics = bimg.createGraphics();
            // Clears the image with the panel background first, because the same image is drawn
            // over on every call.
            super.paintComponent(bufferGraphics);
            Graphics2D g=(Graphics2D)bufferGraphics;

            RenderingHints hints = new RenderingHints(null);
            hints.put(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
            g.addRenderingHints(hints);
            int[] cPointx=new int[180];
            int[] cPointy=new int[180];

            Dimension rcBounds=getPreferredSize();

            g.setColor(Color.lightGray);

            int xleft=0;
            int xtop=0;
            int xright=rcBounds.width-1;
            int xbottom=rcBounds.height-2;

            // Both gradient ends are gray, so the fill is one flat colour.
            GradientPaint comet = new GradientPaint(xleft, xtop, Color.gray, 0, xbottom, Color.gray);
            g.setPaint(comet);

            g.fillRect(0, 0, xright, xbottom);

            g.setColor(Color.white);
            g.drawLine(xright+1,xtop+1,xright+1,xbottom+1);
            g.drawLine(xright+1,xbottom+1,xleft+1,xbottom+1);

            g.setColor(Color.white);
            g.drawLine(xright,xtop,xright,xbottom);
            g.drawLine(xright,xbottom,xleft,xbottom);

            // With xbottom 33 the radius is (int)(33*0.8/2) = 13, and the bulb and body below are
            // sized from it; each black shape sits one pixel right and down under its white copy
            // as a shadow.
            int     m_Radius=(int)(xbottom*0.8/2.0);
            int     centerx=m_Radius;
            int     centery=m_Radius;

            g.setColor(Color.black);
            g.fillOval(2,2,m_Radius*2-1+1,m_Radius*2-1+1);
            g.fillOval(xright-m_Radius+1+1,(int)(m_Radius/2.0)+1,m_Radius-3+1,m_Radius+1);
            g.fillRect(1+m_Radius+1,(int)(m_Radius/2.0)+1,(int)(xright-1.5*m_Radius-1.0)+1,m_Radius+1);

            g.setColor(Color.white);
            g.fillOval(1,1,m_Radius*2-1,m_Radius*2-1);
            g.fillOval(xright-m_Radius+1,(int)(m_Radius/2.0),m_Radius-3,m_Radius);
            g.fillRect(1+m_Radius,(int)(m_Radius/2.0),(int)(xright-1.5*m_Radius-1.0),m_Radius);

            g.setColor(Color.red);
            // A red bulb inside the white one, with diameter (int)(13*1.35-1) = 16 for radius 13.
            g.fillOval((int)(1+m_Radius/3.0),(int)(1+m_Radius/3.0),(int)(m_Radius*1.35-1.0),(int)(m_Radius*1.35-1.0));

            g.fillRect(1+m_Radius,(int)(m_Radius*0.75),m_Radius-1,(int)(m_Radius*0.5));
            g.setColor(Color.lightGray);
            // The gray track starts at 2*radius (26) and runs to the right end; its width equals
            // Band1.
            g.fillRect(m_Radius*2,(int)(m_Radius*0.75),(int)(xright-m_Radius*2.5-2.0),(int)(m_Radius*0.5));

            // Band1 is the scale length in pixels: (int)(149 - 6.5 - 2 - 26) = 114.
            int Band1=(int)(xright-m_Radius/2.0-2.0-m_Radius*2);
	    
            int diff=(int)(m_Radius*0.75-m_Radius/2.0);
	    
            g.setColor(Color.red);
	    // The fill is (128+reading)/256 of Band1; for the default -48 that is 80/256*114 = 35.6,
	    // cut to 35.
	    g.fillRect(m_Radius*2,(int)(m_Radius*0.75),(int)((128+m_TempReading)/256.0*Band1),(int)(m_Radius*0.5));
            g.setColor(Color.black);
            // One tick every 20 raw steps, giving 13 ticks at 0 through 240.
            for(int i=0;i<256;i+=20)
                {
                int ix1=(int)(m_Radius*2+i/256.0*Band1);
                g.drawLine(ix1,(int)(m_Radius*0.5),ix1,m_Radius);
                }
            g.setColor(Color.red);
            // A triangle marks the high limit on the same scale; diff is (int)(13*0.25) = 3, so
            // its legs are 6 pixels and it rises from the track top. The default -128 puts it at x
            // = 26.
            cPointx[0] = (int)(m_Radius*2+(128+m_HighLimit)/256.0*Band1);
            cPointy[0] = (int)(m_Radius*0.75);
            cPointx[1] = cPointx[0] + 2*diff;
            cPointy[1] = cPointy[0] - 2*diff;
            cPointx[2] = cPointx[0];
            cPointy[2] = cPointy[0] - 2*diff;
	    g.fillPolygon(cPointx,cPointy,3);
	    
		// Anti-aliasing is switched off again so the text below is drawn without it.
		hints.put(RenderingHints.KEY_ANTIALIASING,
		RenderingHints.VALUE_ANTIALIAS_OFF);
		g.addRenderingHints(hints);
		
            Font mFont=new Font("New Times Roman",Font.PLAIN,13);
            FontMetrics fm=g.getFontMetrics(mFont);
	    String tempValue=""; 
	    // A raw byte of 0x80 (-128) shows N/A whatever the string holds.
	    if((m_TempReading&0xff)==0x80)
	    	tempValue = "N/A";
	    else
	    {
            try
                {
                int c=(int)Math.round(Double.parseDouble(m_ShowString));
		// Fahrenheit comes from the parsed string rounded to whole degrees, not the raw byte; for "33" this gives
		// 1.8*33+32 = 91.4, rounded to 91.
		long f=Math.round(1.8*c+32);
	    	tempValue=c+"C / "+f+"F";
		}
	    catch(NumberFormatException ex)
	    	{
                tempValue="N/A";
		}
	    }    
            int fwidth=fm.stringWidth(tempValue);
            //draw shadow
            g.setColor(Color.black);
            g.drawString(tempValue,m_Radius*2+10+1,xbottom-1+1);

            // draw text
            g.setColor(Color.yellow);
            g.drawString(tempValue,m_Radius*2+10,xbottom-1);

	    mFont=new Font("New Times Roman",Font.PLAIN,11);
            fm=g.getFontMetrics(mFont);
            // The high-limit text is right-aligned 4 pixels in from the right edge, using its
            // measured width.
            fwidth=fm.stringWidth(m_HighString);
            //draw shadow
            g.setColor(Color.black);
            g.drawString(m_HighString,(int)(xright-fwidth-4+1),xbottom-1+1);
            // draw text
            g.setColor(Color.red);
            g.drawString(m_HighString,(int)(xright-fwidth-4),xbottom-1);
        }
	}
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
		setLayout(new java.awt.BorderLayout());
	}
    /**
     * Builds a little-endian int: bytes {0x01, 0x02} with offset 0 and length 2 give 0x0201 = 513.
     * With lengths over 4, the bytes at the highest indices are shifted out of the 32-bit result.
     */
    private int ByteToInt(byte[] bytesrc,int offset,int length)
		{
		int intdes=0;
		for(int i=offset+length-1;i>=offset;i--)
		    {
		    intdes=(intdes << 8) + (bytesrc[i]&0xff);
		    }
		return intdes;
		}
	/**
	 * Writes intsrc as four little-endian bytes with the low byte at offset, so offset+3 must lie
	 * inside the array.
	 */
	private void IntToByte(byte[] bytedest,int offset,int intsrc)
		{
		bytedest[offset+0]=(byte)intsrc;
		bytedest[offset+1]=(byte)(intsrc>>8);
		bytedest[offset+2]=(byte)(intsrc>>16);
		bytedest[offset+3]=(byte)(intsrc>>24);
		}
    public JTempPanel() 
        {
        initComponents();
        }
    /**
     * The reading and string are stored first. A null or non-numeric string then makes parseDouble
     * throw before the redraw, which leaves isNA and the image as they were.
     */
    public void updateValue(byte value,String valueString)
        {
        tempMeter.m_TempReading=value;
	    tempMeter.m_ShowString=valueString;
        // The comparison uses the parsed strings, not the bytes, and equal counts as reaching the
        // limit: a high of "75" with a reading of "75" gives red.
        double high=Double.parseDouble(tempMeter.m_HighString); 
        double temp=Double.parseDouble(tempMeter.m_ShowString);
        if(temp>=high) 
        	NameLabel.setForeground(Color.RED);
        else
        	NameLabel.setForeground(Color.BLUE);
        isNA=false;
	    tempMeter.paintBufferImage();
	    tempMeter.repaint();
        }
   public void setNA()
        {
	    isNA=true;    
	    tempMeter.paintBufferImage();
	    tempMeter.repaint();	    
	    // The label goes back to the same blue used below the limit.
	    NameLabel.setForeground(Color.BLUE);
        }
     /**
      * lowString is stored as the meter's m_HighString, which is the right-hand text and the limit
      * updateValue compares against. init draws nothing, so the meter stays blank until
      * updateValue or setNA runs.
      */
     public void init(java.lang.String labelName,byte value,byte high,String valueString,String lowString) 
 	    {
	    tempMeter.setValue(value,high);
	    tempMeter.setString(valueString,lowString);   
 	    tempMeter.setBorder(new EtchedBorder());
        add(tempMeter,BorderLayout.CENTER);
        NameLabel.setText(labelName);
	    NameLabel.setBorder(new EtchedBorder());
	    NameLabel.setForeground(Color.blue);
	    NameLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        add(NameLabel,BorderLayout.SOUTH);
		
        add(tempMeter,BorderLayout.CENTER);
	    }
	    
	public float maxValue() {
		return 100;
	}
	
	/**
	 * Parses the shown string, and returns 0 when it is not a float.
	 */
	public float getValue() {
		float value = 0;
		try   
        {
        value=Float.parseFloat(tempMeter.m_ShowString);
        }
	    catch(NumberFormatException ex)
	    	{
	    	value=0;
	    	}    

		return value;
	}

	public float getOffset() {
		return 0;
	}
	
	public String getTitle() {
		return this.NameLabel.getText();
	}	

	/**
	 * Parses the high-limit text, with 0 on failure; the marker's position comes from the high
	 * byte, not from this string.
	 */
	public float highLimit() {
		float value = 0;
		try   
        {
        value=Float.parseFloat(tempMeter.m_HighString);
        }
	    catch(NumberFormatException ex)
	    	{
	    	value=0;
	    	}    

		return value;
	}

	public float lowLimit() {
		return -1;
	}
}
