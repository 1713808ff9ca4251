/*
 * Switches one power supply on or off through the CMM OEM interface, using the index typed in
 * "power <n> power on|off". preValidate checks the index and decodes the tail word into
 * subCommand; runCommand relies on that field and acts only on a master CMM with the supply
 * present.
 */
package com.velvera.ipmi.text;

public class PowerSupplyPowerCommand extends SuperBladeCommand{
	public static final int ON = 0;
	public static final int OFF = 1;
	private int subCommand = -1;

	@Override
	public boolean preValidate() {
		boolean passValidate = false;
		// A non-numeric index, or one beyond byte range, makes parseByte throw
		// NumberFormatException rather than print the range message.
		byte powerIndex = Byte.parseByte((String)preParameters.get(1));
		if(!(powerIndex >= 1 && powerIndex <= 4)){
			System.out.println("Power Supply Index out of range");
			return false;
		}
		
		// parameters is null when nothing followed the leaf word, which leads to the usage
		// message.
		if(parameters != null){
			if(parameters[0].equalsIgnoreCase("on")){
				passValidate = true;
				subCommand = ON;
			}
			else if(parameters[0].equalsIgnoreCase("off")){
				passValidate = true;
				subCommand = OFF;
			}			
		}
		
		if(!passValidate){
			System.out.println("Available command: on,off");
			return false;
		}
		return true;
	}
	
	@Override
	public void runCommand() throws Exception{
		if(!isMaster){
			printSlaveCMMUnavailableMessage();
			return;
		}
		boolean boolResult = false;
		byte powerSupplyIndex = Byte.parseByte((String)preParameters.get(1));
		if(!isPowerSupplyPresent(powerSupplyIndex)){
			System.out.println("Power Supply " + powerSupplyIndex + " is not present");
			return;
		}
		
		// If preValidate never accepted on or off, subCommand is still -1, no case matches and
		// nothing is sent.
		switch(subCommand){
		case ON:
			// 0x01 here turns the supply on, and 0x00 in the OFF branch turns it off.
			boolResult = ipmiCMMOEMCommand.enablePowerSupply(powerSupplyIndex, (byte)0x01);
			if(boolResult)
				System.out.println("Done");
			else
				System.out.println("Failed");
			break;
		case OFF:
			boolResult = ipmiCMMOEMCommand.enablePowerSupply(powerSupplyIndex, (byte)0x00);
			if(boolResult)
				System.out.println("Done");
			else
				System.out.println("Failed");
			break;
		}		
	}


}
