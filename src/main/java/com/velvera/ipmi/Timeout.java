package com.velvera.ipmi;

import com.velvera.ipmi.sol.SOLPacketSender;

/**
 * Watches one SOL packet sent by SOLSessionController.dropKey: while its sequence number is
 * still waiting for an ACK the packet is resent every solTimeout ms; after the 11th resend it is
 * given up and the sender's storage is opened for the next keys.
 */
class Timeout extends Thread {

	SOLSessionController solSessionController;

	public SOLPacketSender sender;

	byte seq;

	public Timeout(SOLSessionController solSessionController, SOLPacketSender sender, byte seq) {
		this.solSessionController = solSessionController;
		this.sender = sender;
		this.seq = seq;
		setDaemon(true);
	}

	public void run() {
		int count = 0;
		try {
			Thread.sleep(SOLSessionController.solTimeout);
		} catch (InterruptedException ex) {
		}
		Byte key = new Byte(seq);
		while (solSessionController.solSeqToSolMessage.containsKey(key)) {
			SOLMessage solMessage = (SOLMessage) solSessionController.solSeqToSolMessage.get(key);
			if (solMessage != null) {
				solSessionController.ipmiNetworkInterface.drop(solMessage);
			}
			MessageCenter.getInstance().put(this, "SOL timeout , resend packet seq =" + seq);
			if (count++ != 10) {
				try {
					Thread.sleep(SOLSessionController.solTimeout);
				} catch (InterruptedException ex) {
				}
			}
			else {
				solSessionController.solSeqToSolMessage.remove(key);
				MessageCenter.getInstance().put(this, "Resend 10 times failed, remove solPackets seq = " + seq);
				if (sender != null) {
					sender.storage.allowGet();
				}
				break;
			}
		}
	}
}
