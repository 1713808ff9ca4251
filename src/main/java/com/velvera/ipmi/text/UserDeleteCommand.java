/*
 * Removes a user by clearing its slot. preValidate takes exactly one numeric id. runCommand reads
 * the slot's privilege, then blanks the name, sets privilege 0, disables the user and disables the
 * extended entry, and stops at the first failed step.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMIMessagingCommand;

public class UserDeleteCommand extends SuperBladeCommand {

	byte userID;
	
	/* (non - Javadoc)
	 * @see com.velvera.ipmi.text.SuperBladeCommand#preValidate()
	 */
	@Override
	public boolean preValidate() {
		String usage = "Usage: user delete <user id> \n";

		// validate parameters
		
		if(parameters != null){
			if(parameters.length == 1){
				try{
					// Any id from -128 to 127 passes; no other range check is made here.
					userID = Byte.parseByte(parameters[0]);
				}
				catch(NumberFormatException ex){
					System.out.println("user id should be number");
					System.out.println(usage);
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
		
		ipmiMessagingCommand.getUserPrivilegeByID(userID);
		
		// The steps run in this order and a failure returns at once, so earlier changes stay
		// applied; a failed disable leaves the name empty and the privilege at 0.
		boolean nameCleared = ipmiMessagingCommand.setUserNameByID(userID, "");
		if(!nameCleared){
			System.out.println("clear user name failed");
			return;
		}

		boolean privilegeCleared = ipmiMessagingCommand.setUserPrivilegeByID(userID, (byte)0x00);
		if(!privilegeCleared){
			System.out.println("clear user privilege failed");
			return;
		}
		
		boolean userDisabled = ipmiMessagingCommand.setDisableUserByID(userID);
		if(!userDisabled){
			System.out.println("disable user failed");
			return;
		}
		
		boolean plusDisabled = ipmiMessagingCommand.setDisableUserPlusByID(userID, (byte)0x00);
		if(!plusDisabled){
			System.out.println("disable user(+) failed");
			return;
		}
		
		System.out.println("done");
	}

}
