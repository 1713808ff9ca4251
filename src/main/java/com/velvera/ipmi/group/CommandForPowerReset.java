package com.velvera.ipmi.group;

import com.velvera.ipmi.IPMIChassisCommand;
import EvriVex.L;

/**
 * Resets the host (chassis control hard reset).
 */
public class CommandForPowerReset extends Command {

    public Result execute(Host host) {
        Result r = new Result(this, host);
        final IPMIChassisCommand ipmiChassis = new IPMIChassisCommand(null);
        return runRequest(host, r, ipmiChassis, new Request() {
            public boolean send() {
                return ipmiChassis.reset();
            }
        }, "Can't execute " + toString());
    }

    public String toString() {
        return L.t("group.power.Reset");
    }
}
