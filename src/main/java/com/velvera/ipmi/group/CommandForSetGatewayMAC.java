package com.velvera.ipmi.group;

import com.velvera.ipmi.IPMILanCommand;

/**
 * Sets the host's default gateway MAC address, given as option (a String such as 00:30:48:1A:2B:3C).
 */
public class CommandForSetGatewayMAC extends Command {

    public Result execute(Host host) {
        Result r = new Result(this, host);
        final String value = (String) option;
        if (!IPMILanCommand.isMacAddress(value)) {
            r.booleanResult = false;
            r.description = "Not a MAC address: " + value;
            return r;
        }
        final IPMILanCommand ipmiLan = new IPMILanCommand(null);
        return runRequest(host, r, ipmiLan, new Request() {
            public boolean send() {
                return ipmiLan.setGatewayMAC(value);
            }
        }, "Can't execute Set LAN Configuration Parameters");
    }
}
