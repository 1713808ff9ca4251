/*
 * Clears the system event log over the IPMI interface of the base class session and prints Done or
 * Failed from the result.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMISELCommand;

public class SELClearCommand extends SuperBladeCommand {

	/* (non-Javadoc)
	 * @see com.velvera.ipmi.text.SuperBladeCommand#runCommand()
	 */
	@Override
	public void runCommand() throws Exception{
		IPMISELCommand ipmiSELCommand = new IPMISELCommand(null);
		ipmiSELCommand.setIPMIInterface(ipmiCMMOEMCommand.getIPMIInterface());
		
		boolean result = ipmiSELCommand.clearSEL();
		if(result){
			System.out.println("Done");
		}
		else{
			System.out.println("Failed");
		}
	}
}
