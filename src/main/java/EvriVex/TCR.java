/*
 * Swing panel that runs a text console redirection session with a managed system, sending each
 * request through one RMCP packet builder and a UDP socket. Start opens a local datagram receiver
 * (CRService), builds a VT100 terminal on the Console pane and sends a start request that carries
 * this machine's IP and the receiver's port; console data arriving on that port is fed by the
 * receiver thread to the terminal. Key presses and releases on the Console are translated to
 * two-byte codes, and each is sent as its own request. Every request uses the Session, UDPSocket
 * and RMCP builder bound by preset, which must run before any command. The TCRunning flag and the
 * Start/Stop buttons track whether a session is active.
 */
package EvriVex;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.border.EtchedBorder;

import org.netbeans.lib.awtextra.AbsoluteLayout;

public class TCR extends javax.swing.JPanel
{

	// Creation of some goodies we need later
	GlobalDefine gd = new GlobalDefine();
	/**
	 * Created in preset from the session and reused for every request, so its compeletecode and
	 * retValue describe only the latest reply.
	 */
	RMCP rmcpPacket = null;

	// Declaration of Current Node IP
	String SIP;

	// Reference Definition
	JLabel Message;
	CSession Session;
	UDPSocket udpSocket;

	/**
	 * Receiver thread for one session; replaced on each Start and only told to stop, never joined.
	 */
	CRService CRDeamon = null;
	/**
	 * Terminal that renders console data into Console; created on Start and fed only from the
	 * receiver thread.
	 */
	VT100  VTHandle = null;

	/**
	 * Set by Start and cleared by Stop, closeTCR or remote termination; while false, key events
	 * send nothing and closeTCR does nothing.
	 */
	boolean TCRunning = false;

	int KeySeq = 0;
	int KeyModifier = -1; // Modifier Key holder
	int LastKey = -1; // Last key pressed
	int testseq = 0;
	int testcount = 0;
	/**
	 * Local port of the current receiver socket, written by the CRService constructors and sent
	 * big-endian in every control request.
	 */
	int DaemonPort = 0;

	java.util.Timer timer = new java.util.Timer();

    /**
     * Builds the widgets, picks a monospaced console font and keeps the console hidden until
     * Start.
     */
    public TCR() {
        initComponents();

        // Change Console Font
        Font messageFont = new Font("Courier New",Font.PLAIN,12);
        FontMetrics fm = this.getFontMetrics(messageFont);
        // In a monospaced font 'i' and 'W' have the same width, so a difference means the
        // requested font is proportional or was substituted.
        if (fm.charWidth('i') != fm.charWidth('W'))
        	// Fall back when Courier New is not monospaced
        	messageFont = new Font("Courier",Font.PLAIN,12);

        Console.setFont(messageFont);
        Console.setVisible(false);
        Console.requestFocus();
    }

	// Bind the socket, session and status label
    public void preset(UDPSocket xSocket, CSession iSession, JLabel xMessage) {
    	// These references and the RMCP builder must be set before any command or key event, since
    	// every request dereferences them.
    	Session = iSession;
    	Message = xMessage;
		udpSocket = xSocket;
		rmcpPacket = RMCPFactory.getInstance().createRMCP(iSession);
     }

	public void setXMessgage(JLabel message) {
		Message = message;
	}

 	/**
 	 * Shuts down a running session from outside the panel: sends the stop request (ReqID 2), ends
 	 * the receiver loop and resets the buttons; does nothing when no session runs.
 	 */
 	public void closeTCR() {
		if (TCRunning) {
		 	CRCommand(new byte[]{2});
			CRDeamon.stopCR();
			this.Start.setEnabled(true);
			this.Stop.setEnabled(false);
			TCRunning = false;
			this.Console.setVisible(false);
		}
	}

	/**
	 * Sends one redirection control request and returns true only when the reply's completion code
	 * is 0. Callers pass ReqID 1 on Start, 2 on Stop and close, and 3 on ReSynch. The request
	 * carries the IP and port the managed system should send console data to, so DaemonPort must
	 * already be set by a CRService.
	 */
	private boolean CRCommand(byte[] ReqID) {
		// Definition Section
		byte[] AuthType = new byte[] {0};
		byte[] rawdata = new byte[256];
		int[] length = new int[1];
		byte[] retIP = new byte[4];
		byte[] retPort = new byte[2];
		Vector Para = new Vector(1);
		InetAddress tempaddress = null;

		// Initialize Variables
		boolean bResult = false;

		SIP = Session.SIP;

		//Initialize the local IP
		try
		{
			// The default reply address is what the local host name resolves to; a failed lookup
			// aborts before the session is locked.
			tempaddress=InetAddress.getLocalHost();
		}
		catch (UnknownHostException ue)
		{
			return false;
		}

		retIP = tempaddress.getAddress();
		// Parse the IP out of the check box text "Use <ip> as local IP"
		if (jAutoIP.isSelected())
		{
			int jPos;
			String xx = jAutoIP.getText().substring(4);
			xx = xx.substring(0,xx.indexOf(' '));
			// The first three octets end in a dot; the last has none and is parsed after the loop.
			// An entry that is not a dotted address fails the request, as an unknown local host does.
			try
			{
				for(jPos=0;jPos<3;jPos++)
				{
					// Masking keeps the low eight bits, so an octet typed as 300 is stored as 44.
					retIP[jPos]=(byte)(java.lang.Integer.parseInt(xx.substring(0,xx.indexOf('.')))&0x00ff);
					xx = xx.substring(xx.indexOf('.')+1);
				}
				retIP[jPos]=(byte)(java.lang.Integer.parseInt(xx)&0x00ff);
			}
			catch (RuntimeException e)
			{
				return false;
			}
		}
		// Big-endian port: 6666 is 0x1A0A, giving {0x1A, 0x0A}.
		retPort[0] = (byte)(this.DaemonPort >> 8);
		retPort[1] = (byte)(this.DaemonPort & 0x00ff);
		// Lock the session in order to prevent another thread from firing event
		Session.lockout();

		// Put the parameters into the vector in order we specify
		Para.addElement(AuthType);
		Para.addElement(Session.SessionSeq);
		Para.addElement(Session.SessionID);
		Para.addElement(ReqID);
		Para.addElement(retIP);
		Para.addElement(retPort);

		// Setup the packet
		rmcpPacket.RMCPSetup((byte)7,
							 (byte)32,
							 (byte)50,
							 (byte)0,Para,Session,rawdata,length);

		// Send the Command
		if (udpSocket.SendPacket(SIP,623,Session.InboundSessionSeq,rawdata,length[0],true))
		{
			// Show status in the message label
			Message.setText("IPMI request sent successfully");

			// Resolve the Packet
			rmcpPacket.ResolvePacket(udpSocket.recvBuf,0,udpSocket.receiveByteLength);

			// Only code 0 advances the session sequence, so after a failure the next request goes
			// out with the same sequence. A code with no case leaves the label at the sent message
			// and returns false.
			switch (rmcpPacket.compeletecode)
			{
				case 00:
					// Command Success
					Session.IncreaseSessionSeq();
					Message.setText("IPMI response received");
					bResult = true;
					break;
				case -57:
					// Invalid Request Data Length
					Message.setText("IPMI response received, but command failed (invalid request data size)");
					break;
				case -55:
					// data field out of range
					Message.setText("IPMI response received, but command failed (data out of range)");
					break;
				case -128:
					// Text Remote Console not available
					Message.setText("IPMI response received, but command failed (Text Remote Console not available)");
					break;
				case -50:
					// no response
					Message.setText("IPMI response received, but command failed (no response)");
					break;
			}
		}
		else
		{
			// Show status in the message label
			Message.setText("IPMI request sent failed");
		}

		// UnLock the session for other threads
		Session.releaselock();

		// Return Result of the command
		return (bResult);
	}

	/**
	 * Sends one key event: KeyB0 and KeyB1 are the two bytes from KeyTranslate, and KeyStatus is 1
	 * for press and 0 for release. Returns false without sending when no session runs, and true
	 * only for completion code 0.
	 */
	private boolean CRKeyStroke(byte KeyB0, byte KeyB1, byte KeyStatus)
	{
		// Definition Section
		byte[] AuthType = new byte[] {0x00};
		byte[] rawdata = new byte[256];
		int[] length = new int[1];
		byte[] Keycode = {0x00,0x00};
		byte[] Keystatus = {0x00};
		// The keyboard byte is sent as 0 for every key.
		byte[] Keyboard = {0x00};
		Vector Para = new Vector(1);

		// Initialize Variables
		boolean bResult = false;

		if (TCRunning == false)
			return(false);

		SIP = Session.SIP;

		Keycode[0] = KeyB0;
		Keycode[1] = KeyB1;
		Keystatus[0] = KeyStatus;

		// Lock the session in order to prevent another thread from firing event
		Session.lockout();

		// Put the parameters into the vector in order we specify
		Para.addElement(AuthType);
		Para.addElement(Session.SessionSeq);
		Para.addElement(Session.SessionID);
		Para.addElement(Keycode);
		Para.addElement(Keystatus);
		Para.addElement(Keyboard);

		// Setup the packet
		rmcpPacket.RMCPSetup((byte)7,
							 (byte)32,
							 (byte)51,
							 (byte)0,Para,Session,rawdata,length);

		// Send the Command
		if (udpSocket.SendPacket(SIP,623,Session.InboundSessionSeq,rawdata,length[0],true))
		{
			// Show status in the message label
			Message.setText("IPMI request sent successfully");

			// Resolve the Packet
			rmcpPacket.ResolvePacket(udpSocket.recvBuf,0,udpSocket.receiveByteLength);

			// As in CRCommand, only success advances the sequence; an unlisted code returns false
			// and leaves the label at the sent message.
			switch (rmcpPacket.compeletecode)
			{
				case 00:
					// Command Success
					Session.IncreaseSessionSeq();
					Message.setText("IPMI response received");
					bResult = true;
					break;
				case -57:
					// Invalid Request Data Length
					Message.setText("IPMI response received, but command failed (invalid request data size)");
					break;
				case -50:
					// no response
					Message.setText("IPMI response received, but command failed (no response)");
					break;
			}
		}
		else
		{
			// Show status in the message label
			Message.setText("IPMI request sent failed");
		}

		// UnLock the session for other threads
		Session.releaselock();

		// Return Result of the command
		return (bResult);
	}

	/**
	 * Queries the power state and returns the first byte of the first reply value, or -1 when the
	 * send fails or the completion code is not 0.
	 */
	private byte GetACPIPowerState()
	{
		// Definition Section
		byte[] AuthType = new byte[] {0x00};
		byte[] rawdata = new byte[256];
		int[] length = new int[1];
		int intTemp = 0;
		Vector Para = new Vector(1);

		// Initialize Variables
		byte bResult = (byte) -1;

		// Lock the session in order to prevent another thread from firing event
		Session.lockout();

		// Put the parameters into the vector in order we specify
		Para.addElement(AuthType);
		Para.addElement(Session.SessionSeq);
		Para.addElement(Session.SessionID);

		SIP = Session.SIP;
		Message.setText("Getting ACPI Power State");

		// Setup the packet
		rmcpPacket.RMCPSetup((byte)7,
							 (byte)24,
							 (byte)7,
							 (byte)0,Para,Session,rawdata,length);

		// Send the Command
		if (udpSocket.SendPacket(SIP,623,Session.InboundSessionSeq,rawdata,length[0],true))
		{
			// Resolve the Packet
			rmcpPacket.ResolvePacket(udpSocket.recvBuf,0,udpSocket.receiveByteLength);

			switch (rmcpPacket.compeletecode)
			{
				case 00:
					{
					// Command Success
					Session.IncreaseSessionSeq();
					Message.setText("Get ACPI Power State succeeded");
					byte[] bytex = (byte[])rmcpPacket.retValue.get(0);
					bResult = bytex[0];
					}
					break;
				default:
					Message.setText("Get ACPI Power State failed");
					break;
			}
		}
		else
		{
			// Show status in the message label
			Message.setText("Get ACPI Power State failed");
		}

		// UnLock the session for other threads
		Session.releaselock();

		// Return Result of the command
		return (bResult);
	}

    // Console Redirection Thread Class
    private class CRService extends Thread
    {
        /**
         * Bound in either constructor; both record the bound port in DaemonPort, which CRCommand
         * then sends as the reply port.
         */
        protected DatagramSocket socket = null;
        protected BufferedReader in = null;
        /**
         * Loop flag cleared by stopCR; the thread exits once the current receive returns or times
         * out.
         */
        protected boolean moreQuotes = true;

        public CRService() throws IOException
        {
            // Binds to any free port the system chooses.
            socket = new DatagramSocket();
            DaemonPort = socket.getLocalPort();
        }

        public CRService(int Port) throws IOException
        {
            // A port already in use makes this throw, which Start reports in a dialog.
            socket = new DatagramSocket(Port);
            DaemonPort = socket.getLocalPort();
        }

        public void run()
        {
        	final byte bufin[] = new byte[256];
        	byte bufx[] = new byte[256];
        	final byte bufout[] = new byte[7];
            // The 5-second timeout makes receive return even with no traffic, so after stopCR the
            // loop ends within about five seconds; the timeout surfaces as an IOException and is
            // swallowed below.
            try {socket.setSoTimeout(5000);}
            catch (SocketException e){}
            while (moreQuotes) {
                try
                {
                    // bufin is reused for every datagram; a datagram longer than 256 bytes is cut
                    // to 256.
                    DatagramPacket packet = new DatagramPacket(bufin, bufin.length);
                    socket.receive(packet);
                    // Each datagram starts with a type byte and a second byte, followed by
                    // payload; anything shorter than two bytes or sent from an address other than
                    // the session's host is dropped.
                    if (packet.getLength() < 2 || !isFromManagedSystem(packet))
                        continue;
                    // Example: a 10-byte datagram yields an 8-byte payload copied from offset 2.
                    bufx = new byte[packet.getLength()-2];
                    System.arraycopy(bufin,2,bufx,0,packet.getLength()-2);
                    // Type 0 carries console output, type 2 with second byte 0x04 ends the
                    // session, and any other type is ignored.
                    switch(bufin[0])
                    {
                    	case 0:
                    		// Console data from the managed system
							VTHandle.VTe_InParse(bufx,packet.getLength()-2);
                    		break;
                    	case 2:
                    		// Remote side has terminated the redirection
                    		if (bufin[1] == 0x04){
			                    // The modal dialog runs on its own thread, so this receiver
			                    // reaches stopCR and the UI reset without waiting for the user.
			                    Thread xth = new Thread()
			                    {
			                    	public void run()
			                    	{
					                    javax.swing.JOptionPane xmsg = new javax.swing.JOptionPane();
			                    	    xmsg.showMessageDialog(EvriVex_2.getInstance(),"Console Redirection is terminated,\neither the managed server switches into graphic mode or\nyou have stopped the function.");
									}
			                    };
			                    xth.start();
	                    		// Clearing the flag ends this loop after the current iteration; no
	                    		// stop request is sent, since the remote side has already ended
	                    		// the session.
	                    		CRDeamon.stopCR();
								Console.requestFocus();
	                    		Console.setVisible(false);
                    			Start.setEnabled(true);
                   				Stop.setEnabled(false);
	                    		TCRunning = false;
                    		}
                    		break;
                    }
                } catch (IOException e) {}
            }
            // The socket is closed only after the loop ends, which frees a fixed port for the next
            // Start.
            socket.close();
            socket = null;
        }

        public void stopCR()
        {
            moreQuotes = false;
        }

        /**
         * Compares the sender with the host named by Session.SIP, resolved again for each
         * datagram; if that name cannot be resolved, all traffic is dropped.
         */
        private boolean isFromManagedSystem(DatagramPacket packet)
        {
            try
            {
                return InetAddress.getByName(Session.SIP).equals(packet.getAddress());
            }
            catch (UnknownHostException e)
            {
                return false;
            }
        }
    }

	/**
	 * Little-endian read that walks from the last byte down, shifting each byte in. Example: bytes
	 * {0x34, 0x12} at offset 0 with length 2 give 0x1234. With more than four bytes, the earliest
	 * high bytes are shifted out.
	 */
	private int ByteToInt(byte[] bytesrc, int offset, int length)
	{
		int intdes = 0;
		for(int i=offset+length-1;i>=offset ; i--)
		{
	    	intdes = intdes<<8;
	    	intdes = intdes + (((int)bytesrc[i]) & 0x00ff);
		}
		return intdes;
	}

	/**
	 * Little-endian write of four bytes; bytedest needs room up to offset+3. Example: 0x01020304
	 * gives {0x04, 0x03, 0x02, 0x01}.
	 */
	private void IntToByte(byte[] bytedest, int offset, int intsrc)
	{
		bytedest[offset + 0] = (byte)(intsrc);
		bytedest[offset + 1] = (byte)(intsrc >> 8);
		bytedest[offset + 2] = (byte)(intsrc >> 16);
		bytedest[offset + 3] = (byte)(intsrc >> 24);
	}

	/**
	 * Maps a key to two bytes: a second byte of 0xff marks a special-key code in the first byte,
	 * and 0x00 marks a character code. {0, 0} means nothing to send, and both key handlers skip
	 * it.
	 */
	private byte[] KeyTranslate(int KeyCode,char KeyChar)
	{
		byte[] newcode = new byte[2];

		switch (KeyCode)
		{
			case KeyEvent.VK_BACK_SPACE:
				newcode[0] = (byte)8;
				newcode[1] = (byte)0xff;
   				break;
			case KeyEvent.VK_TAB:
				newcode[0] = (byte)0x09;
				newcode[1] = (byte)0xff;
				break;
			case KeyEvent.VK_ENTER:
				newcode[0] = (byte)0x0d;
				newcode[1] = (byte)0xff;
				break;
			case KeyEvent.VK_SHIFT:
				newcode[0] = (byte)0xe1;
				newcode[1] = (byte)0xff;
				break;
	 		case KeyEvent.VK_CONTROL:
				newcode[0] = (byte)0xe3;
				newcode[1] = (byte)0xff;
				break;
			case KeyEvent.VK_ALT:
				newcode[0] = (byte)0xe9;
				newcode[1] = (byte)0xff;
				break;
      		case KeyEvent.VK_PAUSE:
				newcode[0] = (byte)0x13;
				newcode[1] = (byte)0xFF;
				break;
			case KeyEvent.VK_CAPS_LOCK:
				// Caps Lock, Num Lock and Scroll Lock all translate to {0, 0}, so they are never
				// sent.
				newcode[0] = (byte)0x00;
				newcode[1] = (byte)0x00;
				break;
   			case KeyEvent.VK_ESCAPE:
				newcode[0] = (byte)0x1b;
				newcode[1] = (byte)0xff;
				break;
 			case KeyEvent.VK_PAGE_UP:
				newcode[0] = (byte)0x55;
				newcode[1] = (byte)0xff;
   				break;
  			case KeyEvent.VK_PAGE_DOWN:
				newcode[0] = (byte)0x56;
				newcode[1] = (byte)0xff;
   				break;
  			case KeyEvent.VK_END:
				newcode[0] = (byte)0x57;
				newcode[1] = (byte)0xff;
   				break;
   			case KeyEvent.VK_HOME:
				newcode[0] = (byte)0x50;
				newcode[1] = (byte)0xff;
   				break;
			case KeyEvent.VK_LEFT:
				newcode[0] = (byte)0x51;
				newcode[1] = (byte)0xff;
   				break;
			case KeyEvent.VK_UP:
				newcode[0] = (byte)0x52;
				newcode[1] = (byte)0xff;
   				break;
			case KeyEvent.VK_RIGHT:
				newcode[0] = (byte)0x53;
				newcode[1] = (byte)0xff;
   				break;
 			case KeyEvent.VK_DOWN:
				newcode[0] = (byte)0x54;
				newcode[1] = (byte)0xff;
   				break;
			case KeyEvent.VK_NUMPAD0:
				newcode[0] = (byte)0xb0;
				newcode[1] = (byte)0xff;
   				break;
 			case KeyEvent.VK_NUMPAD1:
				newcode[0] = (byte)0xb1;
				newcode[1] = (byte)0xff;
   				break;
  			case KeyEvent.VK_NUMPAD2:
				newcode[0] = (byte)0xb2;
				newcode[1] = (byte)0xff;
   				break;
  			case KeyEvent.VK_NUMPAD3:
				newcode[0] = (byte)0xb3;
				newcode[1] = (byte)0xff;
   				break;
  			case KeyEvent.VK_NUMPAD4:
				newcode[0] = (byte)0xb4;
				newcode[1] = (byte)0xff;
   				break;
  			case KeyEvent.VK_NUMPAD5:
				newcode[0] = (byte)0xb5;
				newcode[1] = (byte)0xff;
   				break;
  			case KeyEvent.VK_NUMPAD6:
				newcode[0] = (byte)0xb6;
				newcode[1] = (byte)0xff;
   				break;
  			case KeyEvent.VK_NUMPAD7:
				newcode[0] = (byte)0xb7;
				newcode[1] = (byte)0xff;
   				break;
  			case KeyEvent.VK_NUMPAD8:
				newcode[0] = (byte)0xb8;
				newcode[1] = (byte)0xff;
   				break;
  			case KeyEvent.VK_NUMPAD9:
				newcode[0] = (byte)0xb9;
				newcode[1] = (byte)0xff;
   				break;
 			case KeyEvent.VK_MULTIPLY:
				newcode[0] = (byte)0xaa;
				newcode[1] = (byte)0xff;
   				break;
			case KeyEvent.VK_ADD:
				newcode[0] = (byte)0xab;
				newcode[1] = (byte)0xff;
   				break;
 			case KeyEvent.VK_SUBTRACT:
				newcode[0] = (byte)0xad;
				newcode[1] = (byte)0xff;
   				break;
		   	case KeyEvent.VK_DECIMAL:
				newcode[0] = (byte)0xae;
				newcode[1] = (byte)0xff;
				break;
 			case KeyEvent.VK_DIVIDE:
				newcode[0] = (byte)0xaf;
				newcode[1] = (byte)0xff;
   				break;
  			case KeyEvent.VK_F1:
				newcode[0] = (byte)0xbe;
				newcode[1] = (byte)0xff;
  				break;
  			case KeyEvent.VK_F2:
				newcode[0] = (byte)0xbf;
				newcode[1] = (byte)0xff;
  				break;
  			case KeyEvent.VK_F3:
				newcode[0] = (byte)0xc0;
				newcode[1] = (byte)0xff;
  				break;
  			case KeyEvent.VK_F4:
				newcode[0] = (byte)0xc1;
				newcode[1] = (byte)0xff;
  				break;
  			case KeyEvent.VK_F5:
				newcode[0] = (byte)0xc2;
				newcode[1] = (byte)0xff;
  				break;
  			case KeyEvent.VK_F6:
				newcode[0] = (byte)0xc3;
				newcode[1] = (byte)0xff;
  				break;
  			case KeyEvent.VK_F7:
				newcode[0] = (byte)0xc4;
				newcode[1] = (byte)0xff;
  				break;
  			case KeyEvent.VK_F8:
				newcode[0] = (byte)0xc5;
				newcode[1] = (byte)0xff;
  				break;
  			case KeyEvent.VK_F9:
				newcode[0] = (byte)0xc6;
				newcode[1] = (byte)0xff;
  				break;
  			case KeyEvent.VK_F10:
				newcode[0] = (byte)0xc7;
				newcode[1] = (byte)0xff;
  				break;
  			case KeyEvent.VK_F11:
				newcode[0] = (byte)0xc8;
				newcode[1] = (byte)0xff;
  				break;
  			case KeyEvent.VK_F12:
				newcode[0] = (byte)0xc9;
				newcode[1] = (byte)0xff;
  				break;
			case KeyEvent.VK_DELETE:
		    	newcode[0] = (byte)0xff;
				newcode[1] = (byte)0xff;
        		break;
	 		case KeyEvent.VK_NUM_LOCK:
				newcode[0] = (byte)0x00;
				newcode[1] = (byte)0x00;
				break;
     		case KeyEvent.VK_SCROLL_LOCK:
				newcode[0] = (byte)0x00;
				newcode[1] = (byte)0x00;
				break;
		    case KeyEvent.VK_INSERT:
				newcode[0] = (byte)99;
				newcode[1] = (byte)0xff;
				break;
			case KeyEvent.VK_BACK_QUOTE:
		       	// Sends '`' as a character whatever character the key event reports.
		       	newcode[0] = (byte)'`';
				newcode[1] = (byte)0x00;
				break;
			default:
		        // Keys without a case above send their character; a key that has no character
		        // reports KeyEvent.CHAR_UNDEFINED, whose low byte is 0xff.
		        newcode[0] = (byte)KeyChar;
		        newcode[1] = (byte)0x00;
				// Map control characters back to their letter
				int keyx = ((int)KeyChar) & 0x00ff;
				if ( keyx >= 0x01 && keyx <= 0x1a)
				{
					// Control combinations arrive as codes 1 to 26, and OR with 0x40 restores the
					// letter: Ctrl+C gives 0x03, which is sent as 0x43 ('C').
					newcode[0] = (byte)(keyx | 0x0040);
				}
		}
		return (newcode);
	}

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        jPanel1 = new JPanel();
        Start = new javax.swing.JButton();
        Stop = new javax.swing.JButton();
        ReSync = new javax.swing.JButton();
        jPanel3 = new JPanel();
        FixedPort = new javax.swing.JCheckBox();
        // The checkbox text also stores the user-entered IP, which CRCommand parses back out.
        jAutoIP = new javax.swing.JCheckBox();
        jPanel2 = new JPanel();
        Console = new JTextPane();

        setLayout(new java.awt.BorderLayout());

        Start.setText("Start");
        Start.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                StartActionPerformed(evt);
            }
        });

        jPanel1.add(Start);

        Stop.setText("Stop");
        Stop.setEnabled(false);
        Stop.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                StopActionPerformed(evt);
            }
        });

        jPanel1.add(Stop);

        ReSync.setText("ReSynch");
        ReSync.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ReSyncActionPerformed(evt);
            }
        });

        jPanel1.add(ReSync);

        jPanel3.setBorder(new EtchedBorder());
        jPanel3.setPreferredSize(new java.awt.Dimension(300, 39));
        FixedPort.setText("Port 6666");
        jPanel3.add(FixedPort);
        jAutoIP.setText("Use Specified IP");
        jAutoIP.setPreferredSize(new java.awt.Dimension(200, 25));
        jAutoIP.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jAutoIPActionPerformed(evt);
            }
        });
        jPanel3.add(jAutoIP);
        jPanel1.add(jPanel3);

        add(jPanel1, java.awt.BorderLayout.SOUTH);

        jPanel2.setLayout(new AbsoluteLayout());
        jPanel2.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.LOWERED));

        Console.setBorder(new EtchedBorder());
        Console.setBackground(Color.lightGray);
        // Presses and releases are sent to the managed system; typed events are consumed so the
        // pane never inserts text locally, leaving all visible text to the terminal.
        Console.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                ConsoleKeyTyped(evt);
            }
            public void keyPressed(KeyEvent evt) {
                ConsoleKeyPressed(evt);
            }
            public void keyReleased(KeyEvent evt) {
                ConsoleKeyReleased(evt);
            }
        });

        // A width and height of -1 let AbsoluteLayout use the pane's preferred size.
        jPanel2.add(Console, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 5, -1, -1));

        add(jPanel2, java.awt.BorderLayout.CENTER);

    }

    /**
     * When checked, asks for an IP and writes it into the checkbox text; cancelling the dialog
     * unchecks the box. Unchecking resets the text.
     */
    private void jAutoIPActionPerformed(java.awt.event.ActionEvent evt) {
	    if (jAutoIP.isSelected())
	    {
		    javax.swing.JOptionPane xmsg = new javax.swing.JOptionPane();
		    String xx = "You may specify the local IP instead of\n";
			xx = xx + "letting IPMIView detect it for you.\n\n";
			xx = xx + "Note: For some network environment (NAT)\n";
			xx = xx + "or some Linux version Java, Console\n";
			xx = xx + "data can not be sent back to this\n";
			xx = xx + "IPMIView, please check this option\n";
			xx = xx + "and fill in the IP that can be reached.\n";
			String yy = (String)javax.swing.JOptionPane.showInputDialog(this,xx);
			// An empty entry is kept; CRCommand then fails to parse it and returns false.
			if (yy != null)
				jAutoIP.setText("Use " + yy + " as local IP");
			else
				jAutoIP.setSelected(false);
	    }
		else
			jAutoIP.setText("Use Specified Local IP");
	}

    /**
     * Consuming the typed event keeps the pane from inserting the character; keys are sent from
     * the press and release handlers instead.
     */
    private void ConsoleKeyTyped(KeyEvent evt) {
        evt.consume();
    }

    /**
     * Sends the translated key with status 0 (released); the same key is sent with status 1 on
     * press.
     */
    private void ConsoleKeyReleased(KeyEvent evt) {
    	byte[] Codes = new byte[2];

    	int xm = evt.getKeyCode();
   		char xc = evt.getKeyChar();

    	Codes = KeyTranslate(xm,xc);
        if ((Codes[0] != 0x00) || (Codes[1] != 0x00))
        		CRKeyStroke(Codes[0],Codes[1],(byte)0x00);
        evt.consume();
    }

    private void ConsoleKeyPressed(KeyEvent evt) {
    	byte[] Codes = new byte[2];

       	int xm = evt.getKeyCode();
      	char xc = evt.getKeyChar();

    	Codes = KeyTranslate(xm,xc);
        if ((Codes[0] != 0x00) || (Codes[1] != 0x00))
        		CRKeyStroke(Codes[0],Codes[1],(byte)0x01);
        evt.consume();
    }

    /**
     * Sends ReqID 3 and returns focus to the console; the receiver and terminal are left running.
     */
    private void ReSyncActionPerformed(ActionEvent evt) {
        CRCommand(new byte[]{3});
        Console.requestFocus();
    }

    /**
     * Sends the stop request before clearing the receiver's flag and resetting the UI. CRDeamon is
     * set here because Stop is enabled only after Start has created it.
     */
    private void StopActionPerformed(ActionEvent evt) {
        CRCommand(new byte[]{2});
        CRDeamon.stopCR();
        Console.setVisible(false);
		Console.requestFocus();
	    Start.setEnabled(true);
	    FixedPort.setEnabled(true);
		jAutoIP.setEnabled(true);
	    Stop.setEnabled(false);
		TCRunning = false;
    }

    /**
     * Opens the receiver on port 6666 or a free port, creates the terminal, sends ReqID 1 and
     * switches the buttons, whatever the request's result.
     */
    private void StartActionPerformed(java.awt.event.ActionEvent evt) {
        // The power state is not queried; starting is always allowed
        byte bytex = 0;
    if ((bytex == 0x00) || (bytex == 0x01) || (bytex == 0x20)) {
	        // Cursor 3 is the AWT wait cursor; it is reset to the default (0) after the attempt
	        // whether or not it succeeded.
	        Cursor csrTemp = new Cursor(3);
		    setCursor(csrTemp);
        try
        {
        	if (FixedPort.isSelected())
            	CRDeamon = new CRService(6666);
            else
            	CRDeamon = new CRService();
            // The receiver must exist before CRCommand, which sends its port; VTHandle is set
            // before the start request so console data that follows has a terminal to go to.
            CRDeamon.start();
			VTHandle = new VT100(Console);
    		CRCommand(new byte[]{1});
		    Start.setEnabled(false);
    		Stop.setEnabled(true);
		    FixedPort.setEnabled(false);
			jAutoIP.setEnabled(false);
    		Console.setVisible(true);
    		TCRunning = true;
        }
        catch (IOException e)
        {
            // Socket creation failed, for example because port 6666 is in use; the controls stay
            // as they were.
            javax.swing.JOptionPane xmsg = new javax.swing.JOptionPane();
            xmsg.showMessageDialog(EvriVex_2.getInstance(),"Unavailabe to create Console Redirection Daemon");
        }
	    csrTemp = new Cursor(0);
		setCursor(csrTemp);
        Console.requestFocus();
    }
    else
    {
	    javax.swing.JOptionPane xmsg = new javax.swing.JOptionPane();
            xmsg.showMessageDialog(EvriVex_2.getInstance(),"Managed system is just power on, please try again a few seconds later!");
    }
    }

    /**
     * Shows the remote text and also collects keystrokes; hidden while no session runs.
     */
    private JTextPane Console;
    private JCheckBox FixedPort;
    private JButton ReSync;
    private JButton Start;
    private JButton Stop;
    private JCheckBox jAutoIP;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;

}
