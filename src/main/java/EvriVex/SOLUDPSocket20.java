/*
 * Sends UDP datagrams from one DatagramSocket opened at construction, either to the given host and
 * port or, when the application's proxy is enabled, to the configured proxy IP and port.
 * SendPacket sends once and waits up to five seconds for one reply, SendPacketNoWait only sends,
 * and sendData resends up to three times and returns the reply bytes. All three are synchronized
 * because they share the socket and the address, packet and buffer fields, which each call
 * overwrites.
 */
package EvriVex;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class SOLUDPSocket20 {
    DatagramSocket socket;
    InetAddress saddress = null;
    InetAddress tempaddress = null;
    DatagramPacket s_packet;
    DatagramPacket r_packet;
    /**
     * Reply buffer for SendPacket; each reply overwrites it, and receiveByteLength says how many
     * bytes are valid.
     */
    byte[] recvBuf = new byte[256];
    int InSeqNum = 0;
    /**
     * Checked before each send in SendPacket and SendPacketNoWait; when it is true they return
     * false without sending.
     */
    boolean bClosed = false;
	CSession session;
	int receiveByteLength =0 ;


	public SOLUDPSocket20() {
		try {
			socket = new DatagramSocket();
		} catch (IOException ie) {
		}
	}
	public void initSession(CSession session) {
		this.session = session;
	}
	/**
	 * Returns true only when a reply arrives within the timeout, and leaves the reply in recvBuf.
	 */
	public synchronized boolean SendPacket(String SIP, int port, byte[] InboundSeqNum, byte[] Payload,int datalength) {

		boolean gotback = false;
		// With loop at 1, the do-while runs once: after the first pass --loop gives 0, so the loop
		// ends whether or not a reply came.
		int loop = 1;
        int SIPint = 0;
		try {
            if (EvriVex_2.getInstance().isProxyEnabled) {
                saddress = InetAddress.getByName(EvriVex_2.getInstance().proxyIP);
            } else {
                saddress = InetAddress.getByName(SIP);
            }
            SIPint = saddress.hashCode();
			tempaddress = InetAddress.getLocalHost();
			// A resolved address whose hash code is zero makes the call fail before anything is
			// sent.
			if (SIPint == 0) {
				return false;
			}
		} catch (UnknownHostException ue) {
			return false;
		}

		int slength = datalength;
		int rlength = 256;
        if(EvriVex_2.getInstance().isProxyEnabled){
            s_packet = new DatagramPacket(Payload, slength, saddress,  EvriVex_2.getInstance().proxyPort);
        }else{
            s_packet = new DatagramPacket(Payload, slength, saddress, port);
        }
		r_packet = new DatagramPacket(recvBuf, rlength, tempaddress , port);

		do {
			if (bClosed) {
				return false;
			}
			try {
				socket.send(s_packet);
				gotback = false;
			} catch (SecurityException e) {
				return false;
			} catch (IOException ie) {
				return false;
			}

			try {
				// The timeout is set before each receive. A SocketTimeoutException is an
				// IOException, so a timeout is logged and gotback stays false.
				socket.setSoTimeout(5000);
				socket.receive(r_packet);
				gotback = true;
				receiveByteLength = r_packet.getLength();
			} catch (SecurityException e) {
                Logger.writeLog(SIP + " Receive Security violation.\n");
                e.printStackTrace();
				return false;
			} catch (IOException ie) {
                Logger.writeLog("[SOLUDPSocket20] IOException Happened");
                ie.printStackTrace();
            }
		} while (--loop > 0 && !gotback);
		if (gotback) {
			return true;
		} else {
			return false;
		}
	}

		public synchronized boolean SendPacketNoWait(String SIP, int port, byte[] InboundSeqNum, byte[] Payload,int datalength) {
		boolean gotback = false;
		int loop = 1;
        int SIPint = 0;

		try {
            if (EvriVex_2.getInstance().isProxyEnabled) {
                saddress = InetAddress.getByName(EvriVex_2.getInstance().proxyIP);
            } else {
                saddress = InetAddress.getByName(SIP);
            }
            SIPint = saddress.hashCode();
			tempaddress = InetAddress.getLocalHost();
			if (SIPint == 0) {
				return false;
			}
		} catch (UnknownHostException ue) {
			return false;
		}

		int slength = datalength;
		int rlength = 256;
        if(EvriVex_2.getInstance().isProxyEnabled){
            s_packet = new DatagramPacket(Payload, slength, saddress, EvriVex_2.getInstance().proxyPort);
        }else{
            s_packet = new DatagramPacket(Payload, slength, saddress, port);
        }

		do {
			if (bClosed) {
				return false;
			}
			try {
				socket.send(s_packet);
			} catch (SecurityException e) {
				return false;
			} catch (IOException ie) {
				return false;
			}
		} while(--loop > 0 );
		// Returns true as soon as the single send succeeds, without reading any reply.
		return true;
	}
/**
 * Sends to ip and port directly, without the proxy, and waits up to five seconds per try. Each
 * timeout resends: retry starts at 3 and reaches 0 on the third timeout, which returns null. Any
 * other send, option or receive error also returns null.
 */
public synchronized byte[] sendData(String ip,int port,byte []data){
int retry = 3;
byte[] buffer = new byte[2048];
InetAddress ia = null;
InetAddress localAddress = null;
  try {
	ia = InetAddress.getByName(ip);
	localAddress = InetAddress.getLocalHost();
  }catch (UnknownHostException ex3) {
	  return null;
  }
  DatagramPacket sendPacket = new DatagramPacket(data,data.length,ia,port);
  // Only 256 of the 2048 buffer bytes are offered to receive, so a longer reply is cut to 256
  // bytes.
  DatagramPacket recievePacket = new DatagramPacket(buffer,256,localAddress,port);
  while (true) {
	  try {
		  socket.send(sendPacket);
	  }catch (IOException ex) {
		  return null;

		 }
		  try {
		  socket.setSoTimeout(5000);
	  }catch (SocketException ex2) {
		  return null;
	  }
  try {
	  socket.receive(recievePacket);
  }catch (SocketTimeoutException ste) {
	  if(--retry <= 0 ) {
		  return null;
	  }
continue;
  }catch (IOException ex1) {
		return null;
  }
// Copies just the received bytes, so the result's length equals the reply's length.
byte[] result = new byte[recievePacket.getLength()];
System.arraycopy(buffer,0,result,0,recievePacket.getLength());
return result;
  }
}
	/**
	 * Reads length bytes from offset as a little-endian value: {0x01, 0x02} gives 0x0201 = 513.
	 * With more than four bytes, the earliest ones are shifted out.
	 */
	private int ByteToInt(byte[] bytesrc, int offset, int length) {
		int i;
		int intdes = 0;

		for (i = offset + length - 1; i >= offset; i--) {
			intdes = (intdes << 8) + (((int) bytesrc[i]) & 0x000000ff);
		}
		return intdes;
	}

	/**
	 * Writes intsrc as four little-endian bytes starting at offset, so 513 becomes 01 02 00 00;
	 * bytedest needs room for offset plus 4.
	 */
	private void IntToByte(byte[] bytedest, int offset, int intsrc) {
		bytedest[offset + 0] = (byte) intsrc;
		bytedest[offset + 1] = (byte) (intsrc >> 8);
		bytedest[offset + 2] = (byte) (intsrc >> 16);
		bytedest[offset + 3] = (byte) (intsrc >> 24);
	}
}
