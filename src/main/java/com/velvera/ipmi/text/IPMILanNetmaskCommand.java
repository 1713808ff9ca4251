package com.velvera.ipmi.text;

import com.velvera.ipmi.ByteUtility;
import com.velvera.ipmi.IPMILanCommand;

public class IPMILanNetmaskCommand extends SuperBladeCommand {

    public IPMILanNetmaskCommand() {
    }


	@Override
	public void runCommand() throws Exception {
		IPMILanCommand ipmiLanCommand = new IPMILanCommand(null);
		ipmiLanCommand.setIPMIInterface(ipmiCMMOEMCommand.getIPMIInterface());		
		if (parameters != null && parameters.length == 1) {
			String mask = parameters[0];
			if (!IPMILanCommand.isIPAddress(mask)) {
				System.out.println("Netmask format error!");
				return;
			} else {
				if (mask.equals("0.0.0.0")) {
					System.out.println("Netmask cannot be 0.0.0.0!");
					return;
				}
			}
			
			// a valid netmask has all bits set above its lowest set bit
			int intValue = ByteUtility.ipToInt(mask);
			// (0 - v) & v isolates the lowest set bit, so subtracting 1 fills the bits below it.
			// For 0xFFFFFF00 the lowest bit is 0x100, 0xFF OR the value gives -1, and the mask
			// passes. For 0xFF00FF00 the result is 0xFF00FFFF, so it is rejected. A value of 0
			// also yields -1, so this test alone does not refuse zero.
			if ((( 0 - intValue & intValue )-1 | intValue ) != -1) {
				System.out.println("Wrong netmask!");
				return;
			}			
			
			String oldMask = ipmiLanCommand.getSubnetMask();
			boolean bResult = ipmiLanCommand.setSubnetMask(mask);			
			if (bResult) {
				System.out.println("old Netmask:" + oldMask);			
				System.out.println("new Netmask:" + mask);
			} else {
				System.out.println(oldMask);
				System.out.println("Update Netmask failed");
			}

		} else {
			String mask = ipmiLanCommand.getSubnetMask();
			System.out.println(mask);
		}
	}
	
	
	
}
