package com.velvera.ipmi.group;

import com.velvera.ipmi.IPMI20SessionController;
import com.velvera.ipmi.IPMIVersion;
import com.velvera.ipmi.ISessionController;
import EvriVex.L;

/**
 * Asks the host which RMCP it speaks: RMCP+ (IPMI 2.0) or RMCP (IPMI 1.5); the description
 * says which.
 */
public class CommandForCheckRMCPVersion extends Command {

    public Result execute(Host host) {
        Result r = new Result(this, host);
        ISessionController session = IPMIVersion.getSessionController(host.config);
        if (session == null) {
            r.booleanResult = false;
            r.description = L.t("group.Cannot_connect_to_the_host");
            return r;
        }
        r.booleanResult = true;
        r.description = (session instanceof IPMI20SessionController) ? "RMCP+" : "RMCP";
        return r;
    }
}
