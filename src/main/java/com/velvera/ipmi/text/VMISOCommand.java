/*
 * Parses and checks the arguments of a "vm iso" text command in preValidate, then runCommand
 * mounts an image from a network share onto virtual drive 1 or 2 through a Raritan OEM IPMI call.
 * preValidate stores the values in fields, so it must return true before runCommand relies on
 * them. runCommand acts only on the master CMM and prints "done" or "fail" from the call's boolean
 * result.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMILanCommand;
import com.velvera.ipmi.IPMIRaritanOEMCommand;

/**
 * <pre>
 * This command is to mount ISO
 * 
 * Example:
 * vm iso 1 &lt;host IP&gt; SharedVMs iplug-3.7.0-windows-installer.exe
 * </pre>
 *
 */
public class VMISOCommand extends SuperBladeCommand {
	byte driveID;
	String hostIP;
	String shareName;
	String imageName;
	String username;
	String password;
	@Override
	public boolean preValidate() {
		String usage = "Usage: vm iso <drive ID> <host IP> <share name> <path to image> [username] [password]\ndrive ID = <1|2>\nPlease make sure the drive is empty";
		// Accepts four to six arguments. With exactly four, username and password stay null and
		// are passed to the mount call that way.
		if ((parameters == null) || (parameters.length < 4) || (parameters.length > 6)) {
			System.out.println(usage);
			return false;
		}
		
		try {
			driveID = Byte.parseByte(parameters[0]);
		} catch (NumberFormatException e) {
			System.out.println("drive ID should be number");
			System.out.println(usage);			
			return false;
		}
		if ((driveID < 1) || (driveID > 2)) {
			System.out.println("Invalid drive number");
			System.out.println(usage);						
			return false;
		}
		
		hostIP = parameters[1];
		if (!IPMILanCommand.isIPAddress(hostIP)) {
			System.out.println("host IP is not valid");
			return false;
		}
		
		shareName = parameters[2];
		imageName = parameters[3];
		
		if (parameters.length > 4) {
			username = parameters[4];
		}
		if (parameters.length > 5) {
			password = parameters[5];
		}
		return true;
	}
	
	@Override
	public void runCommand() throws Exception {
		if (!isMaster) {
			printSlaveCMMUnavailableMessage();
			return;
		}
		
		IPMIRaritanOEMCommand ipmiRaritanOEMCommand = new IPMIRaritanOEMCommand(null);
		// Uses the inherited CMM command's IPMI interface, so the OEM request goes over that same
		// interface.
		ipmiRaritanOEMCommand.setIPMIInterface(ipmiCMMOEMCommand.getIPMIInterface());
		
		boolean b = ipmiRaritanOEMCommand.mountISOImageForTextMode(driveID, hostIP, shareName, imageName, username, password);
		if (b) {
			System.out.println("done");
		} else {
			System.out.println("fail");
		}
	}
}
