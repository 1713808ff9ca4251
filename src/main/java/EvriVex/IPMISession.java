package EvriVex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class IPMISession extends JPanel {

	boolean debugmode = false;
	boolean isFirstShowFrame = true;
	GlobalDefine gd = new GlobalDefine();
	String SIP;    
	CSession Session = new CSession();
	final JLabel xMessage;
	RMCP rmcpPacket = new RMCP();
	RMCPPlus rmcpPlusPacket = new RMCPPlus();
	UDPSocket udpSocket = new UDPSocket(EvriVex_2.getInstance().socketTimeout, EvriVex_2.getInstance().retryTime);
	String CardName;
	DeviceFile xDeviceFile;
	Timer keepSessionTimer;
	SELDevice SELPane = new SELDevice();
	IPMDevice IPMDevicePane = new IPMDevice();    
	Sensors SensorsPane = new Sensors();
	BMC_Manage BMCPane = new BMC_Manage();
	Users UsersPane = new Users();
	TCR TCRPane = new TCR();

	SELDevice20 SELPane20 = new SELDevice20();
	IPMDevice20 IPMDevicePane20 = new IPMDevice20();    
	Sensors20 SensorsPane20 = new Sensors20();
	BMC_Manage20 BMCPane20 = new BMC_Manage20();
	Users20 UsersPane20 = new Users20();
	SOL20 SOLPane20 = new SOL20();
	KVMPanel kvmPanel;
	VirtualMedia virtualMedia;

	RAKPTalker rakpTalker = null;
	boolean isEnableSOL = false;    


	public IPMISession(String Hostname, String IP, String Description, JLabel Message, DeviceFile xDeviceFile) {
		super();
		initComponents();
		keepSessionTimer = new Timer();
		SIP = IP;
		xMessage = Message;
		Systemname.setText(Hostname);
		SystemIP.setText(SIP);
		SystemDescription.setText(Description);
		this.xDeviceFile = xDeviceFile;
		Session.hostName = Hostname;
		udpSocket.initSession(Session);
		Session.ipmiSession = this;  
		Session.SIP = IP;

		Thread th = new Thread() {                                                                                       
			public void run() {
				preload();
			}
		};
		th.start();

	}


	public void preload() {

		String[] sResult = new String[1];

		Thread th = new Thread() {
			public void run() {

				String[] cmd = {"ping", SIP};
				try {
					Process Proc = Runtime.getRuntime().exec(cmd);
					BufferedReader reader = new BufferedReader(new InputStreamReader(Proc.getInputStream()));
					String line;
					while ((line = reader.readLine()) != null) {
					} 
				} catch (IOException ie) {
				} 
			}

		};
		th.start();
		xMessage.setText(L.t("login.Ready"));
		UserID.grabFocus();
	}

	public void setDefaultButton() {
		jLogin.setEnabled(true);
		getRootPane().setDefaultButton(jLogin);  

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
				manager.clearGlobalFocusOwner();
				UserID.requestFocusInWindow();
			}
		});
	}

	private boolean getFWInfo(String Keyword, String[] RetString) {
		byte[] AuthType = new byte[1];
		byte[] rawdata = new byte[256];
		int[] length = new int[1]; 
		Vector Para = new Vector(1);
		String sResult = null;
		boolean bResult = false;

		//local lock for only 1sending packet   
		Session.lockout();

		AuthType[0] = 0; 
		Para.addElement(AuthType);
		Para.addElement(Session.SessionSeq);
		Para.addElement(Session.SessionID);
		Para.addElement(Keyword);

		rmcpPacket.RMCPSetup((byte) 7, (byte) 32, (byte) 49, (byte) 65,
				Para, Session, rawdata, length);     
		if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true) == true) {    
			rmcpPacket.ResolvePacket(udpSocket.recvBuf, 0, udpSocket.receiveByteLength);

			if (rmcpPacket.compeletecode == 0) {
				Session.IncreaseSessionSeq();
				if (((String) rmcpPacket.retValue.get(0)).length() > 0) {
					RetString[0] = (String) rmcpPacket.retValue.get(0);       
				} else {
					RetString[0] = "";
				}    
				bResult = true;
			} else {
				RetString[0] = "failed";
			}
		} else {
			RetString[0] = "<unavailable>";
		}
		Session.releaselock();
		return bResult;

	}  

	private void getDummyFWInfo(String Keyword) {
		byte[] AuthType = new byte[1];
		byte[] rawdata = new byte[256];
		int[] length = new int[1]; 
		Vector Para = new Vector(1);
		String sResult = null;

		if (Session.checkbusy()) return;

		//local lock for only 1sending packet   
		Session.lockout();

		AuthType[0] = 0;
		Para.addElement(AuthType);
		Para.addElement(Session.SessionSeq);
		Para.addElement(Session.SessionID);
		Para.addElement(Keyword);

		rmcpPacket.RMCPSetup((byte) 7, (byte) 32, (byte) 49, (byte) 65,
				Para, Session, rawdata, length);     
		if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true) == true) {    
			rmcpPacket.ResolvePacket(udpSocket.recvBuf, 0, udpSocket.receiveByteLength);

			if (rmcpPacket.compeletecode == 0) {
				Session.IncreaseSessionSeq();
			} 
		}
		Session.releaselock();

	}

	public void DropSession() {

		Session.Loading = -1;  
		keepSessionTimer.cancel();

		IPMDevicePane.stopACPITimer();
		IPMDevicePane20.stopACPITimer();    
		SensorsPane.timer.cancel();
		SensorsPane20.timer.cancel();  
		SensorsPane.bLoaded = false;
		SensorsPane20.bLoaded = false;  
		IPMDevicePane.bLoaded = false;
		IPMDevicePane20.bLoaded = false;  
		SELPane.bLoaded = false;
		SELPane20.bLoaded = false;    
		BMCPane.bLoaded = false;
		BMCPane20.bLoaded = false;
		UsersPane.bLoaded = false;
		UsersPane20.bLoaded = false;    


		TCRPane.closeTCR();
		if (SOLPane20.isSOLRunning()) {
			SOLPane20.stopSOL();
		}
		// the video console only exists on devices that offer it
		if (kvmPanel != null) {
			kvmPanel.close();    
		}
		jTabbedPane1.setSelectedIndex(0);
		while (jTabbedPane1.getComponentCount() > 1) {

			jTabbedPane1.remove(1);
		}

		ImageIcon gshutdownup = new ImageIcon(getClass().getResource("/images/disconnect.gif"));
		jClock.setIcon(gshutdownup);    
		jClock.setVisible(true);    

		jLogin.setEnabled(false);
		jLogout.setEnabled(false);

		if (udpSocket.noResponseCount == 0) {
			CloseSession();
		}
		Session.SessionActivated = false; 
		if (EvriVex_2.getInstance().isProxyEnabled) closeProxyConnection();
	}

	private void CloseSession() {

		byte[] AuthType = new byte[1];
		byte[] rawdata = new byte[256];
		int[] length = new int[1]; 
		Vector Para = new Vector(1);
		String sResult = null;

		RMCP rmcpPacket = RMCPFactory.getInstance().createRMCP(Session);
		if ( Session.IPMIVersion == 0) {    
			AuthType[0] = 0;
		} else {
			AuthType[0] = 2;  
		}
		Session.lockout();

		Para.addElement(AuthType);
		Para.addElement(Session.SessionSeq);
		Para.addElement(Session.SessionID);
		Para.addElement(Session.SessionID);

		rmcpPacket.RMCPSetup((byte) 7, (byte) 24, (byte) 60, (byte) 65,
				Para, Session,rawdata, length); 

		if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true) == true) {    
			rmcpPacket.ResolvePacket(udpSocket.recvBuf, Session.IPMIVersion, udpSocket.receiveByteLength);

			if (rmcpPacket.compeletecode == 0) {
				Session.IncreaseSessionSeq();
				Logger.writeLog("Close Session OK");
			} else {
				Logger.writeLog("Close Session Failed"); 
			}  
		}

		Session.releaselock();

	} 

	private boolean GetSessionChallenge(String sUserID ) {
		byte[] rawdata = new byte[256];
		int[] length = new int[1];
		byte[] AuthType = new byte[1];
		byte[] AuthType1 = new byte[1];
		byte[] UserName = new byte[16];
		Vector Para = new Vector(1);
		boolean bResult = false;

		Session.lockout();

		Session.SessionID[0]=0;
		Session.SessionID[1]=0;
		Session.SessionID[2]=0;
		Session.SessionID[3]=0;
		Session.SessionSeq[0]=0;
		Session.SessionSeq[1]=0;
		Session.SessionSeq[2]=0;
		Session.SessionSeq[3]=0;

		System.arraycopy(sUserID.getBytes(), 0, UserName, 0, Math.min(sUserID.getBytes().length, UserName.length));
		Para.addElement(AuthType);
		Para.addElement(Session.SessionSeq);
		Para.addElement(Session.SessionID);

		if ( Session.IPMIVersion == 0) { 
			AuthType1[0] = 5;
		} else {
			AuthType1[0] = 2;
		}

		Para.addElement(AuthType1);
		Para.addElement(UserName);

		rmcpPacket.RMCPSetup((byte) 7, (byte) 24,
				(byte) 57, (byte) 65, Para, Session, rawdata, length); 

		if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true) == true) {    
			rmcpPacket.ResolvePacket(udpSocket.recvBuf, 0, udpSocket.receiveByteLength);

			if (rmcpPacket.compeletecode == 0) {
				Session.IncreaseSessionSeq();
				System.arraycopy((byte[]) rmcpPacket.retValue.get(0), 0, Session.SessionID, 0, 4);
				System.arraycopy((byte[]) rmcpPacket.retValue.get(1), 0, Session.ChallengeStringData, 0, 16);
				bResult = true;
			}
		}     
		Session.releaselock();
		return bResult;
	}    

	private boolean ActivateSessionByDiffLevel() {
		boolean result;
		byte[] level = new byte[]{2, 3, 4};
		String[] strLevel = new String[] {"User", "Operator", "Administrator"};
		byte maxLevel = 0;

		for (int i = 0 ; i < level.length ; i++) {
			Logger.writeLog("try level ="+strLevel[level[i]-2]);
			result = ActivateSessionPrivilegeLevel(level[i]);
			if (result) {
				if (i == 2) {
					Logger.writeLog("Administrator level test OK.");
					return true;
				} else {
					CloseSession();

					udpSocket = new UDPSocket(EvriVex_2.getInstance().socketTimeout,EvriVex_2.getInstance().retryTime);
					udpSocket.initSession(Session);
					Logger.writeLog("renew a UDP socket");
					GetSessionChallenge(UserID.getText());
					maxLevel = level[i];
				}
			}
		}
		if (maxLevel >= 2) {
			GetSessionChallenge(UserID.getText());
			Logger.writeLog("final login:"+strLevel[maxLevel-2]);
			ActivateSessionPrivilegeLevel(maxLevel);
			Logger.writeLog("User:"+Session.userID+" has logined , Max User Level :"+strLevel[maxLevel-2]);
			return true;
		} else {
			return false;
		}
	}

	private boolean ActivateSessionPrivilegeLevel(byte level) {
		boolean retResult = false;
		byte[] rawdata = new byte[256];
		int[] length = new int[1];

		byte[] AuthType = new byte[1];
		byte[] AuthType1 = new byte[1];
		byte[] MaxLevel = new byte[1];
		byte[] IniOutbSeq = new byte[4];
		byte[] AuthCode = new byte[16];

		Vector Para = new Vector(1);
		boolean bResult = false;
		if (Session.IPMIVersion == 0)  {
			AuthType[0] = 5;
			AuthType1[0] = 5;
		} else {
			AuthType[0] = 2;
			AuthType1[0] = 2;
		}	

		MaxLevel[0] = level;

		// initial outbound sequence, must not be zero
		IniOutbSeq[0]=1;
		IniOutbSeq[1]=0;
		IniOutbSeq[2]=0;
		IniOutbSeq[3]=0;  
		Session.lockout();

		Para.addElement(AuthType);
		Para.addElement(Session.SessionSeq);
		Para.addElement(Session.SessionID);
		Para.addElement(AuthType1);
		Para.addElement(MaxLevel);
		Para.addElement(Session.ChallengeStringData);
		Para.addElement(IniOutbSeq);

		rmcpPacket.RMCPSetup((byte) 7, (byte) 24, (byte) 58,
				(byte) 65, Para, Session, rawdata, length); 
		if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true) == true) {    
			rmcpPacket.ResolvePacket(udpSocket.recvBuf, 1, udpSocket.receiveByteLength);

			if (rmcpPacket.compeletecode == 0) {
				System.arraycopy((byte[]) rmcpPacket.retValue.get(1), 0, Session.SessionID, 0, 4);
				Session.IncreaseSessionSeq();
				System.arraycopy((byte[]) rmcpPacket.retValue.get(3), 0, Session.MaxLevel, 0, 1);
				System.arraycopy((byte[]) rmcpPacket.retValue.get(4), 0, Session.InboundSessionSeq, 0, 4);
				retResult = true;

			} else {
				Logger.writeLog("Activate Session Error :" +rmcpPacket.compeletecode);
			}
		}


		Session.releaselock(); 
		return retResult;
	} 

	// Not used; always reports failure.
	private boolean ActivateSessionByCallbackFirst() {
		return false;
	}		

	public boolean getSessionInfoPlus(byte[] retData) {
		byte[] AuthType = new byte[]{2};
		byte[] rawdata = new byte[256];
		byte[] reqdata = new byte[] {0, 0, 0, 0, 0};
		int[] length = new int[1]; 
		Vector Para = new Vector(1);
		boolean bReturn = false;
		RMCP rmcpPacket = new RMCPPlus();     
		reqdata[0] = (byte) 0xFF;
		for (int i = 0 ; i < 4 ; i++ ) {
			reqdata[1+i] = Session.SessionID[i]; 
		}
		synchronized (Session) {

			Session.lockout();
			Para.removeAllElements();
			Para.addElement(AuthType);
			Para.addElement(Session.SessionSeq);
			Para.addElement(Session.SessionID);     
			Para.addElement(reqdata);

			rmcpPacket.RMCPSetup((byte) 7, (byte) 24, (byte) 61, (byte) 65,
					Para, Session, rawdata, length);     

			if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true) == true) {    
				Session.IncreaseSessionSeq();
				rmcpPacket.ResolvePacket(udpSocket.recvBuf, 1, udpSocket.receiveByteLength);
				//Check the response is complete ...
				if (rmcpPacket.compeletecode == 0) {
					byte[] xxbyte = (byte[])rmcpPacket.retValue.get(0); 
					System.arraycopy(xxbyte, 0,retData,0, Math.min(xxbyte.length, retData.length));
					bReturn = true;
				}
			}


			Session.releaselock();

		}
		return bReturn;

	}    



	public boolean getSessionInfo(byte[] retData) {
		byte[] AuthType = new byte[]{2};
		byte[] rawdata = new byte[256];
		byte[] reqdata = new byte[] {0, 0, 0, 0, 0};     
		int[] length = new int[1]; 
		Vector Para = new Vector(1);
		boolean bReturn = false;
		reqdata[0] = (byte) 0xFF;
		for (int i = 0 ; i < 4 ; i++ ) {
			reqdata[1+i] = Session.SessionID[i]; 
		}
		synchronized (Session) {

			Session.lockout();
			Para.removeAllElements();
			Para.addElement(AuthType);
			Para.addElement(Session.SessionSeq);
			Para.addElement(Session.SessionID);     
			Para.addElement(reqdata);
			rmcpPacket.RMCPSetup((byte) 7, (byte) 24, (byte) 61, (byte) 65,
					Para, Session, rawdata, length);     

			if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true) == true) {    
				Session.IncreaseSessionSeq();
				rmcpPacket.ResolvePacket(udpSocket.recvBuf, 1, udpSocket.receiveByteLength);
				//Check the response is complete ...
				if (rmcpPacket.compeletecode == 0) {
					byte[] xxbyte = (byte[])rmcpPacket.retValue.get(0); 
					System.arraycopy(xxbyte, 0,retData,0, Math.min(xxbyte.length, retData.length));
					bReturn = true;
				}
			}


			Session.releaselock();

		}
		return bReturn;

	}    

	private boolean GetUserAccess(int UserID, byte[] retData) {

		byte[] AuthType = new byte[]{2};
		byte[] rawdata = new byte[256];

		byte[] reqdata = new byte[]{1, 0};
		int[] length = new int[1]; 
		Vector Para = new Vector(1);
		boolean bReturn = false;

		reqdata[1] = (byte) (UserID&0x3f);

		synchronized (Session) {

			Session.lockout();
			Para.removeAllElements();
			Para.addElement(AuthType);
			Para.addElement(Session.SessionSeq);
			Para.addElement(Session.SessionID);     
			Para.addElement(reqdata);

			rmcpPacket.RMCPSetup((byte) 7, (byte) 24, (byte) 68, (byte) 65,
					Para, Session, rawdata, length);     

			if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true) == true) {    
				Session.IncreaseSessionSeq();
				rmcpPacket.ResolvePacket(udpSocket.recvBuf, 1, udpSocket.receiveByteLength);
			//Check the response is complete ...
				if (rmcpPacket.compeletecode == 0) {
					byte[] xxbyte = (byte[])rmcpPacket.retValue.get(0); 
					System.arraycopy(xxbyte, 0,retData,0, Math.min(xxbyte.length, retData.length));
					bReturn = true;
				}
			}


			Session.releaselock();

		}
		return bReturn;

	}

/**
 * Activate the session and login as Administrator level
 */ 
	private boolean ActivateSession() {
		boolean retResult = false;
		byte[] rawdata = new byte[256];
		int[] length = new int[1];

		byte[] AuthType = new byte[1];
		byte[] AuthType1 = new byte[1];
		byte[] MaxLevel = {4};
		byte[] IniOutbSeq = new byte[4];
		byte[] AuthCode = new byte[16];

		Vector Para = new Vector(1);
		boolean bResult = false;
		if ( Session.IPMIVersion == 0 ) {
			AuthType[0] = 5;
			AuthType1[0] = 5;
		} else {
			AuthType[0] = 2;
			AuthType1[0] = 2;
		}	

		// initial outbound sequence, must not be zero
		IniOutbSeq[0]=1;
		IniOutbSeq[1]=0;
		IniOutbSeq[2]=0;
		IniOutbSeq[3]=0; 
		Session.lockout();
		Para.addElement(AuthType);
		Para.addElement(Session.SessionSeq);
		Para.addElement(Session.SessionID);
		Para.addElement(AuthType1);
		Para.addElement(MaxLevel);
		Para.addElement(Session.ChallengeStringData);
		Para.addElement(IniOutbSeq);
		rmcpPacket.RMCPSetup((byte) 7, (byte) 24, (byte) 58,
				(byte) 65, Para, Session, rawdata, length); 

		if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true) == true) {    
			rmcpPacket.ResolvePacket(udpSocket.recvBuf, 1, udpSocket.receiveByteLength);

			if (rmcpPacket.compeletecode == 0) {
				System.arraycopy((byte[]) rmcpPacket.retValue.get(1), 0, Session.SessionID, 0, 4);
				Session.IncreaseSessionSeq();
				System.arraycopy((byte[]) rmcpPacket.retValue.get(3), 0, Session.MaxLevel, 0, 1);
				System.arraycopy((byte[]) rmcpPacket.retValue.get(4), 0, Session.InboundSessionSeq, 0, 4);
				retResult = true;
			}
		}     
		Session.releaselock(); 
		return retResult;

	}  

	private boolean SetSessionPrivilegePlus() {

		RMCPPlus rmcpPacket = new RMCPPlus();
		boolean retResult = false;
		byte[] rawdata = new byte[256];
		int[] length = new int[1];

		byte[] AuthType = new byte[1];
		byte[] MaxLevel = {4};
		byte[] IniOutbSeq = new byte[1];
		byte[] AuthCode = new byte[16];

		Vector Para = new Vector(1);
		boolean bResult = false;
		MaxLevel = Session.MaxLevel;

		if ( Session.IPMIVersion == 0) {
			AuthType[0] = 0;
		} else {
			AuthType[0] = 2;
		}	

		synchronized (Session) {
			Session.lockout();
			Para.addElement(AuthType);
			Para.addElement(Session.SessionSeq);
			Para.addElement(Session.SessionID);
			Para.addElement(MaxLevel);
			rmcpPacket.RMCPSetup((byte) 7, (byte) 24,
					(byte) 59, (byte) -62, Para, Session, rawdata, length); 
			if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true) == true) {    
				rmcpPacket.ResolvePacket(udpSocket.recvBuf, Session.IPMIVersion, udpSocket.receiveByteLength);
				if (rmcpPacket.compeletecode == 0) {
					Session.IncreaseSessionSeq();

					byte[] maxLevel = (byte[]) rmcpPacket.retValue.get(0);

					if ((maxLevel != null) && (maxLevel.length != 0)) {
						System.arraycopy(maxLevel, 0, Session.MaxLevel, 0, 1);
						retResult = true;
					}
				} else {
					Logger.writeLog("SetSessionPrivilege completecode ="+rmcpPacket.compeletecode);
				}
			}


			Session.releaselock();
		}
		return retResult;
	} 



	private boolean SetSessionPrivilege() {
		boolean retResult = false;
		byte[] rawdata = new byte[256];
		int[] length = new int[1];

		byte[] AuthType = new byte[1];
		byte[] MaxLevel = {4};
		byte[] IniOutbSeq = new byte[1];
		byte[] AuthCode = new byte[16];

		Vector Para = new Vector(1);
		boolean bResult = false;
		MaxLevel = Session.MaxLevel;
		if ( Session.IPMIVersion == 0) {

			AuthType[0] = 0;
		} else {
			AuthType[0] = 2;
		}	

		synchronized (Session) {
			Session.lockout();
			Para.addElement(AuthType);
			Para.addElement(Session.SessionSeq);
			Para.addElement(Session.SessionID);
			Para.addElement(MaxLevel);
			rmcpPacket.RMCPSetup((byte) 7, (byte) 24,
					(byte) 59, (byte) 65, Para, Session, rawdata, length); 


			if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true) == true) {    
				rmcpPacket.ResolvePacket(udpSocket.recvBuf, Session.IPMIVersion, udpSocket.receiveByteLength);
				if (rmcpPacket.compeletecode == 0) {
					Session.IncreaseSessionSeq();
					System.arraycopy((byte[]) rmcpPacket.retValue.get(0), 0, Session.MaxLevel, 0, 1);
					retResult = true;
				} else {
					Logger.writeLog("SetSessionPrivilege completecode ="+rmcpPacket.compeletecode);
				}
			}


			Session.releaselock();
		}
		return retResult;
	} 





	private void initComponents() {//GEN-BEGIN:initComponents
		jTabbedPane1 = new JTabbedPane();
		jPanel2 = new JPanel();
		UserID = new JTextField();
		Password = new JPasswordField();
		jLogin = new JButton();
		jLogout = new JButton();
		jSaveAccount = new JCheckBox();
		jAutoLogin = new JButton();
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		jPanel1 = new JPanel();
		jLabel3 = new JLabel();
		jLabel4 = new JLabel();
		SystemIP = new JLabel();
		Systemname = new JLabel();
		jLabel5 = new JLabel();
		SystemDescription = new JLabel();
		jClock = new JLabel();
		setLayout(new BorderLayout());

		jTabbedPane1.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				jTabbedPane1StateChanged(evt);
			}
		});

		jPanel2.setLayout(new AbsoluteLayout());

		UserID.setColumns(10);
		UserID.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent evt) {
				UserIDCaretUpdate(evt);
			}
		});

		UserID.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				UserIDFocusGained(evt);
			}
		});

		jPanel2.add(UserID, new AbsoluteConstraints(270, 180, 140, 20));

		Password.setColumns(10);
		Password.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent evt) {
				PasswordCaretUpdate(evt);
			}
		});

		Password.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				PasswordFocusGained(evt);
			}
		});

		jPanel2.add(Password, new AbsoluteConstraints(270, 210, 140, 20));

		jLogin.setText(L.t("login.Login"));
		jLogin.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jLoginActionPerformed(evt);
			}
		});

		jAutoLogin.setText("Auto");
		jAutoLogin.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jAutoLoginActionPerformed(evt);
			}
		});

		jPanel2.add(jLogin, new AbsoluteConstraints(210, 280, 80, 30));

		jLogout.setText(L.t("login.Logout"));
		jLogout.setEnabled(false);
		jLogout.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jLogoutActionPerformed(evt);
			}
		});

		jPanel2.add(jLogout, new AbsoluteConstraints(300, 280, 80, 30));

		jLabel1.setHorizontalAlignment(4);
		jLabel1.setText(L.t("login.Login_ID"));
		jPanel2.add(jLabel1, new AbsoluteConstraints(170, 180, 90, 20));

		jLabel2.setHorizontalAlignment(4);
		jLabel2.setText(L.t("login.Password"));
		jPanel2.add(jLabel2, new AbsoluteConstraints(150, 210, 110, 20));

		jSaveAccount.setText(L.t("login.save_ID_and_Password"));
		jPanel2.add(jSaveAccount, new AbsoluteConstraints(210, 240, 330, 20));

		jPanel1.setLayout(new AbsoluteLayout());

		jPanel1.setBorder(new EtchedBorder());
		jLabel3.setText(L.t("login.System_Name"));
		jLabel3.setHorizontalAlignment(4);
		jPanel1.add(jLabel3, new AbsoluteConstraints(110, 10, 110, 20));

		jLabel4.setText(L.t("login.IP_Address"));
		jLabel4.setHorizontalAlignment(4);
		jPanel1.add(jLabel4, new AbsoluteConstraints(110, 50, 110, 20));

		SystemIP.setForeground(Color.blue);
		SystemIP.setPreferredSize(new Dimension(41, 17));
		jPanel1.add(SystemIP, new AbsoluteConstraints(230, 50, 220, 20));

		Systemname.setForeground(Color.blue);
		Systemname.setPreferredSize(new Dimension(41, 17));
		jPanel1.add(Systemname, new AbsoluteConstraints(230, 10, 220, 20));

		jLabel5.setHorizontalAlignment(4);
		jLabel5.setText(L.t("login.Description"));
		jPanel1.add(jLabel5, new AbsoluteConstraints(110, 90, 110, 20));

		SystemDescription.setForeground(Color.blue);
		jPanel1.add(SystemDescription, new AbsoluteConstraints(230, 90, 220, 20));

		jPanel2.add(jPanel1, new AbsoluteConstraints(70, 40, 460, 120));

		jClock.setHorizontalAlignment(0);
		jPanel2.add(jClock, new AbsoluteConstraints(160, 340, 290, 70));

		jTabbedPane1.addTab(L.t("login.Login"), jPanel2);

		jTabbedPane1.setForeground(Color.blue);
		jTabbedPane1.setTabPlacement(3);
		add(jTabbedPane1, BorderLayout.CENTER);

		jPanel1.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				ConsoleKeyPressed(evt);
			}

			public void keyReleased(KeyEvent evt) {
				ConsoleKeyReleased(evt);
			}

			public void keyTyped(KeyEvent evt) {
				ConsoleKeyTyped(evt);
			}
		});

	}//GEN-END:initComponents


	public void ConsoleKeyPressed(KeyEvent evt)
	{
		System.out.println("call ConsoleKeyPressed");
	}

	public void ConsoleKeyReleased(KeyEvent evt)
	{
		System.out.println("call ConsoleKeyReleased");
	}


	public void ConsoleKeyTyped(KeyEvent evt)
	{
		System.out.println("call ConsoleKeyTyped");
		char xc = evt.getKeyChar();
		System.out.println(xc);
	}

	private void jLogoutActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jLogoutActionPerformed
		keepSessionTimer.cancel();
		IPMDevicePane.stopACPITimer();
		IPMDevicePane20.stopACPITimer();    
		SensorsPane.timer.cancel();
		SensorsPane20.timer.cancel();  

		SensorsPane.bLoaded = false;
		SensorsPane20.bLoaded = false;  
		IPMDevicePane.bLoaded = false;
		IPMDevicePane20.bLoaded = false;  
		SELPane.bLoaded = false;
		SELPane20.bLoaded = false;    
		BMCPane.bLoaded = false;
		BMCPane20.bLoaded = false;
		UsersPane.bLoaded = false;
		UsersPane20.bLoaded = false;

		TCRPane.closeTCR();
		if (SOLPane20.isSOLRunning()) {
			SOLPane20.stopSOL();
		}
		while (jTabbedPane1.getComponentCount() > 1) {
			jTabbedPane1.remove(1);
		}
		jLogin.setEnabled(true);
		jLogout.setEnabled(false);
		CloseSession();

		Session.SessionActivated = false;
		jClock.setVisible(false);    

		hideVersionMessageOnLoginScreen();
		if (EvriVex_2.getInstance().isProxyEnabled) closeProxyConnection();

		// the virtual media tab only exists on devices that offer it
		if (virtualMedia != null) {
			virtualMedia.stop();
		}
		
		xMessage.setText(L.t("login.Logout_successful"));

	}//GEN-LAST:event_jLogoutActionPerformed

	public void changeTabtoSOL() {
		SOLPane20.preset(udpSocket, Session, xMessage);           
	}

	public void jTabbedPane1StateChanged(ChangeEvent evt) {//GEN-FIRST:event_jTabbedPane1StateChanged
		String SelectedTab = jTabbedPane1.getTitleAt(jTabbedPane1.getSelectedIndex());
		jTabbedPane1.grabFocus();

		if ( Session.Loading != -1 ) {
			jTabbedPane1.setSelectedIndex(Session.Loading);
			return;
		}
		Session.Loading = jTabbedPane1.getSelectedIndex();

// Stop Sensor Refresh
		SensorsPane.setRefreshFlag(false);
		IPMDevicePane.setCheckFlag(false);

		SensorsPane20.setRefreshFlag(false);
		IPMDevicePane20.setCheckFlag(false);

		if (SelectedTab.equals(L.t("login.Login"))) {
			Session.Loading = -1;
		} else if (SelectedTab.equals(L.t("login.IPM_Device"))) {

			Thread th = new Thread() {

				public void run() {
					if ( Session.IPMIVersion == 0 ) {    
						IPMDevicePane.preset(udpSocket, Session, xMessage,TCRPane);  
						IPMDevicePane.setCheckFlag(true);
					} else {
						IPMDevicePane20.preset(udpSocket, Session, xMessage,TCRPane);
						IPMDevicePane20.setCheckFlag(true);    
					}       
				}
			};
			th.start();

		} else if (SelectedTab.equals(L.t("login.Event_Log"))) {
			Thread th = new Thread() {
				public void run() { 
					if ( Session.IPMIVersion == 0) {

						SELPane.preset(udpSocket,Session,xMessage);
					} else {

						SELPane20.preset(udpSocket,Session,xMessage);
					}
				}   
			};

			th.start();

		} else if (SelectedTab.equals(L.t("login.Text_Console"))) {
			Session.Loading = -1;
			Thread th = new Thread() {
				public void run() { 
					if ( Session.IPMIVersion == 0) {              
						TCRPane.preset(udpSocket, Session, xMessage);
					} else {
						SOLPane20.preset(udpSocket, Session, xMessage);
						SOLPane20.requestFocusForConsole();
					}
				}
			};
			th.start();

		} else if (SelectedTab.equals(L.t("login.Sensors"))) {
			Thread th = new Thread() {
				public void run() {

					if ( Session.IPMIVersion == 0) { 
						SensorsPane.preset(Systemname.getText(),udpSocket,Session,xMessage,xDeviceFile);    
						SensorsPane.GetSensors();
						SensorsPane.setRefreshFlag(true);
// Show Sensor Monitor;
						if (isFirstShowFrame) {
							SensorsPane.showFrame();
							isFirstShowFrame = false;
						}    
						SensorsPane.RefreshSensors();   
					} else {
						SensorsPane20.preset(Systemname.getText(),udpSocket,Session,xMessage,xDeviceFile);    
						SensorsPane20.GetSensors();
						SensorsPane20.setRefreshFlag(true);
// Show Sensor Monitor;
						if (isFirstShowFrame) {  
							SensorsPane20.showFrame();
							isFirstShowFrame = false;    
						} else {

							SensorsPane20.jAutoTimerItemStateChanged(null);
						}
						SensorsPane20.RefreshSensors();
					}  
				}
			};
			th.start();

		} else if (SelectedTab.equals(L.t("login.BMC_Setting"))) {
			Thread th = new Thread() {
				public void run() {
					if ( Session.IPMIVersion == 0) { 
						BMCPane.preset(udpSocket, Session, xMessage);
					} else {
						BMCPane20.preset(udpSocket, Session, xMessage);
					}
				}
			};
			th.start();

		} else if (SelectedTab.equals(L.t("login.Users"))) {
			Thread th = new Thread() {
				public void run() {
					if ( Session.IPMIVersion == 0) { 
						UsersPane.preset(udpSocket, Session, xMessage);
					} else {
						UsersPane20.preset(udpSocket, Session, xMessage);
					}
				}
			};
			th.start();

		} else if (SelectedTab.equals(L.t("login.Video_Console"))) {
			
			
			if (kvmPanel.isCreateUI == false) {
				Session.Loading = jTabbedPane1.getSelectedIndex();
				
				Thread th1 = new Thread() {
				public void run() { 
						xMessage.setText(L.t("login.Loading_Video_Interface"));
				}};
				th1.start();
				
				Thread th2 = new Thread() {
					public void run() { 
						kvmPanel.createUI();
						xMessage.setText(L.t("login.Video_Interface_loaded"));
						Session.Loading = -1;
					}};
					th2.start();
					
					
			} else {
				kvmPanel.requestFocusForKVMConsole();
				Session.Loading = -1;
			}
		} else if (SelectedTab.equals(L.t("login.Virtual_Media"))) {
			virtualMedia.preset(Session, xMessage);
			virtualMedia.present();
			Session.Loading = -1;
		}

	}//GEN-LAST:event_jTabbedPane1StateChanged

	private void PasswordCaretUpdate(CaretEvent evt) {//GEN-FIRST:event_PasswordCaretUpdate
		String xString = new String(Password.getPassword());
		if (xString.length() > 20 ) {
			JOptionPane OptionPane = new JOptionPane();
			JOptionPane.showMessageDialog(EvriVex_2.getInstance(), L.t("login.The_maximum_length_of_Password") );
		}
	}//GEN-LAST:event_PasswordCaretUpdate

	private void PasswordFocusGained(FocusEvent evt) {//GEN-FIRST:event_PasswordFocusGained
		String xString = new String(Password.getPassword());
		if (xString.length() > 16 ) {
			Password.setText((xString.substring(0,16)));
		}
		Password.selectAll();
	}//GEN-LAST:event_PasswordFocusGained

	private void UserIDFocusGained(FocusEvent evt) {//GEN-FIRST:event_UserIDFocusGained
		if (UserID.getText().length() > 16 ) {
			UserID.setText(UserID.getText().substring(0,16));
		}
		UserID.selectAll();
	}//GEN-LAST:event_UserIDFocusGained

	private void UserIDCaretUpdate(CaretEvent evt) {//GEN-FIRST:event_UserIDCaretUpdate
		if (UserID.getText().length() > 16 ) {
			JOptionPane OptionPane = new JOptionPane();
			JOptionPane.showMessageDialog(EvriVex_2.getInstance(), L.t("login.The_maximum_length_of_User_ID") );
		}
	}//GEN-LAST:event_UserIDCaretUpdate


	public void jLoginActionPerformed(ActionEvent evt) {
		Thread th = new Thread() {
			public void run() {
				LoginButton();   
			}
		};
		th.start();  
	}


	private boolean initialProxyConnection() {

		String proxyIP = EvriVex_2.getInstance().proxyIP;
		int proxyPort = EvriVex_2.getInstance().proxyPort;
		String command = "1,"+SIP+","+623;
		byte[] result = udpSocket.sendData(proxyIP,proxyPort,command.getBytes()); 

		if ( result != null ) {
			String temp = new String(result);
			if (temp.equals("0")) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}   
	}


	private boolean closeProxyConnection() {

		String proxyIP = EvriVex_2.getInstance().proxyIP;
		int proxyPort = EvriVex_2.getInstance().proxyPort;
		String command = "0";
		InetAddress ia = null;
		try {
			ia = InetAddress.getByName(proxyIP);
		} catch (UnknownHostException ex) {
			ex.toString();
			return false;
		}

		DatagramPacket dp = new DatagramPacket(command.getBytes(),command.getBytes().length,ia,proxyPort);


		try {
			udpSocket.socket.send(dp);
		} catch (IOException ex) {
			ex.toString();
			return false;
		}
		return true;
	}


	private void LoginButton(){

		if (UserID.getText().length() == 0) {
			JOptionPane.showMessageDialog(EvriVex_2.getInstance(), L.t("login.The_Login_ID_cannot_be_empty"));
			return;    
		}

		if (EvriVex_2.getInstance().isProxyEnabled) {
			xMessage.setText("Initialize connection to Proxy ...");
			boolean result = initialProxyConnection();
			xMessage.setText("Initialize connection to Proxy finished");
			if  (result == false) {
			xMessage.setText("Initialize connection to Proxy failed");
		}
		}
		String[] sResult = new String[1];
		byte[] zero = {0, 0, 0, 0};
		byte[] pppwd = new byte[16];
		sResult[0] = null;

		jLogout.setEnabled(false);
		jLogin.setEnabled(false);

		udpSocket.setRetry(false);
		udpSocket.setTimeoutCounter(false);
		udpSocket.setResponseCount(false);

		ImageIcon gshutdownup = new ImageIcon(getClass().getResource("/images/connect2.gif"));
		jClock.setIcon(gshutdownup);    
		jClock.setVisible(true);

		int ipmiVersion = checkIPMIVersion();
		if (ipmiVersion == 121) {
			ipmiVersion = checkIPMIVersionOld();

			if (ipmiVersion != 121) {
				int ipmiVersionAgain = checkIPMIVersion();
				if (ipmiVersionAgain != 121) {
					ipmiVersion = ipmiVersionAgain;
				}
			}
		}
		Logger.writeLog("Checked IPMI Vesrion ="+ipmiVersion);

		String strIPMIVersion = "";

		if (ipmiVersion == 0) { 
			strIPMIVersion = "1.5";
		} else if (ipmiVersion == 1) {
			strIPMIVersion = "2.0";
		} else if (ipmiVersion == 2) {
			strIPMIVersion = "2.0+";
		} else if (ipmiVersion == 121) {
			strIPMIVersion = "unknown";    
		}
		Logger.writeLog("IPMIVersion = "+strIPMIVersion);

		if (ipmiVersion == 0) {
// try to assign CardName
			if (CardName == null || CardName.compareTo("<unavailable>") == 0) {
				xMessage.setText(L.t("login.Try_to_communicate_with") +" "+SIP);
				getFWInfo("CARD_NAME", sResult);
				CardName = sResult[0];
			}

			if (CardName.compareTo("SMC002") == 0 || CardName.compareTo("SMC003") == 0) {
				Session.IPMIVersion = 0; // IPMI 1.5

			} else {        
				Session.IPMIVersion = 1; // IPMI 2.0
			}
		} else if (ipmiVersion == 1) {
			if (RMCPPing() == false) {
				xMessage.setText(L.t("login.Cannot_communicate_with") + " " + SIP);

				gshutdownup = new ImageIcon(getClass().getResource("/images/link_break.gif"));
				jClock.setIcon(gshutdownup);
				jClock.setVisible(true);

				jLogout.setEnabled(false);
				jLogin.setEnabled(true);
				return;
			}
			Session.IPMIVersion = 1;
		} else if (ipmiVersion == 2) {
			Session.IPMIVersion = 2;
		} else {    
			xMessage.setText(L.t("login.Cannot_communicate_with") + " " + SIP);
			gshutdownup = new ImageIcon(getClass().getResource("/images/link_break.gif"));
			jClock.setIcon(gshutdownup);
			jClock.setVisible(true);   

			jLogout.setEnabled(false);
			jLogin.setEnabled(true);
			return;    
		}  

		String xS = new String(Password.getPassword());

		xS = xS.trim(); //trim the space of the user input
		pppwd = xS.getBytes();
		Session.UserPassword = new byte[16];
		System.arraycopy(pppwd, 0, Session.UserPassword, 0, Math.min(pppwd.length, 16));
		Session.PasswordLength = Math.min(pppwd.length, 16);    
		Session.userID = UserID.getText();
		Session.SessionActivated = true;
		System.arraycopy(zero,0,Session.SessionSeq, 0,4);
		Cursor csrTemp = new Cursor(Cursor.WAIT_CURSOR);
		this.setCursor(csrTemp);

		setUserPreferenceIPMIVersion();    


		Logger.writeLog("Final Login IPMI Version ="+Session.IPMIVersion);
		if (Session.IPMIVersion == 2) {


			Logger.writeLog(Session.cipherSuite.toString());

			rakpTalker = new RAKPTalker(Session, udpSocket);
			//get the highest user level
			byte maxPrivilege = rakpTalker.testUserPrivilegeByLogin(UserID.getText(), Session.UserPassword, xMessage);    
			if (maxPrivilege != 0) {

				boolean result = rakpTalker.openSession(UserID.getText(), Session.UserPassword,xMessage, maxPrivilege);
				if (result == true) {
					Session.MaxLevel[0] = maxPrivilege;

					if (SetSessionPrivilegePlus() == true) {
						preparePanelsForTab(); 
						xMessage.setText(L.t("login.RMCP+_Open_Session_successful"));
						showVersionMessageOnLoginScreen();     

						checkVelveraBMC();    
						checkBIOS();
						getManufacturerID();
						getProductID();                    
								   
						udpSocket.setResponseCount(true);
						if (jSaveAccount.isSelected()) {
							DeviceNameAccount.save(Session.hostName, Session.userID, xS);
						} else {
							DeviceNameAccount.remove(Session.hostName);    
						}
						return;
					} else {
						xMessage.setText(L.t("login.Unable_to_raise_a_session_privilege"));
					}
				}
			}
		} else {

			xMessage.setText(L.t("login.Activating_Session"));
			if (GetSessionChallenge(UserID.getText()) == true) {
				if ((ActivateSessionByDiffLevel() == true)) {

					switch(rmcpPacket.compeletecode)
					{
// ok for Activate session
						case 0x00:
							xMessage.setText(L.t("login.Activate_session_successful"));
							if (SetSessionPrivilege() == true) { 
								preparePanelsForTab();
								showVersionMessageOnLoginScreen();
								udpSocket.setResponseCount(true);
								if (jSaveAccount.isSelected()) {
									DeviceNameAccount.save(Session.hostName,Session.userID, xS);
								} else {
									DeviceNameAccount.remove(Session.hostName);
								}
								return;
							} else {

								xMessage.setText(L.t("login.Unable_to_raise_a_session_privilege"));    
								CloseSession();
							}    
							break;
						case (byte) 0x81:
							xMessage.setText(L.t("login.No_session_slot_available"));
							break;
						case (byte) 0x82:
							xMessage.setText(L.t("login.No_slot_available_for_given_user"));
							break;
						case (byte) 0x83:
							xMessage.setText(L.t("login.No_slot_available_to_support_user_due_to_maximum_privilege_capability"));
							break;
						case (byte) 0x84:
							xMessage.setText(L.t("login.Session_sequence_number_out-of-range"));
							break;
						case (byte) 0x85:
							xMessage.setText(L.t("login.Invalid_session_ID_in_request"));
							break;
						case (byte) 0x86:
							xMessage.setText(L.t("login.requested_maximum_privilege_level_exceeds_Invalid_session_ID_in_request"));
							break;
						default:
							xMessage.setText(L.t("login.undefined_session_error"));
							break;    	    	
					}
				} else {
					xMessage.setText(L.t("login.Unable_to_activate_a_session_please_check_ID_and_Password"));
				}
			} else {
				xMessage.setText(L.t("login.User_ID_not_found"));
			}
		}

		gshutdownup = new ImageIcon(getClass().getResource("/images/link_break.gif"));
		jClock.setIcon(gshutdownup);
		jClock.setVisible(true);    

// enable login button
		jLogout.setEnabled(false);
		jLogin.setEnabled(true);
		csrTemp = new Cursor(Cursor.DEFAULT_CURSOR);
		this.setCursor(csrTemp);

		udpSocket.setRetry(true);
		udpSocket.setTimeoutCounter(true);
		udpSocket.setResponseCount(true);

		Session.SessionActivated = false;
	}

	private void setUserPreferenceIPMIVersion() {
		ConfigAccessor config = ConfigAccessor.getInstance(".\\","version.properties");

// setting value = "version(int)|Default Login(0|1)"
		String setting = config.getProperty(Session.hostName);

		if (setting != null && setting.length() > 0) {
			Logger.writeLog("Connection Setting = "+setting);
			StringTokenizer st = new StringTokenizer(setting,"|");
			String version = st.nextToken();
			String defaultLogin = st.nextToken();
			switch (Integer.parseInt(version)) {
				case 0: Session.IPMIVersion = 0; break; // IPMI 1.5
				case 1: Session.IPMIVersion = 1; break; //IPMI 2.0  
				case 2: Session.IPMIVersion = 2; break;
			}

			if (defaultLogin.equals("1")) {
	        
			}

			if (version.equals("2")) {
				String cipherSuite = st.nextToken();
				st = new StringTokenizer(cipherSuite, ",");
				String auth = st.nextToken();
				String integrity = st.nextToken();
				String conf = st.nextToken();
				Session.cipherSuite.setAuthenticationAlgorithm(Byte.parseByte(auth));
				Session.cipherSuite.setIntegrityAlgorithm(Byte.parseByte(integrity));
				Session.cipherSuite.setConfidentialityAlgorithm(Byte.parseByte(conf));
			}
		} 
	}

	private void preparePanelsForTab() {
		switch(rmcpPacket.compeletecode) {
			case 0x00:
// ok
				xMessage.setText(L.t("login.Rise_privilege_successful"));
				SwingUtilities.invokeLater(new Runnable () {
					public void run() {
						preparePanelsByIPMIVersion();   
					}                       
				});
				break;
			case (byte) 0x80:
// requested level not available
				xMessage.setText(L.t("login.Requested_level_not_available_for_this_user"));
				break;
			case (byte) 0x81:
				xMessage.setText(L.t("login.Requested_level_exceeds_Channel_Privilege_Limit"));
				break;
			case (byte) 0x82:
				xMessage.setText(L.t("login.Cannot_disable_User_Level_authentication"));
				break;
			default:
				xMessage.setText(L.t("login.undefined_privilege_error"));
				break;
		}   
	}

	private void preparePanelsByIPMIVersion() {
		String[] sResult = new String[1];
		sResult[0] = null;    
			if ( Session.IPMIVersion == 0 ) { 
				jTabbedPane1.addTab(L.t("login.Event_Log"), SELPane);
				jTabbedPane1.addTab(L.t("login.Sensors"), SensorsPane);
				jTabbedPane1.addTab(L.t("login.IPM_Device"), IPMDevicePane);
			} else {  
				jTabbedPane1.addTab(L.t("login.Event_Log"), SELPane20);
				jTabbedPane1.addTab(L.t("login.Sensors"), SensorsPane20);
				jTabbedPane1.addTab(L.t("login.IPM_Device"), IPMDevicePane20);
			}   

			// Added BMC Setting/Users Tab for Administrator Level
			if(Session.MaxLevel[0] >= 4) {
				if ( Session.IPMIVersion == 0) { 
					jTabbedPane1.addTab(L.t("login.BMC_Setting"), BMCPane);
					jTabbedPane1.addTab(L.t("login.Users"), UsersPane);
				} else {
					jTabbedPane1.addTab(L.t("login.BMC_Setting"), BMCPane20);
					jTabbedPane1.addTab(L.t("login.Users"), UsersPane20);
				}
			}   

			if (Session.IPMIVersion == 0) {
			// try to assign CardName
				if (CardName == null || CardName.compareTo("<unavailable>") == 0) {
					xMessage.setText(L.t("login.Try_to_communicate_with")+" "+SIP);
					getFWInfo("CARD_NAME", sResult);
					CardName = sResult[0];
				}    

				if (CardName.compareTo("SMC003") != 0) {
					if (Session.IPMIVersion == 0) {  
						jTabbedPane1.addTab(L.t("login.Text_Console"), TCRPane);
					}
				}           

			} else {
				jTabbedPane1.addTab(L.t("login.Text_Console"), SOLPane20); 
			}

			if (Session.IPMIVersion == 2) {
				byte[] manufacturerID = getManufacturerID();            

				if (manufacturerID != null 
						&& manufacturerID[0] == (byte) 0xC5 
						&& manufacturerID[1] == (byte) 0x28  
						&& manufacturerID[2] == (byte) 0x00 ) 
						{
					Session.isPeppercon = true;
				}

				Session.productID = getProductID();                            
			}

			if (Session.isPeppercon || EvriVex_2.getInstance().DEBUG) {

				boolean showKVM = true;		
				if (Session.productID != null 
						&& Session.productID[0] == (byte) 0x13  
						&& Session.productID[1] == (byte) 0x11 ) {
					showKVM = false;
				}
				if (EvriVex_2.getInstance().deviceStatus.getDeviceType(Session.SIP) == 3) {
					showKVM = false;
				}
				if (showKVM) {
					jTabbedPane1.addTab(L.t("login.Video_Console"),kvmPanel = new KVMPanel(Session.userID, new String(Session.UserPassword), Session.SIP));

				}

//Open Virtual Media Tab
				boolean showVM = true;
				if ( Session.MaxLevel[0] == 2 ||  Session.MaxLevel[0] == 5 || Session.MaxLevel[0] == 1) {
					showVM = false;
				}
		     
				if (showVM) {
					jTabbedPane1.addTab(L.t("login.Virtual_Media"),virtualMedia = new VirtualMedia(SIP, UserID.getText(), new String(Password.getPassword()), Session.MaxLevel[0]));
				}
			}    

			TimerTask t = new TimerTask() {
				int count = 0;

				public void run() {

					Logger.writeLog("Session.inUse = "+ Session.inUse);

					if (Session.inUse == false) {
						Logger.writeLog("keep Session Activate :"+count++);

						if ( Session.IPMIVersion == 0 || Session.IPMIVersion == 1) {
							SetSessionPrivilege();
						} else if (Session.IPMIVersion == 2) {
							Logger.writeLog("call GetSelInfo as keep Session");
							int count = 0;    
							while (true) {

								if (GetSelInfo()) break;

								if (count++ == 10 ) {
									cancel(); 
									break;    
								}
							}  
						}
					} else {
						Logger.writeLog("Session.inUse = true , don't need keep session,count ="+count);
					}
				}
			};

			keepSessionTimer = new Timer();    
			keepSessionTimer.schedule(t,0,15000);

			ImageIcon gshutdownup = new ImageIcon(getClass().getResource("/images/link_good.gif"));
			jClock.setIcon(gshutdownup);
			jClock.setVisible(true);

			jLogout.setEnabled(true);
			jLogin.setEnabled(false);
			Cursor csrTemp = new Cursor(Cursor.DEFAULT_CURSOR);
			this.setCursor(csrTemp);
			Session.SIP = this.SIP;

			jLogout.setEnabled(true);
			jLogin.setEnabled(false);
			udpSocket.setIgnoreIOException(false);		    
			udpSocket.setRetry(true);
	}






	private boolean RMCPPing() {
		byte[] rawdata = new byte[256];
		int[] length = new int[1]; 
		Vector Para = new Vector(1);
		String sResult = null;

		boolean bResult = false;
		Session.lockout();
		Para.addElement(null);


		rmcpPacket.RMCPSetup((byte) 6, (byte) 0, (byte) 0, (byte) 0, Para, Session, rawdata, length); 
		if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true) == true) {    
			rmcpPacket.RMCPPong(udpSocket.recvBuf);
			if (rmcpPacket.compeletecode == -127) {
				Session.IncreaseSessionSeq();
				bResult = true;
			} 
		}

		Session.releaselock();
		return bResult;

	}

	private int ByteToInt (byte[] bytesrc,int offset,int length) {
		int intdes = 0;
		for(int i = offset + length - 1;i >= offset;i--){
			intdes = (intdes<<8)+(bytesrc[i]&0xFF);
		};
		return intdes;

	}
	private void IntToByte(byte[] bytedest,int offset, int intsrc) {
		bytedest[offset+0]=(byte)(intsrc);
		bytedest[offset+1]=(byte)(intsrc>>8);
		bytedest[offset+2]=(byte)(intsrc>>16);
		bytedest[offset+3]=(byte)(intsrc>>24);

	}


	private void sendDummyCommand() {
		byte[] AuthType = new byte[1];
		byte[] rawdata = new byte[256];
		int[] length = new int[1]; 
		Vector Para = new Vector(1);
		String sResult = null;

		if (Session.checkbusy()) return;

		//local lock for only 1sending packet   
		Session.lockout();


		AuthType[0] = 2;
		Para.addElement(AuthType);
		Para.addElement(Session.SessionSeq);
		Para.addElement(Session.SessionID);

		rmcpPacket.RMCPSetup((byte) 7, (byte) 24, (byte) 47, (byte) 65,
				Para, Session, rawdata, length); 
		if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true) == true) {    
			rmcpPacket.ResolvePacket(udpSocket.recvBuf, 0, udpSocket.receiveByteLength);

			if (rmcpPacket.compeletecode == 0) {
				Session.IncreaseSessionSeq();
			} 
		}
		Session.releaselock();
	}



	// 0 = IPMI 1.5
	// 1 = IPMI 2.0
	// 2 = IPMI 2.0 RMCP+
	// 121 = unknown
	public int checkIPMIVersion() {

		byte[] AuthType = {0};
		byte[] SessionID = {0,0,0,0};
		byte[] SessionSeq = {0,0,0,0};
		byte[] param = new byte[]{1, 1};
		byte[] rawdata = new byte[256];
		int[] length = new int[1]; 
		Vector Para = new Vector(1);      
		String sResult = null;
		param[0] = (byte) 0x81;
		Para.addElement(AuthType);
		Para.addElement(SessionSeq);
		Para.addElement(SessionID);
		Para.addElement(param);
		rmcpPacket.RMCPSetup((byte) 7, (byte) 24, 
				(byte) 56, (byte) 65,Para, Session,rawdata, length);     
		if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, 
				rawdata, length[0], true) == true) {    
			rmcpPacket.ResolvePacket(udpSocket.recvBuf, 0, udpSocket.receiveByteLength);

			if (rmcpPacket.compeletecode == 0) {
				byte[] byte3 = (byte[]) rmcpPacket.retValue.get(1); //Channel Number
				byte[] byte4 = (byte[]) rmcpPacket.retValue.get(2); //Authentication Type Support
				byte[] byte5 = (byte[]) rmcpPacket.retValue.get(3); //IPMI version (should be 02h)
				byte[] byte6_8 = (byte[]) rmcpPacket.retValue.get(4); //AuthenticationStatus
				byte[] byte9 = (byte[]) rmcpPacket.retValue.get(5); //Channl session count

				byte ipmiVesion = byte5[0];
				if((ipmiVesion&2)==2) {
					if ((byte3[0]&0x80)>0) {
						return 2;
					} else {
						return 1;
					}


				} else if (ipmiVesion == 0) {
					return 0;
				} 
			}    
		} 
		return 121;

	}

    
	private boolean  GetSelInfo() {
		byte[] AuthType = new byte[1];

		byte[] rawdata = new byte[256];
		int[] length = new int[1]; 
		Vector Para = new Vector(1);

		boolean bResult = false;
		synchronized (Session) {
			Session.lockout();

			AuthType[0] = 2;   
			Para.addElement(AuthType);
			Para.addElement(Session.SessionSeq);
			Para.addElement(Session.SessionID);
			SIP = Session.SIP;

			rmcpPlusPacket.RMCPSetup((byte) 7, (byte) 40,
					(byte) 64, (byte) 65, Para, Session, rawdata, length);

			if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true) == true) {
				Session.IncreaseSessionSeq();
				rmcpPlusPacket.ResolvePacket(udpSocket.recvBuf, 1, udpSocket.receiveByteLength);
				if (rmcpPlusPacket.compeletecode == 0) {
					bResult = true;
				}
			}

			Session.releaselock();
		}
		return bResult;
	}


    
	private boolean checkVelveraBMC() {

		byte[] AuthType = new byte[1];

		byte[] rawdata = new byte[256];
		int[] length = new int[1]; 
		Vector Para = new Vector(1);

		boolean bResult = false;
		synchronized (Session) {
			Session.lockout();

			AuthType[0] = 2;   
			Para.addElement(AuthType);
			Para.addElement(Session.SessionSeq);
			Para.addElement(Session.SessionID);
			SIP = Session.SIP;

			rmcpPlusPacket.RMCPSetup((byte) 7, (byte) 0xC0,
					(byte) 0x0B, (byte) 65, Para, Session, rawdata, length);

			if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true) == true) {
				Session.IncreaseSessionSeq();
				rmcpPlusPacket.ResolvePacket(udpSocket.recvBuf, 1, udpSocket.receiveByteLength);
				if (rmcpPlusPacket.compeletecode == 0) {
					Session.bmcManufactory = 1;
					Logger.writeLog("BMC Card Manufactory = VELVERA");    
					bResult = true;
				} else {
					Logger.writeLog("BMC Card Manufactory = unknown");
				}    
			} else {
				Logger.writeLog("BMC Card Manufactory = unknown");
			}
			Session.releaselock();
		}
		return bResult;

	}

	private boolean checkBIOS() {

		byte[] AuthType = new byte[1];

		byte[] rawdata = new byte[256];
		int[] length = new int[1]; 
		Vector Para = new Vector(1);

		boolean bResult = false;
		synchronized (Session) {
			Session.lockout();

			AuthType[0] = 2;   
			Para.addElement(AuthType);
			Para.addElement(Session.SessionSeq);
			Para.addElement(Session.SessionID);
			SIP = Session.SIP;

			rmcpPlusPacket.RMCPSetup((byte) 7, (byte) 0xC0,
					(byte) 0x0C, (byte) 65, Para, Session, rawdata, length);

			if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true) == true) {
				Session.IncreaseSessionSeq();
				rmcpPlusPacket.ResolvePacket(udpSocket.recvBuf, 1, udpSocket.receiveByteLength);
				if (rmcpPlusPacket.compeletecode == 0) {
					byte[] byte1 = (byte[]) rmcpPlusPacket.retValue.get(0);
					byte[] byte2 = (byte[]) rmcpPlusPacket.retValue.get(1);
					Session.bios = byte1[0];
					Session.nic = byte2[0];
					switch(Session.bios) {
						case 0: Logger.writeLog("BIOS type = Award");break;
						case 1: Logger.writeLog("BIOS type = Phoenix");break;
						case 2: Logger.writeLog("BIOS type = AMI");break;
						default:break;
					}        
					switch(Session.nic) {
						case 0: Logger.writeLog("NIC type = B5721");break;
						case 1: Logger.writeLog("NIC type =  B5704");break;
						case 2: Logger.writeLog("NIC type = I82546");break;
						case 3: Logger.writeLog("NIC type = I82541");break;        
						case 4: Logger.writeLog("NIC type = I82573");break;      
						default:break;
					}

					bResult = true;
				} else {
					Logger.writeLog("BIOS TYPE = unknown");   
					Logger.writeLog("NIC type = unknown");    
				}    
			} else {
				Logger.writeLog("BIOS TYPE = unknown");    
				Logger.writeLog("NIC type = unknown");   
			}
			Session.releaselock();
		}
		return bResult;

	}

	public int checkIPMIVersionOld() {

		byte[] AuthType = {0};
		byte[] SessionID = {0,0,0,0};
		byte[] SessionSeq = {0,0,0,0};
		byte[] param = new byte[]{1, 1};
		byte[] rawdata = new byte[256];
		int[] length = new int[1]; 
		Vector Para = new Vector(1);      
		String sResult = null;

		Para.addElement(AuthType);
		Para.addElement(SessionSeq);
		Para.addElement(SessionID);
		Para.addElement(param);
		rmcpPacket.RMCPSetup((byte) 7, (byte) 24, (byte) 56, (byte) 65,Para, Session,rawdata, length); 
		if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true) == true) {    
			rmcpPacket.ResolvePacket(udpSocket.recvBuf, 0, udpSocket.receiveByteLength);

			if (rmcpPacket.compeletecode == 0) {
				byte[] temp = (byte[]) rmcpPacket.retValue.get(3); 

				byte ipmiVesion = temp[0];
				if((ipmiVesion&2)==2)
					return 1;
				else if (ipmiVesion == 0)
					return 0;

			}
		} 
		return 121;
    }
    

	public void autoLogin() {
    	
		int version = checkIPMIVersion();

		if (version == 1) {
			UserID.setText("ADMIN");
			Password.setText("ADMIN");
		} else {
			UserID.setText("ADMIN"); 
			Password.setText("ADMIN");    
		}
    
		LoginButton();

	}
	private void jAutoLoginActionPerformed(ActionEvent evt) {
    
		autoLogin();
   
	}


	public void hideVersionMessageOnLoginScreen() {
		label.setVisible(false);
		cipherLabel.setVisible(false);  
	}

	JLabel label = new JLabel();
	JLabel cipherLabel = new JLabel();   
	public void showVersionMessageOnLoginScreen() {

		String[] IPMIVersion = new String[] {"IPMI 1.5 (SUPERO BMCB)","IPMI 2.0 non-RMCP+","IPMI 2.0 RMCP+"};
		String[] authAlgorithm = new String[] { "RAKP-none", "RAKP-HMAC-SHA1", "RAKP-HMAC-MD5" };
		String[] integrityAlgorithm = new String[] { "None", "HMAC-SHA1-96",      "HMAC-MD5-128","MD5-128"};
		String[] confAlgorithm = new String[] {    "None",              "AES-CBC-128",     "xRC4-128", "xRC4-40"  };
		String message = L.t("login.Version") + " : ";
		String cipherMessage = L.t("login.Cipher_Suite") + " : ";
		message = message + IPMIVersion[Session.IPMIVersion];
		if (Session.IPMIVersion == 2) {
			cipherMessage = cipherMessage + authAlgorithm[Session.cipherSuite.getAuthenticationAlgorithm()] + ", "
			+ integrityAlgorithm[Session.cipherSuite.getIntegrityAlgorithm()] + ", "
			+ confAlgorithm[Session.cipherSuite.getConfidentialityAlgorithm()]; 
		}    

		label = new JLabel(message);
		label.setForeground(Color.blue);
		if (Session.IPMIVersion == 2) {    
			cipherLabel = new JLabel(cipherMessage);
			cipherLabel.setForeground(Color.blue);   

			jPanel2.add(label, new AbsoluteConstraints(150, 400, 500, 70));
			jPanel2.add(cipherLabel, new AbsoluteConstraints(150, 418, 500, 70));
		} else {
			jPanel2.add(label, new AbsoluteConstraints(150, 400, 500, 70));		
		}

		this.validate();  
		this.invalidate();
		EvriVex_2.getInstance().invalidate();     
	}

	private byte[] getManufacturerID() {
		byte[] AuthType = new byte[1];

		byte[] rawdata = new byte[256];
		int[] length = new int[1]; 
		Vector Para = new Vector(1);

		byte[] bytex = null;    
		synchronized (Session) {
			Session.lockout();

			AuthType[0] = 2;   
			Para.addElement(AuthType);
			Para.addElement(Session.SessionSeq);
			Para.addElement(Session.SessionID);
	    

			rmcpPlusPacket.RMCPSetup((byte) 7, (byte) 24,
					(byte) 1, (byte) 65, Para, Session, rawdata, length);
			if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true) == true) {
				Session.IncreaseSessionSeq();
				rmcpPlusPacket.ResolvePacket(udpSocket.recvBuf, 1, udpSocket.receiveByteLength);
				//Check the response is complete ...
				if (rmcpPlusPacket.compeletecode == 0) {
					bytex = (byte[])rmcpPlusPacket.retValue.get(6); 
				} else {
					xMessage.setText(L.t("login.Get_Device_ID_failed"));
				}
			} else {
				xMessage.setText(L.t("login.Get_Device_ID_failed"));    
			}

			Session.releaselock();

		}
		return bytex;
	}

	private byte[] getProductID() {
		byte[] AuthType = new byte[1];

		byte[] rawdata = new byte[256];
		int[] length = new int[1]; 
		Vector Para = new Vector(1);

		byte[] bytex = null;    
		synchronized (Session) {
			Session.lockout();

			AuthType[0] = 2;   
			Para.addElement(AuthType);
			Para.addElement(Session.SessionSeq);
			Para.addElement(Session.SessionID);
	 
			rmcpPlusPacket.RMCPSetup((byte) 7, (byte) 0xc0,
					(byte) 0x21, (byte) 65, Para, Session, rawdata, length);
			if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true) == true) {
				Session.IncreaseSessionSeq();
				rmcpPlusPacket.ResolvePacket(udpSocket.recvBuf, 1, udpSocket.receiveByteLength);
				//Check the response is complete ...
				if (rmcpPlusPacket.compeletecode == 0) {
					bytex = (byte[])rmcpPlusPacket.retValue.get(0); 
				} 
			}

			Session.releaselock();

		}
		return bytex;
	}

	private byte findUserID(String username) {

		for (byte i = (byte)2; i <=10; i++) {
			String name = GetUserName((int)i);
			if (username.equals(name)) {
				return i;
			}    
		}
		
		return (byte)-1;
	}
	private String GetUserName(int UserID)
	{
		byte[] AuthType = new byte[]{2};
		byte[] rawdata = new byte[256];

		byte[] reqdata = new byte[]{0};

		int[] length = new int[1]; 
		Vector Para = new Vector(1);
		String xString = null;

		reqdata[0] = (byte) (UserID&0x3f);

		synchronized (Session) {
			Session.lockout();
			Para.removeAllElements();

			Para.addElement(AuthType);
			Para.addElement(Session.SessionSeq);
			Para.addElement(Session.SessionID);    
			Para.addElement(reqdata);

			SIP = Session.SIP;    

			rmcpPlusPacket.RMCPSetup((byte) 7, (byte) 24, (byte) 70, (byte) 65,Para, Session, rawdata, length);
			if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true) == true) {

				Session.IncreaseSessionSeq();
				rmcpPlusPacket.ResolvePacket(udpSocket.recvBuf, 1, udpSocket.receiveByteLength);
				if (rmcpPlusPacket.compeletecode == 0) {
					byte[] retData = (byte[]) rmcpPlusPacket.retValue.get(0);
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					out.write(retData,0,16);
					xString = out.toString().trim();    
				}
	    
			}    
			Session.releaselock();
		}
		return xString;
	}

	public boolean getUserPayloadAccess(byte userID) {
		byte[] AuthType = new byte[]{2};
		byte[] rawdata = new byte[256];

		int[] length = new int[1]; 
		Vector Para = new Vector(1);
		boolean bReturn = false;
		byte[] reqdata = new byte[2]; 
		reqdata[0] = 1;
		reqdata[1] = userID;
		synchronized (Session) {

			Session.lockout();
			Para.removeAllElements();
			Para.addElement(AuthType);
			Para.addElement(Session.SessionSeq);
			Para.addElement(Session.SessionID);     
			Para.addElement(reqdata);
			SIP = Session.SIP;    

			rmcpPlusPacket.RMCPSetup((byte) 7, (byte) 24, (byte) 77, (byte) 65,Para, Session, rawdata, length);
			if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true) == true) {

				Session.IncreaseSessionSeq();
				rmcpPlusPacket.ResolvePacket(udpSocket.recvBuf, 1, udpSocket.receiveByteLength);
				//Check the response is complete ...
				if (rmcpPlusPacket.compeletecode == 0) {
					byte[] byte2 = (byte[])rmcpPlusPacket.retValue.get(0);

					if ((byte2[0] & 0x02) == 0x02)
						bReturn = true;
					else
						bReturn = false;
				}    
			}

			Session.releaselock();

		}
		return bReturn;
	}

	// Variables declaration - do not modify                     
	private JLabel SystemDescription;
	private JLabel SystemIP;
	private JLabel Systemname;
	public JTextField UserID;
	private JLabel jClock;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JButton jLogin;
	private JButton jLogout;
	private JButton jAutoLogin;
	private JPanel jPanel1;
	private JPanel jPanel2;
	public JCheckBox jSaveAccount;
	public JTabbedPane jTabbedPane1;
	public JPasswordField Password;

	// End of variables declaration                   


	public static void main(String args[]) {
		EvriVex_2.showLogo = false;
		EvriVex_2 evriVex = new EvriVex_2();
		EvriVex_2.instance = evriVex;
		IPMISession session = new IPMISession("test", "192.168.1.200", "description", null, null);
		int version = session.checkIPMIVersion();
		System.out.println("version =" + version); 
    
	}

}
