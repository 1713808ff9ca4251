/*
 * Reads the system event log over the CMM's IPMI connection and prints each record with a running
 * number, timestamp, sensor type, sensor name or number, and decoded event text. The entry count
 * from the SEL info tells getSELEntries how many records to fetch.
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

public class SELListCommand extends SuperBladeCommand{

	@Override
	public void runCommand() throws Exception {
		// Reusing the interface held by ipmiCMMOEMCommand sends the SEL requests over the same
		// connection the other commands use.
		IPMISELCommand ipmiSELCommand =  new IPMISELCommand(null);
		ipmiSELCommand.setIPMIInterface(ipmiCMMOEMCommand.getIPMIInterface());

		SELInfo		selInfo	=	ipmiSELCommand.getSELInfoModal();

		System.out.println("Getting SEL records, Please wait ...");
		
		ArrayList list = ipmiSELCommand.getSELEntries(selInfo.getLogEntries());
		
		int count = 0;
		if(list.size() != 0){
			for(Iterator iter = list.iterator();iter.hasNext();) {
				SELRecord item = (SELRecord)iter.next();
				ArrayList <String> errorText = new ArrayList <String>();
				System.out.println("------------------------------------------------------------------");
	
				System.out.print("Event:" + count);
				System.out.print(" Time:" + ByteUtility.fourByteToDate(item.getTimeStamp()));
				System.out.println(" Type:" + GlobalDefine.getSensorType(item.getSensorType() & 0xff));
				
				// Masking with 0xff reads the signed byte as 0 to 255, so -63 becomes 0xC1. Types
				// outside 0xC1 to 0xC5 get a sensor name looked up by the sensor number's decimal
				// string, such as "48" for 0x30, while types inside that range print the type name
				// and the raw number.
				if( ((item.getSensorType() & 0xff) < 0xc1) || ((item.getSensorType() & 0xff) >  0xc5)){
					// print available sensor name for all non default sensor type
					System.out.print(SDRRecord.sensorNumberToSensorName.get(""+(item.getSensorNumber() & 0xff)));
				}
				else{
					System.out.print( GlobalDefine.getSensorType(item.getSensorType()&0xff) + " " + (byte)(item.getSensorNumber() & 0xff));
				}
				System.out.println("  "+GlobalDefine.getEventType((byte)(item.getEventDir() | item.getEventType()), item.getSensorType(), item.getEventData1(), item.getEventData2(), item.getEventData3()));
				
				
				count++;
			}
		}
		else{
			System.out.println("SEL empty");
		}		
	}

}
