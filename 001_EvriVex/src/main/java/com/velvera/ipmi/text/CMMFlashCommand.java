/*
 * Flashes firmware onto the connected CMM from the file named in parameters[0]. preValidate checks
 * the 1..2 index and that an argument exists, so runCommand can read parameters[0].
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMIRaritanOEMCommand;

public class CMMFlashCommand extends SuperBladeCommand
{
	public boolean preValidate()
	{		
		byte cmmIndex=(byte)Byte.parseByte((String)preParameters.get(1));
		if(cmmIndex<1 || cmmIndex>2)
		{
			System.out.println("CMM Index out of range");
			return false;			
		}
		if(parameters==null)
		{
			System.out.println("firmware filename needed");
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
		IPMIRaritanOEMCommand ipmiRaritanOEMCommand=new IPMIRaritanOEMCommand(null);
		// The new command object has no interface of its own, so it borrows the session of
		// ipmiCMMOEMCommand before flashing.
		ipmiRaritanOEMCommand.setIPMIInterface(ipmiCMMOEMCommand.getIPMIInterface());
		ipmiRaritanOEMCommand.flashFirmwareWithMessage(parameters[0]);
	}
}
