package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMILanCommand;

public class CMMIPCommand extends SuperBladeCommand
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
		// Returns early, changing nothing, when the requested CMM is not the one this session is
		// connected to.
		if( !isConnectToCMM(cmmIndex-1) ) {
			System.out.println("This function is only available for the CMM connected");
			return;
		}
		
		IPMILanCommand ipmiLanCommand = new IPMILanCommand(null);
		ipmiLanCommand.setIPMIInterface(ipmiCMMOEMCommand.getIPMIInterface());
		if( parameters!=null && parameters.length==1 ) {
			String newIP = parameters[0];
			if( !IPMILanCommand.isIPAddress(newIP) ) {
				System.out.println("IP format error!");
				return;
			}
			if( newIP.equals("0.0.0.0") ) {
				System.out.println("IP cannot be 0.0.0.0!");
				return;
			}
			String oldIP = ipmiLanCommand.getIP();
			boolean result = ipmiLanCommand.setIP(newIP);
			
			if( result ) {
				System.out.println("old IP:"+oldIP);
				System.out.println("new IP:"+newIP);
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
