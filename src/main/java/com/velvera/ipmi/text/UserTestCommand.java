/*
 * Implements "user test", which checks whether a name and password can open an IPMI session on the
 * same host. preValidate limits each to 20 characters. runCommand builds a fresh config with the
 * current IP and the given credentials, asks SessionControllerFactory for a session controller,
 * and prints either pass with the resulting privilege or fail.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMIInterfaceConfig;
import com.velvera.ipmi.IPMIMessagingCommand;
import com.velvera.ipmi.ISessionController;
import com.velvera.ipmi.SessionControllerFactory;

public class UserTestCommand extends SuperBladeCommand {

    String username;
    String password;

    @Override
    public boolean preValidate() {
        String usage = "Usage: user test <user name> <password>";
        if (this.parameters == null || this.parameters.length != 2) {
            System.out.println(usage);
            return false;
        } else {
            this.username = this.parameters[0];
            // A name of exactly 20 characters is accepted; a 21-character name is rejected before
            // any network call.
            if (this.username.length() > 20) {
                System.out.println("username should less then 20 characters");
                System.out.println(usage);
                return false;
            }

            this.password = this.parameters[1];
            if (this.password.length() > 20) {
                System.out.println("password should less then 20 characters");
                System.out.println(usage);
                return false;
            }
            return true;
        }
    }

    @Override
    public void runCommand() throws Exception {
        IPMIMessagingCommand ipmiMessagingCommand = new IPMIMessagingCommand(null);
        ipmiMessagingCommand.setIPMIInterface(this.ipmiCMMOEMCommand.getIPMIInterface());

        IPMIMessagingCommand testIPMIMessagingCommand = new IPMIMessagingCommand(null);
        // Only the IP is copied from the current config; the test login is built on its own config
        // and command object rather than the ones already in use.
        IPMIInterfaceConfig testConfig = new IPMIInterfaceConfig();
        testConfig.setIp(this.config.getIp());
        testConfig.setUserName(this.username);
        testConfig.setPassword(this.password);

        ISessionController sessionController = SessionControllerFactory.createSessionControllerWithAutomaticllyCheckPrivilege(testConfig, testIPMIMessagingCommand);

        // Both a non-null controller and an interface set on testIPMIMessagingCommand are needed
        // for the result to count as pass.
        if (sessionController != null && testIPMIMessagingCommand.getIPMIInterface() != null) {
            System.out.println("pass");
            // The privilege is read from testConfig after the factory call; values other than 1 to
            // 4 print as empty.
            System.out.println("privilege: " + getPriviledgeString(testConfig.getPrivilege()));
        } else {
            System.out.println("fail");
        }
    }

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
