package EvriVex;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * UDP socket of a UOL connection: sends to the BMC's UOL port (664) and receives its packets.
 * isInitialize is false when the address can't be resolved or no socket can be opened.
 */
public class UOLUDPSocket {

	public boolean isInitialize=false;
	public DatagramSocket socket;
	InetAddress address;
	int port=664;

	public UOLUDPSocket(String ip) {
		try {
			address=InetAddress.getByName(ip);
			socket=new DatagramSocket();
			isInitialize=true;
		} catch (Exception ex) {
			Logger.writeLog("UOLUDPSocket: "+ex);
		}
	}

	public void sendPacket(byte[] data)
	{
		try {
			socket.send(new DatagramPacket(data,data.length,address,port));
		} catch (IOException ex) {
			Logger.writeLog("UOLUDPSocket send: "+ex);
		}
	}

	/**
	 * Blocks until a packet arrives or the socket's timeout passes (SocketTimeoutException).
	 */
	public byte[] receivePacket() throws IOException
	{
		byte[] buffer=new byte[65536];
		DatagramPacket packet=new DatagramPacket(buffer,buffer.length);
		socket.receive(packet);
		byte[] data=new byte[packet.getLength()];
		System.arraycopy(buffer,0,data,0,data.length);
		return data;
	}
}
