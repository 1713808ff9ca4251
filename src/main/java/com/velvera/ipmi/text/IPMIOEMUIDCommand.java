/*
 * Turns the UID LED on or off, or prints usage, in two phases. preValidate maps the first argument
 * to a code stored in subCommand, and runCommand acts on that code. runCommand first checks
 * whether a UID LED is present and stops with a message if not, so usage is printed only on
 * devices that have one.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMIOEMCommand;

public class IPMIOEMUIDCommand extends SuperBladeCommand {
	public final static int ON = 0;
	public final static int OFF = 1;
	public final static int NO_COMMAND = 99;

	/**
	 * runCommand relies on preValidate to set this; left at -1, it reaches the default branch and
	 * does nothing after the presence check.
	 */
	private int subCommand = -1;

    public IPMIOEMUIDCommand() {
    }


	@Override
	public boolean preValidate() {
		boolean passValidate = false;

		if (parameters != null) {
			// Only the first argument is examined; any word other than on or off leaves
			// passValidate false.
			if (parameters[0].equalsIgnoreCase("on")) {
				subCommand = ON;
				passValidate = true;
			} else if (parameters[0].equalsIgnoreCase("off")) {
				subCommand = OFF;
				passValidate = true;
			} 

		} else {
			subCommand = NO_COMMAND;
			passValidate = true;
		}

		if (!passValidate) {
			printUsage();
			return false;
		}
		return true;
	}

	public void printUsage() {
		System.out.println("Available commands: on,off");
	}

	@Override
	public void runCommand() throws Exception {
		IPMIOEMCommand ipmiOEMCommand = new IPMIOEMCommand(ipmiCMMOEMCommand.getIPMIInterface());

		boolean result = ipmiOEMCommand.isUIDPresent();
		if (!result) {
			System.out.println("This device does not support UID LED");
			return;
		}
		
		boolean boolResult;
		switch (subCommand) {
		case ON:
			boolResult = ipmiOEMCommand.enableUIDLED();
			if (boolResult) {
				System.out.println("Done");
			} else {
				System.out.println("Failed");
			} 
			break;
		case OFF:
			boolResult = ipmiOEMCommand.disableUIDLED();
			if (boolResult) {
				System.out.println("Done");
			} else {
				System.out.println("Failed");
			}
			break;
		case NO_COMMAND:
			printUsage();
			break;
		default:
			break;
		}

	}

}
