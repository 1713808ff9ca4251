/*
 * Implements "vm iso", which mounts an image from a network share as virtual drive 1 or 2.
 * preValidate checks four to six arguments and copies them into fields. runCommand hands all of
 * them to mountISOImageForTextMode on a Raritan OEM command that uses the CMM's IPMI interface,
 * and reports done or fail.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMILanCommand;
import com.velvera.ipmi.IPMIRaritanOEMCommand;

public class VMISOCommand extends SuperBladeCommand {

    byte driveID;
    String hostIP;
    String shareName;
    String imageName;
    String username;
    String password;

    @Override
    public boolean preValidate() {
        String usage = "Usage: vm iso <drive ID> <host IP> <share name> <path to image> [username] [password]\ndrive ID = <1|2>\nPlease make sure the drive is empty";
        // Four arguments give no credentials, five give only a username, and six give both; any
        // field not supplied stays null and is passed to the mount call as null.
        if (this.parameters == null || this.parameters.length < 4 || this.parameters.length > 6) {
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
            if (this.driveID < 1 || this.driveID > 2) {
                System.out.println("Invalid drive number");
                System.out.println(usage);
                return false;
            }
            this.hostIP = this.parameters[1];
            // Unlike the drive checks, this failure prints no usage text.
            if (!IPMILanCommand.isIPAddress(this.hostIP)) {
                System.out.println("host IP is not valid");
                return false;
            }
            this.shareName = this.parameters[2];
            this.imageName = this.parameters[3];
            if (this.parameters.length > 4) {
                this.username = this.parameters[4];
            }
            if (this.parameters.length > 5) {
                this.password = this.parameters[5];
            }
        }
        return true;
    }

    @Override
    public void runCommand() throws Exception {
        // The new OEM command receives the interface held by ipmiCMMOEMCommand before any request
        // is made through it.
        IPMIRaritanOEMCommand ipmiRaritanOEMCommand = new IPMIRaritanOEMCommand(null);
        ipmiRaritanOEMCommand.setIPMIInterface(this.ipmiCMMOEMCommand.getIPMIInterface());
        boolean mounted = ipmiRaritanOEMCommand.mountISOImageForTextMode(this.driveID, this.hostIP, this.shareName, this.imageName, this.username, this.password);
        if (mounted) {
            System.out.println("done");
        } else {
            System.out.println("fail");
        }
    }
}
