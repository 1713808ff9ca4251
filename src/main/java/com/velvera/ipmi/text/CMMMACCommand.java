/*
 * Reads or changes the MAC address of a CMM, following the same flow as the IP and gateway
 * commands but validating with isMacAddress. The write happens only when the chosen CMM is the
 * connected one and exactly one argument is supplied.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMILanCommand;

public class CMMMACCommand extends SuperBladeCommand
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
		// A missing argument array, or more than one argument, means the current MAC is only read.
		if( parameters!=null && parameters.length==1 ) {
			String newMAC = parameters[0];
			if( !IPMILanCommand.isMacAddress(newMAC) ) {
				System.out.println("MAC format error!");
				return;
			}
			if( newMAC.equals("00:00:00:00:00:00") ) {
				System.out.println("MAC cannot be 00:00:00:00:00:00!");
				return;
			}
			String oldMAC = ipmiLanCommand.getMAC();
			boolean result = ipmiLanCommand.setMAC(newMAC);
			
			if( result ) {
				System.out.println("old MAC:"+oldMAC);
				System.out.println("new MAC:"+newMAC);
			} else {
				// On failure the old MAC is printed alone, without the label used on success.
				System.out.println(oldMAC);
				System.out.println("Update MAC failed");
			}
		} else {
			String mac = ipmiLanCommand.getMAC();
			System.out.println(mac);
		}

	}
}
