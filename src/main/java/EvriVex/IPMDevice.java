/*
 * Shows identity and power status of a remote device reached over UDP, and lets users with enough
 * privilege send power and reset commands to it. preset must run first: it stores the socket,
 * session, status label and TCR pane, builds the RMCP packet helper, shows controls by privilege
 * level, queries device ID and power state once, and schedules a 5-second polling task. Every
 * request runs the same exchange: lock the session, put auth type, sequence and session ID into a
 * Vector, build the packet into rawdata, send it, decode the reply, and advance the sequence on
 * completion code 0. Polling runs only while checkFlag is true and skips ticks while
 * delayCheckACPIStatus is true, which the power handlers set for a fixed number of seconds.
 */
package EvriVex;

import java.awt.Color;
import java.awt.Cursor;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class IPMDevice extends JPanel {
	/**
	 * Set true at the end of the first preset; later preset calls only refresh references and
	 * visibility, then return before the initial queries and before a second polling timer is
	 * created.
	 */
	boolean bLoaded=false;
	/**
	 * Starts false, so the polling task returns at once on every tick until setCheckFlag(true) is
	 * called from outside.
	 */
	boolean checkFlag=false;
    /**
     * True while a delay thread started by delayCheckACPIStatus(int) is sleeping; the polling task
     * skips its query while it holds.
     */
    boolean delayCheckACPIStatus = false;
	GlobalDefine gd = new GlobalDefine();
	/**
	 * Stays null until preset, so no request method may run before preset has been called.
	 */
	RMCP rmcpPacket = null;
	/**
	 * Copied from Session.SIP at the start of every request and used as the destination of
	 * SendPacket.
	 */
	String SIP;
	TCR TCRPane;
	CSession Session;
	UDPSocket udpSocket;
	JLabel Message;
	/**
	 * Holds the value Session.Loading had on the first preset; polling and Refresh write it back
	 * into Session.Loading during a query, then reset Session.Loading to -1.
	 */
	int TabId;
	Timer timer;
	/**
	 * Replaced in preset by the Timer that carries the polling task; stopACPITimer cancels
	 * whatever timer1 holds at that moment.
	 */
	Timer timer1;
	/**
	 * Each graphic button has an up and a down image; its mouse handlers put the down image on
	 * press and the up image back on release.
	 */
	ImageIcon gshutdownup = new ImageIcon(getClass().getResource("/images/gshutdownup.gif"));
	ImageIcon gshutdowndn = new ImageIcon(getClass().getResource("/images/gshutdowndn.gif"));
	ImageIcon grebootup = new ImageIcon(getClass().getResource("/images/grebootup.gif"));
	ImageIcon grebootdn = new ImageIcon(getClass().getResource("/images/grebootdn.gif"));
	ImageIcon gpowercycleup = new ImageIcon(getClass().getResource("/images/gpowercycleup.gif"));
	ImageIcon gpowercycledn = new ImageIcon(getClass().getResource("/images/gpowercycledn.gif"));
	ImageIcon resetup = new ImageIcon(getClass().getResource("/images/resetup.gif"));
	ImageIcon resetdn = new ImageIcon(getClass().getResource("/images/resetdn.gif"));
	ImageIcon powerdownup = new ImageIcon(getClass().getResource("/images/powerdownup.gif"));
	ImageIcon powerdowndn = new ImageIcon(getClass().getResource("/images/powerdowndn.gif"));
	ImageIcon powerupup = new ImageIcon(getClass().getResource("/images/powerupup.gif"));
	ImageIcon powerupdn = new ImageIcon(getClass().getResource("/images/powerupdn.gif"));
	ImageIcon powercycleup = new ImageIcon(getClass().getResource("/images/powercycleup.gif"));
	ImageIcon powercycledn = new ImageIcon(getClass().getResource("/images/powercycledn.gif"));
	
	
	/** Creates new form IPMDevice */
	public IPMDevice() {
		// initComponents must run first, because every button and panel referenced below is
		// created there.
		initComponents();
		
		timer = new Timer();
		timer1 = new Timer();
		
		jGShutdown.setIcon(gshutdownup);		
		jGReboot.setIcon(grebootup);
		jGPowercycle.setIcon(gpowercycleup);		
		jHardReset.setIcon(resetup);
		jPowerDown.setIcon(powerdownup);		
		jPowerUp.setIcon(powerupup);
		jPowerCycle.setIcon(powercycleup);
		// All control panels and buttons start hidden, so the panel offers no commands until
		// preset has checked the session's privilege.
		jPanel5.setVisible(false);
		jPanel2.setVisible(false);
		jGShutdown.setVisible(false);		
		jGReboot.setVisible(false);
		jGPowercycle.setVisible(false);		
		jHardReset.setVisible(false);
		jPowerDown.setVisible(false);		
		jPowerUp.setVisible(false);
		jPowerCycle.setVisible(false);
		jPanel1.setVisible(false);
		jPanel4.setVisible(false);
		jButton1.setVisible(false);
		jButton2.setVisible(false);
	}
	
	/**
	 * The references are stored before GetDeviceID runs, because every request writes to Message
	 * and uses udpSocket and rmcpPacket. Visibility is recomputed on each call. With MaxLevel[0]
	 * of 3, the graceful and chassis panels show without cold reset; with 4 or more, cold reset
	 * shows too; with 2 or less, everything stays hidden.
	 */
	public void preset(UDPSocket xSocket, CSession iSession, JLabel xMessage, TCR xTCRPane) {
		Session = iSession;
		
		Message = xMessage;
		udpSocket = xSocket;
		TCRPane = xTCRPane;
		rmcpPacket = RMCPFactory.getInstance().createRMCP(iSession);
		
		//grey out some controls for the different level of privilege
		if (Session.MaxLevel[0] >= 3) {  //at least Operator
			jPanel5.setVisible(true);
			jPanel2.setVisible(true);
			jGShutdown.setVisible(true);		
			jGReboot.setVisible(true);
			jGPowercycle.setVisible(true);		
			jHardReset.setVisible(true);
			jPowerDown.setVisible(true);		
			jPowerUp.setVisible(true);
			jPowerCycle.setVisible(true);
			if (Session.MaxLevel[0] >= 4) { //Admin
				jPanel1.setVisible(true);
				jButton1.setVisible(true);
			} else {
				jPanel1.setVisible(false);
				jButton1.setVisible(false);
			}
		} else { //at least User
			jPanel5.setVisible(false);
			jPanel2.setVisible(false);
			jGShutdown.setVisible(false);		
			jGReboot.setVisible(false);
			jGPowercycle.setVisible(false);		
			jHardReset.setVisible(false);
			jPowerDown.setVisible(false);		
			jPowerUp.setVisible(false);
			jPowerCycle.setVisible(false);
			jPanel1.setVisible(false);
			jButton1.setVisible(false);
		}
		// The warm reset button stays hidden whatever the level, and jPanel4 stays as the
		// constructor left it, hidden.
		jButton2.setVisible(false);
		
		jRefresh.grabFocus();
		
		// On a repeat call, Loading is reset to -1 anyway, so the session is not left marking this
		// tab as still loading.
		if (bLoaded) {
			Session.Loading = -1;
			return;
		}
		
		// TabId must be read here, before the line below writes -1 into Session.Loading.
		TabId = iSession.Loading;
		
		
		// Both initial queries run on the calling thread and block it until each exchange
		// finishes.
		GetDeviceID();
		GetACPIPowerState();
		bLoaded = true;
		Session.Loading = -1;
		// poll the ACPI power state every 5 seconds
		TimerTask t = new TimerTask() {
			public void run() {
				
				
				if (!checkFlag) {
					return;
				}
                if (delayCheckACPIStatus) {
                    return;
                }
				Session.Loading = TabId;
				GetACPIPowerState();
				Session.Loading = -1;
			}
		};
		timer1 = new Timer();
		// A delay of 0 with a period of 5000 ms runs the first tick at once; while checkFlag is
		// still false, that tick returns without sending anything.
		timer1.schedule(t,0,5000);		  
	}
	
	public void setXMessgage(JLabel message) {
		// Later status texts from every request and handler go to the new label.
		Message = message;
	}
	
	public void setCheckFlag(boolean xFlag) {
		// Turns polling on or off without cancelling the timer, so polling can resume later;
		// stopACPITimer is the call that stops it for good.
		checkFlag=xFlag;
	}
	
	/**
	 * Sends a single query and, on completion code 0, fills the two revision labels from entries
	 * 2, 3 and 4 of retValue. Returns false, with a failure message, when sending fails or the
	 * completion code is nonzero. The session lock is taken before the packet is built and
	 * released on both paths, and the sequence advances only on success.
	 */
	private boolean GetDeviceID(){
		byte[] AuthType = new byte[1];
		AuthType[0] = 0;
		byte[] rawdata = new byte[256];
		int[] length = new int[1];
		int intTemp = 0;
		@SuppressWarnings({"unchecked", "unchecked"}) Vector Para = new Vector(1);
		boolean bResult = false;
		
		ImageIcon checkboxcheck = new ImageIcon(getClass().getResource("/images/checkbox_checked.gif"));
		ImageIcon checkboxuncheck = new ImageIcon(getClass().getResource("/images/checkbox_uncheck.gif"));
		
		Session.lockout();
		Para.addElement(AuthType);
		Para.addElement(Session.SessionSeq);
		Para.addElement(Session.SessionID);
		SIP = Session.SIP;
		
		Message.setText("Getting Device ID");
		// send cmd
		rmcpPacket.RMCPSetup((byte) 7,(byte) 24,(byte) 1,(byte) 0,Para,Session,rawdata,length);
		if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0],true)){
			// The reply is decoded from the socket's own receive buffer, from offset 0 up to the
			// byte count recorded for the last receive.
			rmcpPacket.ResolvePacket(udpSocket.recvBuf, 0, udpSocket.receiveByteLength);		
			if (rmcpPacket.compeletecode == 0){
				Session.IncreaseSessionSeq();
				Message.setText("Get Device ID succeeded");
				byte[] bytex;
				bytex = (byte[])rmcpPacket.retValue.get(0); //device ID
				bytex = (byte[])rmcpPacket.retValue.get(1); //Device Revision
				bytex = (byte[])rmcpPacket.retValue.get(2); //Firmware Revision
				byte[] bytey = (byte[])rmcpPacket.retValue.get(3); //Firmware Revision
				// Entry 2 gives bits 4 to 6 and the low nibble as hex digits, then a dot, then
				// both nibbles of entry 3. For example 0x12 and 0x34 give "12.34", and 0x92 also
				// gives "12" because the 0x70 mask drops bit 7.
				FirmwareRevision.setText(Integer.toHexString((bytex[0] & 0x70)>>4)+"" + Integer.toHexString((bytex[0] & 0xF)) +"." +
						Integer.toHexString((bytey[0] & 0xF0)>>4)+"" + Integer.toHexString((bytey[0] & 0xF)));
				bytex = (byte[])rmcpPacket.retValue.get(4); //IPMI Version			
				// Prints the low nibble first, then the high nibble: 0x51 gives "1.5".
				IPMIRevision.setText((bytex[0]&0xF) +"." +((bytex[0] & 0xF0)>>4));
				bytex = (byte[])rmcpPacket.retValue.get(6);
				bytex = (byte[])rmcpPacket.retValue.get(7);
				bytex = (byte[])rmcpPacket.retValue.get(5);
				bResult = true;
			}else{
				//failed
				Message.setText("Get Device ID failed");
			}
		} else {
			//send failed
			Message.setText("Get Device ID failed");
		}
		Session.releaselock();
		return bResult;
		
	}
	/**
	 * Same exchange as GetDeviceID with a different command byte and no reply decoding; it sets no
	 * status text and only reports success through its result, which its caller ignores.
	 */
	private boolean ColdReset(){
		byte[] AuthType = new byte[1];
		AuthType[0] = 0;
		byte[] rawdata = new byte[256];
		int[] length = new int[1];
		int intTemp = 0;
		@SuppressWarnings({"unchecked", "unchecked"}) Vector Para = new Vector(1);
		boolean bResult = false;
		
		Session.lockout();
		Para.addElement(AuthType);
		Para.addElement(Session.SessionSeq);
		Para.addElement(Session.SessionID);
		SIP = Session.SIP;
		
		// send cmd
		rmcpPacket.RMCPSetup((byte) 7,(byte) 24,(byte) 2,(byte) 0,Para,Session,rawdata,length);
		if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0],true)){
			rmcpPacket.ResolvePacket(udpSocket.recvBuf, 0, udpSocket.receiveByteLength);		
			if (rmcpPacket.compeletecode == 0){
				Session.IncreaseSessionSeq();
				bResult = true;
			}
		}
		Session.releaselock();
		return bResult;
		
	}
	/**
	 * Same exchange as ColdReset with another command byte; it returns true only on completion
	 * code 0.
	 */
	private boolean WarmReset(){
		byte[] AuthType = new byte[1];
		AuthType[0] = 0;
		byte[] rawdata = new byte[256];
		int[] length = new int[1];
		int intTemp = 0;
		@SuppressWarnings({"unchecked", "unchecked"}) Vector Para = new Vector(1);
		boolean bResult = false;
		
		Session.lockout();
		Para.addElement(AuthType);
		Para.addElement(Session.SessionSeq);
		Para.addElement(Session.SessionID);
		SIP = Session.SIP;
		
		// send cmd
		rmcpPacket.RMCPSetup((byte) 7,(byte) 24,(byte) 3,(byte) 0,Para,Session,rawdata,length);
		if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0],true)){
			rmcpPacket.ResolvePacket(udpSocket.recvBuf, 0, udpSocket.receiveByteLength);		
			if (rmcpPacket.compeletecode == 0){
				Session.IncreaseSessionSeq();
				bResult = true;
			}
		}
		Session.releaselock();
		return bResult;
		
	}
	
	/**
	 * Queries the power state and maps the first byte of entry 0 onto the state label and the LED
	 * icon. Values 0 and 1 light the LED, 2 to 6 turn it off with the text "Off", and 7 to 10
	 * change only the label text, so the LED keeps whatever the previous query set. Runs on the
	 * polling thread as well as from preset and Refresh.
	 */
	private boolean GetACPIPowerState(){
		byte[] AuthType = new byte[1];
		AuthType[0] = 0;
		byte[] rawdata = new byte[256];
		int[] length = new int[1];
		int intTemp = 0;
		@SuppressWarnings({"unchecked", "unchecked"}) Vector Para = new Vector(1);
		boolean bResult = false;
		// Both LED images are loaded again on every call, which includes every polling tick.
		Icon LEDOnimg = new ImageIcon(getClass().getResource("/images/gledon.gif"));
		Icon LEDOffimg = new ImageIcon(getClass().getResource("/images/gledoff.gif"));
		
		Session.lockout();
		Para.addElement(AuthType);
		Para.addElement(Session.SessionSeq);
		Para.addElement(Session.SessionID);
		SIP = Session.SIP;
		
		Message.setText("Getting ACPI Power State");
		// send cmd
		rmcpPacket.RMCPSetup((byte) 7,(byte) 24,(byte) 7,(byte) 0,Para,Session,rawdata,length);
		if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0],true)){
			rmcpPacket.ResolvePacket(udpSocket.recvBuf, 0, udpSocket.receiveByteLength);		
			if (rmcpPacket.compeletecode == 0){
				Session.IncreaseSessionSeq();
				Message.setText("Get ACPI Power State succeeded");
				byte[] bytex;
				bytex = (byte[])rmcpPacket.retValue.get(0); //ACPI system power state
				// bytex[0] is a signed byte, so replies of 0x80 and above arrive negative, match
				// no case and show "undefined".
				switch(bytex[0]){
				case 0:
					SystemPowerState.setText("");
					PowerLED.setIcon(LEDOnimg);
					PowerLED.setText("");
					break;
				case 1:
					SystemPowerState.setText("");
					PowerLED.setIcon(LEDOnimg);
					PowerLED.setText("");
					break;
				case 2:
					SystemPowerState.setText("");
					PowerLED.setIcon(LEDOffimg);
					PowerLED.setText("Off");
					break;
				case 3:
					SystemPowerState.setText("");
					PowerLED.setIcon(LEDOffimg);
					PowerLED.setText("Off");
					break;
				case 4:
					SystemPowerState.setText("");
					PowerLED.setIcon(LEDOffimg);
					PowerLED.setText("Off");
					break;
				case 5:
					SystemPowerState.setText("");
					PowerLED.setIcon(LEDOffimg);
					PowerLED.setText("Off");
					break;
				case 6:
					SystemPowerState.setText("");
					PowerLED.setIcon(LEDOffimg);
					PowerLED.setText("Off");
					break;
				case 7:
					SystemPowerState.setText("");
					break;
				case 8:
					SystemPowerState.setText("sleeping");
					break;
				case 9:
					SystemPowerState.setText("G1 sleeping");
					break;
				case 10:
					SystemPowerState.setText("Override");
					break;
				case 0x20:
					SystemPowerState.setText("Legacy On");
					PowerLED.setIcon(LEDOnimg);
					PowerLED.setText("");
					break;
				case 0x21:
					SystemPowerState.setText("Legacy Off");
					PowerLED.setIcon(LEDOffimg);
					PowerLED.setText("Off");
					break;
				case 0x2A:
					SystemPowerState.setText("unknown");
					break;
				default:
					SystemPowerState.setText("undefined");
					break;
				}
				bResult = true;
			}else{
				//failed
				Message.setText("Get ACPI Power State failed");
			}
		} else {
			//send failed
			Message.setText("Get ACPI Power State failed");
		}
		Session.releaselock();
		return bResult;
		
	}
	
	/**
	 * Sends one command whose payload is a two-byte length header followed by the bytes of
	 * Keyword. Every caller passes "", which gives the payload {0xC0, 0x00}. A 300-character
	 * keyword gives 0xC1, 0x2C: the high byte 1 with bits 6 and 7 forced on, then the low byte
	 * 0x2C.
	 */
	private boolean LongAsciiCmd(String Keyword){
		byte[] AuthType = new byte[1];
		AuthType[0] = 0;
		byte[] rawdata = new byte[256];
		int[] length = new int[1];
		int intTemp = 0;
		@SuppressWarnings({"unchecked", "unchecked"}) Vector Para = new Vector(1);
		boolean bResult = false;
		int stroutlen = Keyword.length();
		byte[] cmddata = new byte[stroutlen+2];
		cmddata[0] = (byte) ((stroutlen>>8) & 0xFFF); 
		// 0xFFFFFFC0 truncated to a byte is 0xC0, so this always sets the top two bits and leaves
		// only six bits for the high part of the length.
		cmddata[0] = (byte) (cmddata[0]|0xFFFFFFC0);	//reserved
		cmddata[1] = (byte) (stroutlen&0xFF);		//low of data len
		// stroutlen counts chars, not encoded bytes, so the header matches the payload only when
		// every char encodes to one byte in the default charset.
		System.arraycopy(Keyword.getBytes(), 0, cmddata, 2, stroutlen);
		
		Session.lockout();
		Para.addElement(AuthType);
		Para.addElement(Session.SessionSeq);
		Para.addElement(Session.SessionID);
		// This request carries a fourth Vector element, the payload, after the three session
		// values used by the plain queries.
		Para.addElement(cmddata);
		SIP = Session.SIP;
		
		// send cmd
		rmcpPacket.RMCPSetup((byte) 7,(byte) 32,(byte) 48,(byte) 0,Para,Session,rawdata,length);
		if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0],true)){
			rmcpPacket.ResolvePacket(udpSocket.recvBuf, 0, udpSocket.receiveByteLength);		
			if (rmcpPacket.compeletecode == 0){
				Session.IncreaseSessionSeq();
				bResult = true;
			}
		}
		Session.releaselock();
		return bResult;
		
	}
	/**
	 * Sends the same command bytes as LongAsciiCmd with a two-byte all-zero header and no payload.
	 * Callers send it only after LongAsciiCmd has succeeded, and they ignore its result.
	 */
	private boolean LongAsciiCmdGo(){
		byte[] AuthType = new byte[1];
		AuthType[0] = 0;
		byte[] rawdata = new byte[256];
		int[] length = new int[1];
		int intTemp = 0;
		@SuppressWarnings({"unchecked", "unchecked"}) Vector Para = new Vector(1);
		boolean bResult = false;
		byte[] cmddata = new byte[2];
		cmddata[0] = (byte) 0; 	
		cmddata[0] = (byte) 0;		//low of data len
		
		Session.lockout();
		Para.addElement(AuthType);
		Para.addElement(Session.SessionSeq);
		Para.addElement(Session.SessionID);
		Para.addElement(cmddata);
		SIP = Session.SIP;
		
		// send cmd
		rmcpPacket.RMCPSetup((byte) 7,(byte) 32,(byte) 48,(byte) 0,Para,Session,rawdata,length);
		if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0],true)){
			rmcpPacket.ResolvePacket(udpSocket.recvBuf, 0, udpSocket.receiveByteLength);		
			if (rmcpPacket.compeletecode == 0){
				Session.IncreaseSessionSeq();
				bResult = true;
			}
		}
		Session.releaselock();
		return bResult;
		
	}
	
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
		jPanel3 = new JPanel();
		jLabel5 = new JLabel();
		FirmwareRevision = new JLabel();
		jLabel7 = new JLabel();
		IPMIRevision = new JLabel();
		jLabel35 = new JLabel();
		SystemPowerState = new JLabel();
		jPanel1 = new JPanel();
		jButton1 = new JButton();
		jPanel5 = new JPanel();
		jGShutdown = new JButton();
		jGReboot = new JButton();
		jGPowercycle = new JButton();
		jRefresh = new JButton();
		PowerLED = new JLabel();
		// The text sits centred under the icon, so the "Off" set by GetACPIPowerState appears
		// below the LED image.
		PowerLED.setVerticalTextPosition(SwingConstants.BOTTOM);
		PowerLED.setHorizontalTextPosition(SwingConstants.CENTER);
		PowerLED.setForeground(Color.BLUE);
		jButton2 = new JButton();
		jPanel2 = new JPanel();
		jPowerDown = new JButton();
		jPowerUp = new JButton();
		jPowerCycle = new JButton();
		jHardReset = new JButton();
		jPanel4 = new JPanel();
		jButton3 = new JButton();

		// AbsoluteConstraints take x, y, width and height in pixels; -1 for a size keeps the
		// component's preferred size.
		setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		jPanel3.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		jPanel3.setBorder(new TitledBorder(null, "Device Information", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP));
		jLabel5.setText("Firmware Revision");

		jLabel5.setForeground(Color.black);
		jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel5.setPreferredSize(new java.awt.Dimension(105, 25));
		jPanel3.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 110, 20));

		FirmwareRevision.setForeground(Color.blue);
		FirmwareRevision.setPreferredSize(new java.awt.Dimension(41, 25));
		jPanel3.add(FirmwareRevision, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 20, 90, 20));

		jLabel7.setText("IPMI Revision");

		jLabel7.setForeground(Color.black);
		jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel7.setPreferredSize(new java.awt.Dimension(75, 25));
		jPanel3.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 110, 20));

		IPMIRevision.setForeground(Color.blue);
		IPMIRevision.setPreferredSize(new java.awt.Dimension(41, 25));
		jPanel3.add(IPMIRevision, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 40, 90, 20));

		add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 230, 70));

		jLabel35.setText("ACPI System Power State");

		jLabel35.setForeground(Color.black);
		jLabel35.setHorizontalAlignment(SwingConstants.RIGHT);
		add(jLabel35, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 50, 150, -1));

		SystemPowerState.setForeground(Color.blue);
		// The preferred width is 0, but the constraint below fixes the label at 80 pixels wide, so
		// long state texts are cut to that width.
		SystemPowerState.setPreferredSize(new java.awt.Dimension(0, 17));
		add(SystemPowerState, new org.netbeans.lib.awtextra.AbsoluteConstraints(420, 50, 80, -1));

		jPanel1.setBorder(new TitledBorder(null, "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP));
		jButton1.setForeground(Color.red);
		jButton1.setText("Cold Reset");

		jButton1.setBackground(Color.black);
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});

		jPanel1.add(jButton1);

		add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 310, 140, 70));

		jPanel5.setBorder(new TitledBorder(null, "Graceful Power Control", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP));
		jGShutdown.setPreferredSize(new java.awt.Dimension(162, 29));
		jGShutdown.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jGShutdownActionPerformed(evt);
			}
		});

		jGShutdown.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(java.awt.event.MouseEvent evt) {
				jGShutdownMousePressed(evt);
			}
			public void mouseReleased(java.awt.event.MouseEvent evt) {
				jGShutdownMouseReleased(evt);
			}
		});

		jPanel5.add(jGShutdown);

		jGReboot.setPreferredSize(new java.awt.Dimension(162, 29));
		jGReboot.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jGRebootActionPerformed(evt);
			}
		});

		jGReboot.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(java.awt.event.MouseEvent evt) {
				jGRebootMousePressed(evt);
			}
			public void mouseReleased(java.awt.event.MouseEvent evt) {
				jGRebootMouseReleased(evt);
			}
		});

		jPanel5.add(jGReboot);

		jGPowercycle.setPreferredSize(new java.awt.Dimension(162, 29));
		jGPowercycle.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jGPowercycleActionPerformed(evt);
			}
		});

		jGPowercycle.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(java.awt.event.MouseEvent evt) {
				jGPowercycleMousePressed(evt);
			}
			public void mouseReleased(java.awt.event.MouseEvent evt) {
				jGPowercycleMouseReleased(evt);
			}
		});

		jPanel5.add(jGPowercycle);

		// The graceful panel and the chassis panel are 550 pixels wide and sit 100 pixels apart
		// vertically, leaving room for one row of buttons in each.
		add(jPanel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, 550, 70));

		jRefresh.setText("Refresh");
		jRefresh.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jRefreshActionPerformed(evt);
			}
		});

		add(jRefresh, new org.netbeans.lib.awtextra.AbsoluteConstraints(480, 340, -1, -1));

		add(PowerLED, new org.netbeans.lib.awtextra.AbsoluteConstraints(480, 40, 70, 70));

		jButton2.setForeground(Color.red);
		jButton2.setText("Warm Reset");

		jButton2.setBackground(Color.black);
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton2ActionPerformed(evt);
			}
		});

		add(jButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 280, -1, -1));

		jPanel2.setBorder(new TitledBorder(null, "Chassis Power Control", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP));
		jPowerDown.setPreferredSize(new java.awt.Dimension(123, 29));
		jPowerDown.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jPowerDownActionPerformed(evt);
			}
		});

		jPowerDown.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(java.awt.event.MouseEvent evt) {
				jPowerDownMousePressed(evt);
			}
			public void mouseReleased(java.awt.event.MouseEvent evt) {
				jPowerDownMouseReleased(evt);
			}
		});

		jPanel2.add(jPowerDown);

		jPowerUp.setPreferredSize(new java.awt.Dimension(123, 29));
		jPowerUp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jPowerUpActionPerformed(evt);
			}
		});

		jPowerUp.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(java.awt.event.MouseEvent evt) {
				jPowerUpMousePressed(evt);
			}
			public void mouseReleased(java.awt.event.MouseEvent evt) {
				jPowerUpMouseReleased(evt);
			}
		});

		jPanel2.add(jPowerUp);

		jPowerCycle.setPreferredSize(new java.awt.Dimension(123, 29));
		jPowerCycle.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jPowerCycleActionPerformed(evt);
			}
		});

		jPowerCycle.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(java.awt.event.MouseEvent evt) {
				jPowerCycleMousePressed(evt);
			}
			public void mouseReleased(java.awt.event.MouseEvent evt) {
				jPowerCycleMouseReleased(evt);
			}
		});

		jPanel2.add(jPowerCycle);

		jHardReset.setPreferredSize(new java.awt.Dimension(123, 29));
		jHardReset.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jHardResetActionPerformed(evt);
			}
		});

		jHardReset.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(java.awt.event.MouseEvent evt) {
				jHardResetMousePressed(evt);
			}
			public void mouseReleased(java.awt.event.MouseEvent evt) {
				jHardResetMouseReleased(evt);
			}
		});

		jPanel2.add(jHardReset);

		add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 210, 550, 70));

		jPanel4.setBorder(new TitledBorder("BIOS (Serverboard) or Firmware (BMC)"));
		jButton3.setForeground(Color.white);
		jButton3.setText("Remote Flash");

		jButton3.setBackground(Color.black);
		jButton3.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton3ActionPerformed(evt);
			}
		});

		jPanel4.add(jButton3);

		add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 310, 210, 70));

	}//GEN-END:initComponents

	private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
	}//GEN-LAST:event_jButton3ActionPerformed

	private void jGRebootMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jGRebootMouseReleased
		jGReboot.setIcon(grebootup);

	}//GEN-LAST:event_jGRebootMouseReleased

	private void jGRebootMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jGRebootMousePressed
		jGReboot.setIcon(grebootdn);

	}//GEN-LAST:event_jGRebootMousePressed

	private void jGPowercycleMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jGPowercycleMouseReleased
		jGPowercycle.setIcon(gpowercycleup);
	}//GEN-LAST:event_jGPowercycleMouseReleased

	private void jGPowercycleMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jGPowercycleMousePressed
		jGPowercycle.setIcon(gpowercycledn);
	}//GEN-LAST:event_jGPowercycleMousePressed

	private void jHardResetMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jHardResetMouseReleased
		jHardReset.setIcon(resetup);
	}//GEN-LAST:event_jHardResetMouseReleased

	private void jHardResetMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jHardResetMousePressed
		jHardReset.setIcon(resetdn);
	}//GEN-LAST:event_jHardResetMousePressed

	private void jPowerDownMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPowerDownMouseReleased
		jPowerDown.setIcon(powerdownup);
	}//GEN-LAST:event_jPowerDownMouseReleased

	private void jPowerDownMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPowerDownMousePressed
		jPowerDown.setIcon(powerdowndn);
	}//GEN-LAST:event_jPowerDownMousePressed

	private void jPowerUpMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPowerUpMouseReleased
		jPowerUp.setIcon(powerupup);
	}//GEN-LAST:event_jPowerUpMouseReleased

	private void jPowerUpMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPowerUpMousePressed
		jPowerUp.setIcon(powerupdn);
	}//GEN-LAST:event_jPowerUpMousePressed

	private void jPowerCycleMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPowerCycleMouseReleased
		jPowerCycle.setIcon(powercycleup);
	}//GEN-LAST:event_jPowerCycleMouseReleased

	private void jPowerCycleMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPowerCycleMousePressed
		jPowerCycle.setIcon(powercycledn);
	}//GEN-LAST:event_jPowerCycleMousePressed

	private void jGShutdownMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jGShutdownMouseReleased
		jGShutdown.setIcon(gshutdownup);
	}//GEN-LAST:event_jGShutdownMouseReleased

	private void jGShutdownMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jGShutdownMousePressed
		jGShutdown.setIcon(gshutdowndn);
	}//GEN-LAST:event_jGShutdownMousePressed

	private void jRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRefreshActionPerformed
		// Both queries run on a new thread, so the event thread returns at once; the polling task
		// and this thread each take the session lock around their own exchange.
		Thread th = new Thread(){ public void run(){
			Cursor csrTemp = new Cursor(java.awt.Cursor.WAIT_CURSOR);
			setCursor(csrTemp);
			Session.Loading = TabId;
			GetDeviceID();
			GetACPIPowerState();
			Session.Loading = -1;
			// set Cursor back the default
			csrTemp = new Cursor(java.awt.Cursor.DEFAULT_CURSOR);
			setCursor(csrTemp);
		}};
		th.start();
	}//GEN-LAST:event_jRefreshActionPerformed
	
	/**
	 * Asks for confirmation, closes the TCR pane, pauses polling for 40 seconds and then sends the
	 * two-step command on the event thread, which blocks the UI until both exchanges finish.
	 * RebootFlag and the "sent" message are set after the attempt whatever the result.
	 */
	private void jPowerCycleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jPowerCycleActionPerformed
		JOptionPane op = new JOptionPane();
		
		int ret = JOptionPane.showConfirmDialog(EvriVex_2.getInstance(), "Are you sure to reboot the system?","Request Confirmation",JOptionPane.YES_NO_OPTION );
		if(ret==JOptionPane.YES_OPTION){
			Message.setText("sending the power-cycle command");
			TCRPane.closeTCR();
			String strout = new String();
			strout="";
			// set Cursor to wait cursor
			Cursor csrTemp = new Cursor(java.awt.Cursor.WAIT_CURSOR);
			setCursor(csrTemp);
            delayCheckACPIStatus(4*10);
            if (LongAsciiCmd(strout)){
				LongAsciiCmdGo();
			}
			Session.RebootFlag = true;
			csrTemp = new Cursor(java.awt.Cursor.DEFAULT_CURSOR);
			setCursor(csrTemp);
			Message.setText("power-cycle command was sent");
		}
	}//GEN-LAST:event_jPowerCycleActionPerformed
	
	/**
	 * Follows the same steps as the power-cycle handler without pausing polling, so the next tick
	 * may query while the device is busy.
	 */
	private void jGPowercycleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jGPowercycleActionPerformed
		JOptionPane op = new JOptionPane();
		
		int ret = JOptionPane.showConfirmDialog(EvriVex_2.getInstance(), "Are you sure to reboot the system?","Request Confirmation",JOptionPane.YES_NO_OPTION );
		if(ret==JOptionPane.YES_OPTION){
			Message.setText("sending the graceful power-cycle command");
			TCRPane.closeTCR();
			String strout = new String();
			strout="";
			// set Cursor to wait cursor
			Cursor csrTemp = new Cursor(java.awt.Cursor.WAIT_CURSOR);
			setCursor(csrTemp);
			if (LongAsciiCmd(strout))
				LongAsciiCmdGo();
			Session.RebootFlag = true;
			csrTemp = new Cursor(java.awt.Cursor.DEFAULT_CURSOR);
			setCursor(csrTemp);
			Message.setText("graceful power-cycle command was sent");
		}
	}//GEN-LAST:event_jGPowercycleActionPerformed
	
	/**
	 * Follows the same steps as the power-cycle handler with the default 20-second polling pause.
	 */
	private void jHardResetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jHardResetActionPerformed
		JOptionPane op = new JOptionPane();
		
		int ret = JOptionPane.showConfirmDialog(EvriVex_2.getInstance(), "Are you sure to reset the system?","Request Confirmation",JOptionPane.YES_NO_OPTION );
		if(ret==JOptionPane.YES_OPTION){
			Message.setText("sending the reset command");
			TCRPane.closeTCR();
			String strout = new String();
			strout="";
			// set Cursor to wait cursor
			Cursor csrTemp = new Cursor(java.awt.Cursor.WAIT_CURSOR);
			setCursor(csrTemp);
            delayCheckACPIStatus();
            if (LongAsciiCmd(strout)){
				LongAsciiCmdGo();
			}
			Session.RebootFlag = true;
			csrTemp = new Cursor(java.awt.Cursor.DEFAULT_CURSOR);
			setCursor(csrTemp);
			Message.setText("reset command was sent");
		}
	}//GEN-LAST:event_jHardResetActionPerformed
	
	/**
	 * Has no confirmation dialog: one click sends the command at once. It pauses polling for 20
	 * seconds before switching the cursor and sets RebootFlag after the attempt.
	 */
	private void jPowerUpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jPowerUpActionPerformed
		Message.setText("sending the power-up command");
		TCRPane.closeTCR();
		String strout = new String();
		strout="";
		// set Cursor to wait cursor
		Cursor csrTemp = new Cursor(java.awt.Cursor.WAIT_CURSOR);
        delayCheckACPIStatus();
        setCursor(csrTemp);
		if (LongAsciiCmd(strout)){
			LongAsciiCmdGo();
		}
		Session.RebootFlag = true;
		csrTemp = new Cursor(java.awt.Cursor.DEFAULT_CURSOR);
		setCursor(csrTemp);
		Message.setText("power-up command was sent");
	}//GEN-LAST:event_jPowerUpActionPerformed
	
	/**
	 * Pauses polling for 20 seconds like the reset handler but leaves Session.RebootFlag
	 * untouched.
	 */
	private void jPowerDownActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jPowerDownActionPerformed
		JOptionPane op = new JOptionPane();
		
		int ret = JOptionPane.showConfirmDialog(EvriVex_2.getInstance(), "Are you sure to power down the system?","Request Confirmation",JOptionPane.YES_NO_OPTION );
		if(ret==JOptionPane.YES_OPTION){
			Message.setText("sending the power-down command");
			TCRPane.closeTCR();
			String strout = new String();
			strout="";
			// set Cursor to wait cursor
			Cursor csrTemp = new Cursor(java.awt.Cursor.WAIT_CURSOR);
			setCursor(csrTemp);
            delayCheckACPIStatus();
            if (LongAsciiCmd(strout)){
				LongAsciiCmdGo();
			}
			csrTemp = new Cursor(java.awt.Cursor.DEFAULT_CURSOR);
			setCursor(csrTemp);
			Message.setText("power-down command was sent");
		}
		
	}//GEN-LAST:event_jPowerDownActionPerformed
	
	/**
	 * Sets RebootFlag like the power-cycle handler but does not pause polling.
	 */
	private void jGRebootActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jGRebootActionPerformed
		JOptionPane op = new JOptionPane();
		
		int ret = JOptionPane.showConfirmDialog(EvriVex_2.getInstance(), "Are you sure to reboot the system?","Request Confirmation",JOptionPane.YES_NO_OPTION );
		if(ret==JOptionPane.YES_OPTION){
			Message.setText("sending the graceful reboot command");
			TCRPane.closeTCR();
			String strout = new String();
			strout="";
			// set Cursor to wait cursor
			Cursor csrTemp = new Cursor(java.awt.Cursor.WAIT_CURSOR);
			setCursor(csrTemp);
			if (LongAsciiCmd(strout)){
				LongAsciiCmdGo();
				
			}
			Session.RebootFlag = true;
			csrTemp = new Cursor(java.awt.Cursor.DEFAULT_CURSOR);
			setCursor(csrTemp);
			Message.setText("graceful reboot command was sent");
		}
	}//GEN-LAST:event_jGRebootActionPerformed
	
	/**
	 * Neither pauses polling nor sets RebootFlag; it only confirms, closes the TCR pane and sends
	 * the two-step command.
	 */
	private void jGShutdownActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jGShutdownActionPerformed
		JOptionPane op = new JOptionPane();
		
		int ret = JOptionPane.showConfirmDialog(EvriVex_2.getInstance(), "Are you sure to shutdown the system?","Request Confirmation",JOptionPane.YES_NO_OPTION );
		if(ret==JOptionPane.YES_OPTION){
			Message.setText("sending the graceful shutdown command");
			TCRPane.closeTCR();
			String strout = new String();
			strout="";
			// set Cursor to wait cursor
			Cursor csrTemp = new Cursor(java.awt.Cursor.WAIT_CURSOR);
			setCursor(csrTemp);
			if (LongAsciiCmd(strout)){
				LongAsciiCmdGo();				
			}
			csrTemp = new Cursor(java.awt.Cursor.DEFAULT_CURSOR);
			setCursor(csrTemp);		
			Message.setText("graceful shutdown command was sent");
		}
		
	}//GEN-LAST:event_jGShutdownActionPerformed
	
	/**
	 * Reachable only if the warm reset button is shown, which preset never does; the result of
	 * WarmReset is dropped, so no success or failure text appears.
	 */
	private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
		JOptionPane op = new JOptionPane();
		
		int ret = JOptionPane.showConfirmDialog(EvriVex_2.getInstance(), "Are you sure to reset the device?","Request Confirmation",JOptionPane.YES_NO_OPTION );
		if(ret==JOptionPane.YES_OPTION){
			WarmReset();
		}
		
	}//GEN-LAST:event_jButton2ActionPerformed
	
	/**
	 * The dialog warns that the session ends; ColdReset's result is dropped and no status text is
	 * set.
	 */
	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
		JOptionPane op = new JOptionPane();
		
		int ret = JOptionPane.showConfirmDialog(EvriVex_2.getInstance(), "Are you sure to reset the device?\nThe connected session will be terminated.","Request Confirmation",JOptionPane.YES_NO_OPTION );
		if(ret==JOptionPane.YES_OPTION){
			ColdReset();
		}
		
	}//GEN-LAST:event_jButton1ActionPerformed
	/**
	 * Reads length bytes from offset as a little-endian value: {0x34, 0x12} with offset 0 and
	 * length 2 gives 0x12 first, then 0x1234. Length 0 returns 0, and with more than 4 bytes the
	 * earliest-read bytes are shifted out of the int.
	 */
	private int ByteToInt(byte[] bytesrc,int offset,int length){
		int intdes=0;
		for(int i=offset+length-1;i>=offset;i--)
			intdes = (intdes<<8) + ((int)bytesrc[i] & 0xFF);
		
		return intdes;
	}
	/**
	 * Writes the int as four little-endian bytes, so 0x12345678 becomes 78 56 34 12; offset+3 must
	 * lie inside bytedest.
	 */
	private void IntToByte(byte[] bytedest,int offset, int intsrc){		
		bytedest[offset+0] = (byte)(intsrc    );
		bytedest[offset+1] = (byte)(intsrc>> 8);
		bytedest[offset+2] = (byte)(intsrc>>16);
		bytedest[offset+3] = (byte)(intsrc>>24);
	}
	/**
	 * Joins the bytes in reverse order as hex with no padding or separators. A byte below 0x10
	 * gives one digit and a negative byte is sign-extended, so {0x0A, (byte)0x80} gives "ffffff80"
	 * followed by "a".
	 */
	private String ToGUID(byte bytesrc[],int length){
		String sRet="";
		for(int i=length-1;i>=0;i--){
			sRet = sRet + Integer.toHexString(bytesrc[i]);
		}
		return sRet;
	}
	
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JPanel jPanel3;
	private JLabel jLabel5;
	private JLabel FirmwareRevision;
	private JLabel jLabel7;
	private JLabel IPMIRevision;
	private JLabel jLabel35;
	private JLabel SystemPowerState;
	private JPanel jPanel1;
	private JButton jButton1;
	private JPanel jPanel5;
	private JButton jGShutdown;
	private JButton jGReboot;
	private JButton jGPowercycle;
	private JButton jRefresh;
	private JLabel PowerLED;
	private JButton jButton2;
	private JPanel jPanel2;
	private JButton jPowerDown;
	private JButton jPowerUp;
	private JButton jPowerCycle;
	private JButton jHardReset;
	private JPanel jPanel4;
	private JButton jButton3;
	// End of variables declaration//GEN-END:variables
	
	public void stopACPITimer(){
		// Once cancelled, a java.util.Timer cannot take new tasks, and preset's bLoaded guard
		// never creates another, so polling stays off for the life of this panel.
		if (timer1 != null)
			timer1.cancel();
	}
    
    private void delayCheckACPIStatus() {
        // Power-down, hard reset and power-up use this 20-second default; power cycle passes 40
        // directly.
        delayCheckACPIStatus(20);
    }
    
    /**
     * Shared by every delay thread and overwritten on each call. With overlapping delays, the
     * first thread to wake clears the flag: a 40-second delay at t=0 followed by a 20-second one
     * at t=1 lets polling resume at t=21.
     */
    int delaySeconds = 0;
    // suspend the ACPI polling for the given number of seconds
    private void delayCheckACPIStatus(int seconds) {
        delaySeconds = seconds;
        // The flag is raised before the sleeping thread starts, so the polling task skips ticks
        // from this point on.
        delayCheckACPIStatus = true;
        Logger.writeLog("set Delay Check ACPI Status = true (delay "+delaySeconds+" seconds)");
        Thread th = new Thread() {
            public void run() {
                try {
                    // If this sleep is interrupted, the catch below does nothing, so the flag
                    // stays true and polling stays paused.
                    sleep(delaySeconds*1000);
                    delayCheckACPIStatus = false;
                    Logger.writeLog("set Delay Check ACPI Status = false (delay "+delaySeconds+" seconds)");
                } catch (InterruptedException ex) {
                } 
            }
        };
        th.start();
    }
}
