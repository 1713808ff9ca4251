/*
 * Shows one sensor's voltage as a semicircular dial with a name label below, can swap the dial for
 * a HistoryMonitor view, and turns the dial's text back into floats. The constructor only sets the
 * BorderLayout and stores its arguments; init must run next, because it adds the children and
 * creates the HistoryMonitor that updateValue calls. updateValue stores a byte reading and its
 * text in the inner JVolMeter, redraws the dial into an off-screen image and repaints, then asks
 * the history to update. The dial maps an unsigned byte 0–255 onto an arc from 150° (0) to about
 * 30° (255), and shades red the bands beyond the high and low limits. The float accessors parse
 * the meter's strings with Float.parseFloat and fall back to 0 on text it rejects.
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
import javax.swing.border.EtchedBorder;

/**
 * Hands itself to the HistoryMonitor it creates in init.
 */
public class JVolPanel extends JPanel implements Readable
{
    /**
     * The meter's off-screen image stays null until its first paintBufferImage, so it shows
     * nothing until updateValue is called.
     */
    JVolMeter volMeter = new JVolMeter();
    /**
     * Null until init runs, so updateValue throws a NullPointerException if it is called before
     * init.
     */
    HistoryMonitor hm = null;
    JLabel NameLabel = new JLabel();
    int SensorNumber;
    int M;
    int B;
    int RExp;
    int BExp;
    /**
     * initComponents runs first so that the BorderLayout is in place before init adds children
     * with BorderLayout constraints.
     */
    public JVolPanel(int sensorNumber,int m,int b, int rexp, int bexp)
    {
        this.initComponents();
        SensorNumber = sensorNumber;
        M = m;
        B = b;
        RExp = rexp;
        BExp = bexp;
    }
    /**
     * Stores the data, then re-renders the buffer before repaint so that paintComponent copies the
     * new frame; Value is read by the dial as unsigned 0–255.
     */
    public void updateValue(byte Value, String ValueString)
    {
        volMeter.m_VoltReading = Value;
        volMeter.m_ShowString = ValueString;
        volMeter.paintBufferImage();
        volMeter.repaint();
        hm.updateHistory();

    }
    /**
     * Sets the data and limits without rendering; the dial stays blank until the first
     * updateValue.
     */
    public void init( String labelName, byte Value, byte High, byte Low, String ValueString, String HighString, String LowString)
    {
        volMeter.setValue(Value,High,Low);
        volMeter.setString(ValueString,HighString, LowString);
        volMeter.setBorder(new EtchedBorder());
        // The meter, and later hm, both go into CENTER; the final add of volMeter removes it,
        // re-adds it and makes it the CENTER component again, so the dial is what is laid out
        // after init.
        add(volMeter, BorderLayout.CENTER);

        NameLabel.setText(labelName);
        NameLabel.setBorder(new EtchedBorder());
        NameLabel.setForeground(java.awt.Color.blue);
        NameLabel.setHorizontalAlignment(JLabel.CENTER);
        add(NameLabel, BorderLayout.SOUTH);

        hm = new HistoryMonitor(this);
        // The history surface asks for 98x90, taller than the 98x58 dial.
        hm.surf.setPreferredSize(new Dimension(98,90));
        add(hm, BorderLayout.CENTER);

        add(volMeter, BorderLayout.CENTER);
    }

    /**
     * Adds the meter to CENTER without removing hm first, unlike showMeter.
     */
    public void showVol()
    {
        add(volMeter, BorderLayout.CENTER);
    }

    /**
     * Adds hm to CENTER without removing the meter first, unlike showHistory.
     */
    public void showHisotry()
    {
        add(hm, BorderLayout.CENTER);
    }

    //      自定义电压计面板
    class JVolMeter extends JPanel
    {

        int value;
        Color colorvalue;
        /**
         * Limits and reading are kept as signed bytes but every use masks them with 0xff, so
         * (byte)192 means 192 and points at 30 + 64*120/256 = 60°.
         */
        byte m_HighLimit = (byte) 192; //电压上限
        byte m_LowLimit = (byte) 128; //电压下限
        byte m_VoltReading = (byte) 208;  //电压值
        String m_ShowString = "12.34V";     //读数字符串
        String m_HighString = "15.00V";
        String m_LowString = "0.0V";

        /**
         * Created once at the preferred size and reused for every later frame.
         */
        private java.awt.image.BufferedImage bimg;
        public JVolMeter()
        {
            // The 98x58 size fixes the dial geometry computed in paintBufferImage.
            super.setPreferredSize(new Dimension(98,58));
        }
        /**
         * Only stores the values; paintBufferImage must run to make them visible.
         */
        public void setValue(byte Value, byte high, byte low )
        {
            m_VoltReading = Value;
            m_HighLimit = high;
            m_LowLimit = low;
        }
        public void setString(String ValueString, String HeightString, String LowString)
        {
            m_ShowString = ValueString;
            m_HighString = HeightString;
            m_LowString = LowString;
        }
                
        /**
         * Only copies the buffer and does not call super, so no background is painted while bimg
         * is null.
         */
        public void paintComponent(Graphics g)
        {
            if(bimg!=null)
                g.drawImage(bimg,0,0,this);
        }
        
        /**
         * Draws the whole dial into bimg, layer by layer in this order: background, high band, low
         * band, outlined sector, ticks, unit, pointer and text.
         */
        public void paintBufferImage()
        {
            int i=0;
                        
            Dimension d = this.getPreferredSize();
            // createImage returns null while the component is not displayable, so the method
            // returns without drawing and tries again on the next call.
            if(bimg == null) {
              bimg = (java.awt.image.BufferedImage) this.createImage(d.width,d.height);
            }
            if(bimg == null) {
              return;
            }
            java.awt.Graphics graphics = bimg.createGraphics();
            // Lets JPanel paint its background into the reused buffer before the dial is drawn
            // over the previous frame.
            super.paintComponent(graphics);
            java.awt.Graphics2D g = (java.awt.Graphics2D)graphics;
            
            RenderingHints hints =new RenderingHints(null);
            hints.put(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
            g.addRenderingHints(hints);
            // 180 slots is more than any polygon here needs; a band uses at most 13 outer, 1 exact
            // and 13 inner points plus the start point.
            int cPointx[] = new int[180];       //多边形顶点X坐标
            int cPointy[] = new int[180];       //多边形顶点Y坐标
            int ix1,iy1,ix2,iy2;                //绘图的起始点
            int angle;                          //绘图角度
            
            Dimension rcBounds  = this.getPreferredSize();
            // 圆心坐标
            int m_Radius = (int)((rcBounds.height > rcBounds.width/2.0/Math.cos(0.5235986666666667))?(rcBounds.width/2.0 / Math.cos(0.5235986666666667)): rcBounds.height);             //圆的半径
            
            // m_Radius is the smaller of the height and (width/2)/cos 30°, so the arc ends at 30°
            // and 150° reach the side edges; at 98x58, 49/0.866 ≈ 56.6 < 58 gives radius 56 and
            // centre (49,56) on the bottom edge.
            int centerx = (int)(rcBounds.width/2.0);
            int centery = m_Radius;
            //绘制表盘
            g.setColor(Color.lightGray);
            int xleft = centerx - (int)(m_Radius*Math.cos(0.5235986666666667));
            int xtop = 0;
            int xright = centerx + (int)(m_Radius*Math.cos(0.5235986666666667));
            int xbottom = centery;
            // Both gradient ends are gray, so the rectangle fills evenly.
            GradientPaint comet = new GradientPaint(xleft,xtop,Color.gray,xleft,xbottom-xtop,Color.gray);
            g.setPaint(comet);
            g.fillRect(xleft,xtop,xright-xleft,xbottom-xtop);
            g.setColor(Color.white);
            // White lines along the right and bottom edges of the face.
            g.drawLine(centerx + (int)(m_Radius*Math.cos(0.5235986666666667)),0,centerx + (int)(m_Radius*Math.cos(0.5235986666666667)),centery);
            g.drawLine(centerx + (int)(m_Radius*Math.cos(0.5235986666666667)),centery,0,centery);
            //绘制高限电压区域
            g.setColor(Color.red);
            // The band starts on the inner radius (0.7R) at about 30°, the end of the scale for
            // the highest readings; 0.5235993333333333 is about π/6.
            int ix = centerx + (int)(m_Radius*0.7*Math.cos(0.5235993333333333));
            int iy = centery - (int)(m_Radius*0.7*Math.sin(0.5235993333333333));
            cPointx[0] = ix;
            cPointy[0] = iy;
            // Steps the outer edge (0.9R) in 10° steps from 30° up to, but not including, the high
            // limit's angle; angle/180*3.141596 converts degrees to radians.
            for(i=1,angle=30;
                  angle<(30 +(int)((256 - (m_HighLimit&0xff))*120.0/256.0)); 
                  i++,angle+=10){
                cPointx[i] = centerx + (int)(m_Radius*0.9*Math.cos(angle/180.0*3.141596));
                cPointy[i] = centery - (int)(m_Radius*0.9*Math.sin(angle/180.0*3.141596));
                continue;
            };
            // Adds the exact, unrounded limit angle so the band ends precisely at the limit rather
            // than at a 10° step.
            ix1 = centerx + (int)(m_Radius*0.9*Math.cos((30.0 +(256 - (m_HighLimit&0xff))*120.0/256.0)/180.0*3.141596));
            iy1 = centery - (int)(m_Radius*0.9*Math.sin((30.0 +(256 - (m_HighLimit&0xff))*120.0/256.0)/180.0*3.141596));
            cPointx[i] = ix1;
            cPointy[i] = iy1;
            i++;
            // Returns along the inner edge from the truncated limit angle down to 30°, closing the
            // band.
            for(angle=(30 +(int)((256 - (m_HighLimit&0xff))*120.0/256.0));
                  angle>=30;
                  i++,angle-=10){
                cPointx[i] = centerx + (int)(m_Radius*0.7*Math.cos(angle/180.0*3.141596));
                cPointy[i] = centery - (int)(m_Radius*0.7*Math.sin(angle/180.0*3.141596));
                continue;
            };
            // With the high limit at 192 (60°) the points are inner 30°, outer 30/40/50, exact 60,
            // inner 60/50/40/30: nine vertices.
            g.fillPolygon(cPointx,cPointy,i);
            
            //绘制低限电压区域
            ix = centerx + (int)(m_Radius*0.7*Math.cos(2.6179966666666665));
            iy = centery - (int)(m_Radius*0.7*Math.sin(2.6179966666666665));
            cPointx[0] = ix;
            cPointy[0] = iy;
            // The low band mirrors the high one from 150°: outer edge downward while angle ≥ the
            // low angle, then the exact low angle, then the inner edge back up to 150°; the
            // default 128 covers 90°–150°.
            for(i=1,angle=150;
                  angle>=30 +(int)((256 - (m_LowLimit&0xff))*120.0/256.0); 
                  i++,angle-=10){
                cPointx[i] = centerx + (int)(m_Radius*0.9*Math.cos(angle/180.0*3.141596));
                cPointy[i] = centery - (int)(m_Radius*0.9*Math.sin(angle/180.0*3.141596));
                continue;
            };
            ix1 = centerx + (int)(m_Radius*0.9*Math.cos((30.0 +(256 - (m_LowLimit&0xff))*120.0/256.0)/180.0*3.141596));
            iy1 = centery - (int)(m_Radius*0.9*Math.sin((30.0 +(256 - (m_LowLimit&0xff))*120.0/256.0)/180.0*3.141596));
            cPointx[i] = ix1;
            cPointy[i] = iy1;
            i++;
            for(angle=(30 +(int)((256 - (m_LowLimit&0xff))*120.0/256.0));
                   angle<=150 ;
                  i++,angle+=10){
                cPointx[i] = centerx + (int)(m_Radius*0.7*Math.cos(angle/180.0*3.141596));
                cPointy[i] = centery - (int)(m_Radius*0.7*Math.sin(angle/180.0*3.141596));
                continue;
            };
            g.fillPolygon(cPointx,cPointy,i);
            
            //绘制扇形区域
            g.setColor(Color.black);
            // Outlines the dial sector: a radial line at 30° from 0.4R to 0.9R, the outer arc to
            // 150°, a radial line back in, then the inner arc back to 30°.
            angle = 30;
            ix1 = centerx + (int)(m_Radius*0.4*Math.cos(angle/180.0*3.141596));
            iy1 = centery - (int)(m_Radius*0.4*Math.sin(angle/180.0*3.141596));
            angle = 30;
            ix2 = centerx + (int)(m_Radius*0.9*Math.cos(angle/180.0*3.141596));
            iy2 = centery - (int)(m_Radius*0.9*Math.sin(angle/180.0*3.141596));
            g.drawLine(ix1,iy1, ix2,iy2);
            ix1 = ix2;
            iy1 = iy2;
            for(angle=40;angle<151;angle+=10){
                ix2 = centerx + (int)(m_Radius*0.9*Math.cos(angle/180.0*3.141596));
                iy2 = centery - (int)(m_Radius*0.9*Math.sin(angle/180.0*3.141596));
                g.drawLine(ix1,iy1, ix2,iy2);
                ix1 = ix2;
                iy1 = iy2;
            }
            angle = 150;
            ix2 = centerx + (int)(m_Radius*0.4*Math.cos(angle/180.0*3.141596));
            iy2 = centery - (int)(m_Radius*0.4*Math.sin(angle/180.0*3.141596));
            g.drawLine(ix1,iy1, ix2,iy2);
            ix1 = ix2;
            iy1 = iy2;
            for(angle=150;angle >29;angle-=10){
                ix2 = centerx + (int)(m_Radius*0.4*Math.cos(angle/180.0*3.141596));
                iy2 = centery - (int)(m_Radius*0.4*Math.sin(angle/180.0*3.141596));
                g.drawLine(ix1,iy1, ix2,iy2);
                ix1 = ix2;
                iy1 = iy2;
            }
            
            // Redraws the same outline in white shifted up-left by one pixel, leaving a black edge
            // below and right for a raised look.
            g.setColor(Color.white);
            angle = 30;
            ix1 = centerx + (int)(m_Radius*0.4*Math.cos(angle/180.0*3.141596));
            iy1 = centery - (int)(m_Radius*0.4*Math.sin(angle/180.0*3.141596));
            angle = 30;
            ix2 = centerx + (int)(m_Radius*0.9*Math.cos(angle/180.0*3.141596));
            iy2 = centery - (int)(m_Radius*0.9*Math.sin(angle/180.0*3.141596));
            g.drawLine(ix1-1,iy1-1, ix2-1,iy2-1);
            ix1 = ix2;
            iy1 = iy2;
            for(angle=40;angle<151;angle+=10){
                ix2 = centerx + (int)(m_Radius*0.9*Math.cos(angle/180.0*3.141596));
                iy2 = centery - (int)(m_Radius*0.9*Math.sin(angle/180.0*3.141596));
                g.drawLine(ix1-1,iy1-1, ix2-1,iy2-1);
                ix1 = ix2;
                iy1 = iy2;
            }
            angle = 150;
            ix2 = centerx + (int)(m_Radius*0.4*Math.cos(angle/180.0*3.141596));
            iy2 = centery - (int)(m_Radius*0.4*Math.sin(angle/180.0*3.141596));
            g.drawLine(ix1-1,iy1-1, ix2-1,iy2-1);
            ix1 = ix2;
            iy1 = iy2;
            for(angle=150;angle >29;angle-=10){
                ix2 = centerx + (int)(m_Radius*0.4*Math.cos(angle/180.0*3.141596));
                iy2 = centery - (int)(m_Radius*0.4*Math.sin(angle/180.0*3.141596));
                g.drawLine(ix1-1,iy1-1, ix2-1,iy2-1);
                ix1 = ix2;
                iy1 = iy2;
            }
            //在片刻面上画出刻度线
            g.setColor(Color.black);
            // Thirteen tick marks, one every 10° from 30° to 150°, between 0.85R and 0.9R, drawn
            // black then white offset like the outline.
            for(angle=30;angle<151;angle+=10){
                ix1 = centerx + (int)(m_Radius*0.85*Math.cos(angle/180.0*3.141596));
                iy1 = centery - (int)(m_Radius*0.85*Math.sin(angle/180.0*3.141596));
                ix2 = centerx + (int)(m_Radius*0.90*Math.cos(angle/180.0*3.141596));
                iy2 = centery - (int)(m_Radius*0.90*Math.sin(angle/180.0*3.141596));
                g.drawLine(ix1,iy1, ix2,iy2);
            }
            g.setColor(Color.white);
            for(angle=30;angle<151;angle+=10){
                ix1 = centerx + (int)(m_Radius*0.85*Math.cos(angle/180.0*3.141596));
                iy1 = centery - (int)(m_Radius*0.85*Math.sin(angle/180.0*3.141596));
                ix2 = centerx + (int)(m_Radius*0.90*Math.cos(angle/180.0*3.141596));
                iy2 = centery - (int)(m_Radius*0.90*Math.sin(angle/180.0*3.141596));
                g.drawLine(ix1-1,iy1-1, ix2-1,iy2-1);
            }
                        
            //写出单位 V
            g.setColor(Color.WHITE);
            // The width is measured with this font's metrics, but the Graphics font is never set
            // to it.
            Font mFont = new Font("New Times Roman",Font.BOLD,12);
            FontMetrics fm = g.getFontMetrics(mFont);
            int fwidth = fm.stringWidth("V");
            // Centres "V" horizontally, nudged 2 px right, just below mid-height.
            g.drawString("V", centerx - (int)(fwidth/2.0) + 2,  ( int) (rcBounds.height/2.0)+3 );
            
            //画个三角形的指针
            g.setColor(Color.black);
            // Same byte-to-angle mapping as the limits: the default reading 208 gives 30 +
            // 48*120/256 = 52.5, truncated to 52°.
            angle = (int)(30 + (256 - (m_VoltReading&0xff))/256.0*120.0);
            cPointx[0] = centerx + (int)(m_Radius*0.97*Math.cos(angle/180.0*3.141596));
            cPointy[0] = centery - (int)(m_Radius*0.97*Math.sin(angle/180.0*3.141596));
            ix1 = centerx + (int)(m_Radius*0.35*Math.cos(angle/180.0*3.141596));
            iy1 = centery - (int)(m_Radius*0.35*Math.sin(angle/180.0*3.141596));
            // The two base corners sit 0.08R either side of the 0.35R point, at right angles to
            // the pointer (angle+90° and angle+270°), making a thin triangle to the tip at 0.97R.
            cPointx[1] = ix1 + (int)(m_Radius*0.08*Math.cos((90+angle)/180.0*3.141596));
            cPointy[1] = iy1 - (int)(m_Radius*0.08*Math.sin((90+angle)/180.0*3.141596));
            cPointx[2] = ix1 + (int)(m_Radius*0.08*Math.cos((270+angle)/180.0*3.141596));
            cPointy[2] = iy1 - (int)(m_Radius*0.08*Math.sin((270+angle)/180.0*3.141596));
            
            g.fillPolygon(cPointx,cPointy,3);
            // The white pointer is drawn one pixel up-left over the black one, which stays visible
            // as a shadow.
            g.setColor(Color.white);
            angle = (int)(30 + (256 - (m_VoltReading&0xff))/256.0*120.0);
            cPointx[0] = centerx + (int)(m_Radius*0.97*Math.cos(angle/180.0*3.141596))-1;
            cPointy[0] = centery - (int)(m_Radius*0.97*Math.sin(angle/180.0*3.141596))-1;
            ix1 = centerx + (int)(m_Radius*0.35*Math.cos(angle/180.0*3.141596))-1;
            iy1 = centery - (int)(m_Radius*0.35*Math.sin(angle/180.0*3.141596))-1;
            cPointx[1] = ix1 + (int)(m_Radius*0.08*Math.cos((90+angle)/180.0*3.141596))-1;
            cPointy[1] = iy1 - (int)(m_Radius*0.08*Math.sin((90+angle)/180.0*3.141596))-1;
            cPointx[2] = ix1 + (int)(m_Radius*0.08*Math.cos((270+angle)/180.0*3.141596))-1;
            cPointy[2] = iy1 - (int)(m_Radius*0.08*Math.sin((270+angle)/180.0*3.141596))-1;
            
            g.fillPolygon(cPointx,cPointy,3);
            //写出电压读数
            hints.put(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);
            // Antialiasing is turned off for the text layers only.
            g.addRenderingHints(hints);
            mFont = new Font("New Times Roman",Font.PLAIN,11);
            fm = g.getFontMetrics(mFont);
            fwidth = fm.stringWidth(m_ShowString);
            g.setColor(Color.black);
            // Shadow first at +1,+1, then the yellow reading, both centred on the dial just above
            // its bottom edge.
            g.drawString(m_ShowString, centerx - (int)(fwidth/2.0)+1,
                    centery - 3+1);
            g.setColor(Color.yellow);
            g.drawString(m_ShowString, centerx - (int)(fwidth/2.0), centery - 3);
            
            //写低限电压
            mFont = new Font("New Times Roman",Font.PLAIN,10);
            // This 10-point metrics object is also reused to measure the high-limit string.
            fm = g.getFontMetrics(mFont);
            fwidth = fm.stringWidth(m_LowString);
            g.setColor(Color.black);
            // The low-limit text is left-aligned at the left edge.
            g.drawString(m_LowString, 2, centery - 3+1);
            g.setColor(Color.red);
            g.drawString(m_LowString, 1, centery - 3);
            
            //写高限电压
            fwidth = fm.stringWidth( m_HighString);
            g.setColor(Color.black);
            // The high-limit text is right-aligned 5 px from the right edge, using the preferred
            // width.
            g.drawString(m_HighString,rcBounds.width-fwidth-5+1,centery - 3+1);
            g.setColor(Color.red);
            g.drawString(m_HighString,rcBounds.width-fwidth-5,centery - 3);
        }
    }

    /**
     * Only sets the layout; the children are added later by init.
     */
    private void initComponents()
    {
        this.setLayout(new BorderLayout());
        
    }

    /**
     * Reads length bytes as little-endian: index offset is the lowest byte; {0x01,0x02} gives
     * 0x0201 = 513; more than 4 bytes shifts the earliest bytes out.
     */
    private int ByteToInt(byte[] bytesrc,int offset, int length)
    {
        int intdes = 0;
        for (int i=offset + length - 1;i >= offset;i--)
        {
            intdes = (intdes << 8) + (bytesrc[i] & 0xff);
        }
        return intdes;
    }

    /**
     * Writes intsrc as four little-endian bytes at offset..offset+3; the array needs at least
     * offset+4 elements.
     */
    private void IntToByte(byte[] bytedest,int offset, int intsrc)
    {
        bytedest[offset + 0] = (byte) (intsrc);
        bytedest[offset + 1] = (byte) (intsrc >> 8);
        bytedest[offset + 2] = (byte) (intsrc >> 16);
        bytedest[offset + 3] = (byte) (intsrc >> 24);
    }
    /**
     * Set only by maxValue and returned by getOffset; 0 until maxValue runs.
     */
    float offset =0.0f;
    /**
     * Always returns 15; only offset depends on the parsed high-limit text.
     */
    public float maxValue()
    {
        float value = 0.0f;
        try
        {
            value = Float.parseFloat(volMeter.m_HighString);
        }
        catch(java.lang.NumberFormatException ex)
        {
            
        }
        // A high limit that parses to 0 or more, or fails to parse (0), gives offset 0; a negative
        // value, or NaN, gives offset 15.
        if(value >= 0) {offset = 0.0f; return 15.0f;}
        offset = 15.0f;
        return 15.0f;
    }
    /**
     * Parses the reading text; on a NumberFormatException the result is 0.
     */
    public float getValue()
    {
        float value = 0.0f;
        try
        {
            value = Float.parseFloat(volMeter.m_ShowString);
        }
        catch(java.lang.NumberFormatException ex)
        {
            
        }
        return value;
       
    }
    /**
     * Reflects the most recent maxValue call.
     */
    public float getOffset()
    {
        return offset;
    }
    
    /**
     * The title is whatever text init put on the name label.
     */
    public String getTitle()
    {
        return NameLabel.getText();
    }
    /**
     * Parses the high-limit text, returning 0 if Float.parseFloat rejects it.
     */
    public float highLimit()
    {
        float value = 0.0f;
        try
        {
            value = Float.parseFloat(volMeter.m_HighString);
        }
        catch(java.lang.NumberFormatException ex)
        {
            
        }
        return value;
    }
    
    /**
     * Parses the low-limit text, returning 0 if Float.parseFloat rejects it.
     */
    public float lowLimit()
    {
        float value = 0.0f;
        try
        {
            value = Float.parseFloat(volMeter.m_LowString);
        }
        catch(java.lang.NumberFormatException ex)
        {
            
        }
        return value;
    }

    /**
     * Removes both views before adding the history, so exactly one is a child afterwards; layout
     * and repaint are left to Swing or the caller.
     */
    public void showHistory() {
        remove(volMeter);
        remove(hm);
        add(hm,BorderLayout.CENTER);
      
    }

    /**
     * Mirror of showHistory: both views are removed, then the dial goes back into CENTER.
     */
    public void showMeter() {
        remove(volMeter);
        remove(hm);
        add(volMeter,BorderLayout.CENTER);
        
    }

};
