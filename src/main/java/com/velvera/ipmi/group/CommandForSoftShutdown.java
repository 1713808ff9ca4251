package com.velvera.ipmi.group;

import com.velvera.ipmi.IPMIChassisCommand;
import EvriVex.L;

/**
 * Asks the host's operating system to shut down (chassis control soft shutdown through ACPI).
 */
public class CommandForSoftShutdown extends Command {

    public Result execute(Host host) {
        Result r = new Result(this, host);
        final IPMIChassisCommand ipmiChassis = new IPMIChassisCommand(null);
        return runRequest(host, r, ipmiChassis, new Request() {
            public boolean send() {
                return ipmiChassis.softShutdown();
            }
        }, "Can't execute " + toString());
    }

    public String toString() {
        return L.t("group.power.Soft_Shutdown");
    }
}
