/*
 * Shows or changes the subnet mask of the connected CMM. A new mask must parse as an address, be
 * non-zero and pass a bit test on its int form before it is written. Without exactly one argument,
 * the current mask is printed.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.ByteUtility;
import com.velvera.ipmi.IPMILanCommand;

public class CMMNetmaskCommand extends SuperBladeCommand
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
		IPMILanCommand ipmiLanCommand=new IPMILanCommand(null);
		ipmiLanCommand.setIPMIInterface(ipmiCMMOEMCommand.getIPMIInterface());
		if(parameters!=null &&parameters.length==1)
		{
			String mask=(String)parameters[0];
			
			//ip checking
			if(!IPMILanCommand.isIPAddress(mask))
			{
				System.out.println("Netmask format error!");
				return;
			}
			
			// Also needed for the bit test below: for 0, (0-1)|0 is 0xFFFFFFFF, which would pass.
			if(mask.equals("0.0.0.0"))
			{
				System.out.println("Netmask cannot be 0.0.0.0!");
				return;
			}
			
			// a valid netmask has only contiguous leading one bits
			int intValue=ByteUtility.ipToInt(mask);
			// x & -x keeps the lowest set bit, and minus 1 gives all ones below it. For 0xFFFFFF00
			// that is 0xFF and the OR is 0xFFFFFFFF. For 0xFF00FF00 the OR is 0xFF00FFFF, so it is
			// rejected.
			if((((intValue &-intValue)-1)|intValue)!=0xFFFFFFFF)
			{
				System.out.println("Wrong netmask!");
				return;
			}
			
			String oldMask=ipmiLanCommand.getSubnetMask();
			boolean result=ipmiLanCommand.setSubnetMask(mask);
			if(result)
			{
				System.out.println("old Netmask:"+oldMask);
				System.out.println("new Netmask:"+mask);
			}
			else
			{
				System.out.println(oldMask);
				System.out.println("Update Netmask failed");
			}
			
		}
		else
		{
			String mask=ipmiLanCommand.getSubnetMask();
			System.out.println(mask);
		}
	}
}
