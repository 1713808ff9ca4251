package com.velvera.ipmi.group;

import com.velvera.ipmi.IPMIChassisCommand;
import EvriVex.L;

/**
 * Turns the host's power on (chassis control).
 */
public class CommandForPowerUp extends Command {

    public Result execute(Host host) {
        Result r = new Result(this, host);
        final IPMIChassisCommand ipmiChassis = new IPMIChassisCommand(null);
        return runRequest(host, r, ipmiChassis, new Request() {
            public boolean send() {
                return ipmiChassis.powerUp();
            }
        }, "Can't execute " + toString());
    }

    public String toString() {
        return L.t("group.power.Power_Up");
    }
}
