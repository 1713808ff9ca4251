/*
 * Sets the power-supply fan speed to one of four levels. preValidate checks the 1-based supply
 * index and maps the level argument to subCommand; runCommand checks that the supply is present
 * and then sends the level.
 */
package com.velvera.ipmi.text;

public class PowerSupplyFanCommand extends SuperBladeCommand {

	/**
	 * Stays -1 until preValidate accepts a level, so only 0 to 3 reach runCommand.
	 */
	private int subCommand = -1;
	
	/* (non-Javadoc)
	 * @see com.velvera.ipmi.text.SuperBladeCommand#preValidate()
	 */
	@Override
	public boolean preValidate() {
		boolean passValidate = false;
		byte powerIndex = Byte.parseByte((String)preParameters.get(1));
		
		if( (powerIndex < 1) || (powerIndex > 4) ){
			System.out.println("Power Supply Index out of range");
			return false;
		}
		
		if(parameters != null){
			// Levels 1 to 4 map to 0x00 to 0x03, so argument 3 sends 0x02.
			if(parameters[0].equalsIgnoreCase("1")){
				subCommand = 0x00;
				passValidate = true;
			}
			else if(parameters[0].equalsIgnoreCase("2")){
				subCommand = 0x01;
				passValidate = true;
			}
			else if(parameters[0].equalsIgnoreCase("3")){
				subCommand = 0x02;
				passValidate = true;
			}
			else if(parameters[0].equalsIgnoreCase("4")){
				subCommand = 0x03;
				passValidate = true;
			}
		}
		
		if(!passValidate){
			System.out.println("Available command: 1,2,3,4");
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
		
		// setAllPowerSupplyFanSpeed takes no index; the supply index only decides whether the call
		// is made.
		boolResult = ipmiCMMOEMCommand.setAllPowerSupplyFanSpeed((byte)subCommand);
		if(boolResult){
			System.out.println("Done");
		}
		else{
			System.out.println("Failed");
		}
	}

}
