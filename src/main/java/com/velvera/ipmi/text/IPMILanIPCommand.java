package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMILanCommand;

public class IPMILanIPCommand extends SuperBladeCommand {

    public IPMILanIPCommand() {
    }

    @Override
	public void runCommand() throws Exception {
		IPMILanCommand ipmiLanCommand = new IPMILanCommand(null);
		ipmiLanCommand.setIPMIInterface(ipmiCMMOEMCommand.getIPMIInterface());		
		if (parameters != null && parameters.length == 1) {
			String newIP = parameters[0];
			if (!IPMILanCommand.isIPAddress(newIP)) {
				System.out.println("IP format error!");
				return;
			} else {
				if (newIP.equals("0.0.0.0")) {
					System.out.println("IP cannot be 0.0.0.0!");
					return;
				}
			}
			
			// Read before the write so the report can show what was replaced.
			String oldIP = ipmiLanCommand.getIP();
			boolean bResult = ipmiLanCommand.setIP(newIP);			
			if (bResult) {
				System.out.println("old IP:" + oldIP);			
				System.out.println("new IP:" + newIP);
			} else {
				System.out.println(oldIP);
				System.out.println("Update IP failed");
			}

		} else {
			String ip = ipmiLanCommand.getIP();
			System.out.println(ip);
		}
	}
	
	
	
}
