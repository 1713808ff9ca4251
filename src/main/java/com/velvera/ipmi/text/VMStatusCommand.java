/*
 * On the master CMM only, queries the virtual media status of drives 1 and 2 through a Raritan OEM
 * IPMI command and prints each result as formatted text.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMIRaritanOEMCommand;
import com.velvera.ipmi.VirtualMediaInfo;

public class VMStatusCommand extends SuperBladeCommand {
	@Override
	public void runCommand() throws Exception {
		if (!isMaster) {
			printSlaveCMMUnavailableMessage();
			return;
		}
		
		IPMIRaritanOEMCommand ipmiRaritanOEMCommand = new IPMIRaritanOEMCommand(null);
		ipmiRaritanOEMCommand.setIPMIInterface(ipmiCMMOEMCommand.getIPMIInterface());
		
		// Drive IDs 1 and 2 are the same range that the vm iso and vm stop commands accept.
		VirtualMediaInfo virtualMediaInfo1 = ipmiRaritanOEMCommand.getVirtualMediaStatus((byte) 1);
		System.out.println(virtualMediaInfo1.toFormatedString());
		
		VirtualMediaInfo virtualMediaInfo2 = ipmiRaritanOEMCommand.getVirtualMediaStatus((byte) 2);
		System.out.println(virtualMediaInfo2.toFormatedString());
	}	
}
