/*
 * Implements "user list". It reads the user capacity and the enabled-user count through an
 * IPMIMessagingCommand that shares the CMM's interface and prints them. It then prints one table
 * row per user ID with name, privilege text and enable state, each fetched with a separate
 * request.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMIMessagingCommand;

public class UserListCommand extends SuperBladeCommand {

    @Override
    public void runCommand() throws Exception {
        IPMIMessagingCommand ipmiMessagingCommand = new IPMIMessagingCommand(null);
        ipmiMessagingCommand.setIPMIInterface(this.ipmiCMMOEMCommand.getIPMIInterface());

        int numberOfAvailableUser = ipmiMessagingCommand.getNumberOfAvailableUser();
        int countOfCurrentEnabledUser = ipmiMessagingCommand.getCountOfCurrentEnabledUser();

        System.out.println("Maximum number of Users          : " + numberOfAvailableUser);
        System.out.println("Count of currently enabled Users : " + countOfCurrentEnabledUser);

        String formatTemplate = "%8s | %-12s | %-18s | %-12s \n";
        System.out.printf(formatTemplate, "User ID", "User Name", "Privilege Level", "Enable");
        System.out.printf(formatTemplate, "-------", "---------", "---------------", "------");

        // IDs run from 2 up to and including the reported maximum, so ID 1 is never queried; a
        // maximum of 10 yields nine rows, IDs 2 through 10.
        for (int i = 2; i <= numberOfAvailableUser; i++) {
            String name = ipmiMessagingCommand.getUserNameByID((byte) i);
            byte privilege = ipmiMessagingCommand.getUserPrivilegeByID((byte) i);
            boolean isEnabled = ipmiMessagingCommand.isEnableUser((byte) i);
            System.out.printf(formatTemplate, i + "", name, getPriviledgeString(privilege), (isEnabled ? "Yes" : "No"));

        }
    }

    /**
     * The byte privilege widens to int; levels 1 to 4 map to names, and any other value prints an
     * empty column.
     */
    private String getPriviledgeString(int privilegeLevel) {
        switch (privilegeLevel) {
            case 1:
                return "CallBack";
            case 2:
                return "User";
            case 3:
                return "Operator";
            case 4:
                return "Administrator";
            default:
                return "";
        }
    }
}
