/*
 * Sends one OEM request to clear the chassis intrusion state and prints Done or Failed from its
 * boolean result; no arguments are read.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMIOEMCommand;

public class IPMIOEMClearChassisIntrusionCommand extends SuperBladeCommand {

    public IPMIOEMClearChassisIntrusionCommand() {
    }

    @Override
	public void runCommand() throws Exception {
		IPMIOEMCommand ipmiOEMCommand = new IPMIOEMCommand(ipmiCMMOEMCommand.getIPMIInterface());
		boolean bresult = ipmiOEMCommand.clearChassisIntrusion();
		if (bresult) {
			System.out.println("Done");
		} else {
			System.out.println("Failed");
		}
	}

}
