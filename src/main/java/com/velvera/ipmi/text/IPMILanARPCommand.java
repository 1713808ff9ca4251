/*
 * Reads or toggles BMC-generated gratuitous ARP through a LAN command bound to the interface of
 * the inherited ipmiCMMOEMCommand. With exactly one argument, "on" or "off" (any case) is written,
 * and on success the status is read back and printed; with any other argument count, only the
 * current status is printed.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMILanCommand;

public class IPMILanARPCommand extends SuperBladeCommand {

    public IPMILanARPCommand() {
    }

    @Override
	public void runCommand() throws Exception {
		// Built without an interface; the next line attaches one before any read or write is
		// issued.
		IPMILanCommand ipmiLanCommand = new IPMILanCommand(null);
		ipmiLanCommand.setIPMIInterface(ipmiCMMOEMCommand.getIPMIInterface());
		if (parameters != null && parameters.length == 1) {
			String mode = parameters[0];
			boolean bResult = false;
			if (mode.equalsIgnoreCase("on")) {
				bResult = ipmiLanCommand.setBMCGeneratedARP(true);
			} else if (mode.equalsIgnoreCase("off")) {
				bResult =  ipmiLanCommand.setBMCGeneratedARP(false);
			} else {
				System.out.println("Parameter error!");
				return;
			}
			
			if (bResult) {
				System.out.println("Done");
				printARPStatus(ipmiLanCommand);
			} else {
				System.out.println("Fail");
			}
		} else {
			printARPStatus(ipmiLanCommand);
		}
	}
	
	private void printARPStatus(IPMILanCommand ipmiLanCommand) {
		byte data = ipmiLanCommand.getBMCGeneratedARP();
		// Only bit 0 of the returned byte is tested, so 0x03 reports enabled and 0x02 reports
		// disabled.
		if ((data & 0x1) == 0)
			System.out.println("BMC-generated Gratuitous ARPs disabled");
		else
			System.out.println("BMC-generated Gratuitous ARPs enabled");
		
	} 
	
}
