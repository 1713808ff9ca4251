package com.velvera.ipmi.group;

import com.velvera.ipmi.IPMILanCommand;

/**
 * Sets the host's default gateway IP address, given as option (a String).
 */
public class CommandForSetGatewayIP extends Command {

    public Result execute(Host host) {
        Result r = new Result(this, host);
        final String value = (String) option;
        if (!IPMILanCommand.isIPAddress(value)) {
            r.booleanResult = false;
            r.description = "Not an IP address: " + value;
            return r;
        }
        final IPMILanCommand ipmiLan = new IPMILanCommand(null);
        return runRequest(host, r, ipmiLan, new Request() {
            public boolean send() {
                return ipmiLan.setGatewayIP(value);
            }
        }, "Can't execute Set LAN Configuration Parameters");
    }
}
