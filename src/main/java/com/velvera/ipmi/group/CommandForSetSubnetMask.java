package com.velvera.ipmi.group;

import com.velvera.ipmi.IPMILanCommand;

/**
 * Sets the host's subnet mask, given as option (a String).
 */
public class CommandForSetSubnetMask extends Command {

    public Result execute(Host host) {
        Result r = new Result(this, host);
        final String value = (String) option;
        if (!IPMILanCommand.isIPAddress(value)) {
            r.booleanResult = false;
            r.description = "Not a subnet mask: " + value;
            return r;
        }
        final IPMILanCommand ipmiLan = new IPMILanCommand(null);
        return runRequest(host, r, ipmiLan, new Request() {
            public boolean send() {
                return ipmiLan.setSubnetMask(value);
            }
        }, "Can't execute Set LAN Configuration Parameters");
    }
}
