/*
 * Draws one fan sensor as a round 270-degree dial with a red limit sector, a needle and RPM
 * captions, and can swap the dial for a HistoryMonitor that charts the readings. The session's
 * IPMI version decides whether raw bytes are used as they are or inverted before painting. init
 * must run once before any update: it loads the first reading and limit, adds the name label and
 * builds the history monitor. Each later updateValue call redraws the dial's off-screen image,
 * repaints it and tells the history monitor to record. The accessor methods turn the display
 * strings back into numbers, giving 0 when a string is not numeric.
 */
package EvriVex;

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

public class JFanPanel extends JPanel implements Readable
{

	/**
	 * The dial; its m_ fields hold the reading, limit and strings that setValue and updateValue
	 * write and paintBufferImage reads.
	 */
	JFanMeter fanMeter = new JFanMeter();
	/**
	 * Stays null until init runs; updateValue calls hm.updateHistory, so an update before init
	 * throws NullPointerException.
	 */
	HistoryMonitor hm = null;

	JLabel NameLabel = new JLabel();
	JLabel ValueLabel = new JLabel();
	JLabel MaxLabel = new JLabel();
	JLabel MinLabel = new JLabel();
	/**
	 * The sensor number and conversion factors are only stored by the constructor here.
	 */
	int SensorNumber;
	int M;
	int B;
	int RExp;
	int BExp;
	int Linearization;
	
	CSession session;
	
	/** Creates new form JFanPanel */
	public JFanPanel( int sensorNumber , int m , int b , int rexp , int bexp , int linear , CSession session )
	{
		initComponents();
		SensorNumber = sensorNumber;
		Linearization = linear;
		M = m;
		B = b;
		RExp = rexp;
		BExp = bexp;
		this.session = session;
		// Without a session a default one is built at version 1, so raw bytes are inverted.
		if( this.session == null )
		{
			this.session = new CSession();
			this.session.IPMIVersion = 1; // 1 for IPMI 1.5
		}
	}

	public void updateValue( byte value , String valueString )
	{
		// Version 0 stores the byte sign-extended, which is harmless because painting masks with
		// 0xff. Versions 1 and 2 invert it, so raw 0x40 becomes 0xbf. Any other version leaves the
		// previous reading unchanged.
		if( session.IPMIVersion == 0 ) // IPMI10, 0 means normal condition
			fanMeter.m_FanReading = value;
		else if( session.IPMIVersion == 1 ||  session.IPMIVersion == 2 )// IPMI 1.5 2.0 ,  0 mean critical or fatal( black color ) 
			fanMeter.m_FanReading = 0xff-( 0xff&value ); 
		fanMeter.m_ShowString = valueString ;
		// Forcing 0xff puts the needle at 225 degrees, the start of the scale.
		if( fanMeter.m_ShowString.equals("N/A") )// if speed not readable, show it at square position.
			fanMeter.m_FanReading = 0xff;
		// The image must be redrawn before repaint, since paintComponent only copies it.
		fanMeter.paintBufferImage();
		fanMeter.repaint();
		hm.updateHistory();
	}

	public void animation()
	{
	}

	public void init( String labelName , byte value , byte low, String valueString , String lowString )
	{
		// The low byte and low string become the red limit sector and the bottom-left caption.
		fanMeter.setValue( value , low );
		fanMeter.setString( valueString , lowString );
		fanMeter.setBorder( new EtchedBorder() );
		NameLabel.setText( labelName );
		NameLabel.setBorder( new EtchedBorder() );
		NameLabel.setForeground(Color.blue);		
		NameLabel.setHorizontalAlignment(SwingConstants.CENTER);
		add( NameLabel , BorderLayout.SOUTH );

		// The monitor gets this panel so it can read values back through the accessors.
		hm = new HistoryMonitor( this);
		hm.surf.setPreferredSize(new Dimension(90, 90));
		add( hm , BorderLayout.CENTER );

		// BorderLayout keeps only the last component added at CENTER, so the dial is laid out and
		// hm stays a child without a place.
		add( fanMeter , BorderLayout.CENTER );


	}
	
	public void showFan()
	{
		// Adding a component that is already a child moves it, so the dial becomes the CENTER
		// component again.
		add( fanMeter , BorderLayout.CENTER );
	}
	
	public void showHisotry()
	{
		add( hm , BorderLayout.CENTER );
	}
	
	class JFanMeter extends JPanel
    {
        int 		value ;
        Color 		colorvalue ;
        /**
         * Painting uses only the low byte of this field and of m_FanReading.
         */
        int m_HighLimit=0xffffff80;
        int m_FanReading=0xffffffd0;
        String 	        m_ShowString="4800";
        String 	        m_HighString="1777";
            
        /** Creates new form JFanMeter */
        public JFanMeter()
        {

            super.setPreferredSize(new Dimension(90, 90));
        }
        
        public void animation()
        {
            final Thread t = new Thread() 
            {
              public void run() 
                      {
                          // Under versions 1 and 2 this bound equals the raw reading. It is read
                          // once, so the needle sweeps up from 0 even though each step rewrites
                          // m_FanReading.
                          int value = 0xff - JFanMeter.this.m_FanReading;
                          for( int i=0 ; i<value ; i++ )
                          {
                              // Each step goes through updateValue, so it redraws the dial and
                              // records history. For i above 127 the cast gives a negative byte,
                              // and the 0xff mask in updateValue restores it.
                              JFanPanel.this.updateValue( (byte)i , JFanMeter.this.m_ShowString) ;
                              // An interrupt only skips the remaining pause; the loop goes on.
                              try{Thread.sleep(50);}catch( InterruptedException e ){}
                          }
                      }
                }; 
            t.start();
        }
        
        public void setValue( byte value , byte high )
        {
            if( session.IPMIVersion == 0 ) // IPMI10, 0 means normal condition
            {
		m_FanReading=value;
                m_HighLimit=high;
            }
            else if( session.IPMIVersion == 1 ||  session.IPMIVersion == 2 )// IPMI 1.5 2.0 ,  0 mean critical or fatal( black color ) 
	    {
                // With a signed byte, 0xff - high can go past 255 (high -1 gives 256). The 0xff
                // mask in painting recovers 255 minus the unsigned value, here 0.
                m_FanReading=0xff-( 0xff&value ); 
                m_HighLimit=0xff-high;
            }
        }

        public void setString( String valueString , String HighString )
        {
                m_ShowString=valueString;
                m_HighString=HighString;
        }
        
    	public void paintComponent(Graphics g) 
        {
    		if( bimg  !=  null )
    			g.drawImage( bimg , 0,0,this);
        }

	private BufferedImage bimg;

	public void paintBufferImage() 
        {
		Dimension d = getPreferredSize();
		// The image is created once at the preferred size and is never resized afterwards.
		// createImage returns null while the component is not displayable, so nothing is drawn
		// until the meter has been added to a shown hierarchy.
		if (bimg == null) 
			bimg  = (BufferedImage)createImage(d.width, d.height);
		if (bimg == null)
			return;
		Graphics imageGraphics = bimg.createGraphics();
		Graphics2D g =(Graphics2D) imageGraphics;
        
        RenderingHints hints = new RenderingHints(null);
        hints.put( RenderingHints.KEY_ANTIALIASING , RenderingHints.VALUE_ANTIALIAS_ON );
        g.addRenderingHints(hints);
        
        // The limit wedge needs at most 31 points: the centre, 28 arc steps, the end point and a
        // spare centre.
        int[] cPointx = new int[180];
        int[] cPointy = new int[180];

        Dimension rcBounds = getPreferredSize();
		int m_Radius;

		// The radius is half of the shorter side, 45 at the 90x90 preferred size.
		m_Radius=(rcBounds.height > rcBounds.width ? rcBounds.width:rcBounds.height)/2;

        int centerx=(int)(rcBounds.width/2.0);
        int centery=(int)(rcBounds.height/2.0);

        int angle;
        int ix1,ix2,iy1,iy2,i;

        //gradient
    g.setColor(Color.lightGray);
        int xleft=0;
        int xtop=0;
        int xright=rcBounds.width-1;
        int xbottom=rcBounds.height-2;
            // Both ends of the gradient are gray, so the fill is flat. The white lines that follow
            // trace the right and bottom edges.
            GradientPaint comet = new GradientPaint(xleft, xtop, Color.gray, 0, xbottom, Color.gray);
        g.setPaint(comet);
        g.fillRect(0, 0, xright, xbottom);
        g.setColor(Color.white);
        g.drawLine(xright, xtop, xright, xbottom);
        g.drawLine(xright, xbottom, xleft, xbottom);
        //high limit
    g.setColor(Color.red);
    i=0;
    cPointx[i]=centerx;
    cPointy[i]=centery;
    i++;

        // Steps from 225 degrees clockwise in 10-degree steps down to the limit angle -45 +
        // L*270/256. For a masked limit L of 127 the end is about 88.9 degrees, which covers raw
        // readings 0 to about 128 under version 1.5.
        for( angle=225 ; angle>=-45+(int)((m_HighLimit&0xff)*270/256.0) ; angle=angle-10 ){
            cPointx[i]=centerx + (int) (m_Radius*0.8* Math.cos((double) (angle / 180.0 * 3.141596)));
            cPointy[i]=centery - (int) (m_Radius*0.8* Math.sin((double) (angle / 180.0 * 3.141596)));
            i++;
        }
            // Adds the exact end angle, since the 10-degree steps seldom land on it.
            cPointx[i]=centerx + (int) (m_Radius*0.8* Math.cos((double) ((-45+((m_HighLimit&0xff)*270/256.0)) / 180.0 * 3.141596)));
            cPointy[i]=centery - (int) (m_Radius*0.8* Math.sin((double) ((-45+((m_HighLimit&0xff)*270/256.0)) / 180.0 * 3.141596)));
        i++;
    cPointx[i]=centerx;
    cPointy[i]=centery;
        // Passing i drops the centre stored at index i. The polygon still closes back to index 0,
        // which is the centre.
        g.fillPolygon(cPointx, cPointy, i);

        //black meter 0.7,0.8
    g.setColor(Color.black);
    // The scale arc at 0.8 radius runs from -45 to 225 degrees. y is subtracted, so 90 degrees
    // points up.
    angle=-45;
        ix1=centerx + (int) (m_Radius*0.8* Math.cos((double) (angle / 180.0 * 3.141596)));
        iy1=centery - (int) (m_Radius*0.8* Math.sin((double) (angle / 180.0 * 3.141596)));
    for( angle=-35 ; angle<226 ; angle=angle+10 )
    {
       ix2=centerx + (int)(m_Radius*0.8* Math.cos((double) (angle / 180.0 * 3.141596)));
       iy2=centery-  (int)( m_Radius*0.8* Math.sin((double) (angle / 180.0 * 3.141596)));
                g.drawLine( ix1, iy1 , ix2,  iy2);
       ix1=ix2;iy1=iy2;
    }
    // Draws 28 tick marks, one every 10 degrees, from 0.7 to 0.8 radius.
    for( angle=-45 ; angle<226 ; angle=angle+10 )
    {
       ix1=centerx + (int)(m_Radius*0.7* Math.cos((double) (angle / 180.0 * 3.141596)));
       iy1=centery-  (int)( m_Radius*0.7* Math.sin((double) (angle / 180.0 * 3.141596)));
       ix2=centerx + (int)(m_Radius*0.8* Math.cos((double) (angle / 180.0 * 3.141596)));
       iy2=centery-  (int)( m_Radius*0.8* Math.sin((double) (angle / 180.0 * 3.141596)));
                g.drawLine( ix1, iy1 , ix2,  iy2);
    }
    
        //white meter 0.7,0.8 , -1
    g.setColor(Color.white);
    // A white copy shifted one pixel up and left leaves the black one showing as a shadow.
    angle=-45;
        ix1=centerx + (int) (m_Radius*0.8* Math.cos((double) (angle / 180.0 * 3.141596)));
        iy1=centery - (int) (m_Radius*0.8* Math.sin((double) (angle / 180.0 * 3.141596)));
    for( angle=-35 ; angle<226 ; angle=angle+10 )
    {
       ix2=centerx + (int)(m_Radius*0.8* Math.cos((double) (angle / 180.0 * 3.141596)));
       iy2=centery-  (int)( m_Radius*0.8* Math.sin((double) (angle / 180.0 * 3.141596)));
                g.drawLine( ix1-1, iy1-1 , ix2-1,  iy2-1);
       ix1=ix2;iy1=iy2;
    }
    for( angle=-45 ; angle<226 ; angle=angle+10 )
    {
       ix1=centerx + (int)(m_Radius*0.7* Math.cos((double) (angle / 180.0 * 3.141596)));
       iy1=centery-  (int)( m_Radius*0.7* Math.sin((double) (angle / 180.0 * 3.141596)));
       ix2=centerx + (int)(m_Radius*0.8* Math.cos((double) (angle / 180.0 * 3.141596)));
       iy2=centery-  (int)( m_Radius*0.8* Math.sin((double) (angle / 180.0 * 3.141596)));
                g.drawLine( ix1-1, iy1-1 , ix2-1,  iy2-1);
    }

         //black speed
    g.setColor(Color.black);
    // Under versions 1 and 2 this works out to 225 - raw*270/256. Raw 0 gives 225, raw 128 gives
    // 90 and raw 255 gives about -43.
    angle=(int)(225-((255-(m_FanReading&0xff))/256.0*270));
    // The tip lies at 0.85 radius. The other three corners sit at 0.1 radius a quarter turn apart,
    // forming a narrow quadrilateral.
    cPointx[0]=centerx + (int) (m_Radius*0.85 * Math.cos((double) (angle / 180.0 *  3.141596)));
    cPointy[0]=centery - (int) (m_Radius*0.85 * Math.sin((double) (angle / 180.0 *  3.141596)));
    cPointx[1]=centerx + (int) (m_Radius*0.1 * Math.cos((double) ((90+angle) / 180.0 *  3.141596)));
    cPointy[1]=centery - (int) (m_Radius*0.1 * Math.sin((double) ((90+angle) / 180.0 *  3.141596)));
    cPointx[2]=centerx + (int) (m_Radius*0.1 * Math.cos((double) ((180+angle) / 180.0 *  3.141596)));
    cPointy[2]=centery - (int) (m_Radius*0.1 * Math.sin((double) ((180+angle) / 180.0 *  3.141596)));
    cPointx[3]=centerx + (int) (m_Radius*0.1 * Math.cos((double) ((270+angle) / 180.0 *  3.141596)));
    cPointy[3]=centery - (int) (m_Radius*0.1 * Math.sin((double) ((270+angle) / 180.0 *  3.141596)));
    g.fillPolygon(cPointx, cPointy, 4);
    //white speed , -1
    g.setColor(Color.white);
    angle=(int)(225-((255-(m_FanReading&0xff))/256.0*270));
    cPointx[0]=centerx + (int) (m_Radius*0.85 * Math.cos((double) (angle / 180.0 *  3.141596)))-1;
    cPointy[0]=centery - (int) (m_Radius*0.85 * Math.sin((double) (angle / 180.0 *  3.141596)))-1;
    cPointx[1]=centerx + (int) (m_Radius*0.1 * Math.cos((double) ((90+angle) / 180.0 *  3.141596)))-1;
    cPointy[1]=centery - (int) (m_Radius*0.1 * Math.sin((double) ((90+angle) / 180.0 *  3.141596)))-1;
    cPointx[2]=centerx + (int) (m_Radius*0.1 * Math.cos((double) ((180+angle) / 180.0 *  3.141596)))-1;
    cPointy[2]=centery - (int) (m_Radius*0.1 * Math.sin((double) ((180+angle) / 180.0 *  3.141596)))-1;
    cPointx[3]=centerx + (int) (m_Radius*0.1 * Math.cos((double) ((270+angle) / 180.0 *  3.141596)))-1;
    cPointy[3]=centery - (int) (m_Radius*0.1 * Math.sin((double) ((270+angle) / 180.0 *  3.141596)))-1;
    g.fillPolygon(cPointx, cPointy, 4);

        // text is drawn without antialiasing
            hints.put ( RenderingHints.KEY_ANTIALIASING , RenderingHints.VALUE_ANTIALIAS_OFF );
            // Antialiasing is switched off again before the text is drawn.
            g.addRenderingHints(hints);

        //captions, shadowed in black
    g.setColor(Color.white);
        Font mFont = new Font("New Times Roman", Font.BOLD, 11);
        FontMetrics fm = g.getFontMetrics(mFont);
            int fwidth;
            
            // Centres "RPM" on its measured width above the hub. The black copy sits one pixel
            // lower and to the right as a shadow.
            fwidth=fm.stringWidth("RPM");
        g.setColor(Color.black);
        g.drawString("RPM", centerx-(int)(fwidth/2.0)+2+1, centery-(int)(m_Radius*0.8/2.0)+6+1 );
        g.setColor(Color.white);
        g.drawString("RPM", centerx-(int)(fwidth/2.0)+2, centery-(int)(m_Radius*0.8/2.0)+6 );
        g.setColor(Color.yellow);

            mFont = new Font("New Times Roman", Font.PLAIN, 13);
        fm = g.getFontMetrics(mFont);
            // The reading string is centred near the bottom of the dial.
            fwidth=fm.stringWidth(m_ShowString);
            g.setColor(Color.black);
        g.drawString(m_ShowString, centerx-(int)(fwidth/2.0)+1, centery+(int)(m_Radius*0.8)-6+1 );
        g.setColor(Color.yellow);
        g.drawString(m_ShowString, centerx-(int)(fwidth/2.0), centery+(int)(m_Radius*0.8)-6 );
        
            mFont = new Font("New Times Roman", Font.PLAIN, 11);
        fm = g.getFontMetrics(mFont);
            fwidth=fm.stringWidth(m_HighString);
            g.setColor(Color.black);
        // The limit string goes in the bottom-left corner, in red over a black shadow.
        g.drawString(m_HighString, 2, xbottom-3+1 );
            g.setColor(Color.red);
        g.drawString(m_HighString, 1, xbottom-3 );
	}
            
    }
    
    /** Initializes the panel layout. */
    private void initComponents()
    {
        // The BorderLayout gives the label SOUTH and the dial or history CENTER.
        setLayout(new BorderLayout());
    }

    /**
     * Little-endian: the byte at offset ends up least significant, so {0x34,0x12} gives 0x1234.
     * More than four bytes shift the first ones out.
     */
    private int ByteToInt(byte[] bytesrc, int offset, int length)
    {
        int intdes=0;
        for(int i=offset+length-1; i>=offset; i--)
        {
            intdes=(intdes<<8)+(bytesrc[i]&0xff);
        }
        return intdes;
    }
    
    /**
     * Writes the four bytes of intsrc little-endian, lowest byte at offset.
     */
    private void IntToByte(byte[] bytedest, int offset, int intsrc)
    {
        bytedest[offset+0]=(byte)(intsrc);
        bytedest[offset+1]=(byte)(intsrc>>8);
        bytedest[offset+2]=(byte)(intsrc>>16);
        bytedest[offset+3]=(byte)(intsrc>>24);
    }

    public float getValue() 
	{
		int value = 0;
		try
		{
			// Non-numeric text such as "N/A" leaves the value at 0.
			value = Integer.parseInt( fanMeter.m_ShowString );
		}catch( NumberFormatException ex ){}
		
		return value;
	}
	
	public float maxValue() 
	{
		// A fixed ceiling of 15000, used as the scale maximum.
		return 15000;
	}
	
	public float getOffset() 
	{
		return 0;
	}
	
	public String getTitle() 
	{
		return NameLabel.getText();
	}
	
	public float highLimit() 
	{
		// -1 here, while lowLimit carries the real limit.
		return -1;
	}
	
	public float lowLimit() 
	{
		int value = 0;
		try
		{
			// Parses the string passed as the low limit to init, giving 0 if it is not numeric.
			value = Integer.parseInt( fanMeter.m_HighString );
		}catch( NumberFormatException ex ){} 
		
		return value;		
	}

	public void showHistory()
	{
		// Both are removed first, so only the history monitor remains in the panel.
		remove( fanMeter );
		remove( hm );
		add( hm , BorderLayout.CENTER );
	}

	public void showMeter()
	{
		// Both are removed first, so only the dial remains in the panel.
		remove( fanMeter );
		remove( hm );
		add( fanMeter , BorderLayout.CENTER );		
	}

}
