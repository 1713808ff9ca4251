package com.velvera.ipmi.group;

import com.velvera.ipmi.IPMILanCommand;

/**
 * Makes the SnmpDestination given as option a trap destination of the host: its IP and MAC go
 * into the destination set selected by its index.
 */
public class CommandForSetSNMPDestination extends Command {

    public Result execute(Host host) {
        Result r = new Result(this, host);
        final SnmpDestination destination = (SnmpDestination) option;
        if (!IPMILanCommand.isIPAddress(destination.ip) || !IPMILanCommand.isMacAddress(destination.mac)) {
            r.booleanResult = false;
            r.description = "Not an IP and MAC address: " + destination.ip + " (" + destination.mac + ")";
            return r;
        }
        final IPMILanCommand ipmiLan = new IPMILanCommand(null);
        final byte index = (byte) destination.index;
        return runRequest(host, r, ipmiLan, new Request() {
            public boolean send() {
                return ipmiLan.setDesitnationIPandMAC(index, destination.ip, destination.mac)
                        && ipmiLan.setDefaultPEFDestinationType(index);
            }
        }, "Can't execute Set LAN Configuration Parameters");
    }
}
