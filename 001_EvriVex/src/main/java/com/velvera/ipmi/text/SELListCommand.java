/*
 * Lists the system event log as comma-separated lines. It reuses the IPMI interface of the base
 * class session and reads the entry count from the SEL info. It fetches that many records and
 * prints, for each one, a running number, timestamp, sensor type, sensor label and decoded event
 * text.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.ByteUtility;
import com.velvera.ipmi.GlobalDefine;
import com.velvera.ipmi.IPMISELCommand;
import com.velvera.ipmi.SDRRecord;
import com.velvera.ipmi.SELInfo;
import com.velvera.ipmi.SELRecord;

import java.util.ArrayList;
import java.util.Iterator;

public class SELListCommand extends SuperBladeCommand {

	/* (non-Javadoc)
	 * @see com.velvera.ipmi.text.SuperBladeCommand#runCommand()
	 */
	@Override
	public void runCommand() throws Exception{
		
		IPMISELCommand ipmiSELCommand = new IPMISELCommand(null);
		ipmiSELCommand.setIPMIInterface(ipmiCMMOEMCommand.getIPMIInterface());
		
		SELInfo selInfo = ipmiSELCommand.getSELInfoModal();
		System.out.println("Getting SEL records, Please wait ...");
		// The entry count from the SEL info sets how many records getSELEntries fetches.
		ArrayList list = ipmiSELCommand.getSELEntries(selInfo.getLogEntries());
		
		int count = 0;

		if(list.size()==0){
		}
		else{
			for(Iterator iter = list.iterator(); iter.hasNext();){
				SELRecord item = (SELRecord)iter.next();
				ArrayList<String> data = new ArrayList<String>();
				
				System.out.print(""+count);
				System.out.print(","+ByteUtility.fourByteToDate(item.getTimeStamp()));
				// Masking with 0xFF turns the signed sensor-type byte into 0 to 255 before the
				// lookup.
				System.out.print(","+GlobalDefine.getSensorType(item.getSensorType() &0xFF ));
				
				if( ((item.getSensorType()&0xFF)<0xC1) && ((item.getSensorType()&0xFF)>0xC5)){
					System.out.print(","+SDRRecord.sensorNumberToSensorName.get(""+( (item.getSensorNumber()&0xFF) )));
				}
				else{
					// The sensor number is cast back to a signed byte, so sensor number 0xC8
					// prints as -56.
					System.out.print(","+GlobalDefine.getSensorType(item.getSensorType() &0xFF ) + " " + (byte)(item.getSensorNumber() &0xFF));
				}
				System.out.println(","+GlobalDefine.getEventType(item.getEventType(), item.getSensorType(), item.getEventData1(), item.getEventData2(), item.getEventData3()));
				count++;
			}
		}
		
	}


}
