package com.velvera.ipmi.group;

import com.velvera.ipmi.IPMICommand;
import com.velvera.ipmi.IPMILanCommand;
import com.velvera.ipmi.ISessionController;

/**
 * Sets the host's default gateway MAC address, given as option (a String such as 00:30:48:1A:2B:3C).
 */
public class CommandForSetGatewayMAC extends Command {

    public Result execute(Host host) {
        Result r = new Result(this, host);
        String value = (String) option;
        if (!IPMILanCommand.isMacAddress(value)) {
            r.booleanResult = false;
            r.description = "Not a MAC address: " + value;
            return r;
        }
        IPMILanCommand ipmiLan = new IPMILanCommand(null);
        ISessionController session = openSession(host, r, new IPMICommand[] {ipmiLan});
        if (session == null)
            return r;
        r.booleanResult = ipmiLan.setGatewayMAC(value);
        if (!r.booleanResult)
            r.description = "Can't execute Set LAN Configuration Parameters";
        session.closeSession();
        return r;
    }
}
