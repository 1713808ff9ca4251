/*
 * Sets up a user in a numbered id slot. preValidate takes exactly four arguments (id, name,
 * password and privilege), checks them and stores them in fields. runCommand then sets the name,
 * password, enable flag, privilege and extended enable in that order, and stops at the first
 * failure.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMIMessagingCommand;

public class UserAddCommand extends SuperBladeCommand {

	/**
	 * Filled by preValidate and read by runCommand; execute calls runCommand only when preValidate
	 * returned true.
	 */
	byte userID;
	String username;
	String password;
	byte privilege;
	
	/* (non - Javadoc)
	 * @see com.velvera.ipmi.text.SuperBladeCommand#preValidate()
	 */
	@Override
	public boolean preValidate() {
		String usage = "Usage: user add <user id> <user name> <password> <privilege> \n" +
	 	               "For privilege level:\n" + 
	 	               "Administrator level : 4\n" + 
	 	               "Operator level      : 3\n" + 
	 	               "User level          : 2\n" + 
	 	               "Callback            : 1";

		// validate parameters
		
		if(parameters != null){
			if(parameters.length == 4){
				try{
					// Byte.parseByte accepts -128 to 127, so id 200 is reported as not a number.
					userID = Byte.parseByte(parameters[0]);
				}
				catch(NumberFormatException ex){
					System.out.println("user id should be number");
					System.out.println(usage);
					return false;
				}
				
				username = parameters[1];
				// Only lengths above 20 are rejected, so a 20-character name is accepted; the
				// password check uses the same limit.
				if(username.length()>20){
					System.out.println("username should less then 20 characters");
					System.out.println(usage);
					return false;
				}
				
				password = parameters[2];
				if(password.length()>20){
					System.out.println("password should less then 20 characters");
					System.out.println(usage);
					return false;
				}
				
				try{
					privilege = Byte.parseByte(parameters[3]);
				}
				catch(NumberFormatException ex){
					System.out.println("privilege should be number");
					System.out.println(usage);
					return false;
				}
				
				// Only 1 to 4 pass, matching the callback, user, operator and administrator levels
				// listed in the usage text.
				if(privilege < 0x01 || privilege > 0x04 ){
					System.out.println("Privilege level error");
				 	System.out.println("Administrator level : 4");
				 	System.out.println("operator level      : 3");
				 	System.out.println("user level          : 2");
				 	System.out.println("callback            : 1");
					return false;
				}
				
				
				// input parameters ok
				return true;
			} // parameters validate
			else{
				System.out.println(usage);
				return false;
			}
		} // prameters
		else{
			System.out.println(usage);
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see com.velvera.ipmi.text.SuperBladeCommand#runCommand()
	 */
	@Override
	public void runCommand() throws Exception{
		IPMIMessagingCommand ipmiMessagingCommand = new IPMIMessagingCommand(null);
		ipmiMessagingCommand.setIPMIInterface(ipmiCMMOEMCommand.getIPMIInterface());
		
		// Each step returns on failure without undoing earlier steps, so a failed privilege step
		// leaves the name, password and enable flag already set.
		boolean nameSet = ipmiMessagingCommand.setUserNameByID(userID, username);
		if(!nameSet){
			System.out.println("Set user name failed");
			return;
		}
		
		boolean passwordSet = ipmiMessagingCommand.setUserPasswordByID(userID, password);
		if(!passwordSet){
			System.out.println("Set user password failed");
			return;
		}
		
		boolean userEnabled = ipmiMessagingCommand.setEnableUserByID(userID);
		if(!userEnabled){
			System.out.println("Set enable user failed");
			return;
		}

		boolean privilegeSet = ipmiMessagingCommand.setUserPrivilegeByID(userID, privilege);
		if(!privilegeSet){
			System.out.println("Set user privilege failed");
			return;
		}

		
		// The extended enable also receives the privilege byte.
		boolean plusEnabled = ipmiMessagingCommand.setEnableUserPlusByID(userID, privilege);
		if(!plusEnabled){
			System.out.println("Set enable user(+) failed");
			return;
		}
		
		System.out.println("done");
	}

}
