package com.velvera.ipmi.group;

import com.velvera.ipmi.ACPIInfo;
import com.velvera.ipmi.IPMICommand;
import com.velvera.ipmi.IPMIGlobalCommand;
import com.velvera.ipmi.ISessionController;

/**
 * Reads the host's ACPI power state into the result as "ACPI_INFO" (an ACPIInfo).
 */
public class CommandForGettingACPIState extends Command {

    public Result execute(Host host) {
        Result r = new Result(this, host);
        IPMIGlobalCommand ipmiGlobal = new IPMIGlobalCommand(null);
        ISessionController session = openSession(host, r, new IPMICommand[] {ipmiGlobal});
        if (session == null)
            return r;
        ACPIInfo acpiInfo = ipmiGlobal.getACPI();
        if (acpiInfo == null) {
            r.booleanResult = false;
            r.description = "Can't execute Get ACPI Power State";
        } else {
            r.booleanResult = true;
            r.putSingleData("ACPI_INFO", acpiInfo);
        }
        session.closeSession();
        return r;
    }
}
