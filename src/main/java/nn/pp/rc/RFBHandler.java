package nn.pp.rc;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * The console handler of an RFB connection: connects through RCProto, then draws the server's
 * framebuffer updates and forwards keys and pointer events until the connection ends.
 */
public class RFBHandler extends RCHandler
{
	private final Renderer renderer;

	public RFBHandler(ServerConsolePanelBase scp, RCCanvasPanel canvas, TrafficMonitor tmoni,
		MouseHandler mhandler, java.io.PrintStream logger, RFBProfile profile)
	{
		super(scp, canvas, null, tmoni, null, mhandler, mhandler, logger, profile);
		proto = new RCProto(profile, tmoni, logger);
		renderer = new Renderer(canvas);
	}

	public String toString()
	{
		return profile.remoteHost;
	}

	protected void establishConnection() throws IOException
	{
		logger.println(T.__("Remote Console connecting..."));
		proto.connect();
	}

	public void distributeProto()
	{
		renderer.setRFB(proto);
		mhandler1.setProto(proto);
	}

	protected RCRenderer getRenderer()
	{
		return renderer;
	}

	/** Returns 0 when the server closes the connection. */
	protected int processProtocol() throws IOException
	{
		RCProto p = proto;
		canvas.adjustSize(new Dimension(p.fbWidth, p.fbHeight), true);
		renderer.sendPixelMsg();
		p.writeSetEncodings(new int[] { RCProto.ENC_HEXTILE, RCProto.ENC_RAW });
		p.writeFramebufferUpdateRequest(0, 0, p.fbWidth, p.fbHeight, false);
		while (true) {
			int type = p.readServerMessage(renderer);
			if (type < 0)
				return 0;
			if (type == RCProto.MSG_FRAMEBUFFER_UPDATE) {
				renderer.repaint();
				renderer.sendUpdateMsg();
			}
		}
	}

	protected void writeKeyboardEvent(byte keycode) throws IOException
	{
		RCProto p = proto;
		if (p != null)
			p.writeKeyEvent(keycode);
	}

	protected void writeKvmSwitchEvent(short port) throws IOException
	{
		throw new IOException("RFB console: no KVM port switch");
	}

	protected void showQuitMsg(int quitCode)
	{
		logger.println(T.__("Disconnected by the device!"));
	}

	protected void dispose()
	{
		if (renderer.simg != null)
			renderer.dispose();
	}

	protected void disposeConnect()
	{
		if (proto != null)
			proto.close();
	}

	/** The 16 bit true colour renderer drawing into the canvas. */
	static class Renderer extends TrueColorRFBRenderer
	{
		private boolean interpol;

		Renderer(Component comp)
		{
			super(comp);
		}

		public void setInterpol(boolean interpol)
		{
			this.interpol = interpol;
		}

		public void paint(Graphics g, boolean scaled, Dimension size)
		{
			BufferedImage img = vimg;
			if (img == null)
				return;
			if (!scaled)
				g.drawImage(img, 0, 0, null);
			else {
				if (interpol && g instanceof Graphics2D)
					((Graphics2D) g).setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
				g.drawImage(img, 0, 0, size.width, size.height, null);
			}
		}

		/** Wants updates until the image is complete. */
		public boolean imageUpdate(Image img, int flags, int x, int y, int w, int h)
		{
			return (flags & (ALLBITS | ERROR | ABORT)) == 0;
		}

		public void repaint()
		{
			comp.repaint();
		}

		public void sendUpdateMsg() throws IOException
		{
			rfb.writeFramebufferUpdateRequest(0, 0, mysize.width, mysize.height, true);
		}
	}
}
