/*
 * Shows or changes the IP address of the connected CMM through an IPMILanCommand bound to the
 * session of ipmiCMMOEMCommand. One argument is checked, the current address is read, and the new
 * one is written. Null or several arguments just print the address.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMILanCommand;

public class CMMIPCommand extends SuperBladeCommand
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
		// Index 1 maps to 0 here because isConnectToCMM takes a 0-based position.
		if(!isConnectToCMM(cmmIndex-1))
		{
			System.out.println("This function only available for the CMM connected");
			return;
		}
		IPMILanCommand ipmiLanCommand=new IPMILanCommand(null);
		ipmiLanCommand.setIPMIInterface(ipmiCMMOEMCommand.getIPMIInterface());
		if(parameters!=null &&parameters.length==1)
		{
			String newIP=(String)parameters[0];
			
			//ip checking
			if(!IPMILanCommand.isIPAddress(newIP))
			{
				System.out.println("IP format error!");
				return;
			}
			
			if(newIP.equals("0.0.0.0"))
			{
				System.out.println("IP cannot be 0.0.0.0!");
				return;
			}
			
			// Captured before setIP, so a failed update still prints the unchanged address.
			String oldIP=ipmiLanCommand.getIP();
			boolean result=ipmiLanCommand.setIP(newIP);
			if(result)
			{
				System.out.println("old IP:"+oldIP);
				System.out.println("new IP:"+newIP);
			}
			else
			{
				System.out.println(oldIP);
				System.out.println("Update IP failed");
			}
			
		}
		else
		{
			String ip=ipmiLanCommand.getIP();
			System.out.println(ip);
		}
	}
}
