package nn.pp.rc;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.ImageProducer;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Base of the RFB renderers: decodes the rectangles of a framebuffer update, which RCProto reads
 * from the server, into a back buffer that the canvas paints.
 */
public abstract class RFBRenderer implements RCRenderer
{
	/** the component the picture is shown on */
	protected Component comp;
	/** the protocol the rectangles are read from */
	protected RCProto rfb;
	/** back buffer holding the remote screen, and its graphics */
	protected BufferedImage vimg;
	protected Graphics gvimg;
	/** source of the decoded pixels */
	protected ImageProducer jimgsrc;

	public RFBRenderer(Component comp)
	{
		this.comp = comp;
	}

	public void setRFB(RCProto rfb)
	{
		this.rfb = rfb;
	}

	/** Makes a new, black back buffer of the given size. */
	public void setRenderSize(Dimension d)
	{
		if (gvimg != null)
			gvimg.dispose();
		vimg = new BufferedImage(Math.max(d.width, 1), Math.max(d.height, 1), BufferedImage.TYPE_INT_RGB);
		gvimg = vimg.getGraphics();
	}

	/**
	 * Reads one byte, 0..255, of a rectangle. The stream is buffered beneath, so bytes are taken
	 * from it one by one and no read-ahead is left to hand back.
	 */
	protected int readBufferedByte(DataInputStream in) throws IOException
	{
		return in.readUnsignedByte();
	}

	/** Ends byte-wise reading before a bulk read of the same stream. */
	protected void finishBufferedReading(DataInputStream in)
	{
	}

	public abstract void sendPixelMsg() throws IOException;
	public abstract void sendUpdateMsg() throws IOException;
	public abstract void repaint();
	public abstract void dispose();
	public abstract void drawRawRect(int x, int y, int w, int h, boolean bigEndian) throws IOException;
	public abstract void drawCopyRect(int srcX, int srcY, int x, int y, int w, int h) throws IOException;
	public abstract void drawHextileRect(int x, int y, int w, int h, boolean bigEndian) throws IOException;
	public abstract void drawTightRect(int x, int y, int w, int h) throws IOException;
}
