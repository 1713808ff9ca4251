package com.velvera.ipmi.group;

import com.velvera.ipmi.IPMICommand;
import com.velvera.ipmi.IPMILanCommand;
import com.velvera.ipmi.ISessionController;

/**
 * Sets the host's SNMP community string, given as option (a String of at most 18 characters).
 */
public class CommandForSetSNMPCommunity extends Command {

    public Result execute(Host host) {
        Result r = new Result(this, host);
        IPMILanCommand ipmiLan = new IPMILanCommand(null);
        ISessionController session = openSession(host, r, new IPMICommand[] {ipmiLan});
        if (session == null)
            return r;
        r.booleanResult = ipmiLan.setCommunityString((String) option);
        if (!r.booleanResult)
            r.description = "Can't execute Set LAN Configuration Parameters";
        session.closeSession();
        return r;
    }
}
