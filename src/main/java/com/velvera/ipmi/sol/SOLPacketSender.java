package com.velvera.ipmi.sol;

import EvriVex.sol.Storage;

import com.velvera.ipmi.SOLSessionController;

/**
 * Sends the keys queued in a Storage to the SOL session, one packet at a time: storage.get()
 * waits until the previous packet is acknowledged (SOLSessionController.update or its Timeout
 * call storage.allowGet()).
 */
public class SOLPacketSender extends Thread {

	SOLSessionController solSessionController;

	public Storage storage;

	boolean run = true;

	public SOLPacketSender(Storage storage, SOLSessionController solSessionController) {
		this.storage = storage;
		this.solSessionController = solSessionController;
		setDaemon(true);
	}

	public void run() {
		while (run) {
			byte[] bytes = storage.get();
			if (run) {
				solSessionController.dropKey(bytes, this);
			}
		}
	}

	public void stopSend() {
		run = false;
	}
}
