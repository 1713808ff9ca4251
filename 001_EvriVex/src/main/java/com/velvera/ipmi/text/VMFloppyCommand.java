/*
 * Implements the text-mode "vm floppy" command. preValidate checks for two arguments, a drive ID
 * of 1 or 2 and an image file name, and stores them in fields. runCommand then passes those fields
 * to an IPMIRaritanOEMCommand upload call, which uses the IPMI interface taken from
 * ipmiCMMOEMCommand, and prints done or fail.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMIRaritanOEMCommand;

public class VMFloppyCommand extends SuperBladeCommand {

    String filename = "";
    byte driveID;

    @Override
    public boolean preValidate() {
        String usage = "Usage: vm floppy <drive ID> floppy_filename\ndrive ID = <1|2>\nPlease make sure the drive is empty";
        if (this.parameters == null || this.parameters.length != 2) {
            System.out.println(usage);
            return false;
        } else {
            try {
                // Byte.parseByte rejects text and any value outside -128..127, so "300" reports
                // "drive ID should be number", while "3" parses and then fails the range check
                // below.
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
            this.filename = this.parameters[1];
        }
        return true;
    }

    @Override
    public void runCommand() throws Exception {
        IPMIRaritanOEMCommand ipmiRaritanOEMCommand = new IPMIRaritanOEMCommand(null);
        ipmiRaritanOEMCommand.setIPMIInterface(this.ipmiCMMOEMCommand.getIPMIInterface());

        boolean uploaded = ipmiRaritanOEMCommand.uploadFloppyImageForTextMode(this.driveID, this.filename);
        if (uploaded) {
            System.out.println("done");
        } else {
            System.out.println("fail");
        }
    }
}
