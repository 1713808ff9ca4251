/*
 * Reads the firmware version of the connected CMM with an IPMIRaritanOEMCommand that shares the
 * session of ipmiCMMOEMCommand, once preValidate has kept the index at 1 or 2.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMIRaritanOEMCommand;

public class CMMVersionCommand extends SuperBladeCommand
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
		// Returns early with a message when the chosen CMM is not the connected one.
		if(!isConnectToCMM(cmmIndex-1))
		{
			System.out.println("This function only available for the CMM connected");
			return;
		}

		IPMIRaritanOEMCommand ipmiRaritanOEMCommand=new IPMIRaritanOEMCommand(null);
		ipmiRaritanOEMCommand.setIPMIInterface(ipmiCMMOEMCommand.getIPMIInterface());
		String version=ipmiRaritanOEMCommand.getFirmwareVersionFromIPMI(1);
		System.out.println("Version:"+version);
	}
}
