/*
 * Prints a formatted summary of the whole chassis from a full BladeSystemEntity query built from
 * config, or Login error! if that query's login fails.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.blade.BladeSystemEntity;

public class SystemCommand extends SuperBladeCommand {

	/* (non-Javadoc)
	 * @see com.velvera.ipmi.text.SuperBladeCommand#runCommand()
	 */
	@Override
	public void runCommand() throws Exception{
		BladeSystemEntity bladeSystem = new BladeSystemEntity(config, 10,2,2,2,4);
		bladeSystem.getData();
		
		if(!bladeSystem.isLoginSuccessful){
			System.out.println("Login error!");
			return;
		}
		
		System.out.print(bladeSystem.toFormatedString());
	}

}
