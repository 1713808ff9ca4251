/*
 * Watches one sent packet by its sequence number. After each timeout sleep, it resends the
 * keystrokes for that number while the number is still a key in sol20.solPackets. After repeated
 * resends it disconnects the sender, removes the key and calls allowGet on the sender's storage.
 */
package EvriVex.sol;

import EvriVex.EvriVex_2;
import EvriVex.Logger;
import EvriVex.SOL20;

class Timeout extends Thread {

	public SOLPacketSender sender;

	byte seq;

	SOL20 sol20;

	public Timeout(SOLPacketSender sender, byte seq, SOL20 sol20) {
		this.sender = sender;
		this.seq = seq;
		this.sol20 = sol20;
	}

	public void run() {
		int count = 0;
		try {
			// An interrupt only ends the wait early, and the loop test still runs.
			Thread.sleep(SOLPacketSender.solTimeout);
		} catch (InterruptedException ex) {

		}
		while (sender.sol20.solPackets.containsKey(new Byte(seq))) {
			sender.sol20.resendKeyStrokes(seq);

			if (EvriVex_2.getInstance().DEBUG) {
				Logger.writeLog("SOL timeout , resend packet seq ="+ seq);
			}
			System.out.println("SOL timeout , resend packet seq ="+ seq);
			// count is 0 on the first resend, so the eleventh resend in a row reaches 10 and takes
			// the give-up branch instead of sleeping.
			if (count++ != 10) {
				try {
					Thread.sleep(SOLPacketSender.solTimeout);
				} catch (InterruptedException ex) {

				}
			}
			else {
				sender.disconnect();
				
				sender.sol20.solPackets.remove(new Byte(seq));
				if (EvriVex_2.getInstance().DEBUG) {
					Logger.writeLog("SOLPacketSender call disconnect()");
				}
				if (EvriVex_2.getInstance().DEBUG) {
					Logger.writeLog("Resend 10 times failed, remove solPackets seq = "+ seq);
				}
				sender.storage.allowGet();
				break;
			}
			    
		}
		if (EvriVex_2.getInstance().DEBUG) {
			Logger.writeLog("Timeout dead (" + seq + ")");
		}
	}

}
