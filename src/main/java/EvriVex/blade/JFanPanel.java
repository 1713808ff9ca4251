/*
 * Shows one fan sensor as a round dial: a JPanel with a BorderLayout holds the sensor name label
 * at the bottom and an inner JFanMeter gauge in the center. init stores the raw byte reading and
 * threshold, their display strings and the name. updateValue and setNA then change the meter's
 * state, redraw its 80x80 offscreen image and request a repaint, which only copies that image to
 * the screen. Raw readings are stored inverted (255 minus the unsigned byte) and turned back when
 * the pointer angle is computed.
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

public class JFanPanel extends JPanel {
    JFanMeter		fanMeter	= new JFanMeter();
    JLabel			NameLabel	= new JLabel();
    JLabel			ValueLabel	= new JLabel();
    JLabel			MaxLabel	= new JLabel();
    JLabel			MinLabel	= new JLabel();

    int				SensorNumber;
    int				M, B, RExp, BExp, Linearization;
    boolean 		isNA = false;

    /** Creates a new instance of JFanPanel */
    public JFanPanel() {
	initComponents();
    }

    /**
     * currentValueString must be non-null because equals is called on it, and unless it is N/A the
     * threshold string must parse as a number or parseDouble throws.
     */
    public void updateValue(byte currentValue, String currentValueString) {
	// 0xff makes the byte unsigned (0..255), so raw 100 is stored as 155; paintContent turns it
	// back into 100 to place the pointer.
	fanMeter.m_FanReading = 255 - (0xff & currentValue);
	fanMeter.m_ShowString = currentValueString;
	if(fanMeter.m_ShowString.equals("N/A")) {
	    // Stored 255 means raw 0, so an N/A reading parks the pointer at the start of the dial,
	    // 225 degrees.
	    fanMeter.m_FanReading = 255;
	} else {
	    // Both strings go through Double.parseDouble; an N/A reading keeps the label color as it is.
	    double low = Double.parseDouble(fanMeter.m_HighString);
	    double fan = Double.parseDouble(fanMeter.m_ShowString);
	    // Threshold "1777" with reading "1500" paints the name red; with reading "4800" it paints
	    // it blue.
	    if(low >= fan) {
		NameLabel.setForeground(Color.RED);
	    } else {
		NameLabel.setForeground(Color.BLUE);
	    }
	}

	// Cleared before painting because paintBufferImage reads isNA through the outer instance to
	// pick the gauge face or the N/A face.
	isNA = false;
	fanMeter.paintBufferImage();
	fanMeter.repaint();
    }

    /**
     * Stored reading and strings are kept; only the face changes until the next updateValue.
     */
    public void setNA() {
	isNA = true;
	fanMeter.paintBufferImage();
	fanMeter.repaint();
	NameLabel.setForeground(Color.BLUE);
    }

    public void animation() {
    }

    /**
     * Nothing is painted here, so the meter stays blank until updateValue or setNA builds its
     * image; the add calls rely on the BorderLayout that the constructor sets first.
     */
    public void init(String SensorName, byte currentValue, byte nonfatalUpperThreshold, String currentValueString, String nonfatalUpperThresholdString) {
	fanMeter.setValue(currentValue, nonfatalUpperThreshold);
	fanMeter.setString(currentValueString, nonfatalUpperThresholdString);

	fanMeter.setBorder(new javax.swing.border.EtchedBorder());

	NameLabel.setText(SensorName);
	NameLabel.setBorder(new EtchedBorder());
	NameLabel.setForeground(Color.blue);
	NameLabel.setHorizontalAlignment(SwingConstants.CENTER);

	add(NameLabel, BorderLayout.SOUTH);
	add(fanMeter, BorderLayout.CENTER);
    }

    class JFanMeter extends JPanel {
	boolean		showLimit	= false;
	int		value;
	Color	colorvalue;

	/**
	 * These defaults are masked with 0xff when drawn, so -128 acts as 128 and -48 as 208.
	 */
	int m_HighLimit	= -128;
	int m_FanReading= -48;
	String m_ShowString		= "4800";
	String m_HighString		= "1777";
	private BufferedImage bimg;

	public JFanMeter() {
	    super();
	    super.setPreferredSize(new Dimension(80, 80));
	}

	public void animation() {
		// Sweeps the pointer from raw 0 up to the current raw reading, one outer updateValue per
		// step with a 50 ms pause; steps is fixed before the loop because each updateValue
		// rewrites m_FanReading. Stored 155 (raw 100) gives 100 steps, about 5 seconds.
		Thread t = new Thread() {
			public void run() {
		int steps = 255 - m_FanReading;
		for(int value = 0; value < steps; value ++) {
		    updateValue((byte)value, m_ShowString);
		    try {
			Thread.sleep(50L);
		    } catch(InterruptedException ex) {
		    }
		}
			}
		};
		t.start();
	}

	public void setValue(byte currentValue, byte nonfatalUpperThreshold) {
	    m_FanReading = 255 - (0xff & currentValue);
	    // Not masked here; paintContent applies 0xff to it when drawing.
	    m_HighLimit = 255 - nonfatalUpperThreshold;
	}

	public void setString(String currentValueString, String nonfatalUpperThresholdString) {
	    m_ShowString = currentValueString;
	    m_HighString = nonfatalUpperThresholdString;
	}

	public void paintComponent(Graphics g) {
	    if (bimg != null) {
		g.drawImage(bimg, 0, 0, this);
	    }
	}
	/**
	 * Sized from the preferred size rather than the current bounds; the image is created once and
	 * drawn over again on each call.
	 */
	public void paintBufferImage() {
	    Dimension d = getPreferredSize();
	    if(bimg == null) {
		bimg = (BufferedImage)createImage(d.width, d.height); //create a offscreen image
	    }
	    if(bimg == null) {
		return; // the panel is not displayable yet, so no offscreen image could be created
	    }
	    if(JFanPanel.this.isNA) {
		paintNA();
	    } else {
		paintContent();
	    }
	}

	private void paintNA() {
		Graphics graphics = bimg.createGraphics();
	    Graphics2D g	     = (Graphics2D)graphics;
	    Dimension rcBounds = getPreferredSize(); // get drawing area parameter
	    int m_Radius = (rcBounds.height > rcBounds.width) ? rcBounds.width / 2 : rcBounds.height / 2;
	    int centerx		= (int)((double)(rcBounds.width) / 2);
	    int centery		= (int)((double)(rcBounds.height) / 2);
	    g.setColor(Color.lightGray);
	    int xleft	= 0;
	    int xtop	= 0;
	    int xright	= rcBounds.width - 1;
	    int xbottom	= rcBounds.height - 2;
	    // Both ends of the gradient are gray, so this is a flat gray fill.
	    GradientPaint    comet   =   new   GradientPaint(xleft,   xtop,
				Color.gray,   0,   xbottom,   Color.gray);
	    g.setPaint(comet);
	    g.fillRect(0, 0, xright, xbottom);

	    g.setColor(Color.white);
	    Font mFont = new Font("New Times Roman", Font.BOLD, 11);
	    FontMetrics fm = g.getFontMetrics(mFont);
	    // N/A is placed using the width of "RPM", so it lands where the gauge's RPM caption sits;
	    // the font is only measured, never set on g.
	    int	fwidth		= fm.stringWidth("RPM");

	    g.setColor(Color.black);
	    // A black copy one pixel down-right, then white on top, gives a drop shadow.
	    g.drawString("N/A",
			 centerx - (int)(fwidth / 2.0) +  2 + 1,
			 centery - (int)(m_Radius * 0.8 / 2.0) +  6 + 1);
	    g.setColor(Color.white);
	    g.drawString("N/A",
			 centerx - (int)(fwidth / 2.0) +  2,
			 centery - (int)(m_Radius * 0.8 / 2.0) +  6);
	}
	private void paintContent() {
	    //background
		Graphics graphics = bimg.createGraphics();
	    Graphics2D g	     = (Graphics2D)graphics;
	    RenderingHints   hints   =   new   RenderingHints(null);
	    hints.put(RenderingHints.KEY_ANTIALIASING,   RenderingHints.VALUE_ANTIALIAS_ON);
	    g.addRenderingHints(hints);

	    // 180 slots exceed the most the red wedge uses: center, 28 arc points from 225 to -45, the
	    // end point and the trailing center.
	    int[] cPointx		= new int[180];
	    int[] cPointy		= new int[180];
	    Dimension rcBounds = getPreferredSize(); // get drawing area parameter
	    int m_Radius = (rcBounds.height > rcBounds.width) ? rcBounds.width / 2 : rcBounds.height / 2;
	    int centerx		= (int)((double)(rcBounds.width) / 2);
	    int centery		= (int)((double)(rcBounds.height) / 2);
	    g.setColor(Color.lightGray);
	    int xleft	= 0;
	    int xtop	= 0;
	    int xright	= rcBounds.width - 1;
	    int xbottom	= rcBounds.height - 2;
	    GradientPaint    comet   =   new   GradientPaint(xleft,   xtop,
				Color.gray,   0,   xbottom,   Color.gray);
	    g.setPaint(comet);
	    g.fillRect(0,0,xright,xbottom);

	    g.setColor(Color.white);
	    g.drawLine(xright,xtop,xright,xbottom);
	    g.drawLine(xright,xbottom,xleft,xbottom);
	    //
	    // Fill the high area
	    //
	    g.setColor(Color.red);
	    int i;
	    cPointx[0] = centerx;
	    cPointy[0] = centery;
	    i = 1;
	    int angle;
	    // The red wedge runs clockwise from 225 degrees down to -45 + 270 * (m_HighLimit & 0xff) /
	    // 256 in 10 degree steps at radius 0.8. Threshold byte 64 gives m_HighLimit 191 and a
	    // limit of -45 + 201 = 156, so 225, 215 ... 165 fill slots 1..7.
	    for(angle = 225; angle >= -45 + (int)((double)270.0 * ((double)(m_HighLimit & 0xff) / 256.0)); angle -= 10) {
		// Top line
		cPointx[i] = centerx + (int)(m_Radius * 0.8 * Math.cos((double)angle / 180 * 3.141596));
		// y is subtracted because screen y grows downward, so positive angles point up.
		cPointy[i] = centery - (int)(m_Radius * 0.8 * Math.sin((double)angle / 180 * 3.141596));
		i ++;
	    }
	    // Adds the exact threshold angle (156.4 in the example) so the wedge ends on it, not on
	    // the last 10 degree step.
	    cPointx[i]	= centerx +
			  (int)(m_Radius * 0.8 *
				Math.cos((double)(-45 + (double)270.0 *
					((double)(m_HighLimit & 0xff) / 256.0)) / 180 * 3.141596));
	    cPointy[i]	= centery -
			  (int)(m_Radius * 0.8 *
				Math.sin((double)(-45 + (double)270.0 *
					((double)(m_HighLimit & 0xff) / 256.0)) / 180 * 3.141596));
	    i++;
	    cPointx[i] = centerx;
	    cPointy[i] = centery;
	    // Passing i leaves out the trailing center copy; the polygon closes back to slot 0, which
	    // already holds the center.
	    g.fillPolygon(cPointx, cPointy, i);
	    //
	    // Draw black lines
	    //
	    g.setColor(Color.black);
	    angle = -45;
	    int ix1, iy1, ix2, iy2;
	    ix1 = centerx + (int)(m_Radius * 0.8 * Math.cos((double)angle / 180 * 3.141596));
	    iy1 = centery - (int)(m_Radius * 0.8 * Math.sin((double)angle / 180 * 3.141596));
	    // Black arc from -45 to 225 drawn as 27 chords of 10 degrees.
	    for(angle = -45 + 10; angle < 226; angle += 10) {
		ix2	= centerx + (int)(m_Radius * 0.8 * Math.cos((double)angle / 180 * 3.141596));
		iy2 = centery - (int)(m_Radius * 0.8 * Math.sin((double)angle / 180 * 3.141596));
		g.drawLine(ix1, iy1, ix2, iy2);
		ix1 = ix2;
		iy1 = iy2;
	    }

	    // 28 tick marks from radius 0.7 to 0.8, one every 10 degrees.
	    for(angle = -45; angle < 226; angle += 10) {
		ix1 = centerx + (int)(m_Radius * 0.7 * Math.cos((double)angle / 180 * 3.141596));
		iy1 = centery - (int)(m_Radius * 0.7 * Math.sin((double)angle / 180 * 3.141596));
		ix2 = centerx + (int)(m_Radius * 0.8 * Math.cos((double)angle / 180 * 3.141596));
		iy2 = centery - (int)(m_Radius * 0.8 * Math.sin((double)angle / 180 * 3.141596));
		g.drawLine(ix1, iy1, ix2, iy2);
	    }
	    //
	    // Draw white lines
	    //
	    g.setColor(Color.white);
	    // The same arc and ticks again in white, shifted one pixel up-left, so each black line
	    // shows as a shadow beneath.
	    angle = -45;
	    ix1 = centerx + (int)(m_Radius * 0.8 * Math.cos((double)angle / 180 * 3.141596));
	    iy1 = centery - (int)(m_Radius * 0.8 * Math.sin((double)angle / 180 * 3.141596));
	    for(angle = -45 + 10; angle < 226; angle += 10) {
		ix2	= centerx + (int)(m_Radius * 0.8 * Math.cos((double)angle / 180 * 3.141596));
		iy2 = centery - (int)(m_Radius * 0.8 * Math.sin((double)angle / 180 * 3.141596));
		g.drawLine(ix1 - 1, iy1 - 1, ix2 - 1, iy2 - 1);
		ix1 = ix2;
		iy1 = iy2;
	    }

	    for(angle = -45; angle < 226; angle += 10) {
		ix1 = centerx + (int)(m_Radius * 0.7 * Math.cos((double)angle / 180 * 3.141596));
		iy1 = centery - (int)(m_Radius * 0.7 * Math.sin((double)angle / 180 * 3.141596));
		ix2 = centerx + (int)(m_Radius * 0.8 * Math.cos((double)angle / 180 * 3.141596));
		iy2 = centery - (int)(m_Radius * 0.8 * Math.sin((double)angle / 180 * 3.141596));
		g.drawLine(ix1 - 1, iy1 - 1, ix2 - 1, iy2 - 1);
	    }
	    g.setColor(Color.black);
	    //
	    // Draw cursor pointer
	    //
	    angle = (int)((225) - ((double)(255 - (m_FanReading & 0xff)) / 256.0 * 270));
	    // Diamond pointer: the tip is at 0.85 radius along the angle, and the other three corners
	    // are at 0.1 radius at +90, +180 and +270 degrees.
	    cPointx[0]	= centerx + (int)(m_Radius * 0.85 * Math.cos((double)angle / 180 * 3.141596));
	    cPointy[0]	= centery - (int)(m_Radius * 0.85 * Math.sin((double)angle / 180 * 3.141596));
	    cPointx[1]	= centerx + (int)(m_Radius * 0.1 * Math.cos((double)(90 + angle) / 180 * 3.141596));
	    cPointy[1]	= centery - (int)(m_Radius * 0.1 * Math.sin((double)(90 + angle) / 180 * 3.141596));
	    cPointx[2]	= centerx + (int)(m_Radius * 0.1 * Math.cos((double)(180 + angle) / 180 * 3.141596));
	    cPointy[2]	= centery - (int)(m_Radius * 0.1 * Math.sin((double)(180 + angle) / 180 * 3.141596));
	    cPointx[3]	= centerx + (int)(m_Radius * 0.1 * Math.cos((double)(270 + angle) / 180 * 3.141596));
	    cPointy[3]	= centery - (int)(m_Radius * 0.1 * Math.sin((double)(270 + angle) / 180 * 3.141596));
	    g.fillPolygon(cPointx, cPointy, 4);
	    g.setColor(Color.white);
	    angle = (int)((225) - ((double)(255 - (m_FanReading & 0xff)) / 256.0 * 270));
	    // A white copy one pixel up-left covers the black one, leaving it as a shadow.
	    cPointx[0]	= centerx + (int)(m_Radius * 0.85 * Math.cos((double)angle / 180 * 3.141596)) - 1;
	    cPointy[0]	= centery - (int)(m_Radius * 0.85 * Math.sin((double)angle / 180 * 3.141596)) - 1;
	    cPointx[1]	= centerx + (int)(m_Radius * 0.1 * Math.cos((double)(90 + angle) / 180 * 3.141596)) - 1;
	    cPointy[1]	= centery - (int)(m_Radius * 0.1 * Math.sin((double)(90 + angle) / 180 * 3.141596)) - 1;
	    cPointx[2]	= centerx + (int)(m_Radius * 0.1 * Math.cos((double)(180 + angle) / 180 * 3.141596)) - 1;
	    cPointy[2]	= centery - (int)(m_Radius * 0.1 * Math.sin((double)(180 + angle) / 180 * 3.141596)) - 1;
	    cPointx[3]	= centerx + (int)(m_Radius * 0.1 * Math.cos((double)(270 + angle) / 180 * 3.141596)) - 1;
	    cPointy[3]	= centery - (int)(m_Radius * 0.1 * Math.sin((double)(270 + angle) / 180 * 3.141596)) - 1;
	    g.fillPolygon(cPointx, cPointy, 4);
	    hints.put(RenderingHints.KEY_ANTIALIASING,   RenderingHints.VALUE_ANTIALIAS_OFF);
	    g.addRenderingHints(hints);


	    g.setColor(Color.white);
	    Font mFont = new Font("New Times Roman", Font.BOLD, 11);
	    FontMetrics fm = g.getFontMetrics(mFont);
	    int	fwidth		= fm.stringWidth("RPM");

	    g.setColor(Color.black);
	    // The caption sits above the center; for 80x80, radius 40 gives y = 40 - 16 + 6 = 30.
	    g.drawString("RPM",
			 centerx - (int)(fwidth / 2.0) +  2 + 1,
			 centery - (int)(m_Radius * 0.8 / 2.0) +  6 + 1);
	    g.setColor(Color.white);
	    g.drawString("RPM",
			 centerx - (int)(fwidth / 2.0) +  2,
			 centery - (int)(m_Radius * 0.8 / 2.0) +  6);


	    g.setColor(Color.yellow);
	    mFont = new Font("New Times Roman", Font.PLAIN , 13);
	    fm = g.getFontMetrics(mFont);
	    // The reading is centered horizontally at y = 40 + 32 - 6 = 66 for 80x80.
	    fwidth = fm.stringWidth(m_ShowString);
	    g.setColor(Color.black);
	    g.drawString(m_ShowString,
			 centerx - (int)(fwidth / 2.0) + 1,
			 centery + (int)(m_Radius * 0.8) - 6 + 1);

	    g.setColor(Color.yellow);
	    g.drawString(m_ShowString,
			 centerx - (int)(fwidth / 2.0),
			 centery + (int)(m_Radius * 0.8) - 6);

	    // The threshold text goes in the lower-left corner only while showLimit is true; it starts
	    // false.
	    if(showLimit) {
		mFont = new Font("New Times Roman", Font.PLAIN , 11);
		fm = g.getFontMetrics(mFont);
		fwidth = fm.stringWidth(m_HighString);
		g.setColor(Color.black);
		g.drawString(m_HighString,
			 2,
			 xbottom - 3 + 1);
		g.setColor(Color.red);
		g.drawString(m_HighString,
			 1,
			 xbottom - 3);
	    }
	}
    }


    private void initComponents() {
	this.setLayout(new java.awt.BorderLayout());
    }

    /**
     * Little-endian: walks from the last byte down to offset, shifting in each unsigned byte, so
     * {0x34, 0x12} with offset 0 and length 2 gives 0x1234. With a length above 4, the first bytes
     * shifted in fall off the top of the int.
     */
    private int ByteToInt(byte[] bytesrc, int offset, int length) {
	int intdes = 0;
	for(int i = offset + length - 1; i >= offset; i --) {
	    intdes = (intdes << 8) + (bytesrc[i] & 0xff);
	}
	return intdes;
    }

    /**
     * Writes intsrc low byte first into four slots from offset, the reverse of ByteToInt with
     * length 4; bytedest needs room up to offset + 3.
     */
    private void IntToByte(byte[] bytedest, int offset, int intsrc) {
	bytedest[offset + 0] = (byte)(intsrc);
	bytedest[offset + 1] = (byte)(intsrc >> 8);
	bytedest[offset + 2] = (byte)(intsrc >> 16);
	bytedest[offset + 3] = (byte)(intsrc >> 24);
    }

    /**
     * Parses the shown reading as a whole number; N/A, a decimal such as 4800.5 or other
     * non-integer text yields 0.
     */
    public float getValue() {
	int value = 0;
	try {
	    value = Integer.parseInt(fanMeter.m_ShowString);
	} catch (NumberFormatException ex) {
	}
	return value;
    }

    /**
     * A constant; the dial drawing maps the 0..255 byte range and does not use it.
     */
    public float maxValue() {
	return 15000;
    }

    public float getOffset() {
	return 0;
    }

    public String getTitle() {
        return NameLabel.getText();
    }

    public float highLimit() {
	return -1;
    }
    /**
     * The fan threshold is reported here, parsed like getValue, so non-integer threshold text
     * gives 0.
     */
    public float lowLimit() {
	int value = 0;
	try {
	    value = Integer.parseInt(fanMeter.m_HighString);
	} catch (NumberFormatException ex) {
	}
	return value;
    }
}
