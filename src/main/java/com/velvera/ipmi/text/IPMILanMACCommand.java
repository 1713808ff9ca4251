/*
 * Prints or replaces the BMC MAC address. One argument must pass isMacAddress and must not be the
 * all-zero colon form; the current MAC is then read and the new one written. Old and new are
 * printed on success, or the old value and a failure line otherwise. Any other argument count
 * prints the current MAC.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMILanCommand;

public class IPMILanMACCommand extends SuperBladeCommand {

    public IPMILanMACCommand() {
    }

    @Override
	public void runCommand() throws Exception {
		IPMILanCommand ipmiLanCommand = new IPMILanCommand(null);
		ipmiLanCommand.setIPMIInterface(ipmiCMMOEMCommand.getIPMIInterface());		
		if (parameters != null && parameters.length == 1) {
			String newMAC = parameters[0];
			if (!IPMILanCommand.isMacAddress(newMAC)) {
				System.out.println("MAC format error!");
				return;
			} else {
				if (newMAC.equals("00:00:00:00:00:00")) {
					System.out.println("MAC cannot be 00:00:00:00:00:00!");
					return;
				}
			}
			
			String oldMAC = ipmiLanCommand.getMAC();
			boolean bResult = ipmiLanCommand.setMAC(newMAC);			
			if (bResult) {
				System.out.println("old MAC:" + oldMAC);			
				System.out.println("new MAC:" + newMAC);
			} else {
				System.out.println(oldMAC);
				System.out.println("Update MAC failed");
			}

		} else {
			String mac = ipmiLanCommand.getMAC();
			System.out.println(mac);
		}
	}
	
	
	
}
