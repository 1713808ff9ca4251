/*
 * Prints the status of one power supply, only on a master CMM, after the same 1 to 4 index check
 * that the power control command uses.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.blade.BladeSystemEntity;
import com.velvera.ipmi.blade.PowerSupplyEntity;

public class PowerSupplyStatusCommand extends SuperBladeCommand{

	@Override
	public boolean preValidate() {
		byte powerIndex = Byte.parseByte((String)preParameters.get(1));
		if(!(powerIndex >= 1 && powerIndex <= 4)){
			System.out.println("Power Supply Index out of range");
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
		BladeSystemEntity bladeSystem = new BladeSystemEntity(config, 
				10, 
				2,
				2,
				2,
				4);

		// Turning off every query and then enabling only the power supply query limits getData to
		// the data this command prints.
		bladeSystem.setEnableAllQuery(false);
		bladeSystem.setIsQueryPowerSupplyEntity(true);
		bladeSystem.getData();
		if(!bladeSystem.isLoginSuccessful){
			System.out.println("Login error!");
			return;
		}
		
		byte index = Byte.parseByte((String)preParameters.get(1));
		// The typed index is 1-based, so index 3 reads array element 2.
		PowerSupplyEntity ps = bladeSystem.getPowerSupplies()[index-1];
		if(ps.getPresent() == 0){
			System.out.println("Power Supply "+ index + " is not present");
			return;
		}
		System.out.print(ps.toFormatedHeader());
		System.out.print(ps.toFormatedString());		
	}


}
