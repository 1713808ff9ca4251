/*
 * Flashes firmware onto a CMM: preValidate requires a CMM index of 1 or 2 and a file name, and
 * runCommand sends the first parameter to an OEM command that shares the connected CMM's IPMI
 * interface.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMIRaritanOEMCommand;

public class CMMFlashCommand extends SuperBladeCommand
{
	public boolean preValidate()
	{
		byte cmmIndex = Byte.parseByte(
			(String)preParameters.get(1) );
		if( cmmIndex<1 || cmmIndex>2 ) {
			System.out.println("CMM Index out of range");
			return false;
		}
		if( parameters==null ) {
			System.out.println("firmware filename needed");
			return false;
		}
		return true;
	}
	public void runCommand() throws Exception
	{
		byte cmmIndex = Byte.parseByte(
			(String)preParameters.get(1) );
		// The user's index is 1-based, while isConnectToCMM takes a 0-based slot, so index 1
		// becomes 0.
		if( !isConnectToCMM(cmmIndex-1) ) {
			System.out.println("This function is only available for the CMM connected");
			return;
		}
		
		IPMIRaritanOEMCommand ipmiRaritanOEMCommand = new IPMIRaritanOEMCommand(null);
		ipmiRaritanOEMCommand.setIPMIInterface(ipmiCMMOEMCommand.getIPMIInterface());
		ipmiRaritanOEMCommand.flashFirmwareWithMessage(parameters[0]);
	}
}
