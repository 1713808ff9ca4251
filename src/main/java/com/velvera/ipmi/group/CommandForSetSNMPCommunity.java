package com.velvera.ipmi.group;

import com.velvera.ipmi.IPMILanCommand;

/**
 * Sets the host's SNMP community string, given as option (a String of at most 18 characters).
 */
public class CommandForSetSNMPCommunity extends Command {

    public Result execute(Host host) {
        Result r = new Result(this, host);
        final IPMILanCommand ipmiLan = new IPMILanCommand(null);
        return runRequest(host, r, ipmiLan, new Request() {
            public boolean send() {
                return ipmiLan.setCommunityString((String) option);
            }
        }, "Can't execute Set LAN Configuration Parameters");
    }
}
