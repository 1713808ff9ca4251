package nn.pp.rc;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;

/**
 * Client side of the remote console protocol, RFB framing over TCP.
 * <pre>
 * server: "RFB 001.016\n"                     client: its version, same form
 * server: u8 n, n security types (n=0: u32 length + reason)
 * client: u8 chosen type
 *   AUTH_USER: server: u8 16, 16 byte challenge
 *              client: u8 length + user name, MD5(challenge + password)
 * server: u32 0 = ok, else u32 length + reason ("authentication failed", ...)
 * client: u8 shared flag        server: u16 width, u16 height, 16 byte pixel format, u32 length + name
 * </pre>
 * Then the client sends SetPixelFormat (0), SetEncodings (2), FramebufferUpdateRequest (3),
 * KeyEvent (4: down flag, key number) and PointerEvent (5); the server sends FramebufferUpdate (0),
 * Bell (2) and ServerCutText (3).
 */
public class RCProto
{
	public static final int AUTH_NONE = 1;
	/** user name and MD5 challenge response */
	public static final int AUTH_USER = 128;

	public static final int ENC_RAW = 0;
	public static final int ENC_COPYRECT = 1;
	public static final int ENC_HEXTILE = 5;
	public static final int ENC_TIGHT = 7;

	public static final int MSG_FRAMEBUFFER_UPDATE = 0;
	public static final int MSG_BELL = 2;
	public static final int MSG_SERVER_CUT_TEXT = 3;

	private final RFBProfile profile;
	private final java.io.PrintStream logger;
	private Socket socket;
	private DataOutputStream os;
	public DataInputStream is;
	/** the stream the renderers read rectangles from */
	public DataInputStream is_rect;
	/** byte counters of the console */
	public TrafficMonitor min;

	public int fbWidth, fbHeight;
	/** byte order of the pixel format last sent */
	public boolean bigEndian;
	private boolean monitorMode;

	public RCProto(RFBProfile profile, TrafficMonitor min, java.io.PrintStream logger)
	{
		this.profile = profile;
		this.min = min;
		this.logger = logger;
	}

	/**
	 * Connects, agrees on the version, logs in and reads the desktop size. Throws an IOException
	 * with the (translated) reason when the server refuses.
	 */
	public void connect() throws IOException
	{
		logger.println(MessageFormat.format(T.__("trying connection to {0}"), profile.remoteHost));
		socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(profile.remoteHost, profile.port), 10000);
			socket.setTcpNoDelay(true);
			is = new DataInputStream(new BufferedInputStream(socket.getInputStream(), 16384));
			is_rect = is;
			os = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));

			readVersion();
			authenticate();

			os.writeByte(1);	// shared
			os.flush();
			fbWidth = is.readUnsignedShort();
			fbHeight = is.readUnsignedShort();
			is.readFully(new byte[16]);	// server's pixel format, replaced by ours
			readString();	// desktop name
		}
		catch (IOException e) {
			close();
			throw e;
		}
		logger.println(MessageFormat.format(T.__("connected successfully to {0}"), profile.remoteHost));
	}

	private void readVersion() throws IOException
	{
		byte[] b = new byte[12];
		is.readFully(b);
		String s = new String(b, StandardCharsets.ISO_8859_1);
		if (!s.matches("RFB \\d{3}\\.\\d{3}\n"))
			throw new IOException(MessageFormat.format(T.__("Host {0} hasn't a valid server version"), profile.remoteHost));
		int major = Integer.parseInt(s.substring(4, 7));
		int minor = Integer.parseInt(s.substring(8, 11));
		logger.println(MessageFormat.format(T.__("RFB: server supports protocol version {0}.{1}"), String.valueOf(major), String.valueOf(minor)));

		String[] v = profile.protocolVersion.split("\\.");
		int myMajor = Integer.parseInt(v[0].trim());
		if (major != myMajor)
			throw new IOException(T.__("bad protocol version"));
		os.write(String.format("RFB %03d.%03d\n", myMajor, Integer.parseInt(v[1].trim())).getBytes(StandardCharsets.ISO_8859_1));
		os.flush();
	}

	private void authenticate() throws IOException
	{
		int n = is.readUnsignedByte();
		if (n == 0)
			throw new IOException(T.__(readString()));
		boolean user = false, none = false;
		for (int i = 0; i < n; i++) {
			int t = is.readUnsignedByte();
			user |= t == AUTH_USER;
			none |= t == AUTH_NONE;
		}
		if (user) {
			os.writeByte(AUTH_USER);
			os.flush();
			if (is.readUnsignedByte() != 16)
				throw new IOException(T.__("Protocol error: bad challenge size"));
			byte[] challenge = new byte[16];
			is.readFully(challenge);
			byte[] name = profile.username.getBytes(StandardCharsets.UTF_8);
			os.writeByte(name.length);
			os.write(name);
			os.write(response(challenge, profile.password));
			os.flush();
		}
		else if (none) {
			os.writeByte(AUTH_NONE);
			os.flush();
		}
		else
			throw new IOException(T.__("Server does not support authentication schemes"));

		if (is.readInt() != 0)
			throw new IOException(T.__(readString()));
	}

	/** MD5 of the challenge followed by the password */
	static byte[] response(byte[] challenge, String password)
	{
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(challenge);
			md.update(password.getBytes(StandardCharsets.UTF_8));
			return md.digest();
		}
		catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private String readString() throws IOException
	{
		byte[] b = new byte[is.readInt()];
		is.readFully(b);
		return new String(b, StandardCharsets.UTF_8);
	}

	public boolean connected()
	{
		return socket != null && socket.isConnected() && !socket.isClosed();
	}

	public void close()
	{
		try {
			if (socket != null)
				socket.close();
		}
		catch (IOException ignore) {
		}
	}

	/** In monitor mode the console only watches: no key or pointer events are sent. */
	public void setMonitorMode(boolean mode)
	{
		monitorMode = mode;
	}

	public synchronized void writeSetPixelFormat(int bpp, int depth, boolean bigEndian, boolean trueColor,
		int redMax, int greenMax, int blueMax, int redShift, int greenShift, int blueShift) throws IOException
	{
		this.bigEndian = bigEndian;
		os.writeByte(0);
		os.write(new byte[3]);
		os.writeByte(bpp);
		os.writeByte(depth);
		os.writeByte(bigEndian ? 1 : 0);
		os.writeByte(trueColor ? 1 : 0);
		os.writeShort(redMax);
		os.writeShort(greenMax);
		os.writeShort(blueMax);
		os.writeByte(redShift);
		os.writeByte(greenShift);
		os.writeByte(blueShift);
		os.write(new byte[3]);
		os.flush();
	}

	public synchronized void writeSetEncodings(int[] encodings) throws IOException
	{
		os.writeByte(2);
		os.writeByte(0);
		os.writeShort(encodings.length);
		for (int i = 0; i < encodings.length; i++)
			os.writeInt(encodings[i]);
		os.flush();
	}

	public synchronized void writeFramebufferUpdateRequest(int x, int y, int w, int h, boolean incremental) throws IOException
	{
		os.writeByte(3);
		os.writeByte(incremental ? 1 : 0);
		os.writeShort(x);
		os.writeShort(y);
		os.writeShort(w);
		os.writeShort(h);
		os.flush();
	}

	/** Sends a key number; bit 7 set means the key is released. */
	public synchronized void writeKeyEvent(byte keycode) throws IOException
	{
		if (monitorMode)
			return;
		os.writeByte(4);
		os.writeByte((keycode & 0x80) == 0 ? 1 : 0);
		os.writeShort(0);
		os.writeInt(keycode & 0x7f);
		os.flush();
	}

	public synchronized void writePointerEvent(int buttonMask, int x, int y) throws IOException
	{
		if (monitorMode)
			return;
		os.writeByte(5);
		os.writeByte(buttonMask);
		os.writeShort(x);
		os.writeShort(y);
		os.flush();
	}

	/**
	 * Reads one server message, drawing a framebuffer update with the renderer. Returns the
	 * message type, or -1 when the server has closed the connection.
	 */
	public int readServerMessage(RFBRenderer rdr) throws IOException
	{
		int type = is.read();
		switch (type) {
		case -1:
		case MSG_BELL:
			break;
		case MSG_FRAMEBUFFER_UPDATE:
			is.readByte();
			int n = is.readUnsignedShort();
			for (int i = 0; i < n; i++) {
				int x = is.readUnsignedShort();
				int y = is.readUnsignedShort();
				int w = is.readUnsignedShort();
				int h = is.readUnsignedShort();
				int enc = is.readInt();
				switch (enc) {
				case ENC_RAW:
					rdr.drawRawRect(x, y, w, h, bigEndian);
					break;
				case ENC_COPYRECT:
					rdr.drawCopyRect(is.readUnsignedShort(), is.readUnsignedShort(), x, y, w, h);
					break;
				case ENC_HEXTILE:
					rdr.drawHextileRect(x, y, w, h, bigEndian);
					break;
				case ENC_TIGHT:
					rdr.drawTightRect(x, y, w, h);
					break;
				default:
					throw new IOException(T.__("protocol error") + ": encoding " + enc);
				}
			}
			break;
		case MSG_SERVER_CUT_TEXT:
			is.readFully(new byte[3]);
			is.readFully(new byte[is.readInt()]);
			break;
		default:
			throw new IOException(T.__("Unknown RFB message type") + " " + type);
		}
		return type;
	}
}
