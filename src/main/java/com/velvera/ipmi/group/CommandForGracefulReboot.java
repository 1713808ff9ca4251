package com.velvera.ipmi.group;

import com.velvera.ipmi.IPMIOEMCommand;
import EvriVex.L;

/**
 * Reboots the host gracefully (the board's OEM graceful power control).
 */
public class CommandForGracefulReboot extends Command {

    public Result execute(Host host) {
        Result r = new Result(this, host);
        final IPMIOEMCommand ipmiOEM = new IPMIOEMCommand(null);
        return runRequest(host, r, ipmiOEM, new Request() {
            public boolean send() {
                return ipmiOEM.gracefulPowerReset();
            }
        }, "Can't execute " + toString());
    }

    public String toString() {
        return L.t("group.power.Graceful_Reboot");
    }
}
