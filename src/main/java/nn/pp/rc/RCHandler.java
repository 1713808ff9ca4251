package nn.pp.rc;

import java.io.IOException;

import nn.pp.rckbd.KeyboardEvent;
import nn.pp.rckbd.KeyboardListener;

/**<br><br><br>
 * Main-Class zur <i>Abstraction des Remote-Protokolls</i>;
 * starten und stoppen des Handlers (RFB, File-Dialoge etc.)
 */
public abstract class RCHandler extends Thread implements KeyboardListener
{
	public static final boolean debug = false;

	protected RCHandler child;
	protected RCHandler parent;

	protected ServerConsolePanelBase scp;
	protected RCCanvasPanel canvas;
	protected ChatFrame chat;
	protected MouseHandler mhandler1;
	protected MouseHandler mhandler2;
	protected TrafficMonitor tmoni;
	protected VideoSettingsFrame vsframe;
	protected java.io.PrintStream logger;
	protected RCProto proto;
	
	protected RFBProfile profile;
	public boolean fps = false;

	/**
	 * One permit serialises connect and disconnect; connect takes it and run() gives it back once
	 * the connect attempt ends.
	 */
	private Semaphore startsema;

	/****************************************/
	/* Unterklassen-Handler ueberladen 'n' */
	/***************************************/

	/** The core handler function that does all the rc event forwarding */
	protected abstract int processProtocol() throws IOException;
	
	/** Pass down keyboard-strokes to core handler */
	protected abstract void writeKeyboardEvent(byte keycode) throws IOException;
	
	/** To be called when whishing to switch to another KVM port */
	protected abstract void writeKvmSwitchEvent(short port) throws IOException;

	/** Connection establisher to the remote host */
	protected abstract void establishConnection() throws IOException;

	/** Play Video redirection */
	public void sendPlay() throws IOException {}

	/** Pause Video redirection */
	public void sendPause() throws IOException {}

	/** Stop Video redirection */
	public void sendStop() throws IOException {}

	/** set speed Video redirection: speed 0 ..100 */
	public void sendSpeed(int speed) throws IOException {}

	/** Seek to position */
	public void sendSeek(java.util.Date pos) throws IOException {}

	/** Set monitor to blank dark */
	public void setBlank(boolean blank) {}

	/** Make all RC modules get the protocol handle */
	public abstract void distributeProto();

	/** Get the current renderer object of this module */
	protected abstract RCRenderer getRenderer();

	public RCHandler() { }
	
	/** 
	 * Use this version if you want to create a Child handler,
	 * this handler will re-use all components of the parent like
	 * canvas etc. and can afterwards be handled uniformly.
	 * Re-uses things like logger etc...
	 * profil has info on socket,.. and protocol related stuff.
  */
	public RCHandler(RCHandler parent, RFBProfile profile)
	{
		// A child shares every UI part of its parent and registers itself as the parent's only
		// child.
		setClasses(parent.scp, parent.canvas, parent.chat, parent.tmoni, parent.vsframe, parent.mhandler1, parent.mhandler2, parent.logger, profile);
		this.parent = parent;
		parent.child = this;
	}

	public RCHandler(ServerConsolePanelBase scp,
		RCCanvasPanel canvas,
		ChatFrame chat,
		TrafficMonitor tmoni,
		VideoSettingsFrame vsframe,
		MouseHandler mhandler1,
		MouseHandler mhandler2,
		java.io.PrintStream logger, RFBProfile profile)
	{
		setClasses(scp, canvas, chat, tmoni, vsframe, mhandler1, mhandler2, logger, profile);
	}

	// Assign references
	protected void setClasses(ServerConsolePanelBase scp,
		RCCanvasPanel canvas,
		ChatFrame chat,
		TrafficMonitor tmoni,
		VideoSettingsFrame vsframe,
		MouseHandler mhandler1,
		MouseHandler mhandler2,
		java.io.PrintStream logger, RFBProfile profile)
	{
		this.scp = scp;
		this.canvas = canvas;
		this.chat = chat;
		this.tmoni = tmoni;
		this.vsframe = vsframe;
		this.mhandler1 = mhandler1;
		this.mhandler2 = mhandler2;
		this.logger = logger;
		this.profile = profile;

		// Each setClasses call replaces the semaphore, which would lose a permit held on the old
		// one.
		startsema = new Semaphore(1);
	}

	public void switchFPS()
	{
		fps = !fps;
	}

	public MouseHandler getMouseHandler()
	{
		return(mhandler1);
	}

	public void setScreenSize(int w, int h)
	{
	}

	/**
	 * User call to connect (=after startup of RC Thread)
	 */
	public void connect()
	{
		// released again when run() has tried to connect
		startsema.get();

		// disconnet if there is any open connection
		if(proto != null && proto.connected())
			disconnectFunc();
		// A Thread can only be started once, so a handler cannot be connected a second time.
		start();
	}

	/**
	 * Disconnect = shutdown function,<br>
	 */
	public void disconnect()
	{
		startsema.get();

		// Children are disconnected first, as they use the same UI parts.
		if (child != null)
			child.disconnect();

		disconnectFunc();
		
		startsema.post();
	}

	protected void disconnectFunc()
	{
		if (proto!=null && proto.connected()) {

			proto.close();
			// Clearing proto stops run()'s finally block from closing it a second time.
			proto = null;
		}
		try {
			// Waits up to 500 ms for the protocol thread to end after its stream is closed.
			join(500);
			/* If thread did not die, kill it */
			if (isAlive()) {
				System.out.println("Frame: cleanup: thread "+this+"still alive, killing forcefully!");
				stop();
				/* re-distribute protocol again, such that other modules can still use a live protocol handler */
				if(parent !=null)
					parent.distributeProto();
			}	
		}catch(Exception e) {e.printStackTrace();}
	}

	/**
	 * Connect to server, do handshake to gain agreement<br>
	 * with server on display-format etc. Process protocol<br>
	 * data until a disconnect is received.
	 */
	public void run()
	{
		try {
			// Give context time to settle
			sleep(500);
			
			// Verbindung aufnehmen
			establishConnection();
			scp.connected(this);
		}
		catch(Exception e) {
			logException(T.__("unable to connect!"), e);
			e.printStackTrace();
			// check for exclusive access error => then set exclusive mode
			if (e.toString().indexOf("exclusive access active")!=-1) 
				scp.setExclusiveMode(true);
			scp.disconnected(this);
			disposeConnect();
			return;
		}
		finally {
			// The permit is released whether the connection succeeded or failed, waking a waiting
			// connect or disconnect.
			startsema.post();
		}

		try {
			// ...und nun "Protokollstart"
			distributeProto();

			int q = processProtocol();
			showQuitMsg(q);
		}
		catch (Exception e) {
			logException(T.__("terminated!"), e);
			return;
		}
		finally {
			// Runs on normal end and on error, so scp is always told and the handler is always
			// disposed.
			scp.disconnected(this);
			
			if (proto!=null)
				proto.close();

			dispose();
		}
	}

  protected abstract void showQuitMsg(int quitCode);
  
  protected abstract void dispose();
  
  protected abstract void disposeConnect();

	protected String mode()
	{
		return "RFB";
	}

	private void logException(String text, Exception e) {
		String msg = e.getMessage();

		// for debugging
		e.printStackTrace();

		// The full exception is only logged when it has a message; the summary line always is.
		if (msg != null)
			logger.println(mode() + ": " + T.__("error") + ": " + e);

		logger.println(mode() + ": " + text + " " + (msg != null ? msg : e.toString()) + "!");
	}

	/********************************/
	/* KeyboardListener-Interface */
	/*****************************/

	public void fired(KeyboardEvent e)
	{
		try {
			writeKeyboardEvent(e.keycode);
		}
		catch(java.io.IOException ignore) {
				// A failed key write is logged and the key dropped; the keyboard listener keeps
				// running.
				logger.println(T.__("Can't write keycode:")+" "+ignore);
		}
	}
}
