package com.velvera.ipmi.group;

import com.velvera.ipmi.IPMICommand;
import com.velvera.ipmi.IPMIChassisCommand;
import com.velvera.ipmi.ISessionController;
import EvriVex.L;

/**
 * Turns the host's power off and on again (chassis control).
 */
public class CommandForPowerCycle extends Command {

    public Result execute(Host host) {
        Result r = new Result(this, host);
        IPMIChassisCommand ipmiChassis = new IPMIChassisCommand(null);
        ISessionController session = openSession(host, r, new IPMICommand[] {ipmiChassis});
        if (session == null)
            return r;
        r.booleanResult = ipmiChassis.powerCycle();
        if (!r.booleanResult)
            r.description = "Can't execute " + toString();
        session.closeSession();
        return r;
    }

    public String toString() {
        return L.t("group.power.Power_Cycle");
    }
}
