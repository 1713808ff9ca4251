package com.velvera.ipmi.group;

import com.velvera.ipmi.IPMICommand;
import com.velvera.ipmi.IPMIOEMCommand;
import com.velvera.ipmi.ISessionController;
import EvriVex.L;

/**
 * Reboots the host gracefully (the board's OEM graceful power control).
 */
public class CommandForGracefulReboot extends Command {

    public Result execute(Host host) {
        Result r = new Result(this, host);
        IPMIOEMCommand ipmiOEM = new IPMIOEMCommand(null);
        ISessionController session = openSession(host, r, new IPMICommand[] {ipmiOEM});
        if (session == null)
            return r;
        r.booleanResult = ipmiOEM.gracefulPowerReset();
        if (!r.booleanResult)
            r.description = "Can't execute " + toString();
        session.closeSession();
        return r;
    }

    public String toString() {
        return L.t("group.power.Graceful_Reboot");
    }
}
