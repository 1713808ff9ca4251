/*
 * Checks that there is a single drive ID argument of 1 or 2 in preValidate. Then, on the master
 * CMM only, closes that drive's virtual media session through a Raritan OEM IPMI command and
 * prints "done" or "fail".
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMIMessage;
import com.velvera.ipmi.IPMIRaritanOEMCommand;

/**
 * <pre>
 * Example:
 * vm stop 1
 * 
 * </pre>
 *
 */
public class VMStopCommand extends SuperBladeCommand {
	byte driveID;
	
	@Override
	public boolean preValidate() {
		String usage = "Usage: vm stop <drive ID>\ndrive ID = <1|2>";
		if ((parameters == null) || (parameters.length != 1)) {
			System.out.println(usage);
			return false;
		}
		
		try {
			driveID = Byte.parseByte(parameters[0]);
		} catch (NumberFormatException e) {
			System.out.println("drive ID should be number");
			System.out.println(usage);			
			return false;
		}
		
		// Out-of-range IDs such as 0 or 3 print only the usage text, without the "Invalid drive
		// number" line that vm iso prints.
		if ((driveID < 1) || (driveID > 2)) {
			System.out.println(usage);			
			return false;
		}

		return true;
	}
	
	@Override
	public void runCommand() throws Exception {
		if (!isMaster) {
			printSlaveCMMUnavailableMessage();
			return;
		}

		IPMIRaritanOEMCommand ipmiRaritanOEMCommand = new IPMIRaritanOEMCommand(null);
		ipmiRaritanOEMCommand.setIPMIInterface(ipmiCMMOEMCommand.getIPMIInterface());
		
		IPMIMessage resMessage = ipmiRaritanOEMCommand.closeVirtualMediaSession(driveID);
		// Success needs a non-null response with completion code 0. A missing response or any
		// nonzero IPMI completion code prints fail.
		if ((resMessage != null) && (resMessage.completionCode == 0)) {
			System.out.println("done");
		} else {
			System.out.println("fail");
		}
	}
}
