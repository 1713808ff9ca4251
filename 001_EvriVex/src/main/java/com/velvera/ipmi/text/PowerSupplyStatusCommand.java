/*
 * Shows the status of one power supply. preValidate accepts indexes 1 to 4, and runCommand queries
 * the chassis for power supplies only, then prints a header and one formatted row for that supply,
 * or a not-present message.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.blade.BladeSystemEntity;
import com.velvera.ipmi.blade.PowerSupplyEntity;

public class PowerSupplyStatusCommand extends SuperBladeCommand {

	/* (non-Javadoc)
	 * @see com.velvera.ipmi.text.SuperBladeCommand#preValidate()
	 */
	@Override
	public boolean preValidate() {
		byte powerIndex = Byte.parseByte((String)preParameters.get(1));
		
		if( (powerIndex < 1) || (powerIndex > 4) ){
			System.out.println("Power Supply Index out of range");
			return false;
		}
		
		return true;
	}

	/* (non-Javadoc)
	 * @see com.velvera.ipmi.text.SuperBladeCommand#runCommand()
	 */
	@Override
	public void runCommand() throws Exception{
		BladeSystemEntity bladeSystem = new BladeSystemEntity(config, 10,2,2,2,4);
		// Turning off the all-query flag before setting the power-supply flag limits getData to
		// power-supply entities.
		bladeSystem.setEnableAllQuery(false);
		bladeSystem.setIsQueryPowerSupplyEntity(true);
		bladeSystem.getData();
		
		if(!bladeSystem.isLoginSuccessful){
			System.out.println("Login error!");
			return;
		}
		
		byte index = Byte.parseByte((String)preParameters.get(1));	
		// The index is 1-based, so index 4 reads array slot 3.
		PowerSupplyEntity ps = bladeSystem.getPowerSupplies()[index-1];
		
		if( ps.getPresent() == 0 ){
			System.out.println("Power Supply " + index +" is not present");
			return;
		}
		
		System.out.print(ps.toFormatedHeader());
		System.out.print(ps.toFormatedString());
	}

}
