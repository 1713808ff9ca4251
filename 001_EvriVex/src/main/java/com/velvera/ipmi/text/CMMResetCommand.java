/*
 * Cold-resets the connected CMM, picked by the 1..2 index, through an IPMIGlobalCommand that
 * reuses the session of ipmiCMMOEMCommand. It prints Done or Failed from the boolean result.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMIGlobalCommand;

public class CMMResetCommand extends SuperBladeCommand
{
	public boolean preValidate()
	{		
		byte cmmIndex=(byte)Byte.parseByte((String)preParameters.get(1));
		if(cmmIndex<1 || cmmIndex>2)
		{
			System.out.println("CMM Index out of range");
			return false;			
		}
		return true;
	}
	public void runCommand() throws Exception	
	{
		byte cmmIndex=(byte)Byte.parseByte((String)preParameters.get(1));		
		if(!isConnectToCMM(cmmIndex-1))
		{
			System.out.println("This function only available for the CMM connected");
			return;
		}
		IPMIGlobalCommand ipmiGlobalCommand=new IPMIGlobalCommand(null);
		// Without this, the global command has no interface to send the reset over.
		ipmiGlobalCommand.setIPMIInterface(ipmiCMMOEMCommand.getIPMIInterface());
		boolean success=false;
		success=ipmiGlobalCommand.coldReset();
		if(success)
			System.out.println("Done");
		else
			System.out.println("Failed");		
	}
}
