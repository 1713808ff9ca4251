/*
 * Shows one temperature reading as a thermometer drawing, with a HistoryMonitor as an alternate
 * view in the same CENTER slot. init places the meter and name label and creates the history
 * monitor with this panel, which exposes its reading, title and limits through the Readable
 * methods. updateValue stores a new reading and its text, redraws the meter into an off-screen
 * image, repaints it and then asks the history monitor to update. showHistory and showMeter swap
 * which view fills CENTER.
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

public class JTempPanel extends JPanel implements Readable
{
    
    JTempMeter tempMeter = new JTempMeter();
    /**
     * Stays null until init, so updateValue and showHistory depend on init having run.
     */
    HistoryMonitor hm = null;
    
    JLabel NameLabel = new JLabel();
    
    JLabel ValueLabel = new JLabel();
    
    JLabel MaxLabel = new JLabel();
    
    JLabel MinLabel = new JLabel();
    
    int SensorNumber;
    
    int M;
    int B;
    int RExp;
    int BExp;
    
    public JTempPanel (int sensorNumber, int m, int b, int rexp, int bexp)
    {
        initComponents ();
        SensorNumber = sensorNumber;
        M = m;
        B = b;
        RExp = rexp;
        BExp = bexp;
    }
    
    /**
     * The byte drives the bar length and the N/A test, while valueString is parsed for the printed
     * temperature and for getValue.
     */
    public void updateValue(byte value, String valueString)
    {
       tempMeter.m_TempReading = value;
       tempMeter.m_ShowString = valueString;
       tempMeter.paintBufferImage();
       tempMeter.repaint();
       hm.updateHistory();
       
    }
    
    /**
     * The argument named low becomes the meter's limit marker, and lowString becomes the limit
     * text drawn at the right edge and parsed by highLimit.
     */
    public void init(String labelName, byte value , byte low, String valueString,  String lowString)
    {
       
        tempMeter.setValue(value, low );
        tempMeter.setString(valueString, lowString);
        tempMeter.setBorder (new EtchedBorder());
        this.add(tempMeter, BorderLayout.CENTER);
        NameLabel.setText(labelName);
        NameLabel.setBorder (new EtchedBorder());
        NameLabel.setForeground(Color.blue);
        NameLabel.setHorizontalAlignment(SwingConstants.CENTER);

        this.add (NameLabel, BorderLayout.SOUTH);
        
        hm = new HistoryMonitor(this);
        hm.surf.setPreferredSize(new Dimension (150, 90));
        // BorderLayout lays out only the last component added to CENTER; re-adding the meter below
        // takes that slot back from the history monitor, so the meter is the view shown first.
        this.add(hm, BorderLayout.CENTER);
        
        this.add(tempMeter, BorderLayout.CENTER);
        
    }
    
    
    /**
     * Paints from an off-screen image built by paintBufferImage; readings are signed bytes placed
     * on a 256-step scale by adding 128.
     */
    class JTempMeter extends JPanel
    {
        int value;
        Color colorvalue;
        /**
         * Both bytes are read as signed values, so bar length and marker position come from (128 +
         * value) / 256.
         */
        byte m_HighLimit = (byte)0X80;
        byte m_TempReading = (byte)0XD0;
        String m_ShowString = "33";
        String m_HighString = "75";
        private BufferedImage bimg;
        
        public JTempMeter()
        {
            super.setPreferredSize(new Dimension (150, 35));
        }
        
        public void setValue(byte value , byte high)
        {
            m_TempReading = value;
            m_HighLimit = high;
        }
        
        public void setString(String valueString , String HighString)
        {
            m_ShowString = valueString;
            m_HighString = HighString;
        }
        
        /**
         * Only copies the buffered image; until paintBufferImage has produced one, nothing is
         * drawn, not even the background.
         */
        public void paintComponent(Graphics g1) 
        {          
            if (bimg != null)
                g1.drawImage(bimg,0,0,this);
             
        }
        public void paintBufferImage()
        {
            Dimension d = getPreferredSize();
            // Built once at the preferred size. createImage returns null while the component is
            // not displayable, so nothing is drawn before the panel is shown.
            if (bimg == null)
            {
                bimg=(BufferedImage)createImage(d.width,d.height);
            }
            if (bimg == null)
                return;
            Graphics g1=bimg.createGraphics();
            // Fills the image with the panel background first, since JPanel is opaque by default,
            // so the earlier frame does not show through.
            super.paintComponent(g1);
            
            Graphics2D g=(Graphics2D)g1;
            
            // draw the meter
            
            RenderingHints hints = new RenderingHints(null);
            hints.put(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
            g.addRenderingHints(hints);
            
            int cPointx[] = new int[180]; 
            int cPointy[] = new int[180];
            Dimension rcBounds = this.getPreferredSize();
            g.setColor(Color.lightGray);
            
            int xleft = 0;
            int xtop = 0;
            int xright = rcBounds.width - 1;
            int xbottom = rcBounds.height - 2;       
            
            // Both ends of the gradient are gray, so the face is a solid gray fill.
            GradientPaint comet = new GradientPaint(xleft, xtop, Color.gray, 0, xbottom, Color.gray);
            g.setPaint(comet);
            g.fillRect(0, 0, xright, xbottom);
            
            g.setColor(Color.white);            
            
            // Each shape is drawn twice, once offset by one pixel and once in place; for the bulb,
            // tube and text below, the black copy goes first as a shadow.
            g.drawLine(xright + 1, xtop + 1, xright + 1, xbottom + 1);
            g.drawLine(xright + 1, xbottom + 1, xleft + 1, xbottom + 1);
            g.setColor(Color.white);
            g.drawLine(xright, xtop, xright, xbottom);
            g.drawLine(xright, xbottom, xleft, xbottom);
            
            // At the 150 by 35 preferred size, xright is 149 and xbottom 33, so m_Radius is
            // (int)(33 * 0.8 / 2) = 13.
            int m_Radius = (int)(xbottom * 0.8 / 2);
            int centerx = m_Radius;
            int centery = m_Radius;
            //paint the round bulb, the tube and their shadow
            g.setColor(Color.black);
            g.fillOval(2, 2, m_Radius * 2 - 1 + 1, m_Radius * 2 - 1 + 1);
            g.fillOval(xright - m_Radius + 1 + 1, (int)(m_Radius / 2.0) + 1 , m_Radius - 3 + 1, m_Radius + 1);
            g.fillRect(1 + m_Radius + 1, (int)(m_Radius / 2.0) + 1, (int)(xright - m_Radius * 1.5 - 1) + 1, m_Radius + 1);
            g.setColor(Color.white);
            g.fillOval(1, 1, m_Radius * 2 - 1, m_Radius * 2 - 1);
            g.fillOval(xright - m_Radius + 1, (int)(m_Radius / 2.0) , m_Radius  - 3, m_Radius);
            g.fillRect(1 + m_Radius, (int)(m_Radius / 2.0),(int)(xright - m_Radius * 1.5 - 1), m_Radius);
            g.setColor(Color.red);
            g.fillOval((int)(1 + m_Radius / 3.0), (int)(1 + m_Radius / 3.0), (int)(m_Radius * 1.35 - 1.0), (int)(m_Radius * 1.35 - 1.0));
            g.fillRect(1 + m_Radius, (int)(m_Radius * 0.75), m_Radius - 1, (int)(m_Radius * 0.5));
            // Band1 is the tube length left for the bar: at the preferred size, (int)(149 - 6.5 -
            // 2 - 26) = 114. diff is (int)(9.75 - 6.5) = 3, which makes the marker triangle 6
            // pixels wide and high.
            int Band1 = (int)(xright - m_Radius / 2.0 - 2 - m_Radius * 2);
            int diff = (int)(m_Radius * 0.75 - m_Radius / 2.0);
            g.setColor(Color.lightGray); 
            g.fillRect(m_Radius * 2, (int)(m_Radius * 0.75), Band1, (int)(m_Radius * 0.5));
            g.setColor(Color.red); 
            // The red fill covers (128 + reading) / 256 of the band; a reading of 32 gives 160 /
            // 256 of 114, which is 71 pixels.
            g.fillRect(m_Radius * 2, (int)(m_Radius * 0.75),(int)(((128.0 + m_TempReading) / 256.0)* Band1), (int)(m_Radius * 0.5));
           
            g.setColor(Color.black); 
            // Ticks fall at scale steps 0, 20 and so on up to 240, thirteen in all, on the same
            // scale as the bar.
            for (int i = 0; i < 256; i += 20)
            {
                int ix1 = (int)(m_Radius * 2 + i / 256.0 * Band1);
                g.drawLine(ix1, (int)(m_Radius * 0.5), ix1, (int)m_Radius);            
            }
            g.setColor(Color.red);
            // The triangle's bottom point sits at the limit's position on the bar scale and opens
            // upward to the right.
            cPointx[0] = (int)(m_Radius * 2.0 + (128.0 + m_HighLimit) / 256.0 * Band1);
            cPointy[0] = (int)(m_Radius * 0.75);
            cPointx[1] = cPointx[0] + diff * 2;
            cPointy[1] = cPointy[0] - diff * 2;  
            cPointx[2] = cPointx[0];
            cPointy[2] = cPointy[0] - diff * 2;            
            g.fillPolygon(cPointx, cPointy, 3);
                        
            // Antialiasing is switched off again before the text is drawn.
            hints.put(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);
            g.addRenderingHints(hints);
            // If this font family is not installed, AWT substitutes a default font, so measured
            // widths can differ between machines.
            Font mFont = new Font("New Times Roman", Font.PLAIN, 13);
            FontMetrics fm = g.getFontMetrics (mFont);
            String tempValue = "";
            // A reading byte of 0x80 (-128, the empty end of the bar) shows N/A regardless of the
            // text.
            if ((m_TempReading & 0xff) == 0x80 )
            {
                tempValue = "N/A";
            }
            else
            {
                // The text is parsed as Celsius: "25" prints as "25.0C / 77F", because the double
                // keeps a decimal and 1.8 * 25 + 32 = 77 is rounded to a long. Text that does not
                // parse also shows N/A.
                try
                {
                    double c = Double.parseDouble(m_ShowString);
                    long f = Math.round(1.8 * c + 32);
                    tempValue = c + "C / " + f + "F";
                }
                catch (NumberFormatException ex)
                {
                    tempValue = "N/A";
                }
            }
            int fwidth = fm.stringWidth (tempValue);
            g.setColor(Color.black);
            g.drawString(tempValue, 1 + m_Radius * 2 + 10, xbottom - 1 + 1);
            g.setColor(Color.yellow);
            g.drawString(tempValue, m_Radius * 2 + 10, xbottom - 1);
            
            mFont = new Font("New Times Roman", Font.PLAIN, 11);
            fm = g.getFontMetrics (mFont);
            // The x position comes from the width mFont reports for the limit text, measured again
            // at the 11-point size.
            fwidth = fm.stringWidth (m_HighString);
            g.setColor(Color.black);           
            g.drawString(m_HighString, xright - fwidth - 4 + 1, xbottom - 1 + 1);
            g.setColor(Color.red);
            g.drawString(m_HighString, xright - fwidth - 4, xbottom - 1);
        }
        
        
        
    }
    
    private void initComponents ()
    {
        this.setLayout (new BorderLayout ());
    }

    /**
     * Same little-endian conversion as JSensorPanel.ByteToInt: the lowest index is least
     * significant.
     */
    private int ByteToInt(byte[] bytesrc, int offset, int length)
    {
        int intdes = 0;

        for(int i = offset + length - 1; i >= offset; i--)
        {
            intdes = (intdes << 8) + ((int)(bytesrc[i]) & 0x000000FF);
        }

        return intdes;
    }

    /**
     * Writes four little-endian bytes at offset; bytedest must have room through offset + 3.
     */
    private void IntToByte(byte[] bytedest, int offset, int intsrc)
    {
        bytedest[offset + 0] = (byte)(intsrc);
        bytedest[offset + 1] = (byte)(intsrc >> 8);
        bytedest[offset + 2] = (byte)(intsrc >> 16);
        bytedest[offset + 3] = (byte)(intsrc >> 24);
    }

    /**
     * Fixed scale maximum of 100; getOffset and lowLimit below are likewise constants, 0 and -1.
     */
    public float maxValue()
    {
        return 100.0f;
    }
    
    /**
     * Parses the displayed text, not the raw byte; text that is not a number reads as 0.
     */
    public float getValue()
    {
        float value = 0.0f;
        try
        {
            value = Float.parseFloat(tempMeter.m_ShowString);
        }
        catch (NumberFormatException ex)
        {//value string is not a number
        }
        return value;
    }
    
    public float getOffset()
    {
        return 0.0f;   
    }
    
    public String getTitle()
    {
        return NameLabel.getText();
    }
    
    /**
     * Parsed from the limit text passed to init; text that is not a number yields 0.
     */
    public float highLimit()
    {
        float value = 0.0f;
        try
        {
            value = Float.parseFloat(tempMeter.m_HighString);
        }
        catch (NumberFormatException ex)
        {
        //high limit string is not a number
        }
        return value;
    }
    
    public float lowLimit()
    {
        return -1.0f;
    }
    
    /**
     * Both views are removed before the history monitor is re-added, so it is the only component
     * left in CENTER whichever view was showing.
     */
    public void showHistory()
    {
        this.remove(tempMeter);
		this.remove(hm);
		this.add(hm, BorderLayout.CENTER);
        
    }
    
    /**
     * Same swap as showHistory, with the meter as the view that stays.
     */
    public void showMeter()
    {
		this.remove(tempMeter);
		this.remove(hm);
		this.add(tempMeter, BorderLayout.CENTER);
    }
    
    
    
    
}
