/*
 * Issues a cold reset of the BMC through a global command and prints done or fail from its result;
 * no arguments are read.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMIGlobalCommand;

public class IPMIResetBMCCommand extends SuperBladeCommand {

    public IPMIResetBMCCommand() {
    }

    @Override
	public void runCommand() throws Exception {
		IPMIGlobalCommand ipmiGlobalCommand = new IPMIGlobalCommand(ipmiCMMOEMCommand.getIPMIInterface());
		
		if (ipmiGlobalCommand.coldReset()) {
			System.out.println("done");
		} else {
			System.out.println("fail");
		}
	}

}
