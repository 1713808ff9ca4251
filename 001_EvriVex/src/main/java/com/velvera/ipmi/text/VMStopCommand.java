/*
 * Implements "vm stop", which closes the virtual media session on drive 1 or 2; preValidate parses
 * the single drive argument into driveID, and runCommand sends the close request and judges the
 * reply.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMIMessage;
import com.velvera.ipmi.IPMIRaritanOEMCommand;

public class VMStopCommand extends SuperBladeCommand {

    byte driveID;

    @Override
    public boolean preValidate() {
        String usage = "Usage: vm stop <drive ID>\ndrive ID = <1|2>";
        if (this.parameters == null || this.parameters.length != 1) {
            System.out.println(usage);
            return false;
        } else {
            try {
                this.driveID = Byte.parseByte(this.parameters[0]);
            } catch (NumberFormatException ex) {
                System.out.println("drive ID should be number");
                System.out.println(usage);
                return false;
            }
            // An out-of-range ID prints only the usage text, without the separate invalid-drive
            // message that the floppy and ISO commands give.
            if (this.driveID < 1 || this.driveID > 2) {
                System.out.println(usage);
                return false;
            }
        }
        return true;
    }

    @Override
    public void runCommand() throws Exception {
        IPMIRaritanOEMCommand ipmiRaritanOEMCommand = new IPMIRaritanOEMCommand(null);
        ipmiRaritanOEMCommand.setIPMIInterface(this.ipmiCMMOEMCommand.getIPMIInterface());
        IPMIMessage resMessage = ipmiRaritanOEMCommand.closeVirtualMediaSession(this.driveID);
        // A null reply counts as failure; otherwise an IPMI completion code of 0 means normal
        // completion.
        if (resMessage != null && resMessage.completionCode == 0) {
            System.out.println("done");
        } else {
            System.out.println("fail");
        }
    }
}
