/*
 * Turns a gigabit switch on or off, or resets it, for a 1..4 index. preValidate maps the first
 * argument, ignoring case, to ON, OFF or RESET in subCommand. runCommand checks that the switch is
 * present and issues the matching ipmiCMMOEMCommand call, printing Done or Failed.
 */
package com.velvera.ipmi.text;

public class GBPowerCommand extends SuperBladeCommand
{
	public static final int ON=0;
	public static final int OFF=1;
	public static final int RESET=2;

	/**
	 * Stays -1 until preValidate matches a word; if runCommand ran without that, no case matches
	 * and nothing is printed.
	 */
	private int subCommand=-1;

	public GBPowerCommand()
	{
		super();
	}

	public boolean preValidate()	
	{		
		boolean passValidate=false;		
		byte gbIndex=(byte)Byte.parseByte((String)preParameters.get(1));		
		if(gbIndex<1 || gbIndex>4)		
		{			
			System.out.println("Gigabit switch Index out of range");			
			return false;					
		}				
		if(parameters!=null)		
		{			
			if(parameters[0].equalsIgnoreCase("on"))
			{	
				subCommand=ON;			
				passValidate=true;			
			}			
			else if(parameters[0].equalsIgnoreCase("off"))			
			{				
				subCommand=OFF;			
				passValidate=true;			
			}			
			else if(parameters[0].equalsIgnoreCase("reset"))			
			{				
				subCommand=RESET;			
				passValidate=true;			
			}		
		}		
		// Null parameters and unknown words both leave passValidate false and end here.
		if(!passValidate)		
		{			
			System.out.println("Available command: on,off,reset");			
			return false;		
		}		
		return true;	
	}

	public void runCommand() throws Exception	
	{		
		boolean boolResult;		
		byte gbIndex=(byte)Byte.parseByte((String)preParameters.get(1));
		// This check takes the 1-based index as is, unlike isConnectToCMM in the CMM commands.
		if(!isGigabitPresent(gbIndex))		
		{			
			System.out.println("Gigabit Switch "+gbIndex+" is not present");			
			return;
		}						
		switch(subCommand)		
		{		
			case ON:			
				boolResult=ipmiCMMOEMCommand.enableGigabitSwitchPower(gbIndex,(byte)1);			
				if(boolResult)				
					System.out.println("Done");			
				else				
					System.out.println("Failed");			
				break;		
			case OFF:			
				boolResult=ipmiCMMOEMCommand.enableGigabitSwitchPower(gbIndex,(byte)0);
				if(boolResult)
					System.out.println("Done");			
				else				
					System.out.println("Failed");			
				break;		
			case RESET:			
				boolResult=ipmiCMMOEMCommand.resetGigabitSwitch(gbIndex);			
				if(boolResult)				
					System.out.println("Done");			
				else				
					System.out.println("Failed");			
				break;
		}
	}
}
