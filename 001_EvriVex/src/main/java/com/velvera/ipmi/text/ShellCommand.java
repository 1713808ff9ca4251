/*
 * Runs an interactive prompt that reads lines from standard input and runs each one as a command.
 * The word exit, or end of input, leaves the loop. The word help, or ?, prints the parser's
 * available commands and the runtime info. Any other line is split into tokens, parsed with the
 * reused Parser, given this shell's config and executed, and exceptions from execution are printed
 * so the loop keeps going.
 */
package com.velvera.ipmi.text;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShellCommand extends Command {

	/**
	 * Created on the first line read and reused for every later line.
	 */
	Parser parser;

	public void execute(){
		
		System.out.println("Press Ctrl+C or \"exit\" to exit");
		System.out.println("Press \"?\" or \"help\" for help");

		BufferedReader from_user = new BufferedReader(
				new InputStreamReader(System.in));

		while (true) {
			System.out.print("=>");
			String line = null;
			try {
				line = from_user.readLine();
				if (line == null) {
					System.out.println("\nbye");
					break;
				}
				if(parser == null){
					parser = new Parser(false);
				}
				if(line.trim().equalsIgnoreCase("exit")){
					System.out.println("bye");
					break;
				}
				else if(line.trim().equalsIgnoreCase("help") || line.trim().equalsIgnoreCase("?")){
					parser.helpPrintAvailableCommand(parser.argumentRoot);
					printRuntimeAndHelp();
				}
				else{
					processCommand(line);
				}
			} catch (IOException ex) {
				System.out.println(ex.getMessage());
			}
		}
		
	}

	private void printRuntimeAndHelp(){
		System.out.println("Runtime Info:");
		System.out.printf("%-20s \t %-20s \n", "Host IP", config.getIp());
		System.out.printf("%-20s \t %-20s \n", "Username", config.getUserName());
		System.out.printf("%-20s \t %-20s \n", "Java Version", System.getProperty("java.vm.version"));
		System.out.println("");
		System.out.println("Press Ctrl+C or \"exit\" to exit");
		System.out.println("Press \"?\" or \"help\" for help");
		
	}

	public void processCommand(String commandLine){

		if(commandLine.length()==0){
			return;
		}

		// split on whitespace, keeping double-quoted parts together
		ArrayList<String> tokens = new ArrayList<String>();

		// Quoted spans are tried before plain runs, so the line status "a b" c gives the tokens
		// status, a b and c once the quotes are stripped.
		Pattern p = Pattern.compile("\".*?\"|\\S+");
		Matcher m = p.matcher(commandLine);

		while(m.find()){
			String token = m.group();
			if(token.startsWith("\"") && token.endsWith("\"")){
				token = token.substring(1, token.length()-1);
			}
			tokens.add(token);
		}

		String[] args = new String[tokens.size()];

		tokens.toArray(args);
	  
		// The same argument tree serves every line, so its values are cleared before each parse.
		parser.argumentRoot.clearValue();
	  
		Command command = parser.parse(parser.argumentRoot, args);

		// When parse returns null, nothing runs for this line.
		if(command == null){
			return;
		}


		try{
			command.setConfig(config);
			command.execute();
			System.out.println("");
		}
		catch(Exception ex){
			System.out.println(ex.getMessage());
		}

	}

	public static void main(String[] args){
		// Prints the tokens of a fixed sample line, one per line: 1, 2, 3, 4 and the quoted phrase
		// without its quotes.
		String input = "1 2 3 4 \"asdf asd fasdfa sdf\" ";

		Pattern p = Pattern.compile("\".*?\"|\\S+");
		Matcher m = p.matcher(input);


		while (m.find()){
			String token = m.group();
			if(token.startsWith("\"") && token.endsWith("\"")){
				token = token.substring(1, token.length()-1);
			}
			System.out.println(token);
		}

	}

}
