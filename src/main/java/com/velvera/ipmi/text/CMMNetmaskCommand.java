package com.velvera.ipmi.text;

import com.velvera.ipmi.ByteUtility;
import com.velvera.ipmi.IPMILanCommand;

public class CMMNetmaskCommand extends SuperBladeCommand
{
	public boolean preValidate()
	{
		byte cmmIndex = Byte.parseByte(
			(String)preParameters.get(1) );
		if( cmmIndex<1 || cmmIndex>2 ) {
			System.out.println("CMM Index out of range");
			return false;
		}		
		return true;
	}
	public void runCommand() throws Exception
	{
		byte cmmIndex = Byte.parseByte(
			(String)preParameters.get(1) );
		if( !isConnectToCMM(cmmIndex-1) ) {
			System.out.println("This function is only available for the CMM connected");
			return;
		}
		
		IPMILanCommand ipmiLanCommand = new IPMILanCommand(null);
		ipmiLanCommand.setIPMIInterface(ipmiCMMOEMCommand.getIPMIInterface());
		// One parameter changes the netmask; any other count only reads it.
		if( parameters!=null && parameters.length==1 ) {
			String mask = parameters[0];
			if( !IPMILanCommand.isIPAddress(mask) ) {
				System.out.println("Netmask format error!");
				return;
			}
			// An all-zero mask is refused before the contiguity test.
			if( mask.equals("0.0.0.0") ) {
				System.out.println("Netmask cannot be 0.0.0.0!");
				return;
			}
			/*
			 * A valid netmask is a run of ones followed by zeros:
			 * isolate the lowest set bit, turn it into ones for all
			 * bits below it and OR with the mask; only a contiguous
			 * mask yields all ones (-1).
			 */
			int intValue = ByteUtility.ipToInt(mask);
			if((( (0-intValue) & intValue) - 1 | intValue) != -1) {
				System.out.println("Wrong netmask!");
				return;
			}			
			
			// The old mask is read first so both values can be printed after the update.
			String oldMask = ipmiLanCommand.getSubnetMask();
			boolean result = ipmiLanCommand.setSubnetMask(mask);
			
			if( result ) {
				System.out.println("old Netmask:"+oldMask);
				System.out.println("new Netmask:"+mask);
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
