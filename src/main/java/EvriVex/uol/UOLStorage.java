package EvriVex.uol;

import java.util.Vector;

import EvriVex.UOLMessage;

/**
 * Queue of the UOL packets that go out one at a time: get hands out the next packet and closes
 * the gate until the BMC acknowledges it (allowGet), as EvriVex.sol.Storage does for SOL.
 */
public class UOLStorage {

	private Vector messages = new Vector();

	private boolean allowGet = true;

	private boolean stopped = false;

	private byte currentPacketSequence = 0;

	public UOLStorage() {
	}

	/**
	 * Waits for a packet and an open gate; returns null once stop has been called.
	 */
	public synchronized UOLMessage get() {
		while ((messages.size() == 0 || allowGet == false) && !stopped) {
			try {
				wait();
			} catch (InterruptedException ex) {
			}
		}
		if (stopped)
			return null;
		UOLMessage message = (UOLMessage) messages.remove(0);
		currentPacketSequence = message.getPacketSequenceNumber();
		allowGet = false;
		return message;
	}

	public synchronized void put(UOLMessage message) {
		messages.add(message);
		notifyAll();
	}

	public synchronized void allowGet() {
		allowGet = true;
		notifyAll();
	}

	/**
	 * Waits up to timeout ms for the gate to open; true if it is open.
	 */
	public synchronized boolean waitAllowGet(long timeout) {
		long end = System.currentTimeMillis() + timeout;
		while (!allowGet && !stopped && System.currentTimeMillis() < end) {
			try {
				wait(Math.max(1, end - System.currentTimeMillis()));
			} catch (InterruptedException ex) {
			}
		}
		return allowGet;
	}

	/**
	 * Sequence number of the packet last handed out, the one waiting for its acknowledgement.
	 */
	public synchronized byte getCurrentPacketSequence() {
		return currentPacketSequence;
	}

	public synchronized void stop() {
		stopped = true;
		messages.clear();
		notifyAll();
	}
}
