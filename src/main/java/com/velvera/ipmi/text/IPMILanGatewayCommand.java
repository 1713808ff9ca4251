/*
 * Prints the BMC default gateway, or with exactly one argument replaces it after checking the
 * dotted-address format and refusing 0.0.0.0. The old value is fetched before the write so both
 * can be printed on success; on failure the old value is printed, followed by an error line.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMILanCommand;

public class IPMILanGatewayCommand extends SuperBladeCommand {

    public IPMILanGatewayCommand() {
    }

    @Override
	public void runCommand() throws Exception {
		IPMILanCommand ipmiLanCommand = new IPMILanCommand(null);
		ipmiLanCommand.setIPMIInterface(ipmiCMMOEMCommand.getIPMIInterface());		
		if (parameters != null && parameters.length == 1) {
			String newGW = parameters[0];
			if (!IPMILanCommand.isIPAddress(newGW)) {
				System.out.println("Gateway format error!");
				return;
			} else {
				if (newGW.equals("0.0.0.0")) {
					System.out.println("Gateway cannot be 0.0.0.0!");
					return;
				}
			}
			
			// Read before setGatewayIP so the previous value is still available for the report.
			String oldGW = ipmiLanCommand.getGatewayIP();
			boolean bResult = ipmiLanCommand.setGatewayIP(newGW);			
			if (bResult) {
				System.out.println("old Gateway:" + oldGW);			
				System.out.println("new Gateway:" + newGW);
			} else {
				System.out.println(oldGW);
				System.out.println("Update Gateway failed");
			}

		} else {
			String gw = ipmiLanCommand.getGatewayIP();
			System.out.println(gw);
		}
	}
	
}
