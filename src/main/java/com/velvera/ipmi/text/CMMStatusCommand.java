/*
 * Prints the status of one CMM by querying the blade system for CMM modules only, then reports
 * which CMMs are currently being managed. Unlike the other CMM commands, it does not require the
 * chosen CMM to be the connected one, because it queries through its own BladeSystemEntity.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.blade.BladeSystemEntity;
import com.velvera.ipmi.blade.CMMModuleEntity;

public class CMMStatusCommand extends SuperBladeCommand
{
	public boolean preValidate()
	{
		byte cmmIndex = Byte.parseByte(
			(String)preParameters.get(1) );
		if( cmmIndex<1 || cmmIndex>2 ) {
			System.out.println("CMM Index out of range");
			return false;
		}
		return true;
	}
	public void runCommand() throws Exception
	{
		BladeSystemEntity bladeSystem = new BladeSystemEntity(config,10,2,2,2,4);
		// All other queries are switched off before getData, so only CMM module data is fetched.
		bladeSystem.setEnableAllQuery(false);
		bladeSystem.setIsQueryCMMModuleEntity(true);
		bladeSystem.getData();
		
		if( bladeSystem.isLoginSuccessful==false ) {
			System.out.println("Login error!");
			return;
		}
		
		byte cmmIndex = Byte.parseByte(
				(String)preParameters.get(1) );
		CMMModuleEntity cmm = bladeSystem.getCmmModules()[cmmIndex-1];
		if( cmm.getPresent()==0 ) {
			System.out.println("CMM "+cmmIndex+" is not present");
			return;
		} else {
			System.out.print( cmm.toFormatedHeader() );
			System.out.println( cmm.toFormatedString() );
		}
		
		for( int i=0; i<bladeSystem.getCmmModules().length;++i ) {
			if( bladeSystem.getCmmModules()[i].isConnected() ) {
				System.out.println("CMM "+(i+1)+" is being managed now");
			}
		}
	}
}
