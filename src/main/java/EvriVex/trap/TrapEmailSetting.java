/*
 * Plain holder of email alert settings, read and written field by field by TrapEmail.
 */
package EvriVex.trap;

class TrapEmailSetting{
	boolean isEmail;
	String smtpServer;
	String from;
	String to;
	String username;
	String password;
	boolean isAuthentication;	
}
