package com.velvera.ipmi.text;

import com.velvera.ipmi.ACPIInfo;
import com.velvera.ipmi.IPMIGlobalCommand;

public class IPMIACPICommand extends SuperBladeCommand {

    @Override
    public void runCommand() throws Exception {
        // The ACPI query reuses the interface already opened for the CMM OEM command instead of
        // opening a new session.
        IPMIGlobalCommand ipmiGlobalCommand = new IPMIGlobalCommand(this.ipmiCMMOEMCommand.getIPMIInterface());
        ACPIInfo acpi = ipmiGlobalCommand.getACPI();
        System.out.println("ACPI Power Status: " + acpi.getSystemStateInfo() + " (" + acpi.getSystemStateDescription() + ")");
    }
}
