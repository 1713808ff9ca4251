package com.velvera.ipmi.group;

import com.velvera.ipmi.IPMICommand;
import com.velvera.ipmi.IPMILanCommand;
import com.velvera.ipmi.ISessionController;

/**
 * Sets the host's subnet mask, given as option (a String).
 */
public class CommandForSetSubnetMask extends Command {

    public Result execute(Host host) {
        Result r = new Result(this, host);
        String value = (String) option;
        if (!IPMILanCommand.isIPAddress(value)) {
            r.booleanResult = false;
            r.description = "Not a subnet mask: " + value;
            return r;
        }
        IPMILanCommand ipmiLan = new IPMILanCommand(null);
        ISessionController session = openSession(host, r, new IPMICommand[] {ipmiLan});
        if (session == null)
            return r;
        r.booleanResult = ipmiLan.setSubnetMask(value);
        if (!r.booleanResult)
            r.description = "Can't execute Set LAN Configuration Parameters";
        session.closeSession();
        return r;
    }
}
