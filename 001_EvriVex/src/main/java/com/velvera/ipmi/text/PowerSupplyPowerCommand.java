/*
 * Turns one power supply on or off through the chassis OEM command set. preValidate reads the
 * 1-based supply index from the second pre-parameter and maps the on or off word to subCommand;
 * runCommand checks that the supply is present, then sends the matching enable byte and prints
 * Done or Failed.
 */
package com.velvera.ipmi.text;

public class PowerSupplyPowerCommand extends SuperBladeCommand {

	public static final int ON = 0x0;
	public static final int OFF = 0x1;

	
	/**
	 * Stays -1 until preValidate accepts on or off, and execute calls runCommand only after
	 * preValidate returns true, so the switch sees ON or OFF.
	 */
	private int subCommand = -1;
	
	
	/* (non-Javadoc)
	 * @see com.velvera.ipmi.text.SuperBladeCommand#preValidate()
	 */
	@Override
	public boolean preValidate() {
		boolean passValidate = false;
		// A non-numeric index, or one outside byte range, makes Byte.parseByte throw
		// NumberFormatException here instead of returning false.
		byte powerIndex = Byte.parseByte((String)preParameters.get(1));
		
		if( (powerIndex < 1) || (powerIndex > 4) ){
			System.out.println("Power Supply Index out of range");
			return false;
		}
		
		if(parameters != null){
			if(parameters[0].equalsIgnoreCase("on")){
				subCommand = ON;
				passValidate = true;
			}
			else if(parameters[0].equalsIgnoreCase("off")){
				subCommand = OFF;
				passValidate = true;
			}
		}
		
		if(!passValidate){
			System.out.println("Available command: on,off");
			return false;
		}
		
		return true;
	}

	/* (non-Javadoc)
	 * @see com.velvera.ipmi.text.SuperBladeCommand#runCommand()
	 */
	@Override
	public void runCommand() throws Exception{
		
		boolean boolResult = false;
		byte powerSupplyIndex = Byte.parseByte((String)preParameters.get(1));
		
		if(!isPowerSupplyPresent(powerSupplyIndex)){
			System.out.println("Power Supply " + powerSupplyIndex +" is not present");
			return;
		}
		switch(subCommand){
		case ON:
			// ON sends enable byte 0x1 and OFF sends 0x0; the ON and OFF constants only select the
			// case and are not the bytes sent.
			boolResult = ipmiCMMOEMCommand.enablePowerSupply(powerSupplyIndex, (byte)0x1);
			if(boolResult){
				System.out.println("Done");
			}
			else{
				System.out.println("Failed");
			}
			break;
			
		case OFF:
			boolResult = ipmiCMMOEMCommand.enablePowerSupply(powerSupplyIndex, (byte)0x0);
			if(boolResult){
				System.out.println("Done");
			}
			else{
				System.out.println("Failed");
			}
			break;
			
		}
		
	}

}
