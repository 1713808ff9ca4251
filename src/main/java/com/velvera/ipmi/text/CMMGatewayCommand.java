/*
 * Reads or changes the gateway address of a CMM. preValidate only checks that the CMM index is 1
 * or 2. runCommand acts only on the CMM currently connected: with exactly one argument it
 * validates that argument and writes it as the new gateway, and otherwise it prints the current
 * one.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMILanCommand;

public class CMMGatewayCommand extends SuperBladeCommand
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
		// Any argument count other than one, including no arguments at all, falls through to the
		// read-only branch.
		if( parameters!=null && parameters.length==1 ) {
			String newGW = parameters[0];
			if( !IPMILanCommand.isIPAddress(newGW) ) {
				System.out.println("Gateway format error!");
				return;
			}
			if( newGW.equals("0.0.0.0") ) {
				System.out.println("Gateway cannot be 0.0.0.0!");
				return;
			}
			// The old value is read before the write so it can be shown whether or not the update
			// succeeds.
			String oldGW = ipmiLanCommand.getGatewayIP();
			boolean result = ipmiLanCommand.setGatewayIP(newGW);
			
			if( result ) {
				System.out.println("old Gateway:"+oldGW);
				System.out.println("new Gateway:"+newGW);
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
