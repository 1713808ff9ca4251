/*
 * Shows or switches how the BMC LAN address is obtained, using the byte codes in the comment
 * below. One case-insensitive argument, "enable" or "disable", writes code 2 or 1, and on success
 * the type is read back and printed; with no arguments or more than one, only the current type is
 * printed.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMILanCommand;

public class IPMILanDHCPCommand extends SuperBladeCommand {

	public IPMILanDHCPCommand() {
	}

	@Override
	public void runCommand() {
		IPMILanCommand ipmiLanCommand = new IPMILanCommand(null);
		ipmiLanCommand.setIPMIInterface(ipmiCMMOEMCommand.getIPMIInterface());
		if (parameters != null && parameters.length == 1) {
			String mode = parameters[0];
			boolean bResult = false;
			// LAN setting type: 1 = static, 2 = DHCP
			if (mode.equalsIgnoreCase("enable")) {
				bResult = ipmiLanCommand.setLanSettingType((byte) 2);
			} else if (mode.equalsIgnoreCase("disable")) {
				bResult = ipmiLanCommand.setLanSettingType((byte) 1);
			} else {
				System.out.println("Parameter error!");
				return;
			}

			if (bResult) {
				System.out.println("Done");
				printDHCPStatus(ipmiLanCommand);
			} else {
				System.out.println("Fail");
			}

		} else {
			printDHCPStatus(ipmiLanCommand);
		}
	}

	private void printDHCPStatus(IPMILanCommand ipmiLanCommand) {
		byte data = ipmiLanCommand.getLanSettingType();
		// Any byte other than 1 or 2 falls to the default branch, which prints a message rather
		// than failing.
		switch (data) {
		case 1:
			System.out.println("stataic IP enabled");
			break;
		case 2:
			System.out.println("DHCP enabled");
			break;
		default:
			System.out.println("unknown LAN setting");
		}
	}

}
