package com.velvera.ipmi.group;

import com.velvera.ipmi.IPMIGlobalCommand;

/**
 * Reads the host's ACPI power state into the result as "ACPI_INFO" (an ACPIInfo).
 */
public class CommandForGettingACPIState extends Command {

    public Result execute(Host host) {
        IPMIGlobalCommand ipmiGlobal = new IPMIGlobalCommand(null);
        return runRead(host, ipmiGlobal, () -> ipmiGlobal.getACPI(), "ACPI_INFO", "Can't execute Get ACPI Power State");
    }
}
