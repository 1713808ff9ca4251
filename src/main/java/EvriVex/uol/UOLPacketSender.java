package EvriVex.uol;

import EvriVex.Logger;
import EvriVex.UOLMessage;
import EvriVex.UOLUDPSocket;

/**
 * Sends the packets queued in UOLStorage one by one, each after the previous one was
 * acknowledged; a packet not acknowledged in time is resent, and given up after three resends
 * (as EvriVex.sol.SOLPacketSender with its Timeout2 does for SOL).
 */
public class UOLPacketSender extends Thread {

	UOLUDPSocket udpSocket;

	public UOLStorage storage;

	boolean run = true;

	public static int uolTimeout = 500;

	public UOLPacketSender(UOLUDPSocket udpSocket, UOLStorage storage) {
		this.udpSocket = udpSocket;
		this.storage = storage;
	}

	public void run() {
		while (run) {
			UOLMessage message = storage.get();
			if (message == null)
				break;
			udpSocket.sendPacket(message.toByteArray());
			int i = 0;
			while (run && !storage.waitAllowGet(uolTimeout)) {
				if (i++ == 3) {
					Logger.writeLog("UOL timeout, give up packet seq =" + message.getPacketSequenceNumber());
					storage.allowGet();
					break;
				}
				Logger.writeLog("UOL timeout, resend packet seq =" + message.getPacketSequenceNumber());
				udpSocket.sendPacket(message.toByteArray());
			}
		}
	}

	public void stopSend() {
		run = false;
		storage.stop();
	}
}
