/*
 * Shows or sets the clock of the CMM picked by a 1-based index in preParameters. preValidate only
 * checks that the index is 1 or 2. runCommand then insists that this CMM is the connected one,
 * prints the current time when parameters is null, and otherwise parses parameters[0] and sends it
 * through ipmiCMMOEMCommand.
 */
package com.velvera.ipmi.text;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CMMDateTimeCommand extends SuperBladeCommand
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
		byte cmmIndex=(byte)Byte.parseByte((String)preParameters.get(1));		
		// The index is 1-based on the command line but is passed 0-based, so "2" checks position
		// 1.
		if(!isConnectToCMM(cmmIndex-1))
		{
			System.out.println("This function only available for the CMM connected");
			return;
		}
		
		
		if(parameters!=null)
		{
			Calendar calendar=Calendar.getInstance();
			String inputDTime=(String)parameters[0];
			try
            {
                SimpleDateFormat formatter = 
                new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                // Non-lenient parsing rejects fields such as month 13 instead of rolling them into
                // the next year.
                formatter.setLenient(false);
                Date date=formatter.parse(inputDTime);
                calendar.setTime(date);
            } 
            catch (ParseException ex1)
            {
            	System.out.println("Format error!"+" "+ex1.getMessage());
            	System.out.println("Format: MM/dd/yyyy HH:mm:ss");
            	// The value holds a space, so it must be quoted to arrive whole in parameters[0].
            	System.out.println("Example:\"05/07/2007 17:17:06\" (with double quote)");
            	return;
            }
            boolean success=ipmiCMMOEMCommand.setCMMTime(calendar);
            if(success)
            	System.out.println("Done");
            else
            	System.out.println("Fail");
		}
		else
		{
			System.out.println(ipmiCMMOEMCommand.getCMMTime());
			System.out.println("\n(Data time format for setting: \"MM/dd/yyyy HH:mm:ss\")");
		}
	}
}
