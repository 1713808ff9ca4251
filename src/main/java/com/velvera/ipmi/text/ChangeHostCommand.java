/*
 * Switches the session's target host and credentials held in the shared config. preValidate parses
 * the IP and an optional username and password into fields, expands an IP that starts with an
 * asterisk against the current one, and checks both the format and that the host answers a GUID
 * query. execute then copies the fields into the config and clears them.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMIMessagingCommand;

import java.util.StringTokenizer;

public class ChangeHostCommand extends Command
{
	String ip;
	String username;
	String password;
	
	public boolean preValidate()
	{
		boolean passValidate = false;
		
		// With no arguments, the current target and the wildcard help are printed and nothing
		// changes.
		if( parameters==null ) {
			System.out.println("Current setting: "); 
			System.out.println("IP       : " + config.getIp());
			System.out.println("Username : " + config.getUserName());
			System.out.println("Available command: IP [username] [password]"); 
			System.out.println(""); 
			System.out.println("Using wild card for IP");
			System.out.println("ex: 192.168.100.118 change to 192.168.100.9");
			System.out.println("    CMM>ch *.9");
			System.out.println("    192.168.100.9   change to 192.168.1.10");
			System.out.println("    CMM>ch *.1.10");
			System.out.println("");
			return false;
		}
		
		if(parameters.length>=1) {
			ip = parameters[0];
			passValidate = true;
		}
		if(parameters.length>=2) {
			username = parameters[1];
			passValidate = true;
		}
		
		if(parameters.length>=3) {
			password = parameters[2];
			passValidate = true;
		}
		
		if( ip.startsWith("*") ) {
			ip = replaceIP(ip);
		}
		
		if(ip!=null && ! SuperBladeTool.validateIP(ip)) {
			System.out.println("IP format erorr !");
			passValidate = false;
		}
				
		if( passValidate==false ) {
			System.out.println("Current setting: ");
			System.out.println("IP       : " + config.getIp());
			System.out.println("Username : " + config.getUserName());
			System.out.println("Available command: IP [username] [password]");
			return false;
		}	
		
		// A null GUID is taken to mean the host is unreachable, so the config is switched only to
		// an address that responded.
		byte[] guid = IPMIMessagingCommand.getSystemGUIDByIP(ip);
		if( guid==null ) {
			System.out.println("cannot connect to "+ip);
			return false;
		}
		
		return true;
	}
	
	//
	// Expands a wildcard IP such as *.9 by keeping the leading
	// octets of the current IP and replacing the trailing ones.
	//
	public String replaceIP(String newIP) {
		// The current IP must split into four dot-separated parts, or nextToken throws.
		String ip = config.getIp();
		String[] nip = new String[4];
		StringTokenizer st = new StringTokenizer(ip,".");
		nip[0] = st.nextToken();
		nip[1] = st.nextToken();
		nip[2] = st.nextToken();
		nip[3] = st.nextToken();
		
		for( int i=3; i>0; --i ) {
			int foundIndex = newIP.lastIndexOf(".");
			if( foundIndex==-1 ) break;
			nip[i]=newIP.substring(foundIndex+1,newIP.length());
			newIP = newIP.substring(0,foundIndex);
		}
		
		return ""+nip[0]+"."+nip[1]+"."+nip[2]+"."+nip[3];		
	}

	public void execute()
	{
		boolean b = preValidate();
		if( b==false ) return;
		if( ip!=null ) {
			System.out.println("Old CMM IP   : " + config.getIp());
			config.setIp(ip);
			System.out.println("New CMM IP   : " + ip);			
		}
		if( username!=null ) {
			System.out.println("Old Username : " + config.getUserName());
			config.setUserName(username);
			System.out.println("New Username : " + username);
		}
		if( password!=null ) {
			System.out.println("Old Password : " + config.getPassword());
			config.setPassword(password);
			System.out.println("New Password : " + password);
		}

		// The fields are cleared so a later call that omits the username or password does not
		// reapply values from this one.
		ip = null;
		username = null;
		password = null;
	}	
	
	
}
