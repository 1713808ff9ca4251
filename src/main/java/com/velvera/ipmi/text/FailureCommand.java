/*
 * Lists every failure the blade system reports after querying it, one per line as source, item and
 * detail. A failed login or an empty failure list each produce a single message instead.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.blade.BladeSystemEntity;
import com.velvera.ipmi.blade.FailureEntity;

import java.util.ArrayList;

public class FailureCommand extends SuperBladeCommand
{
	public void runCommand() throws Exception
	{
		BladeSystemEntity bladeSystem = new BladeSystemEntity(config,10,2,2,2,4);
		bladeSystem.getData();
		
		if( bladeSystem.isLoginSuccessful==false ) {
			System.out.println("Login error!");
			return;
		}
		
		ArrayList failures = bladeSystem.getFailures();
		if( failures.size()==0 ) {
			System.out.println("no failure");
		}
		for( int i=0; i<failures.size(); ++i ) {
			FailureEntity f = (FailureEntity)failures.get(i);
			String desc = f.getSource()+", "+f.getFailureItem()+":"+f.getFailureDetail();
			System.out.println(desc);
		}
	}
}
