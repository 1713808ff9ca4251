/*
 * Drives chassis power actions from one argument, resolved in preValidate to a subcommand code and
 * executed in runCommand. The words up, down, softshutdown, reset and cycle map to five chassis
 * calls, and each prints Done or Failed. With no arguments, the ACPI system power state is read
 * through a global command and printed together with the usage line.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.ACPIInfo;
import com.velvera.ipmi.IPMIChassisCommand;
import com.velvera.ipmi.IPMIGlobalCommand;

public class IPMIPowerCommand extends SuperBladeCommand {
	public final static int ON = 0;
	public final static int OFF = 1;
	public final static int GRACEFULSHUTDOWN = 2;
	public final static int RESET = 3;
	public final static int CYCLE = 4;
	public final static int NO_COMMAND = 99;

	/**
	 * Left at -1, it reaches the default branch of runCommand, which issues no request;
	 * preValidate replaces it with a real code.
	 */
	private int subCommand = -1;

    public IPMIPowerCommand() {
    }


	@Override
	public boolean preValidate() {
		boolean passValidate = false;

		// Only the first argument is examined and extra ones are ignored. An unknown word leaves
		// passValidate false, so usage is printed and false is returned.
		if (parameters != null) {
			if (parameters[0].equalsIgnoreCase("up")) {
				subCommand = ON;
				passValidate = true;
			} else if (parameters[0].equalsIgnoreCase("down")) {
				subCommand = OFF;
				passValidate = true;
			} else if (parameters[0].equalsIgnoreCase("softshutdown")) {
				subCommand = GRACEFULSHUTDOWN;
				passValidate = true;
			} else if (parameters[0].equalsIgnoreCase("reset")) {
				subCommand = RESET;
				passValidate = true;
			} else if (parameters[0].equalsIgnoreCase("cycle")) {
				subCommand = CYCLE;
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
		System.out.println("Available commands: up, down, softshutdown, reset, cycle");
	}

	@Override
	public void runCommand() throws Exception {
		IPMIChassisCommand ipmiChassisCommand = new IPMIChassisCommand(ipmiCMMOEMCommand.getIPMIInterface());

		boolean boolResult;
		// Created on every run but used only in the no-argument branch, for the ACPI query.
		IPMIGlobalCommand ipmiGlobalCommand = new IPMIGlobalCommand(ipmiCMMOEMCommand.getIPMIInterface());
		
		switch (subCommand) {
		case ON:
			boolResult = ipmiChassisCommand.powerUp();
			if (boolResult) {
				System.out.println("Done");
			} else {
				System.out.println("Failed");
			}
			break;
		case OFF:
			boolResult = ipmiChassisCommand.powerDown();
			if (boolResult) {
				System.out.println("Done");
			} else {
				System.out.println("Failed");
			}
			break;
		case GRACEFULSHUTDOWN:
			boolResult = ipmiChassisCommand.softShutdown();
			if (boolResult) {
				System.out.println("Done");
			} else {
				System.out.println("Failed");
			}
			break;
		case RESET:
			boolResult = ipmiChassisCommand.reset();
			if (boolResult) {
				System.out.println("Done");
			} else {
				System.out.println("Failed");
			}
			break;
		case CYCLE:
			boolResult = ipmiChassisCommand.powerCycle();
			if (boolResult) {
				System.out.println("Done");
			} else {
				System.out.println("Failed");
			}
			break;
		case NO_COMMAND:
			ACPIInfo acpi = ipmiGlobalCommand.getACPI();
			System.out.println("ACPI Power Status: " + acpi.getSystemStateInfo()+ " (" + acpi.getSystemStateDescription() + ")");

			printUsage();
			break;

		default:
			break;
		}

	}

}
