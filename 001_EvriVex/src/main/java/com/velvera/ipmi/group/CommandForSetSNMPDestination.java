package com.velvera.ipmi.group;

import com.velvera.ipmi.IPMICommand;
import com.velvera.ipmi.IPMILanCommand;
import com.velvera.ipmi.ISessionController;

/**
 * Makes the SnmpDestination given as option a trap destination of the host: its IP and MAC go
 * into the destination set selected by its index.
 */
public class CommandForSetSNMPDestination extends Command {

    public Result execute(Host host) {
        Result r = new Result(this, host);
        SnmpDestination destination = (SnmpDestination) option;
        if (!IPMILanCommand.isIPAddress(destination.ip) || !IPMILanCommand.isMacAddress(destination.mac)) {
            r.booleanResult = false;
            r.description = "Not an IP and MAC address: " + destination.ip + " (" + destination.mac + ")";
            return r;
        }
        IPMILanCommand ipmiLan = new IPMILanCommand(null);
        ISessionController session = openSession(host, r, new IPMICommand[] {ipmiLan});
        if (session == null)
            return r;
        byte index = (byte) destination.index;
        r.booleanResult = ipmiLan.setDesitnationIPandMAC(index, destination.ip, destination.mac)
                && ipmiLan.setDefaultPEFDestinationType(index);
        if (!r.booleanResult)
            r.description = "Can't execute Set LAN Configuration Parameters";
        session.closeSession();
        return r;
    }
}
