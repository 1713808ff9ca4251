/*
 * Powers one InfiniBand module on or off, or resets it, through the CMM OEM command, and prints
 * "Done" or "Failed". preValidate checks the module index (1 or 2) taken from preParameters and
 * turns the first parameter into subCommand, so it must run before runCommand. runCommand reads
 * the index again, then checks the master role and the module's presence before sending anything.
 */
package com.velvera.ipmi.text;

public class InfinibandPowerCommand extends SuperBladeCommand {
	public static final int ON = 0;
	public static final int OFF = 1;
	public static final int RESET = 2;		
	/**
	 * -1 means no sub-command was chosen; a switch on it matches no case and prints nothing.
	 */
	private int subCommand = -1;

	@Override
	public boolean preValidate() {
		boolean passValidate = false;
		// The index is the second entry of preParameters; parseByte throws for text that is not a
		// number or lies outside -128..127.
		byte ibIndex = Byte.parseByte((String) preParameters.get(1));
		if (ibIndex < 1 || ibIndex > 2) {
			System.out.println("Infiniband Index out of range");
			return false;
		}

		// Only parameters[0] is looked at, without regard to case; null parameters or any other
		// word leave passValidate false and print the usage line.
		if (parameters != null) {
			if (parameters[0].equalsIgnoreCase("on")) {
				subCommand = ON;
				passValidate = true;
			} else if (parameters[0].equalsIgnoreCase("off")) {
				subCommand = OFF;
				passValidate = true;
			} else if (parameters[0].equalsIgnoreCase("reset")) {
				subCommand = RESET;
				passValidate = true;
			} 
		}

		if (!passValidate) {
			System.out.println("Available command: on,off,reset");
			return false;
		}

		return true;
	}

	@Override
	public void runCommand() throws Exception {
		// Only the master CMM carries out the action; a slave prints a message and does nothing.
		if (!isMaster) {
			printSlaveCMMUnavailableMessage();
			return;
		}

		boolean boolResult;

		byte ibIndex = Byte.parseByte((String) preParameters.get(1));
		if (!isIBPresent(ibIndex)) {
			System.out.println("Infiniband " + ibIndex + " is not present");
			return;
		}

		switch (subCommand) {
		case ON:
			// The second argument is 1 to turn power on and 0 to turn it off.
			boolResult = ipmiCMMOEMCommand.enableInfinibandPower(ibIndex,
					(byte) 1);
			if (boolResult)
				System.out.println("Done");
			else
				System.out.println("Failed");
			break;
		case OFF:
			boolResult = ipmiCMMOEMCommand.enableInfinibandPower(ibIndex,
					(byte) 0);
			if (boolResult)
				System.out.println("Done");
			else
				System.out.println("Failed");
			break;
		case RESET:
			boolResult = ipmiCMMOEMCommand.resetInfiniband(ibIndex);
			if (boolResult)
				System.out.println("Done");
			else
				System.out.println("Failed");
			break;

		}
	}
}
