/*
 * Implements "vm status" by asking a Raritan OEM command, which shares the CMM's IPMI interface,
 * for the status of virtual drive 1 and then drive 2, and printing each formatted result on its
 * own line.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMIRaritanOEMCommand;
import com.velvera.ipmi.VirtualMediaInfo;

public class VMStatusCommand extends SuperBladeCommand {

    @Override
    public void runCommand() throws Exception {
        IPMIRaritanOEMCommand ipmiRaritanOEMCommand = new IPMIRaritanOEMCommand(null);
        ipmiRaritanOEMCommand.setIPMIInterface(this.ipmiCMMOEMCommand.getIPMIInterface());

        VirtualMediaInfo virtualMediaInfo1 = ipmiRaritanOEMCommand.getVirtualMediaStatus((byte) 1);
        System.out.println(virtualMediaInfo1.toFormatedString());

        VirtualMediaInfo virtualMediaInfo2 = ipmiRaritanOEMCommand.getVirtualMediaStatus((byte) 2);
        System.out.println(virtualMediaInfo2.toFormatedString());
    }

}
