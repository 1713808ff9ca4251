/*
 * Sends UDP datagrams to a host, or to the proxy address and port that EvriVex_2 supplies when its
 * proxy is enabled, and waits for one reply at a time. SendPacket is the main path: it resolves
 * the target, sends, waits with a timeout, and on silence calls SendPacketForRetry up to retryTime
 * times. If none of those resends gets a reply, it may close the session through its tab.
 * SendPacketNoWait only sends, and sendData runs its own short send-and-wait loop into a private
 * buffer. All calls share one DatagramSocket, the packet fields, the reply buffer and the
 * counters.
 */
package EvriVex;

import com.velvera.ipmi.ByteUtility;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class UDPSocket {
	
	/**
	 * Created once in the constructor and used by every send and receive until closeSocket; if
	 * creation fails the exception is dropped and this stays null.
	 */
	DatagramSocket socket;//UDP socket
	
	//Server IP address
	InetAddress saddress = null;
	InetAddress tempaddress = null;
	
	//Packets to send/receive 
	DatagramPacket s_packet;
	DatagramPacket r_packet;
	/**
	 * Reply buffer for SendPacket and SendPacketForRetry; a longer datagram is cut to 256 bytes,
	 * and receiveByteLength tells how much of it the last reply filled.
	 */
	byte recvBuf[] = new byte[256];
	
	int InSeqNum = 0;
	boolean bClosed = false;
	boolean ignoreIOException = true;
	
	CSession session ;
	
	/**
	 * Set back to 0 by any reply and raised by one each time SendPacket hears nothing while
	 * wantRetry is set.
	 */
	int noResponseCount = 0 ;
	int NO_RESPONSE_COUNT_LIMIT = 5 ;
	int receiveByteLength = 0 ;
	/**
	 * retry enables the resend loop, timeoutCounter wraps each wait in start/stop calls on
	 * EvriVex_2's timeoutCounter, responseCount lets a final failure close the session's tab, and
	 * retryTime is how many resends are tried.
	 */
	private boolean retry = true ;
	private boolean timeoutCounter = true ;
	private boolean responseCount = true ;
	private int retryTime = 5 ;
	/**
	 * In seconds; setSoTimeout gets this times 1000, so the default 30 waits 30000 ms.
	 */
	int timeout = 30 ;
	
	/**
	 * Bytes 10 to 13 of the last reply on a Peppercon session, compared with each new reply to
	 * spot a repeat.
	 */
	byte [] latestResponseSeq =new byte[4];
	
	public RMCPPlus rmcpPlus ;
	
	/**
	 * Both values are stored as given; timeout is in seconds and retryTime counts resends after
	 * the first send.
	 */
	public UDPSocket(int timeout, int retryTime)
	{
		this.timeout = timeout ;
		this.retryTime = retryTime ;
		try{			
			socket = new DatagramSocket();
		}catch(IOException ie)
		{
		}
	}
	
	public void initSession(CSession session)
	{
		this.session = session ;
	}
	
	private void printSeqNum(byte[] seq)
	{
		for (int i = 0; i < seq.length; i++) {
			System.out.print(seq[i]+",");
		}
		System.out.println("");
	}
	
	/**
	 * Returns true as soon as a reply lands in recvBuf. Returns false if EvriVex_2 has no
	 * instance, the host cannot be resolved, the socket is closed, sending fails, or no reply
	 * comes even after the resends.
	 */
	public synchronized boolean SendPacket(String SIP, int port, byte[] InboundSeqNum, byte[] Payload, int datalength,boolean wantRetry) {
		boolean gotback = false;
		int loop = 1;
		int SIPint = 0;
		
		try{
			if(EvriVex_2.getInstance()==null)
				return false;
			
			// With the proxy on, SIP is not used here and the datagram goes to proxyIP; the port
			// also switches to proxyPort below.
			if( EvriVex_2.getInstance().isProxyEnabled)
			{
				saddress = InetAddress.getByName(EvriVex_2.getInstance().proxyIP);
			}else{
				saddress = InetAddress.getByName(SIP);
			}			
			SIPint = saddress.hashCode();

			tempaddress = InetAddress.getLocalHost();
			// An address whose hashCode is 0 is turned away before anything is sent.
			if (SIPint==0)
				return false;
			
		}catch (UnknownHostException ue)
		{
			return false;
		}		
		
		//The normal value of "loop" is 1
		
		int slength = datalength;
		int rlength = 256;
		if( EvriVex_2.getInstance().isProxyEnabled)
		{
			s_packet = new DatagramPacket(Payload, slength, saddress, EvriVex_2.getInstance().proxyPort);
		}else{
			s_packet = new DatagramPacket(Payload, slength, saddress, port);
		}
		// The address and port given here are replaced by the sender's when receive fills the
		// packet.
		r_packet = new DatagramPacket(recvBuf, rlength, tempaddress, port);
		do	{
			
			if (bClosed)
			{   
				return false;
			}
		
			//Send the packet
			try
			{
				socket.send(s_packet);
			}catch (SecurityException e)
			{
				return false;
			}catch (IOException ie)
			{
				return false;
			}
			
			//Start timeout counter
			if(timeoutCounter&&wantRetry)
				EvriVex_2.getInstance().timeoutCounter.start();
			
			//Set completion time
			try
			{
				// Without retry the wait is a fixed 5 seconds; with retry it is the configured
				// timeout.
				if( !wantRetry)
					socket.setSoTimeout(5*1000);

				else
					socket.setSoTimeout(this.timeout * 1000);
				
			}catch (SecurityException e)
			{
				
				if(EvriVex_2.getInstance().DEBUG)
				{
					Logger.writeLog(SIP+" Timeout for sent command.\n");
				}
				e.printStackTrace();
				
				return false;
			}catch (IOException ie)
			{
				return false;
			}
			
			//Receive data, any I/O errors(including timeout) are treated as no response

			gotback = false;

			try{
				socket.receive(r_packet);
				gotback = true;
				
				noResponseCount = 0 ;
				receiveByteLength = r_packet.getLength() ;
				
				if(timeoutCounter&&wantRetry)
					EvriVex_2.getInstance().timeoutCounter.stop();
				
				if(session!=null && session.isPeppercon)
				{
					// A repeated non-zero session sequence means a duplicate packet
					byte[] seq = new byte[4];
					// The four bytes at offset 10 of the reply are read as the session sequence.
					System.arraycopy(recvBuf, 10, seq, 0, 4);
					// An all-zero sequence never counts as a repeat; a match throws so a duplicate
					// reply goes down the same path as no reply.
					if( (seq[0]!=0 || seq[1]!=0 || seq[2]!=0 || seq[3]!=0) && seq[0]==latestResponseSeq[0]
							&& seq[1]==latestResponseSeq[1] && seq[2]==latestResponseSeq[2]
							&& seq[3]==latestResponseSeq[3])
					{
						System.out.println("[dup PK]");
						throw new IOException();
					}
					latestResponseSeq = seq;
				}
			}catch (SecurityException e)
			{
				if(EvriVex_2.getInstance().DEBUG)
				{
					Logger.writeLog(SIP+" Receive Security violation.\n");
				}
				
				if(timeoutCounter&&wantRetry)
					EvriVex_2.getInstance().timeoutCounter.stop();
				
				return false;
			}catch (IOException ie)
			{

				// Without wantRetry a missing reply is not counted or resent, and the method goes
				// on to the checks after the try block.
				if( wantRetry )
				{
					if(timeoutCounter&&wantRetry)
						EvriVex_2.getInstance().timeoutCounter.stop();
					
					noResponseCount++;
					
					if(EvriVex_2.getInstance().DEBUG)
					{
						Logger.writeLog("[UDPSocket] No Response from :"+ByteUtility.bytesToHex(InboundSeqNum));
						Logger.writeLog("NoResponseCount ="+noResponseCount);
					}
					boolean sentOK = false ;
					if( retry)
					{

						for( int i=0;i<retryTime;i++)
						{
							// A Peppercon session gets a fresh packet for each resend: the session
							// sequence is raised, written into bytes 10 to 13 of the stored
							// encrypted payload, copied into a new 256-byte buffer and re-signed.
							// refinalSignAuthCode returns the new length that is sent.
							if( session!=null && session.isPeppercon)
							{
								byte[] newPayload = new byte[256] ;
								RMCPPlus rmcpplus = new RMCPPlus() ;
								rmcpplus.Session = session ;
								session.IncreaseSessionSeq();								
								System.arraycopy(session.SessionSeq, 0, session.originalEncryptedpayLoadWithoutAuthcode, 10, 4);
								System.arraycopy(session.originalEncryptedpayLoadWithoutAuthcode, 0, newPayload, 0, session.originalEncryptedpayLoadWithoutAuthcode.length);
								int newDatalength  = rmcpplus.refinalSignAuthCode(newPayload,session.originalEncryptedpayLoadWithoutAuthcode);
								Payload = newPayload ;
								datalength = newDatalength ;
							}
							// The first resend that gets a reply ends the method with true.
							sentOK = this.SendPacketForRetry(SIP, port, InboundSeqNum, Payload,  datalength);
							if( sentOK)
							{
								if(EvriVex_2.getInstance().DEBUG)
									Logger.writeLog("resend successful !!");
								return true ;
							}
						}
						// Reached only when every resend has failed.
						EvriVex_2.getInstance().Message.setText("retry "+retryTime+" times."+" No response after retry. Give up this command.");
					}//if retry is true
					
					if( responseCount)
					{
						// With no tabs or no session there is nothing to close, so the method
						// returns false at once.
						if(  EvriVex_2.getInstance().jTabbedPane==null || EvriVex_2.getInstance().jTabbedPane.getTabCount()==0 ||  session==null ) 
							return false ;
						int tabbedSelectIndexString = EvriVex_2.getInstance().jTabbedPane.indexOfTab(session.hostName);
						if( tabbedSelectIndexString!=-1 )
						{
							EvriVex_2.getInstance().jTabbedPane.setSelectedIndex(tabbedSelectIndexString);
							// Selects the tab named after the session's host, then closes that
							// session.
							EvriVex_2.getInstance().closeActivatelySessionFromNoResponse(session.hostName);
						}
					}
					// loop starts at 1, so this gives 0, and control drops to the final false
					// return.
					if (--loop > 0)
						continue;
				}
			}
	
			if (gotback ==true)
			{
				if(timeoutCounter&&wantRetry)
					EvriVex_2.getInstance().timeoutCounter.stop();
				return true;
			}
		
			if(timeoutCounter&&wantRetry)
				EvriVex_2.getInstance().timeoutCounter.stop();
			
			return false;
		
		}while(true);
		
	}
	
	/**
	 * Makes one send and one wait for SendPacket's resend loop and returns true only if a reply
	 * arrives. It rebuilds the packets from the arguments, so it sends the re-signed payload and
	 * length it is passed.
	 */
	public boolean SendPacketForRetry(String SIP, int port, byte[] InboundSeqNum, byte[] Payload, int datalength) {
		if(EvriVex_2.getInstance().DEBUG)
			Logger.writeLog("No response, retry send packet ...");
		
		if(EvriVex_2.getInstance().DEBUG)
		{
			Logger.writeLog("Resend Content ="+  ByteUtility.bytesToHex(Payload));	
		}
		
		boolean gotback = false;
		int loop = 1;
		int SIPint = 0;
		
		try{
			
			if( EvriVex_2.getInstance().isProxyEnabled)
			{
				saddress = InetAddress.getByName(EvriVex_2.getInstance().proxyIP);
			}else{
				saddress = InetAddress.getByName(SIP);
			}								
			
			SIPint = saddress.hashCode();

			tempaddress = InetAddress.getLocalHost();
			if (SIPint==0)
				return false;
			
		}catch (UnknownHostException ue)
		{
			return false;
		}		
		
		//The normal value of "loop" is 1
		
		int slength = datalength;
		int rlength = 256;
		if( EvriVex_2.getInstance().isProxyEnabled)
		{
			s_packet = new DatagramPacket(Payload, slength, saddress, EvriVex_2.getInstance().proxyPort);
		}else{
			s_packet = new DatagramPacket(Payload, slength, saddress, port);
		}
		r_packet = new DatagramPacket(recvBuf, rlength, tempaddress, port);
		
		if (bClosed)
		{   
			return false;
		}

		try
		{
			socket.send(s_packet);
		}catch (SecurityException e)
		{
			return false;
		}catch (IOException ie)
		{
			return false;
		}

		//Start timeout counter
		if(timeoutCounter)
			EvriVex_2.getInstance().timeoutCounter.start();
		
		//Set completion time
		try
		{
				// Always uses the configured timeout, unlike the fixed 5-second wait SendPacket
				// uses when no retry is wanted.
				socket.setSoTimeout(this.timeout * 1000);
				gotback = false;
		
		}catch (SecurityException e)
		{
			
			if(EvriVex_2.getInstance().DEBUG)
			{
				Logger.writeLog(SIP+" Timeout for sent command.\n");
			}
			e.printStackTrace();
			
			return false;
		}catch (IOException ie)
		{
			return false;
		}
	
		//Receive data, any errors(including timeout) is treated as no response

		try{
			socket.receive(r_packet);
			gotback = true;
			
			noResponseCount = 0 ;
			receiveByteLength = r_packet.getLength() ;
			
			if(timeoutCounter)
				EvriVex_2.getInstance().timeoutCounter.stop();

		}catch (SecurityException e)
		{

			if(EvriVex_2.getInstance().DEBUG)
			{
				Logger.writeLog(SIP+" Receive Security violation.\n");
			}		
			if(timeoutCounter)
				EvriVex_2.getInstance().timeoutCounter.stop();
			
			return false;
		}catch (IOException ie)
		{

			if(timeoutCounter)
				EvriVex_2.getInstance().timeoutCounter.stop();
			try{
				// Waits one second after a failed wait, so resends in SendPacket's loop are at
				// least a second apart.
				Thread.sleep(1000);
			}catch(InterruptedException ex2)
			{
				
			}
			return false;
			
		}
	
		if (gotback ==true)
		{
			if(timeoutCounter)
				EvriVex_2.getInstance().timeoutCounter.stop();
			return true;
		}
	
		if(timeoutCounter)
			EvriVex_2.getInstance().timeoutCounter.stop();
		
		return false;
	
	}
	
	
	/**
	 * Sends the payload once, to the proxy if one is enabled, and never waits for a reply. Returns
	 * true when the send succeeds.
	 */
	public synchronized boolean SendPacketNoWait(String SIP, int port, byte[] InboundSeqNum, byte[] Payload, int datalength) {
		
		boolean gotback = false;
		int loop = 1;
		int SIPint = 0;
		
		try{
			if( EvriVex_2.getInstance().isProxyEnabled)
			{
				saddress = InetAddress.getByName(EvriVex_2.getInstance().proxyIP);
			}else{
				saddress = InetAddress.getByName(SIP);
			}
			SIPint = saddress.hashCode();

			tempaddress = InetAddress.getLocalHost();
			if (SIPint==0)
				return false;
			
		}catch (UnknownHostException ue)
		{
			return false;
		}		
		
		//The normal value of "loop" is 1
		
		int slength = datalength;
		int rlength = 256;
		if( EvriVex_2.getInstance().isProxyEnabled)
		{
			s_packet = new DatagramPacket(Payload, slength, saddress, EvriVex_2.getInstance().proxyPort);
		}else{
			s_packet = new DatagramPacket(Payload, slength, saddress, port);
		}
		// loop is 1, so the body runs once.
		do	{
			if (bClosed)
			{   
				return false;
			}
			try
			{
				socket.send(s_packet);
			}catch (SecurityException e)
			{
				return false;
			}catch (IOException ie)
			{
				return false;
			}
		}while (--loop > 0);
		return true;
	}
	
	
		
	/**
	 * Sends data to ip and port and returns a copy of the reply trimmed to its length, or null on
	 * any failure. The proxy setting and recvBuf are not used. On a timeout the same packet is
	 * sent again.
	 */
	public synchronized byte [] sendData(String ip,int port,byte[] data)
	{
		int retry = 3 ;
		byte[] buffer = new byte[2048] ;
		InetAddress remoteAddress = null ;
		InetAddress localAddress = null ;
		try{
			remoteAddress = InetAddress.getByName(ip);
			localAddress = InetAddress.getLocalHost() ;
		}catch(UnknownHostException ex3)
		{
			return null ;
		}		
		DatagramPacket sendPacket = new DatagramPacket(data,data.length,remoteAddress,port);		
		// Only the first 256 bytes of the 2048-byte buffer are given to the packet, so longer
		// replies are cut to 256.
		DatagramPacket receivePacket = new DatagramPacket(buffer,256,localAddress,port);
		do{
			try{
				socket.send(sendPacket);
			}catch(IOException ex)
			{
				return null ;
			}
			try{
				socket.setSoTimeout(this.timeout*1000);
			}
			catch(SocketException ex2)
			{
				return null ;
			}		
			try{
				socket.receive(receivePacket);
			}catch(SocketTimeoutException ste)
			{
				// retry starts at 3: the first two timeouts leave 2 and then 1 and resend, and the
				// third leaves 0 and returns null, so the packet is sent at most three times.
				if( --retry>0)
					continue ;
				else
					return null ;
			}
			catch(IOException ex1)
			{
				return null ;
			}
			byte[] result = new byte[receivePacket.getLength()] ;
			System.arraycopy(buffer,0,result,0,receivePacket.getLength());
			return result ;
		}while(true);		
	}
	

	/**
	 * Reads length bytes as a little-endian number, starting from the last byte; bytes {0x01,
	 * 0x02} give 0x0201 = 513.
	 */
	private int ByteToInt(byte bytesrc[], int offset, int length )
	{
		int intdes = 0;
		for (int i=offset+length-1;i>=offset;i--)
		{
			intdes = (intdes << 8) + (bytesrc[i] & 0xff);
		}
		return intdes;
	}

	/**
	 * Writes intsrc as four little-endian bytes from offset; 513 gives 0x01, 0x02, 0x00, 0x00.
	 */
	private void IntToByte(byte bytedest[], int offset, int intsrc)
	{
		bytedest[offset+0]=(byte)intsrc;
		bytedest[offset+1]=(byte)(intsrc>>8);
		bytedest[offset+2]=(byte)(intsrc>>16);
		bytedest[offset+3]=(byte)(intsrc>>24);
	}
	/**
	 * @return Returns the ignoreIOException.
	 */
	public boolean isIgnoreIOException()
	{
		return ignoreIOException;
	}
	/**
	 * @param ignoreIOException The ignoreIOException to set.
	 */
	public void setIgnoreIOException(boolean ignoreIOException)
	{
		this.ignoreIOException = ignoreIOException;
	}
	
	public static void main(String[] args)
	{
		System.out.println("asdfasdfasdf"+(Object)null);
	}

	/**
	 * @return Returns the retry.
	 */
	public boolean isRetry()
	{
		return retry;
	}
	/**
	 * @param retry The retry to set.
	 */
	public void setRetry(boolean retry)
	{
		this.retry = retry;
	}

	/**
	 * @return the timeoutCounter
	 */
	public boolean isTimeoutCounter() {
		return timeoutCounter;
	}

	/**
	 * @param timeoutCounter the timeoutCounter to set
	 */
	public void setTimeoutCounter(boolean timeoutCounter) {
		this.timeoutCounter = timeoutCounter;
	}

	/**
	 * @return the responseCount
	 */
	public boolean isResponseCount() {
		return responseCount;
	}

	/**
	 * @param responseCount the responseCount to set
	 */
	public void setResponseCount(boolean responseCount) {
		this.responseCount = responseCount;
	}

	/**
	 * @return the retryTime
	 */
	public int getRetryTime() {
		return retryTime;
	}

	/**
	 * @param retryTime the retryTime to set
	 */
	public void setRetryTime(int retryTime) {
		this.retryTime = retryTime;
	}
	
	/**
	 * Releases the shared socket; later sends through this object then fail.
	 */
	public void closeSocket()
	{
		socket.close();
	}
}
