/*
 * Base for the text commands. It holds the config, the raw pre-parameter list, the argument array
 * and the parser that created the command, all set through setters before execute runs.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMIInterfaceConfig;

import java.util.ArrayList;

public abstract class Command
{
	protected IPMIInterfaceConfig config;
	protected ArrayList preParameters;
	protected String[] parameters;
	protected Parser originalParser;
	
	/**
	 * The list is cleared in place rather than replaced, so any other holder of the same list also
	 * sees it empty.
	 */
	public void clearParameter() {
		if( preParameters!=null ) {
			preParameters.clear();
		}
		parameters = null;
	}
	
	public Command() {}
	public void setConfig(IPMIInterfaceConfig config) {this.config = config;}
	public void setParameters(String[] parameters) { this.parameters = parameters;}
	public void setPreParameters(ArrayList preParameters) {this.preParameters = preParameters;}
	public void setOriginalParser(Parser originalParser) {this.originalParser = originalParser;}

	public IPMIInterfaceConfig getConfig() { return config; }
	public String[] getParameters() { return parameters; }
	public ArrayList getPreParameters() { return preParameters; }
	public Parser getOriginalParser() { return originalParser; }
	
	public abstract void execute();
}
