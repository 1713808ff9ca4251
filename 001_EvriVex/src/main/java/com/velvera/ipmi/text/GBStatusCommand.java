/*
 * Prints the header and status row of one gigabit switch, picked by a 1..4 index, after a login
 * that queries only gigabit switches. An absent switch gets a message instead.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.blade.BladeSystemEntity;
import com.velvera.ipmi.blade.GigabitSwitchEntity;

public class GBStatusCommand extends SuperBladeCommand
{
	public boolean preValidate()
	{
		byte gbIndex=(byte)Byte.parseByte((String)preParameters.get(1));		
		if(gbIndex<1 || gbIndex>4)		
		{			
			System.out.println("Gigabit switch Index out of range");			
			return false;		
		}	
		return true;
	}

	public void runCommand() throws Exception
	{
		BladeSystemEntity bladeSystem=new BladeSystemEntity(config,10,2,2,2,4);		
		// The flags are set before getData so that they apply to this fetch.
		bladeSystem.setEnableAllQuery(false);		bladeSystem.setIsQueryGigabitSwitchEntity(true);		bladeSystem.getData();		
		if(!bladeSystem.isLoginSuccessful)		
		{			
			System.out.println("Login error!");			
			return;		
		}				
		byte index=(byte)Byte.parseByte((String)preParameters.get(1));		
		// The 1-based index becomes an array position, so 4 maps to 3.
		GigabitSwitchEntity gb=bladeSystem.getGigabitSwitchs()[index-1];				
		if(gb.getPresent()==0)		
		{			
			System.out.println("Gigabit Switch "+index+" is not present");		
			return;		
		}				
		System.out.print(gb.toFormatedHeader());		
		System.out.print(gb.toFormatedString());
		
	}
}
