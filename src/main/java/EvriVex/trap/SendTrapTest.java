package EvriVex.trap;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class SendTrapTest {

	public SendTrapTest() { 

	}

	/**
	 * Replays a file of stored traps: a version header of the same length as fileVersion, then
	 * records of one unsigned length byte (zero: two length bytes follow) followed by that many
	 * trap bytes, each sent as one UDP datagram to port 162.
	 */
	public static void test() {
		String fileVersion = "velvera-trap-v1"; // trap file version
		File f = new File("c:\\snmp.pet");
		FileInputStream fis = null;
		DataInputStream dis = null;
		try {
			fis = new FileInputStream(f); // File exists?
		}
		catch (FileNotFoundException fileNotFound) {
			System.out.println(fileNotFound.toString());
			return;
		}
		// If the file was not found, the method has already returned, so fis is open here.
		dis = new DataInputStream(fis);
		int length = 0;
		byte[] buff = null;
		boolean eof = false;
		byte[] fileVersionBytes = new byte[fileVersion.length()];
		//read file version
		try{
			dis.read(fileVersionBytes);
		} catch(IOException readVersionException){
			System.out.println(readVersionException.toString());
		}
		
		// A header that does not match is ignored, so reading goes on either way.
		if(!fileVersion.equals(new String(fileVersionBytes))) {
		}
		
		int count =0;
		do {
			try {
				// Masking with 0xff turns the signed byte into 0..255; a zero is followed by the
				// two-byte length of a trap over 255 bytes.
				length = ((int)dis.readByte())&0xff; // read trap length
				if (length == 0)
					length = dis.readUnsignedShort();
				buff = new byte[length];
				dis.read(buff);

				//send SNMP trap
				InetAddress address = InetAddress.getByName("192.168.10.86");
				DatagramSocket socket = new DatagramSocket();
				DatagramPacket packet = new DatagramPacket(buff,buff.length,address,162);
				try {
					socket.send(packet);
				} finally {
					socket.close();
				}
				
				System.out.println("count ="+ count++);
				try{
				Thread.sleep(0);
				}catch(InterruptedException interrupted){
					System.out.println(interrupted.toString());						
				}
			} catch (IOException readException) {
				System.out.println(readException.toString());
				// readByte throws EOFException after the last record, which is how the loop
				// normally stops.
				eof = true; // end of the file or send failure
			}
		} while (!eof);
	}
	/**
	 * Replays the whole file 100 times.
	 */
	public static void main(String args[]){
		for(int i=0 ;i< 100;i++){
			test();
		}
	}
}
