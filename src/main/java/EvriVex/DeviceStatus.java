/*
 * Tracks a set of devices keyed by IP address string and probes each one over UDP port 623 to find
 * out whether it answers and which kind of device it is. Devices are registered with addDevice,
 * then startMonitor runs monitorAllAtSameTime every 20 seconds. That round starts one
 * MonitorStatus thread per device, and each thread writes its result into the shared DeviceInfo
 * that getStatus, getDeviceType and getVersionInfo read back. checkIsAlive first requests the
 * system GUID and matches it against fixed byte patterns, and uses the authentication-capabilities
 * version probes only when no pattern matches.
 */
package EvriVex;

import java.util.Iterator;
import java.util.SortedMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.Vector;

public class DeviceStatus {
	
	/**
	 * Device Type value
	 */
	public static final int DEVICE_UNKNOWN		  = 0;
	public static final int DEVICE_OSA 				= 1;
	public static final int DEVICE_PEPPERCON_KVM 	= 2;
	public static final int DEVICE_PEPPERCON_NONE_KVM = 3;
	public static final int DEVICE_PEPPERCON_CMM 	= 4;
	public static final int DEVICE_BLADE_MODULE	= 5;
	
	/*-----------------------------------------------------------------------
	Blade CMM Card Open SBC
	GUID: 	02 00 00 FF FE 00 00 00 08 09 0A 0B 0C 0D 0E 0F
	SBC:		30 30 30 31 4D 53 00 00 08 09 0A 0B 0C 0D 0E 0F
	CMM: 		31 30 30 31 4D 53 00 00 08 09 0A 0B 0C 0D 0E 0F
	Blade: 	32 30 30 31 4D 53 00 00 08 09 0A 0B 0C 0D 0E 0F
					0	 1   2	3  4	5  6	7  8  9  A	B	 C	D	E	F										  	     
	-----------------------------------------------------------------------*/
	
	GlobalDefine gd = new GlobalDefine();
	
	/**
	 * Maps each address string to its DeviceInfo; the TreeMap orders keys as strings, not
	 * numerically, and monitorAllAtSameTime starts its threads in that order.
	 */
	SortedMap device;
	
	/**
	 * Loop flag for startMonitor_old; stopMonitor_old clears it so the loop ends after its current
	 * pass.
	 */
	boolean isRun = true;
	
	// Timer for monitor status
	Timer timer = null;
	
	// Thread for monitor
	Thread th;
	
	public DeviceStatus(){
		device = new TreeMap();		
	}
	
	// add device monitor
	public void addDevice(Vector deviceIPs){
		// Each element is cast to String, so the Vector must hold only address strings; addresses
		// already present are skipped, which keeps their existing DeviceInfo and last status.
		Iterator iter = deviceIPs.iterator();
		while(iter.hasNext()){
			String ip = (String)iter.next();
			if(!device.containsKey(ip)){
				DeviceInfo deviceInfo = new DeviceInfo();
				deviceInfo.deviceIP = ip;
				device.put(ip, deviceInfo);
			}
		}
	}
	
	/**
	 * Returns the stored entry, new or existing, so a probe started by monitor writes into the
	 * map's own object; a fresh entry reads as off with an empty version until its first probe
	 * finishes.
	 */
	public DeviceInfo addDevice(String deviceIP){
		if(!device.containsKey(deviceIP)){
			DeviceInfo deviceInfo = new DeviceInfo();
			deviceInfo.deviceIP = deviceIP;
			device.put(deviceIP, deviceInfo);
		}
		
		return (DeviceInfo)device.get(deviceIP);
	}
	
	public boolean getStatus(String deviceIP){
		// The null guard must come before containsKey, because a TreeMap using natural key
		// ordering throws NullPointerException on a null key.
		if(deviceIP == null)
			return false;
		// An unregistered address reports off, just like a device whose last probe failed.
		if(device.containsKey(deviceIP)){
			DeviceInfo deviceInfo = (DeviceInfo)device.get(deviceIP);
			return deviceInfo.isOn;
		}
		else
			return false;
	}
	
	public int getDeviceType(String deviceIP){
		if(!device.containsKey(deviceIP))
			return DEVICE_UNKNOWN;
		else{
			DeviceInfo deviceInfo = (DeviceInfo)device.get(deviceIP);
			return deviceInfo.deviceType;
		}
			
	}
	
	public String getVersionInfo(String deviceIP){
		// Returns "" for null, for unregistered addresses, and for registered ones not yet probed,
		// since version starts as "".
		if(deviceIP == null)
			return "";
		if(device.containsKey(deviceIP)){
			DeviceInfo deviceInfo = (DeviceInfo)device.get(deviceIP);
			return deviceInfo.version;
		}else{
			return "";
		}
			
	}
	
	/**
	 * Thread-based variant: runs one round, sleeps 20 seconds and repeats while isRun holds;
	 * exceptions from a round are swallowed so the loop keeps going.
	 */
	public void startMonitor_old(){
		isRun = true;
		th = new Thread(){			
			public void run(){
				while(isRun){
					try{
						// for monitor all device, use thread to run it.
						monitorAllAtSameTime();
												
						try{
							Thread.sleep(20000); 
						}catch (InterruptedException ex) {
							// ignore it
						}
					}catch(Exception exc){
					}
				}
			}
		};
		
		th.start();
	}
	
	/**
	 * The first round runs at once (delay 0) and then every 20000 ms; the timer thread only starts
	 * the per-device threads, so each scheduled run returns before its probes finish.
	 */
	public void startMonitor(){
		TimerTask timerTask = new TimerTask(){
			public void run(){
				monitorAllAtSameTime();
			}
		}; 
		
		timer = new Timer();
		
		timer.scheduleAtFixedRate(timerTask, 0, 20000);
	}
	
	public void stopMonitor_old(){		
		isRun = false;
		
		// Clearing isRun ends the loop, and the interrupt wakes it from its 20-second sleep so it
		// exits promptly; th must already exist from startMonitor_old.
		th.interrupt();
	}
	
	public void stopMonitor(){
		// The null check allows stopMonitor before startMonitor; cancel stops future rounds but
		// not probe threads already running.
		if(timer != null)
			timer.cancel();
	}
	
	public void monitorAllAtSameTime(){
		// Works on a snapshot array, so devices added during a round are first probed in the next
		// one; one thread per device means a silent device does not hold up the others.
		Object[] an_deviceInfos = device.values().toArray();
		
		for(int i = 0; i < an_deviceInfos.length; i++){
			MonitorStatus monitorStatus = new MonitorStatus((DeviceInfo)an_deviceInfos[i]);
			monitorStatus.start();
		}	
	}
	
	/**
	 * Probes one address once, registering it first if needed; the call returns as soon as the
	 * thread starts.
	 */
	public void monitor(String deviceIP){
		DeviceInfo deviceInfo = addDevice(deviceIP);
		
		MonitorStatus monitorStatus = new MonitorStatus(deviceInfo);
		monitorStatus.start();	
	}
	
	/**
	 * two pass to check if is alive
	 * 1. Using GUID check device type
	 *    if no response then it is not ipmi device
	 * 2. For an unknown GUID, using IPMI version command
	 *    if no response then it is not ipmi device
	 * @param deviceInfo
	 */
	private void checkIsAlive(DeviceInfo deviceInfo) {
		
		// check by GUID
		byte []guid = getSystemGUID(deviceInfo.deviceIP);
		
		// A null GUID means no valid reply, so the device is marked off without trying the version
		// probes.
		if(guid != null) {
			// The checks run in this order and the first match wins; the last two compare only the
			// first eight bytes, the three before them sixteen.
			if(isOSAGUID(guid)) {	
				deviceInfo.version = "IPMI 2.0 (SUPERO IPMI)";
				deviceInfo.deviceType = DEVICE_OSA;
				deviceInfo.isOn = true;
			} else if(isPepperconGUID(guid)) {
				deviceInfo.version = "IPMI 2.0 (SIM IPMI+KVM)";
				deviceInfo.deviceType = DEVICE_PEPPERCON_KVM;
				deviceInfo.isOn = true;
			} else if(isPepperconNoneKVMGUID(guid)) {
				deviceInfo.version = "IPMI 2.0 (SIM IPMI)";
				deviceInfo.deviceType = DEVICE_PEPPERCON_NONE_KVM;
				deviceInfo.isOn = true;
			} else if(isCMMGUID(guid)) {
				deviceInfo.version = "IPMI 2.0 (SuperBlade CMM)";
				deviceInfo.deviceType = DEVICE_PEPPERCON_CMM;
				deviceInfo.isOn = true;
			} else if(isSIMBL(guid)) {
				deviceInfo.version = "IPMI 2.0 (Blade Module)";
				deviceInfo.deviceType = DEVICE_BLADE_MODULE;
				deviceInfo.isOn = true;				
			} else {
				
				// Reached only when a GUID arrived but matched no pattern; deviceType is not
				// assigned on this path, so a device that never matched keeps DEVICE_UNKNOWN.
				int result = checkIPMIVersion(deviceInfo.deviceIP);
				
				// no valid reply, try the request without the IPMI 2.0 extension bit
				if(result == 121) {	
					result = checkIPMIVersionOld(deviceInfo.deviceIP);
				}
				
				// Codes 0, 1 and 2 mark the device on with a matching version label; 121 or any
				// other value marks it off with the localized unknown label.
				if(result == 0) {	
					deviceInfo.version = "IPMI 1.5";
					deviceInfo.isOn = true;
				} else if (result == 1) {
					deviceInfo.version = "IPMI 2.0";					
					deviceInfo.isOn = true;
				} else if (result == 2) {
					deviceInfo.version = "IPMI 2.0+";															
					deviceInfo.isOn = true;
				} else {
					deviceInfo.version = L.t("discover.Unknown");
					deviceInfo.isOn = false;
				}
			}
		} else {
			deviceInfo.version = L.t("discover.Unknown");
			deviceInfo.isOn = false;
		}
	}
	
	/**
	 * Version-first variant: probes the version, then reads the GUID only for 2.0 replies to
	 * append a label and, for result 2, to set the type.
	 */
	private void checkIsAlive_old(DeviceInfo deviceInfo) {
		
		int result = checkIPMIVersion(deviceInfo.deviceIP);
		
		// if connection refuse, it not a IPMI device. It means user does not do login stage.
		if(result == 121) {	
			// retry with the old request
			result = checkIPMIVersionOld(deviceInfo.deviceIP);
			// When the plain request answers after the extended one failed, the extended request
			// is sent once more and its code is used if it answers.
			if(result != 121) {
				int aResult = checkIPMIVersion(deviceInfo.deviceIP);
				if(aResult != 121) {
					System.out.println("2nd Check [ Device Status Message ]");
					result = aResult;
				}
			}
		}
		
		if(result == 0) {	
			deviceInfo.version = "IPMI 1.5";
			deviceInfo.isOn = true;
		} else if (result == 1) {
			deviceInfo.version = "IPMI 2.0";
			
			// get device type per IPMI 2.0
			byte []guid = getSystemGUID(deviceInfo.deviceIP);			
			
			// check if GUID is one of OSA 
			if(guid != null) {
				// For result 1 only this one pattern is checked and deviceType is left unchanged;
				// result 2 below checks four patterns and sets the type.
				if (isOSAGUID(guid)) {
					deviceInfo.version = deviceInfo.version + " (SUPERO IPMI)";
				}
			}
			
			deviceInfo.isOn = true;
		} else if (result == 2) {
			deviceInfo.version = "IPMI 2.0+";
			
			// get device type per IPMI 2.0
			byte []guid = getSystemGUID(deviceInfo.deviceIP);
			
			if(guid != null) {
				if (isOSAGUID(guid)) {
					deviceInfo.version = deviceInfo.version + " (SUPERO IPMI)";
					deviceInfo.deviceType = DEVICE_OSA;
				} else if (isPepperconGUID(guid)) {	
					deviceInfo.version = deviceInfo.version + " (SIM IPMI+KVM)";
					deviceInfo.deviceType = DEVICE_PEPPERCON_KVM;
				} else if (isPepperconNoneKVMGUID(guid)) {
					deviceInfo.version = deviceInfo.version + " (SIM IPMI)";
					deviceInfo.deviceType = DEVICE_PEPPERCON_NONE_KVM;						
				} else if (isCMMGUID(guid)) {
					deviceInfo.version = deviceInfo.version + " (SuperBlade CMM)";
					deviceInfo.deviceType = DEVICE_PEPPERCON_CMM;						
				}					
			}
			
			deviceInfo.isOn = true;
		} else {
			deviceInfo.version = L.t("discover.Unknown");
			deviceInfo.isOn = false;
		}
		
	}
	
	
	/**
	 * A single CSession passed to every RMCPSetup and SendPacket call here, from all monitor
	 * threads; its InboundSessionSeq supplies the sequence argument to SendPacket.
	 */
	CSession xSession = new CSession();
	/**
	 * Send Get Channel Authentication Capabilities to the device and
	 * read the IPMI version from its reply.
	 * @param SIP  - device IP
	 * 
	 * @return
	 * result=121  :no valid reply
	 * result=0    :0 is IPMI 1.5 during auth capabilities stage
	 * result=1    :1 is IPMI 2.0 during auth capabilities stage
	 * result=2    :2 is IPMI normal status (IPMI 2.0 with encryption at countdown)
	 **/	
	public int checkIPMIVersion(String SIP)
	{		
		byte[]   AuthType              = {0x00};
		byte[]   SessionID             = {(byte)0x0,(byte)0x0,(byte)0x0,(byte)0x0};
		byte[]   SessionSeq            = {(byte)0x0,(byte)0x0,(byte)0x0,(byte)0x0};
		byte[]   param                 = {(byte)0x01,(byte)0x01};
		byte[]   rawdata               = new byte[256];
		int[]    length                = new int[1];
		Vector   Para                  = new Vector(1);
		String   sResult               = null;

		RMCP          rmcpPacket     = new RMCP();	
		
		// Each probe opens its own UDPSocket and closes it before every return below.
		UDPSocket udpSocket = new UDPSocket(2,0);
		udpSocket.setRetry(false);
		udpSocket.setTimeoutCounter(false);
		udpSocket.setIgnoreIOException(true);
		
		// Send Get Channel Authentication Capabilities                     							
		param[0] = (byte)(0x80|0x01);//IPMI 2.0 extension
		Para.addElement(AuthType);
		Para.addElement(SessionSeq);
		Para.addElement(SessionID);
		Para.addElement(param);
		rmcpPacket.RMCPSetup((byte)0x07,(byte)0x18,(byte)0x38,(byte)0x41,Para,xSession,rawdata,length);
        // A false return from SendPacket falls through to result 121.
        if(udpSocket.SendPacket(SIP,623,xSession.InboundSessionSeq,rawdata,length[0],false)==true) 
        {
        	rmcpPacket.ResolvePacket(udpSocket.recvBuf,0,udpSocket.receiveByteLength);
			// A non-zero completion code also ends in 121, the same as no reply.
			if(rmcpPacket.compeletecode==0)
			{
				byte[] byte3 = (byte[])rmcpPacket.retValue.get(1);
				byte[] byte4 = (byte[])rmcpPacket.retValue.get(2);  // password type
				byte[] byte5 = (byte[])rmcpPacket.retValue.get(3);  // IPMI version
				byte[] byte6_8 = (byte[])rmcpPacket.retValue.get(4);  // NA KG		
				byte[] byte9 = (byte[])rmcpPacket.retValue.get(5);          
				
				// Bit 0x02 of the version byte decides between 2.0 and 1.5, then the high bit of
				// byte3 picks 2 over 1; e.g. version 0x02 with byte3 0x81 gives 2, with byte3 0x01
				// gives 1, and version 0x01 gives 0.
				byte ipmiVesion = byte5[0];
				if( (ipmiVesion & (byte)0x02) == (byte)0x02) { // IPMI 2.0 or IPMI Normal
					// check for IPMI Normal status
					//  * result=2    :2 is IPMI normal status (IPMI 2.0 with encryption at countdown)
					if( (byte3[0] & 0x80) > 0) {
						udpSocket.closeSocket();
						return 2;
					} else {
						udpSocket.closeSocket();
						return 1; // result = 1
					}
				} else { // IPMI 1.5
					udpSocket.closeSocket();
				}
				// Any reply without bit 0x02 counts as 1.5 here, including version bytes other
				// than 0x00, unlike checkIPMIVersionOld.
				return 0; // result = 0
			}
		} 
		
		// receive error 
		udpSocket.closeSocket();
		return 121; // result = 121
	}
	
	/**
	 * Sends the same request as checkIPMIVersion without the 0x80 bit and reads only the version
	 * byte: 1 when bit 0x02 is set, 0 only for exactly 0x00, otherwise 121, so e.g. 0x01 gives
	 * 121.
	 */
	public int checkIPMIVersionOld(String SIP) {
		byte[]   AuthType              = {0x00};
		byte[]   SessionID             = {(byte)0x0,(byte)0x0,(byte)0x0,(byte)0x0};
		byte[]   SessionSeq            = {(byte)0x0,(byte)0x0,(byte)0x0,(byte)0x0};
		byte[]   param                 = {(byte)0x01,(byte)0x01};
		byte[]   rawdata               = new byte[256];
		int[]    length                = new int[1];
		Vector   Para                  = new Vector(1);
		String   sResult               = null;

		RMCP          rmcpPacket     = new RMCP();	
		
		UDPSocket udpSocket = new UDPSocket(2,0);
		udpSocket.setRetry(false);
		udpSocket.setTimeoutCounter(false);
		udpSocket.setIgnoreIOException(true);
		
		// Send Get Channel Authentication Capabilities                     							
		
		Para.addElement(AuthType);
		Para.addElement(SessionSeq);
		Para.addElement(SessionID);
		Para.addElement(param);
		rmcpPacket.RMCPSetup((byte)0x07,(byte)0x18,(byte)0x38,(byte)0x41,Para,xSession,rawdata,length);
        if(udpSocket.SendPacket(SIP,623,xSession.InboundSessionSeq,rawdata,length[0],false)==true) 
        {
        	rmcpPacket.ResolvePacket(udpSocket.recvBuf,0,udpSocket.receiveByteLength);
    		if(rmcpPacket.compeletecode==0)
    		{
    			byte[] temp = (byte[])rmcpPacket.retValue.get(3);
    			byte ipmiVesion = temp[0];
    			
    			if( (ipmiVesion & (byte)0x02) == (byte)0x02) { // IPMI 2.0
    				udpSocket.closeSocket();
    				return 1;
    			} 
    			
    			if(ipmiVesion == (byte)0x00) {
    				udpSocket.closeSocket();
    				return 0;
    			}
    		}
		}
		
		// receive error 
		udpSocket.closeSocket();
		return 121; // connection refuse
	}
	
	/**
	 * Sends the GUID request with no parameter element and returns the first parsed reply value,
	 * or null when nothing valid came back, which checkIsAlive treats as device off.
	 */
	public byte[] getSystemGUID(String SIP) {
		
		byte[]   AuthType              = {0x00};
		byte[]   SessionID             = {(byte)0x0,(byte)0x0,(byte)0x0,(byte)0x0};
		byte[]   SessionSeq            = {(byte)0x0,(byte)0x0,(byte)0x0,(byte)0x0};
		byte[]   param                 = {(byte)0x01,(byte)0x01};
		byte[]   rawdata               = new byte[256];
		int[]    length                = new int[1];
		Vector   Para                  = new Vector(1);
		String   sResult               = null;

		RMCP          rmcpPacket     = new RMCP();	
		
		UDPSocket udpSocket = new UDPSocket(2,0);
		udpSocket.setRetry(false);
		udpSocket.setTimeoutCounter(false);
		udpSocket.setIgnoreIOException(true);
		
		//	Send Get System GUID 
		Para.addElement(AuthType);
		Para.addElement(SessionSeq);
		Para.addElement(SessionID);
		rmcpPacket.RMCPSetup((byte)0x07,(byte)0x18,(byte)0x37,(byte)0x41,Para,xSession,rawdata,length);
        if(udpSocket.SendPacket(SIP,623,xSession.InboundSessionSeq,rawdata,length[0],true)==true) 
        {
        	rmcpPacket.ResolvePacket(udpSocket.recvBuf,0,udpSocket.receiveByteLength);
    		if(rmcpPacket.compeletecode==0)
    		{
    			byte[] bytes = (byte[])rmcpPacket.retValue.get(0);
    			udpSocket.closeSocket();
    			return bytes;
    		}
		}
		
		// receive error 
		udpSocket.closeSocket();
		return null;  
	}
	
	/**
	 * Indexes the first eight bytes directly, so it needs a non-null array of at least eight
	 * bytes; checkIsAlive calls it only after its null check.
	 */
	public static boolean isOSAGUID(byte[] guid) {
		
		if(	guid[0] == 0x20 && guid[1] == 0x00 && guid[2] == 0x0E && guid[3] == 0x40 &&
			guid[4] == 0x02 && guid[5] == 0x7F && guid[6] == 0x78 && guid[7] == 0x08 ) {
			return true;
		}
		return false;
	}
	
	/**
	 * False for null or empty input; otherwise all sixteen bytes must equal a fixed pattern, so a
	 * non-empty array must hold sixteen bytes.
	 */
	public static boolean isPepperconGUID(byte[] guid) {
	      
      if(guid == null || guid.length == 0) {
          return false;
      }
      
      if(    guid[0]==0x02 && guid[1]==00 && guid[2]==00 && guid[3]==-1 && guid[4]==-2  && guid[5]==00
          && guid[6]==00 && guid[7]==00 && guid[8]==8 && guid[9]==9 && guid[10]==10 && guid[11]==11
          && guid[12]==12 && guid[13]==13 && guid[14]==14 && guid[15]==15) {
          return true;
      }
      
      return false;
  }
	
  /**
   * Same sixteen-byte comparison as isPepperconGUID against a different pattern.
   */
  public static boolean isPepperconNoneKVMGUID(byte[] guid) {
      
      if(guid == null || guid.length == 0) {
          return false;
      }
  
      if(    guid[0]==0x30 && guid[1]==0x30 && guid[2]==0x30 && guid[3]==0x31 && guid[4]==0x4D  && guid[5]==0x53
          && guid[6]==00 && guid[7]==00 && guid[8]==0x08 && guid[9]==0x09 && guid[10]==0x0A && guid[11]==0x0B
          && guid[12]==0x0C && guid[13]==0x0D && guid[14]==0x0E && guid[15]==0x0F) {
          return true;
      }
      
      return false;
  }
  
  /**
   * Compares only bytes 0 to 7, so bytes 8 to 15 may hold anything.
   */
  public static boolean isCMMGUID(byte[] guid) {
      
      if(guid == null || guid.length == 0) {
          return false;
      }

      if(    guid[0]==0x31 && guid[1]==0x30 && guid[2]==0x30 && guid[3]==0x31 && guid[4]==0x4D  && guid[5]==0x53
          && guid[6]==00 && guid[7]==00 ) {
          return true;
      }
      
      return false;
  }
  
  /**
   * Same eight-byte comparison as isCMMGUID except for byte 0, so the two checks never both match.
   */
  public static boolean isSIMBL(byte[] guid) {
      
      if(guid == null || guid.length == 0) {
          return false;
      }

      if(    guid[0]==0x32 && guid[1]==0x30 && guid[2]==0x30 && guid[3]==0x31 && guid[4]==0x4D  && guid[5]==0x53
          && guid[6]==00 && guid[7]==00 ) {
          return true;
      }
      
      return false;
  }
	
	/**
	 * One-shot worker that probes one device and then triggers a redraw; a new instance is created
	 * for each probe, because a Thread can be started only once.
	 */
	class MonitorStatus extends Thread{
		
		DeviceInfo deviceInfo;
		
		public MonitorStatus(DeviceInfo deviceInfo){
			this.deviceInfo = deviceInfo;
		}
		
		public void run(){
			checkIsAlive(deviceInfo);
			
			// The instance check lets probes run without the UI; main sets the instance so this
			// redraw path runs there too.
			if(EvriVex_2.getInstance() != null){
				EvriVex_2.getInstance().deviceList.repaint();
				EvriVex_2.getInstance().domainTree.repaint();
			}
		}
	}
	
	/**
	 * define information and status for one device.
	 */
	class DeviceInfo{
		String deviceIP;
		/**
		 * Empty until the first probe finishes, then either a version label or the localized
		 * unknown text.
		 */
		String version = "";
		boolean isOn = false;
		int deviceType = DEVICE_UNKNOWN;
		
		// record the pass login device
		boolean isPassLogin = false;
		String  id;
		String  pw;
		
		public String toString(){
			return "IP:"+deviceIP+", "+ (isOn?"On":"Off")+","+version;
		}
	}
	
	/**
	 * Manual run: sets EvriVex_2.instance so probe threads repaint, registers four addresses,
	 * monitors for 100 seconds, which gives rounds at about 0, 20, 40, 60 and 80 seconds, then
	 * cancels the timer.
	 */
	public static void main(String arg[]){
		EvriVex_2 i=new EvriVex_2();
		EvriVex_2.instance=i;
		DeviceStatus ds = new DeviceStatus();
		
		
		ds.addDevice("192.168.1.111");
		ds.addDevice("192.168.1.115");
		ds.addDevice("192.168.1.118");
		ds.addDevice("192.168.10.240");
		
		ds.startMonitor();

		try{Thread.sleep(100000);}catch(InterruptedException ex){}
			
		ds.stopMonitor();		
		
		System.out.println("stop monitor");
	}
}
