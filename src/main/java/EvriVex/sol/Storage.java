/*
 * Shares a byte queue between callers of put or puts and a consumer calling get. A gate flag
 * closes after each get and reopens through allowGet or reset.
 */
package EvriVex.sol;

import java.util.ArrayList;

/**
 * Storage is a storage can inbuild arrayList
 *
 *
 */
public class Storage {

	 private ArrayList bytes = new ArrayList();

	 private boolean allowGet = true;

	/**
	 * Storage construct
	 *
	 */
	public Storage() {	
	}

	private void traceAllowGet() {
		Thread t = new Thread() {
			public void run() {
				while (true) {
					try {
						sleep(1000);
					} catch (InterruptedException ex) {
					}
					System.out.println("allowGet =" + allowGet);
				}
			}
		};
		t.start();

	}
	
	/**
	 * get
	 */
	public synchronized byte[] get() {

		// A loop rather than an if, because a notify can arrive while the queue is still empty or
		// the gate is closed; interrupts are ignored and the wait resumes.
		while (bytes.size() == 0 || allowGet == false) {
			try {
				wait();
			} catch (Exception ex) {
			}
		}

		// Batches are capped at 40 bytes: with 100 queued, get returns 40 and leaves 60; with 15
		// queued, it returns all 15.
		int arraySize = 40 ;
		
		byte[] b;
		
		if (bytes.size() > arraySize){
			b = new byte[40];
		}
		else{
			b = new byte[bytes.size()];
			arraySize = bytes.size();
		}
			
		for (int i = 0; i < arraySize; i++) {
			b[i] = ((Byte) bytes.get(i)).byteValue();
		}
		
		for (int i = 0; i < arraySize; i++) {
			bytes.remove(0);
		}
		
		// The next get now waits for allowGet or reset even if bytes remain.
		allowGet = false;
		
		notify();
		
		return b;
	}

	/**
	 * puts
	 */
	public synchronized void puts(byte[] array) {
		for (int i = 0; i < array.length; i++) {
			bytes.add(new Byte(array[i]));
		}
	    
		notify();
	}

	/**
	 * put
	 */
	public synchronized void put(byte data) {
		bytes.add(new Byte(data));
		notify();
	}
	
	/**
	 * allowGet
	 */
	public synchronized void allowGet(){
		allowGet = true;
		notify();
	}	
	
	/**
	 * disAllowGet
	 */
	public synchronized void disAllowGet(){
		// No notify here, since closing the gate cannot release a waiting get.
		allowGet = false;
	}
	
	/**
	 * reset: drops the queued bytes and opens the gate, for a new session
	 */
	public synchronized void reset(){
		bytes.clear();
		allowGet = true;
		notify();
	}

	/**
	 * isAllowGet
	 */
	public synchronized boolean isAllowGet(){
		return allowGet;
	}
}
