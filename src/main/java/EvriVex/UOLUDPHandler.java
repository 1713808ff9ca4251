package EvriVex;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import EvriVex.uol.UOLPacketSender;
import EvriVex.uol.UOLStorage;

/**
 * Receiver thread of a UOL connection. Packets from the BMC whose status carries
 * TRANSFER_STATUS_ACK are replies (their packet sequence is the one acknowledged) and go to
 * UOLMessageHandler.processReply; all others are requests for UOLMessageHandler.process. Each
 * packet re-arms the keep-session watchdog, so a keep-session message goes out after
 * keepSessionDelay seconds without traffic.
 */
public class UOLUDPHandler extends Thread {

	public static int keepSessionDelay=5;

	UOLUDPSocket udpSocket;
	UOLSession session;
	UOLMessageHandler messageHandler;
	UOLStorage uolStorage;
	UOLPacketSender uolPacketSender;
	UOLKeepSessionWatchDog watchDog;
	boolean run=true;

	public UOLUDPHandler(String ip,int port,UOLUDPSocket udpSocket,UOLSession session,UOLImageFile file,UOLOutputInterface output) throws SocketException
	{
		this.udpSocket=udpSocket;
		this.session=session;
		udpSocket.port=port;
		udpSocket.socket.connect(new InetSocketAddress(ip,port));
		udpSocket.socket.setSoTimeout(500);
		uolStorage=new UOLStorage();
		uolPacketSender=new UOLPacketSender(udpSocket,uolStorage);
		messageHandler=new UOLMessageHandler(session,udpSocket,file,output,uolStorage,uolPacketSender);
		watchDog=new UOLKeepSessionWatchDog(keepSessionDelay,udpSocket,session,output);
	}

	public void run()
	{
		uolPacketSender.start();
		while (run)
		{
			byte[] data;
			try {
				data=udpSocket.receivePacket();
			} catch (SocketTimeoutException ex) {
				continue;
			} catch (IOException ex) {
				break;
			}
			if (!run)
				break;
			watchDog.stop();
			watchDog.start();
			UOLMessage message=UOLMessage.makeMessage(data);
			if (message==null)
				continue;
			try {
				if ((message.getStatus() & UOLMessage.TRANSFER_STATUS_ACK)!=0)
					messageHandler.processReply(message);
				else
					messageHandler.process(message);
			} catch (RuntimeException ex) {
				Logger.writeLog("UOLUDPHandler: "+ex);
			}
		}
	}

	public void setUOLOutputInterface(UOLOutputInterface output)
	{
		messageHandler.output=output;
		messageHandler.ufiMessageHandler.output=output;
		watchDog.output=output;
	}

	/**
	 * Stops receiving, sending and the watchdog; the socket stays open.
	 */
	public void stopHandler()
	{
		run=false;
		watchDog.stop();
		uolPacketSender.stopSend();
		messageHandler.unCheckNeedResend();
	}

	/**
	 * Ends the session: tells the BMC, stops the handler and closes the socket.
	 */
	public void stopUOL()
	{
		stopHandler();
		udpSocket.sendPacket(UOLMessageFactory.closeConnectionMessage().toByteArray());
		udpSocket.socket.disconnect();
		udpSocket.socket.close();
	}
}
