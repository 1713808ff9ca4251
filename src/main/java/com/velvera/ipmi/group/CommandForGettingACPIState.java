package com.velvera.ipmi.group;

import com.velvera.ipmi.IPMIGlobalCommand;

/**
 * Reads the host's ACPI power state into the result as "ACPI_INFO" (an ACPIInfo).
 */
public class CommandForGettingACPIState extends Command {

    public Result execute(Host host) {
        final IPMIGlobalCommand ipmiGlobal = new IPMIGlobalCommand(null);
        return runRead(host, ipmiGlobal, new Read() {
            public Object read() {
                return ipmiGlobal.getACPI();
            }
        }, "ACPI_INFO", "Can't execute Get ACPI Power State");
    }
}
