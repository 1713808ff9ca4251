/*
 * Keeps every received trap in arrival order and indexes the same trap objects in three sorted
 * maps, keyed by sender IP, community and sensor, each mapping to a list of traps. put numbers the
 * trap, adds it to the list and the maps, and only then passes it to the observers, so observers
 * see a trap that is already indexed. clear empties the list and all maps together, so numbering
 * restarts at one.
 */
package EvriVex.trap;

import EvriVex.Logger;

import java.util.ArrayList;
import java.util.Observable;
import java.util.SortedMap;
import java.util.TreeMap;

public class TrapCollector extends Observable{
	
	ArrayList traps = new ArrayList();
	
	SortedMap sender = new TreeMap();
	SortedMap community = new TreeMap();
	SortedMap sensor = new TreeMap();
	
	public TrapCollector(){
	}
	
	/**
	 * Adds a trap, classifies it and notifies the observers.
	 */
	public void put(Trap trap){
		// Numbers are 1-based by position: the third trap stored gets 3.
		trap.setNum(traps.size()+1);
		traps.add(trap);
		classification(trap);
		setChanged();
		notifyObservers(trap);
		Logger.writeLog("trapSize ="+traps.size()+",community =" + community.size()+",sender="+sender.size()+",sensor="+sensor.size());
	}
	
	public ArrayList getTraps() {
		return traps;
	}

	/**
	 * @param trap constructs maps which have three indexes by sender, community and sensor.
	 */
	public void classification(Trap trap){
		classifySender(trap);
		classifyCommunity(trap);
		classifySensor(trap);
	}
	
	/**
	 * separate traps by sender ip address.
	 * @param trap
	 */
	public void classifySender(Trap trap){
		 // A missing key creates a one-element list; later traps with the same IP are appended,
		 // keeping arrival order within each list.
		 if(sender.get(trap.getIp())== null) {
			 ArrayList list = new ArrayList();
			 list.add(trap);
			 sender.put(trap.getIp(),list);
		 } else {
		 	ArrayList list =(ArrayList) sender.get(trap.getIp());
		 	list.add(trap);
		 }
	}
	
	/**
	 * separate traps by community.
	 * @param trap
	 */
	public void classifyCommunity(Trap trap){
		if(community.get(trap.getCommunity())== null){
			 ArrayList list = new ArrayList();
			 list.add(trap);
			 community.put(trap.getCommunity(),list);
		 }else{
		 	ArrayList list =(ArrayList) community.get(trap.getCommunity());
		 	list.add(trap);
		 }
	}
	
	/**
	 * separate traps by sensor.
	 * @param trap
	 */
	public void classifySensor(Trap trap){
		 String sensorStr = trap.getSensor();
		 // An empty sensor name is filed under the key "None".
		 if(sensorStr == "" ||sensorStr.length() == 0) {
		 	sensorStr = "None";  		
		 }
		 if(sensor.get(sensorStr)== null){
			 ArrayList list = new ArrayList();
			 list.add(trap);
			 sensor.put(sensorStr,list);
		 }else{
		 	ArrayList list =(ArrayList) sensor.get(sensorStr);
		 	list.add(trap);
		 }
	}
	
	public void save(String filename){
	}
	public void load(String filename){
	}
	
	/**
	 * The getters return the live maps, so callers see later additions and clears.
	 */
	public SortedMap getCommunity() {
		return community;
	}

	public SortedMap getSender() {
		return sender;
	}

	public SortedMap getSensorType() {
		return sensor;
	}
	
	public void clear(){
		traps.clear();
		sender.clear();
		community.clear();
		sensor.clear();
	}
}
