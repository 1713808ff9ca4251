/*
 * Prints the controller's device information when the query returns it. Then, if the system GUID
 * for the configured IP passes any of four GUID checks, it reads the OEM firmware version and tag
 * and prints them.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.DeviceInfo;
import com.velvera.ipmi.IPMIGlobalCommand;
import com.velvera.ipmi.IPMIMessagingCommand;
import com.velvera.ipmi.IPMIRaritanOEMCommand;

public class IPMIVerCommand extends SuperBladeCommand {

	@Override
	public void runCommand() throws Exception {
		IPMIGlobalCommand ipmiGlobalCommand = new IPMIGlobalCommand(
				ipmiCMMOEMCommand.getIPMIInterface());
		DeviceInfo deviceInfo = ipmiGlobalCommand.getDevice();
		if(deviceInfo != null)
		{
			System.out.println(deviceInfo.toReadableString());
		}
		
		byte[] guid = IPMIMessagingCommand.getSystemGUIDByIP(config.getIp());
		
		if(IPMIMessagingCommand.isCMMGUID(guid) ||
		   IPMIMessagingCommand.isPepperconGUID(guid)||
		   IPMIMessagingCommand.isPepperconNoneKVMGUID(guid) ||
		   IPMIMessagingCommand.isSIMBL(guid) )
		{
			// Built with null and then given the IPMI interface already in use, so both queries go
			// through the same interface object.
			IPMIRaritanOEMCommand ipmiRaritanOEMCommand = new IPMIRaritanOEMCommand(null);
			ipmiRaritanOEMCommand.setIPMIInterface(ipmiCMMOEMCommand.getIPMIInterface());
			// Argument 1 asks for the version and 2 for the tag, as the printed labels match.
			String version = ipmiRaritanOEMCommand.getFirmwareVersionFromIPMI(1);
			String tag = ipmiRaritanOEMCommand.getFirmwareVersionFromIPMI(2);
			System.out.println("OEM Version        = "  + version);
			System.out.println("OEM Tag            = "  + tag);
		}		
	}

}
