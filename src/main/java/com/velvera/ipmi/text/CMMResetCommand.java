/*
 * Cold-resets a CMM. After checking that the index is 1 or 2 and that it names the connected CMM,
 * it sends a cold reset over that CMM's IPMI interface and prints Done or Failed from the returned
 * flag.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMIGlobalCommand;

public class CMMResetCommand extends SuperBladeCommand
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
		
		IPMIGlobalCommand ipmiGlobalCommand = new IPMIGlobalCommand(null);
		ipmiGlobalCommand.setIPMIInterface(ipmiCMMOEMCommand.getIPMIInterface());
		boolean b = false;
			b = ipmiGlobalCommand.coldReset();
		if( b ) System.out.println("Done");
		else System.out.println("Failed");
	}
}
