/*
 * Watches one sent SOL packet by its sequence byte, polling the session's pending-packet map every
 * solTimeout milliseconds and resending while the packet is still present.
 */
package EvriVex.sol;

import EvriVex.EvriVex_2;
import EvriVex.Logger;
import EvriVex.SOL20;

class Timeout2 extends Thread {

	public SOLPacketSender sender;
	
	byte seq;

	SOL20 sol20;
	
	/**
	 * Timeout construct
	 * 
	 */
	public Timeout2(SOLPacketSender sender, byte seq, SOL20 sol) {
		this.sender = sender;
		this.seq = seq;
		sol20 = sol;
	}

	/**
	 * run
	 */
	public void run() {
		int i = 0;
		try {
			sleep(SOLPacketSender.solTimeout);
		} catch (InterruptedException ex1) {
		}
		
		while(sender.sol20.solPackets.containsKey(new Byte(seq))){
			
			// With 500 ms, the checks at 500 and 1000 ms resend, and the check at 1500 ms drops
			// the packet and reopens the storage gate. If the entry disappears first, the loop
			// ends without touching the gate.
			if(i++ != 2){
				sender.sol20.resendKeyStrokes(seq);
				if (EvriVex_2.getInstance().DEBUG){
					Logger.writeLog("SOL timeout , resend packet seq =" + seq);
					System.out.println("SOL timeout , resend packet seq =" + seq);
				}
			}
			else{				
				sender.sol20.solPackets.remove(new Byte(seq));
				sender.storage.allowGet();
				break;
			}
			
			try {
				sleep(SOLPacketSender.solTimeout);
			} catch (InterruptedException ex1) {
			}
			
		}
		
		if (EvriVex_2.getInstance().DEBUG)
			Logger.writeLog("Timeout dead (" + seq + ")");
	}
}
