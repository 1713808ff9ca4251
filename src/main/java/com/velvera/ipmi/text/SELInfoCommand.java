/*
 * Prints the system event log summary over the IPMI interface of the base class session: the entry
 * count, the SEL version, the free space, and the times of the latest addition and the latest
 * erase.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.ByteUtility;
import com.velvera.ipmi.IPMISELCommand;
import com.velvera.ipmi.SELInfo;

public class SELInfoCommand extends SuperBladeCommand {

	/* (non-Javadoc)
	 * @see com.velvera.ipmi.text.SuperBladeCommand#runCommand()
	 */
	@Override
	public void runCommand() throws Exception{
		IPMISELCommand ipmiSELCommand = new IPMISELCommand(null);
		ipmiSELCommand.setIPMIInterface(ipmiCMMOEMCommand.getIPMIInterface());
		
		SELInfo selInfo = ipmiSELCommand.getSELInfoModal();
		System.out.println("Total Entries:\t\t"+selInfo.getLogEntries());
		System.out.println("SEL Version:\t\t"+selInfo.getSELVersionString());
		System.out.println("Free Space:\t\t"+selInfo.getFreeSpace()+"bytes");
		// Both timestamps are four-byte values that ByteUtility.fourByteToDate turns into
		// printable dates.
		System.out.println("Recent Entry Added:\t"+ByteUtility.fourByteToDate(selInfo.getMostRecentAdditionTimeStamp()));
		System.out.println("Recent Entry Erased:\t"+ByteUtility.fourByteToDate(selInfo.getMostRecentEraseTimeStamp()));
				
	}

}
