package nn.pp.rc;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

import nn.pp.rckbd.KeyEventHandler;
import nn.pp.rckbd.KeyTranslator;

/**
 * The remote console panel: a tool bar (hotkeys, monitor only, scale to fit, full screen, drive
 * redirection), the console canvas in a scroll pane and a status line that shows the last line
 * of the console's log.
 */
public class ServerConsolePanelBase extends Panel
{
	/** the US key mapping every layout starts from */
	public static KeyTranslator defkbd = new KeyTranslator();

	public boolean isFullScreenMode;
	public PrintStream logger;

	private final RFBProfile profile;
	private final KeyEventHandler keyevth = new KeyEventHandler();
	private final MouseHandler mhandler = new MouseHandler();
	private final TrafficMonitor tmoni = new TrafficMonitor();
	private final RCCanvasPanel canvas;
	private final ScrollPane scroller = new ScrollPane();
	private final Panel toolbar = new Panel(new FlowLayout(FlowLayout.LEFT));
	private final Label status = new Label();
	private Button drvRedirButton;
	private CloseablePanel drvRedirPanel;
	private boolean drvRedirShown;
	private RCHandler handler;
	private RCHandler connectedHandler;
	private Frame fullScreenFrame;
	private Container normalParent;

	/**
	 * hotkeys[i] is the button label ("confirm " first asks before sending), hotkeycodes[i] its
	 * key numbers in hex, "f0" joining keys pressed together (e.g. "36 f0 37 f0 4e"
	 * Ctrl+Alt+Del); mouseSyncKeys are the key numbers of the mouse sync hotkey.
	 */
	public ServerConsolePanelBase(RFBProfile profile, String[] hotkeys, String[] hotkeycodes, String mouseSyncKeys, boolean interpol)
	{
		super(new BorderLayout());
		this.profile = profile;
		logger = new PrintStream(new StatusStream(), true, StandardCharsets.UTF_8);
		canvas = new RCCanvasPanel(this, Locale.getDefault(), logger, 640, 480, false, keyevth, mouseSyncKeys);
		canvas.setMouseHandler(mhandler);
		canvas.interpol = interpol;
		canvas.setFocusable(true);
		// Tab goes to the remote side
		canvas.setFocusTraversalKeysEnabled(false);
		scroller.add(canvas);
		fitScroller(canvas.getPreferredSize());
		scroller.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				// the canvas fits itself to this panel's free room when scaling to fit
				canvas.processEvent(new ComponentEvent(ServerConsolePanelBase.this, ComponentEvent.COMPONENT_RESIZED));
				scroller.validate();
				canvas.repaint();
			}
		});

		addHotkeys(hotkeys, hotkeycodes);
		final Checkbox monitor = new Checkbox(T.__("Monitor Only"));
		monitor.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				canvas.setMonitorMode(monitor.getState());
			}
		});
		toolbar.add(monitor);
		final Checkbox fit = new Checkbox(T.__("Scale to fit"));
		fit.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				canvas.setScaleToFit(fit.getState());
				scroller.validate();
				canvas.repaint();
			}
		});
		toolbar.add(fit);
		toolbar.add(button(T.__("Full Screen (Alt+Enter)"), new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				changeMode();
			}
		}));
		if (profile.driveRedirection) {
			drvRedirButton = button(T.__("Drive Redirection"), new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					showDriveRedirection();
				}
			});
			toolbar.add(drvRedirButton);
		}

		add(toolbar, BorderLayout.NORTH);
		add(scroller, BorderLayout.CENTER);
		add(status, BorderLayout.SOUTH);
	}

	private static Button button(String label, ActionListener l)
	{
		Button b = new Button(label);
		b.addActionListener(l);
		return b;
	}

	private void addHotkeys(String[] names, String[] codes)
	{
		if (names.length != codes.length)
			logger.println(T.__("Console: WARNING: hotkey definition mismatch, some buttons will be ignored"));
		for (int i = 0; i < Math.min(names.length, codes.length); i++) {
			final boolean confirm = names[i].startsWith("confirm ");
			final String name = confirm ? names[i].substring(8) : names[i];
			final Vector chords;
			try {
				chords = parseHotkey(codes[i]);
			}
			catch (NumberFormatException e) {
				logger.println(T.__("Console: hotkey error:") + " " + codes[i]);
				continue;
			}
			toolbar.add(button(name, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					sendHotkey(name, confirm, chords);
				}
			}));
		}
	}

	/** Key numbers in hex; "f0" joins the next key to the keys pressed together before it. */
	static Vector parseHotkey(String codes)
	{
		Vector chords = new Vector();
		Vector chord = null;
		boolean join = false;
		for (StringTokenizer st = new StringTokenizer(codes); st.hasMoreTokens();) {
			int k = Integer.parseInt(st.nextToken(), 16);
			if (k == 0xf0) {
				join = true;
				continue;
			}
			if (!join || chord == null) {
				chord = new Vector();
				chords.addElement(chord);
			}
			chord.addElement(new Short((short) k));
			join = false;
		}
		return chords;
	}

	private void sendHotkey(String name, boolean confirm, Vector chords)
	{
		if (confirm && JOptionPane.showConfirmDialog(this, MessageFormat.format(T.__("Do you really want to send \"{0}\"?"), name),
				T.__("Confirmation"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
			return;
		for (int c = 0; c < chords.size(); c++) {
			Vector chord = (Vector) chords.elementAt(c);
			for (int i = 0; i < chord.size(); i++)
				keyevth.handleHardKbdEvent((Short) chord.elementAt(i), KeyEvent.KEY_PRESSED);
			for (int i = chord.size() - 1; i >= 0; i--)
				keyevth.handleHardKbdEvent((Short) chord.elementAt(i), KeyEvent.KEY_RELEASED);
		}
		requestFocusForConsole();
	}

	/** Connects the console, unless it is connected or connecting already. */
	public synchronized void start()
	{
		if (handler != null && handler.isAlive())
			return;
		handler = new RFBHandler(this, canvas, tmoni, mhandler, logger, profile);
		handler.connect();
	}

	public void close()
	{
		if (isFullScreenMode)
			changeMode();
		RCHandler h = handler;
		if (h != null)
			h.disconnect();
		canvas.close();
	}

	public void connected(RCHandler h)
	{
		connectedHandler = h;
		canvas.setRCHandler(h);
		canvas.enableEvent();
		logger.println(T.__("Remote Console connected!"));
		requestFocusForConsole();
	}

	public void disconnected(RCHandler h)
	{
		if (connectedHandler != h)
			return;
		connectedHandler = null;
		canvas.close();
		logger.println(T.__("Remote Console disconnected!"));
	}

	/** The canvas has a new size: lay out again, and fit the console window to it. */
	public void canvasSizeChanged(final Dimension d)
	{
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				fitScroller(d);
				scroller.validate();
				Container p = getParent();
				if (p instanceof ServerConsoleFrame)
					((Frame) p).pack();
				else if (p != null)
					p.validate();
			}
		});
	}

	/** A scroll pane wants its own size, not its child's: ask for room for the canvas. */
	private void fitScroller(Dimension d)
	{
		Insets i = scroller.getInsets();
		scroller.setPreferredSize(new Dimension(d.width + i.left + i.right, d.height + i.top + i.bottom));
		scroller.invalidate();
	}

	/** Switches between the normal place of the console and full screen. */
	public void changeMode()
	{
		java.awt.GraphicsDevice gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		if (!isFullScreenMode) {
			normalParent = getParent();
			normalParent.remove(this);
			fullScreenFrame = new Frame(getTitle());
			fullScreenFrame.setUndecorated(true);
			fullScreenFrame.add(this, BorderLayout.CENTER);
			gd.setFullScreenWindow(fullScreenFrame);
			isFullScreenMode = true;
		} else {
			gd.setFullScreenWindow(null);
			fullScreenFrame.remove(this);
			fullScreenFrame.dispose();
			normalParent.add(this, BorderLayout.CENTER);
			normalParent.validate();
			isFullScreenMode = false;
		}
		requestFocusForConsole();
	}

	private String getTitle()
	{
		return profile.remoteHost + " " + T.__("Remote Console");
	}

	/** The room the canvas has inside the scroll pane. */
	public Dimension getBlankSize()
	{
		Dimension d = scroller.getSize();
		Insets i = scroller.getInsets();
		return new Dimension(Math.max(d.width - i.left - i.right, 1), Math.max(d.height - i.top - i.bottom, 1));
	}

	public RCCanvasPanel getConsole()
	{
		return canvas;
	}

	/** the key mapping in use */
	public KeyTranslator getCurMapping()
	{
		return canvas.keytrans;
	}

	public void setDrvRedirPanel(CloseablePanel p)
	{
		drvRedirPanel = p;
	}

	public void hideDrvRedirButton()
	{
		if (drvRedirButton != null)
			toolbar.remove(drvRedirButton);
		drvRedirButton = null;
		toolbar.validate();
	}

	private void showDriveRedirection()
	{
		if (drvRedirPanel == null)
			return;
		for (Component c = getParent(); c != null; c = c.getParent()) {
			if (c instanceof DriveRedirectionContainer) {
				drvRedirShown = !drvRedirShown;
				((DriveRedirectionContainer) c).showDriveRedirection(drvRedirShown);
				return;
			}
		}
	}

	public void setExclusiveMode(boolean exclusive)
	{
		logger.println(T.__("Exclusive Access") + ": " + T.__(exclusive ? "on" : "off"));
	}

	public void requestFocusForConsole()
	{
		canvas.requestFocus();
	}

	/** Shows each line written to the logger in the status line, and on standard output. */
	private class StatusStream extends OutputStream
	{
		private final ByteArrayOutputStream line = new ByteArrayOutputStream();

		public synchronized void write(int b)
		{
			if (b == '\r')
				return;
			if (b != '\n') {
				line.write(b);
				return;
			}
			final String text = new String(line.toByteArray(), StandardCharsets.UTF_8);
			line.reset();
			System.out.println(text);
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					status.setText(text);
				}
			});
		}
	}
}
