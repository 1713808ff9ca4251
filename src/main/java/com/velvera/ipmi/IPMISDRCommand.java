/*
 * Sends SDR repository and sensor-reading requests and turns the replies into results. The Command
 * methods build a data array, send it through ipmiInterface and return the raw reply. The
 * higher-level methods check the completion code, report failures through MessageCenter, and parse
 * success data with SDRInfo.fromRaw or SDRRecord.fromRaw. clearSDR, deleteSDR and getSDRs first
 * fetch a reservation ID through ReserveSDR and put its first two bytes at the front of their
 * requests; clearSDR fetches a fresh one for every status poll. As in main, an interface must be
 * attached before any call.
 */
package com.velvera.ipmi;

import EvriVex.L;

import java.util.ArrayList;
import java.util.Iterator;

public class IPMISDRCommand extends IPMICommand{

	
	
	public IPMISDRCommand(IPMIInterface inter) {
		super(inter);
	}
	
	public IPMIMessage getSDRRepositoryInfoCommand(){
		IPMIMessage msg = new IPMIMessage();
		// No request data is needed; getSDRRepositoryInfoModal parses the reply.
		byte[] data = new byte[0];
		msg.setCommandAndData((byte) 40, (byte) 32, data);
		
		IPMIMessage resMessage = ipmiInterface.send(msg);
		return resMessage;
	}
	
	public IPMIMessage deleteSDRCommand(byte[] reservationID, byte[] recordID){
		IPMIMessage msg = new IPMIMessage();
		byte[] data = new byte[4];
		// Only the first two bytes of each array are sent, reservation ID first and then record
		// ID; arrays shorter than two bytes make arraycopy throw.
		System.arraycopy(reservationID, 0, data, 0, 2);
		System.arraycopy(recordID, 0, data, 2, 2);
		msg.setCommandAndData((byte) 40, (byte) 38, data);
		
		IPMIMessage resMessage = ipmiInterface.send(msg);
		return resMessage;
	}
	
	public IPMIMessage clearSDRCommand(byte[] reservationID, byte cmd){
		IPMIMessage msg = new IPMIMessage();
		byte[] data = new byte[6];
		System.arraycopy(reservationID, 0, data, 0, 2);
		// The two reservation bytes are followed by a fixed three-byte pattern and then cmd;
		// clearSDR passes 0xAA to start the erase and 0x00 to query its status.
		data[2] = (byte)0x43;
		data[3] = (byte)0x4c;
		data[4] = (byte)0x52;
		data[5] = (byte) cmd;
		msg.setCommandAndData((byte) 40, (byte) 39, data);
		
		IPMIMessage resMessage = ipmiInterface.send(msg);
		return resMessage;
	}
	
	public IPMIMessage addSDRCommand(byte[] in){
		IPMIMessage msg = new IPMIMessage();
		// The caller's array is passed to setCommandAndData without a copy here, so it must
		// already be the complete request body.
		byte[] data =  in;
		msg.setCommandAndData((byte) 40, (byte) 36, data);
		IPMIMessage resMessage = ipmiInterface.send(msg);
		return resMessage;
	}
		
	public IPMIMessage ReserveSDR(){
		IPMIMessage msg = new IPMIMessage();
		byte[] data = new byte[0];
		msg.setCommandAndData((byte) 40, (byte) 34, data);
		IPMIMessage resMessage = ipmiInterface.send(msg);
		return resMessage;
	}
	
	/**
	 * offset and bytesToRead are single bytes, so a record has to be fetched in pieces; getSDRs
	 * reads each one in three.
	 */
	public IPMIMessage getSDRCommand(byte[] reservationID, byte[] recordID, byte offset, byte bytesToRead){
		IPMIMessage msg = new IPMIMessage();
		byte[] data = new byte[6];
		System.arraycopy(reservationID, 0, data, 0, 2);
		System.arraycopy(recordID, 0, data, 2, 2);
		data[4] = offset;
		data[5] = bytesToRead;
		msg.setCommandAndData((byte) 40, (byte) 35, data);
		
		IPMIMessage resMessage = ipmiInterface.send(msg);
		return resMessage;
	}
	
	public IPMIMessage getSensorReadingCommand(byte sensorNumber){
		IPMIMessage msg = new IPMIMessage();
		byte[] data = new byte[1];
		data[0] = sensorNumber;
		msg.setCommandAndData((byte) 16, (byte) 45, data);
		
		IPMIMessage resMessage = ipmiInterface.send(msg);
		return resMessage;
	}
	
	/**
	 * Returns null both when no reply arrives and when the completion code is nonzero; only
	 * success yields an SDRInfo.
	 */
	public SDRInfo getSDRRepositoryInfoModal(){
		IPMIMessage resMessage = this.getSDRRepositoryInfoCommand();
		if(resMessage != null){
			if(resMessage.completionCode == 0){
				return SDRInfo.fromRaw(resMessage.data);
			}else{
				if(resMessage.completionCode == 129)
					MessageCenter.getInstance().put(this, "cannot execute command, SEL erase in progress");
				else
					MessageCenter.getInstance().put(this, GlobalDefine.getCompletionCodeString(resMessage.completionCode));
			}
		}else{
			MessageCenter.getInstance().put(this, "Can't execute get SDR repository info");
		}
		return null;
	}
	
	/**
	 * Returns the whole reply data; the command builders use only its first two bytes as the
	 * reservation ID.
	 */
	public byte[] getSDRReservationID(){
		IPMIMessage resMessage = this.ReserveSDR();
		if(resMessage != null){
			if(resMessage.completionCode == 0)
				return resMessage.data;
			else
				MessageCenter.getInstance().put(this, GlobalDefine.getCompletionCodeString(resMessage.completionCode));
		}else{
			MessageCenter.getInstance().put(this, "Can't execute Get Reserve SDR ID");
		}
		return null;
	}
	
	public boolean clearSDR() {
		byte initErease =(byte)0xAA;//start init
		byte getStatus =(byte)0x00;//get erasure status
		byte[] reservationID = getSDRReservationID();
		if(reservationID == null)
			return false;
		
		// A zero completion code on the start request only means the erase began; the loop below
		// waits for it to finish.
		IPMIMessage resMessage = this.clearSDRCommand(reservationID, initErease);
		if(resMessage != null){
			if(resMessage.completionCode == 0){
				// poll the erase status once a second, up to 20 times
				for(int i=0; i < 20; i++){
					try {
						// Polls at most 20 times, one second apart; an interrupt is only printed
						// and the loop goes on.
						Thread.sleep(1000);
					} catch (InterruptedException ex) {
						
						System.out.println(ex.getStackTrace());
					}
				
					// Each poll takes a new reservation, and a missing reservation or a failed
					// status reply ends the wait with false.
					reservationID = getSDRReservationID();
					if(reservationID == null)
						return false;
					resMessage = this.clearSDRCommand(reservationID, getStatus);
					if(resMessage == null || resMessage.completionCode!=0)
						return false;
					// Success needs the first reply byte to equal 0x01; any other value waits
					// another round, and after 20 rounds the method returns false.
					if(resMessage.data[0] == 0x01)
						return true;
				}
			}else
				MessageCenter.getInstance().put(this, GlobalDefine.getCompletionCodeString(resMessage.completionCode));
		}else{
			MessageCenter.getInstance().put(this, "Can't execute delete SDR");
		}
	
		return false;
	}
	
	public boolean addSDR(byte[] in) {
		IPMIMessage resMessage = this.addSDRCommand(in);
		if(resMessage != null){
			if(resMessage.completionCode == 0){
				return true;
			}else
				MessageCenter.getInstance().put(this, GlobalDefine.getCompletionCodeString(resMessage.completionCode));
		}else{
			MessageCenter.getInstance().put(this, "Can't execute delete SDR");
		}
		return false;
	}
	
	public boolean deleteSDR(int recordID) {
		byte[] recordIDBytes = new byte[2];
		// The int record ID is packed into two bytes by ByteUtility.intTo2Bytes before it is sent.
		ByteUtility.intTo2Bytes(recordIDBytes, 0, recordID);
		
		
		byte[] reservationID = getSDRReservationID();
		if(reservationID == null)
			return false;
		
		IPMIMessage resMessage = this.deleteSDRCommand(reservationID, recordIDBytes);
		if(resMessage != null){
			if(resMessage.completionCode == 0){
				return true;
			}else
				MessageCenter.getInstance().put(this, GlobalDefine.getCompletionCodeString(resMessage.completionCode));
		}else{
			MessageCenter.getInstance().put(this, "Can't execute delete SDR");
		}
		return false;
	}
	
	/**
	 * Walks the repository record by record, starting from record ID 0x0000, and reads each record
	 * in three pieces. The reads are at offsets 0, 22 and 44 with lengths 22, 22 and 20, filling
	 * up to 64 bytes. The ID of the next record comes from the first two bytes of the first reply.
	 * A null reply stops the walk. A nonzero code is logged and the loop goes on with the same
	 * record ID, so that attempt still counts toward length. Returns null only if reservation
	 * fails; otherwise the list may hold fewer than length records.
	 */
	public ArrayList getSDRs(int length) {
		ArrayList list = new ArrayList();
		byte[] recordID = new byte[2];
		byte offset = 0x00;
		byte byteToRead = (byte) 22;
		byte[] reservationID = getSDRReservationID();
		if(reservationID == null)
			return null;
		
		for(int i=0; i<length; i++){
			MessageCenter.getInstance().put(this, L.t("sdr.Getting_SDR_entry")+" ("+(i+1)+")");
			IPMIMessage resMessage = this.getSDRCommand(reservationID, recordID, offset, byteToRead);
			if(resMessage !=null){
				if(resMessage.completionCode == 0){
					byte[] rawData = new byte[64];
					
					// Reply bytes 0 and 1 hold the next record ID, so the record data is copied
					// from index 2; this read needs at least 24 reply bytes.
					System.arraycopy(resMessage.data, 2, rawData, 0, byteToRead);
					//2ND time
					IPMIMessage resMessage2 = this.getSDRCommand(reservationID, recordID, byteToRead, byteToRead);
					//3ND time
					IPMIMessage resMessage3 = this.getSDRCommand(reservationID, recordID, (byte) (byteToRead*2), (byte) 20);
					
					// The second and third reads are both sent before either result is checked.
					if(resMessage2 != null){
						if(resMessage2.completionCode == 0){
							// Copies whatever the reply returned after its two-byte header; full
							// replies land at rawData[22..43] and rawData[44..63].
							System.arraycopy(resMessage2.data, 2, rawData, byteToRead, resMessage2.data.length-2);
							if(resMessage3 != null){
								if(resMessage3.completionCode == 0){
									System.arraycopy(resMessage3.data, 2, rawData, byteToRead*2, resMessage3.data.length-2);
									
									// recordID advances to the next record only after all three
									// reads succeed, so the list holds only fully read records.
									System.arraycopy(resMessage.data, 0, recordID, 0, 2);
									list.add(SDRRecord.fromRaw(rawData));
								}else{
									MessageCenter.getInstance().put(this, "3nd Get SDR error:"+GlobalDefine.getCompletionCodeString(resMessage3.completionCode));
								}
							}else{
								MessageCenter.getInstance().put(this, "Can't execute Get SDR");
								break;
							}
						}else{
							MessageCenter.getInstance().put(this, "2nd Get SDR error:"+GlobalDefine.getCompletionCodeString(resMessage2.completionCode));
						}
					}else{
						MessageCenter.getInstance().put(this, "Can't execute Get SDR");
						break;
					}
				}else
					MessageCenter.getInstance().put(this, GlobalDefine.getCompletionCodeString(resMessage.completionCode));
			}else{
				MessageCenter.getInstance().put(this, "Can't execute Get SDR");
				break;
			}
		}
		return list;
	}
	
	/**
	 * Returns the first reply data byte on success and (byte)-1 on any failure.
	 */
	public byte getSensorReading(byte sensorNumber){
		IPMIMessage resMessage = this.getSensorReadingCommand(sensorNumber);
		if(resMessage != null){
			if(resMessage.completionCode == 0)
				return resMessage.data[0];
			else
				MessageCenter.getInstance().put(this, GlobalDefine.getCompletionCodeString(resMessage.completionCode));
		}else{
			MessageCenter.getInstance().put(this, "Can't execute Get Sensor Reading");
		}
		return (byte)-1;
	}
	
	public byte[] getFullSensorValue(byte sensorNumber) {
		IPMIMessage resMessage = this.getSensorReadingCommand(sensorNumber);
		if(resMessage != null){
			if(resMessage.completionCode == 0){
				// Copies the full reply data into a new array of the same length.
				byte[] data = new byte[resMessage.data.length];
				System.arraycopy(resMessage.data, 0, data, 0, data.length);
				return data;
			}
			else
				MessageCenter.getInstance().put(this, GlobalDefine.getCompletionCodeString(resMessage.completionCode));
		}else{
			MessageCenter.getInstance().put(this, "Can't execute Get Sensor Value");
		}
		return null;
	}
	
	public static void main_del_sdr(String args[]){
		IPMIInterfaceConfig config = new IPMIInterfaceConfig();
		config.setIp("192.168.10.241");
		config.setUserName("ADMIN");
		config.setPassword("ADMIN");
		config.setPrivilege((byte)0x04);
		
		ISessionController controller = IPMIVersion.getSessionController(config);
		IPMISDRCommand mc = new IPMISDRCommand(null);
		
		IPMIInterface pInterface = controller.startup(config);
		
		if(pInterface != null){
			MessageCenter.getInstance().put("RMCP Login successfully");
			
			mc.setIPMIInterface(pInterface);
			
			// Each deleteSDR call takes its own reservation before deleting.
			boolean result = mc.deleteSDR(3);
			System.out.println("result ="+result);
			
			result = mc.deleteSDR(4);
			System.out.println("result ="+result);
			       
			 controller.closeSession();
		}
		else{
			MessageCenter.getInstance().put("Network error");
		}
	}
	
	public static void main(String args[]){
		IPMIInterfaceConfig config = new IPMIInterfaceConfig();
		config.setIp("192.168.10.200");
		config.setUserName("ADMIN");
		config.setPassword("ADMIN");
		config.setPrivilege((byte)0x04);
		
		ISessionController controller = IPMIVersion.getSessionController(config);
		IPMISDRCommand mc = new IPMISDRCommand(null);
		
		IPMIInterface pInterface = controller.startup(config);
		
		if(pInterface != null){
			MessageCenter.getInstance().put("RMCP Login successfully");
			
			mc.setIPMIInterface(pInterface);
			
			//get SDR info
			SDRInfo info = mc.getSDRRepositoryInfoModal();
			if(info != null)
				MessageCenter.getInstance().put(info.toString());
			
			//get SDR
			ArrayList list = mc.getSDRs(info.getRecordCount());
			
			Iterator iter = list.iterator();
			while(iter.hasNext()){
				SDRRecord rec = (SDRRecord) iter.next();
				System.out.print(rec.toEileenString());
			}
		     
			// After the records are printed, each entry of SDRRecord.sensorNumberToSensorName is
			// printed as key = value.
			Iterator iter1 = SDRRecord.sensorNumberToSensorName.keySet().iterator();
			while(iter1.hasNext()){
				Object key = iter1.next();
				Object val = SDRRecord.sensorNumberToSensorName.get(key);
				System.out.println(key+" = "+val);
			}
			
			controller.closeSession();
		}
		else{
			MessageCenter.getInstance().put("Network error");
		}
	}
	
}
