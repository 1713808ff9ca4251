/*
 * Blocking FIFO queue shared between threads: put appends and wakes a waiter, and get waits until
 * an item exists and gets are allowed, then removes the oldest.
 */
package EvriVex.trap;

import java.util.ArrayList;

class Storage{
	private ArrayList queue = new ArrayList();
	private boolean allowGet = true;
	
	public Storage(){
	}
	
	public synchronized Object get(){
		while(queue.size()== 0 || !allowGet)
			try{
				wait();
			}catch(Exception e){}
		Object o = queue.remove(0);
		notify();
		return o;
	}
	
	public synchronized void put(Object o){
		queue.add(o);
		notify();
	}
	
	public synchronized void allowGet(){
		allowGet = true;
		notify();
	}
	
	public synchronized void disAllowGet(){
		allowGet = false;
	}
	public synchronized boolean isAllowGet(){
		return allowGet;
	}
}
