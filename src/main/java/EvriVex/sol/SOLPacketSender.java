/*
 * Runs a sender loop. Each pass takes a batch of up to 40 bytes from a Storage, logs it when
 * debugging, and sends it as keystrokes through the SOL20 session. It then starts a Timeout2 that
 * resends that packet while it stays in the session's pending map. The loop flag is checked only
 * after get returns, so stopSend does not wake a sender that is blocked in Storage.get.
 */
package EvriVex.sol;

import EvriVex.EvriVex_2;
import EvriVex.Logger;
import EvriVex.SOL20;

public class SOLPacketSender extends Thread {

	SOL20 sol20;

	public Storage storage;

	boolean run = true;

	byte[] bytes;

	public static int solTimeout = 500;

	/**
	 * SOLPacketSender construct
	 *
	 */
	public SOLPacketSender(SOL20 sol, Storage storage) {
		sol20 = sol;
		this.storage = storage;
	}
	
	/**
	 * run
	 */
	public void run() {
		while (run) {
			bytes = storage.get();
			printBytes(bytes);
			KeyStrokes(bytes);
			Timeout2 timeout = new Timeout2(this,
					sol20.solSession.getPreviousSOLSeq(),sol20);
			timeout.start();
		}
	}

	public void printBytes(byte[] b) {
		if (EvriVex_2.getInstance().DEBUG)
			Logger.writeLog("send chars:'" + new String(b) + "', char size ="
					+ bytes.length + ",seq =" + sol20.solSession.SOLSeq);
	}
	
	/**
	 * stopSend
	 */
	public void stopSend() {
		run = false;
	}

	/**
	 * disconnect
	 */
	public void disconnect() {

	}
	
	/**
	 * KeyStrokes
	 */
	private boolean KeyStrokes(byte[] keyStrode) {
		return sol20.KeyStrokes(keyStrode);
	}
	
	/**
	 * KeyStroke
	 */
	private boolean KeyStroke(byte keyStrode) {
		return sol20.KeyStroke(keyStrode);
	}
}
