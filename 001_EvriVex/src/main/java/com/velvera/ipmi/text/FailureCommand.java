/*
 * Logs in with a BladeSystemEntity query and prints each failure found as "source, item:detail",
 * one per line; an empty list prints nothing.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.blade.BladeSystemEntity;
import com.velvera.ipmi.blade.FailureEntity;

import java.util.ArrayList;

public class FailureCommand extends SuperBladeCommand
{
	public void runCommand() throws Exception
	{
		BladeSystemEntity bladeSystem=new BladeSystemEntity(config,10,2,2,2,4);
		// Unlike the status commands, no query flags are changed before getData.
		bladeSystem.getData();		
		if(!bladeSystem.isLoginSuccessful)
		{
			System.out.println("Login error!");
			return;
		}
		ArrayList failures=bladeSystem.getFailures();
		for(int i=0;i<failures.size();i++)
		{
			FailureEntity failure=(FailureEntity)failures.get(i);
			String desc=failure.getSource()+", "+failure.getFailureItem()+":"+failure.getFailureDetail();
			System.out.println(desc);
		}
	}
}
