/*
 * Runs a script file of shell commands. preValidate reads the file name, an optional repeat count
 * and an optional delay in seconds. execute then feeds each non-empty line to one ShellCommand,
 * pausing after every line, and repeats the file the requested number of times.
 */
package com.velvera.ipmi.text;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class ExecCommand extends Command
{
	String filename;
	int loop = 1;
	int delay = 0;
	
	public ExecCommand() {}

	public void execute()
	{
		boolean result = preValidate();
		if(result==false) return;
		
		ShellCommand shell = new ShellCommand();
		shell.setConfig(getConfig());
		shell.newParser();
		try {
			int count=0;
			BufferedReader in;
			String line;
			do {
				in = new BufferedReader(new FileReader(filename));
				while ((line = in.readLine()) != null) {
					if(line.length()==0) continue;
					System.out.println("EXEC["+(count+1)+"/"+this.loop+"]["+this.delay+"]>"+line);
					shell.processCommand(line);
					delay();
				} ;
				
				// count is already at least 1 when it is compared, so a loop value of 0 never
				// matches and the file repeats without end, as the usage text says.
				count++;
			}
			while(count!=loop);
			
		} catch( FileNotFoundException ex ) {
			System.out.println(ex.getMessage());
		} catch( IOException ex ) {
			System.out.println(ex.getMessage());
		}
		
		
	}
	
	private void delay() {
		// delay is in seconds, so 3 becomes 3000 ms; an interrupt just ends the pause early.
		try { Thread.sleep( delay*1000 ); } catch( InterruptedException ex) {};
	}
	
	private void initVariable() {
		loop = 1;
		delay = 0;
	}
	
	private boolean preValidate() {
		// The values are reset first so that omitted arguments fall back to one pass and no delay,
		// rather than to values an earlier call left on this object.
		initVariable();
		
		if( parameters==null || parameters.length<1 ) {
			System.out.println("Usage: exec <filename> [loop] [delay]");
			System.out.println("       loop = 0 infinite loop");
			System.out.println("       delay in second");
			return false;
		}
		if( parameters.length>=1) {
			filename = parameters[0];
		} 
		if(parameters.length>=2) {
			try {
				loop = Integer.parseInt(parameters[1]);
			} catch(NumberFormatException ex) {
				System.out.println(ex.getMessage());
				return false;
			}			
		} 
		
		if( loop<0 ) {
			System.out.println("loop cannot less then 0");
			return false;
		}
		if( parameters.length>=3 ) {
			try {
				delay = Integer.parseInt(parameters[2]);
			} catch(NumberFormatException ex) {
				System.out.println(ex.getMessage());
				return false;
			}
		}
		if( delay<0 ) {
			System.out.println("delay cannot less then 0");
			return false;
		}
		return true;
	}
	

}
