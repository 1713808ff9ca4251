/*
 * Prints the header and status row of one CMM. Unlike the other CMM commands, it does not require
 * a connection to that CMM. It logs in through a BladeSystemEntity, queries only CMM modules and
 * picks the entry for the index.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.blade.BladeSystemEntity;
import com.velvera.ipmi.blade.CMMModuleEntity;

public class CMMStatusCommand extends SuperBladeCommand
 {
	public boolean preValidate()
	{		
		byte cmmIndex=(byte)Byte.parseByte((String)preParameters.get(1));
		if(cmmIndex<1 || cmmIndex>2)
		{
			System.out.println("CMM Index out of range");
			return false;			
		}
		return true;
	}
	public void runCommand() throws Exception	
	{
		BladeSystemEntity bladeSystem=new BladeSystemEntity(config,10,2,2,2,4);
		bladeSystem.setEnableAllQuery(false);
		bladeSystem.setIsQueryCMMModuleEntity(true);
		bladeSystem.getData();
		if(!bladeSystem.isLoginSuccessful)
		{
			System.out.println("Login error!");
			return;
		}
		
		byte bladeIndex=(byte)Byte.parseByte((String)preParameters.get(1));
		// preValidate keeps the index at 1 or 2, so index-1 is 0 or 1.
		CMMModuleEntity cmm=bladeSystem.getCmmModules()[bladeIndex-1];
		
		if(cmm.getPresent()==0)
		{
			System.out.println("CMM "+bladeIndex+" is not present");
			return;
		}
		System.out.print(cmm.toFormatedHeader());
		System.out.print(cmm.toFormatedString());
	}
}
