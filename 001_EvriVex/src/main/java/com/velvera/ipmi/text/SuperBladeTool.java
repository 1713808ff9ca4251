/*
 * Entry point for one-shot use. The first three arguments give the host IP, user name and
 * password. The remaining arguments are parsed into a single command, which runs with a config
 * built from the first three.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMIInterfaceConfig;
import com.velvera.ipmi.MessageCenter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SuperBladeTool {
	
	public static String version = "1.00.04 Beta";
	public static String buildNo = "070906";
	public static final boolean DEBUG = false;

	public static void main(String[] args){
		doExecute(args);
	}

	private static void doExecute(String[] args){
		
		// With fewer than three arguments, the usage text is printed and the JVM exits with status
		// 0.
		if(args.length < 3){
			usage();
			System.exit(0);
		}
		
		Parser parser = new Parser();
		
		String ip = args[0];
		String username = args[1];
		String password = args[2];



		if(!validateIP(ip)){
			System.out.println("IP format erorr !");
			System.exit(1);
		}

		MessageCenter.getInstance().deleteObservers();
		
		IPMIInterfaceConfig config = new IPMIInterfaceConfig();
		config.setIp(ip);
		config.setUserName(username);
		config.setPassword(password);
		
		// Drops the three connection arguments, so ip user pw system leaves only system for the
		// parser.
		String[] subArgs = new String[args.length-3];
		System.arraycopy(args, 3, subArgs, 0, subArgs.length);

		Command command = parser.parse(parser.argumentRoot, subArgs);

		if(command == null){
			return;
		}
		
		command.setConfig(config);
		
		try{
			command.execute();
		}
		catch(Exception ex){
			System.out.println(ex.getMessage());
		}

	}
	
	public static void usage(){
			System.out.println("\nVelvera SuperBlade Command Line Interface V"+version+ " Build " + buildNo);
			System.out.println("Usage:");
			System.out.println("      SuperBladeTool <IP> <username> <password> [commands ... ]");
	}

	public static void ver(){
		System.out.println("Velvera SuperBlade Command Line Interface V"+version+ " Build " + buildNo);
	}

	public static boolean validateIP(String ip){
		Pattern macPattern = Pattern.compile("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}");
		Matcher m = macPattern.matcher(ip);
		return m.matches();	
	}

}
