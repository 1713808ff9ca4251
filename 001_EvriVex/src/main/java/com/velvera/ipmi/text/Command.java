/*
 * Abstract base for text commands: it holds the interface config, a raw list of leading tokens and
 * the argument array, and leaves execute to subclasses.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMIInterfaceConfig;

import java.util.ArrayList;

public abstract class Command
{
	protected IPMIInterfaceConfig config;
	protected ArrayList preParameters;
	protected String[] parameters;

	public Command()
	{
	}

	/**
	 * Clears the stored list in place, so a list handed to setPreParameters is emptied for its
	 * owner too; null parameters then reads as no arguments.
	 */
	public void clearParameter()
	{
		if(preParameters!=null)
			preParameters.clear();
		parameters=null;
	}

	public void setConfig(IPMIInterfaceConfig config)	
	{		
		this.config=config;	
	}	

	public void setParameters(String[] parameters)	
	{		
		this.parameters=parameters;	
	}	

	public void setPreParameters(ArrayList preParameters)	
	{		
		this.preParameters=preParameters;	
	}

	public IPMIInterfaceConfig getConfig()	
	{	
		return config;
	}	

	public String[] getParameters()	
	{		
		return parameters;	
	}

	public ArrayList getPreParameters(){ return preParameters; }

	public abstract void execute();
}
