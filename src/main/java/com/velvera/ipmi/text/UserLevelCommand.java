/*
 * Changes the privilege of an existing user id. preValidate takes exactly two numbers, id and
 * level, and accepts levels 1 to 4. runCommand writes the privilege, then the extended enable with
 * the same level, and prints the first failure or done.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMIMessagingCommand;

public class UserLevelCommand extends SuperBladeCommand {

	/**
	 * Both fields are set by preValidate and read only by runCommand.
	 */
	byte userID;
	byte privilege;

	/* (non - Javadoc)
	 * @see com.velvera.ipmi.text.SuperBladeCommand#preValidate()
	 */
	@Override
	public boolean preValidate() {
		String usage = "Usage: user level <user id> <privilege> \n" +
		               "For privilege level:\n" + 
		               "Administrator level : 4\n" + 
		               "Operator level      : 3\n" + 
		               "User level          : 2\n" + 
		               "Callback            : 1";

		// validate parameters
		
		if(parameters != null){
			if(parameters.length == 2){
				try{
					// Any id outside -128 to 127 fails to parse and is reported as not a number.
					userID = Byte.parseByte(parameters[0]);
				}
				catch(NumberFormatException ex){
					System.out.println("user id should be number");
					System.out.println(usage);
					return false;
				}
				
				try{
					privilege = Byte.parseByte(parameters[1]);
				}
				catch(NumberFormatException ex){
					System.out.println("privilege should be number");
					System.out.println(usage);
					return false;
				}
				
				// A level of 0 or 5 prints the level table and stops before any IPMI call.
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
		

		boolean privilegeSet = ipmiMessagingCommand.setUserPrivilegeByID(userID, privilege);
		if(!privilegeSet){
			System.out.println("Set user privilege failed");
			return;
		}

		
		// Runs only after the privilege write succeeds, so a failure here leaves the new privilege
		// already set.
		boolean plusEnabled = ipmiMessagingCommand.setEnableUserPlusByID(userID, privilege);
		if(!plusEnabled){
			System.out.println("Set enable user(+) failed");
			return;
		}
		
		System.out.println("done");
	}

}
