/*
 * Uploads a floppy image file to virtual drive 1 or 2. preValidate, run by the base execute before
 * a session opens, requires exactly two parameters and stores the drive ID and file name.
 * runCommand then works only on a master CMM, using an IPMIRaritanOEMCommand that shares the CMM
 * session's IPMI interface, and prints done or fail.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMIRaritanOEMCommand;

public class VMFloppyCommand extends SuperBladeCommand
{

    String filename = "";
    byte driveID;

    @Override
    public boolean preValidate()
    {
        String usage = "Usage: vm floppy <drive ID> floppy_filename\n"
                + "drive ID = <1|2>\n"
                + "Please make sure the drive is empty";

        if (parameters == null || parameters.length != 2)
        {
            System.out.println(usage);
            return false;
        }

        try
        {
            // Byte.parseByte rejects non-digits and values outside -128..127, so "300" reports
            // that the drive ID should be a number while "3" fails the range check below.
            this.driveID = Byte.parseByte(parameters[0]);
        }
        catch (NumberFormatException ex)
        {
            System.out.println("drive ID should be number");
            System.out.println(usage);
            return false;
        }

        if (driveID < 1 || driveID > 2)
        {
            System.out.println("Invalid drive number");
            System.out.println(usage);
            return false;
        }

        filename = parameters[1];
        
        return true;
    }

    @Override
    public void runCommand() throws Exception
    {
        if (!isMaster)
        {
            printSlaveCMMUnavailableMessage();
            return;
        }

        IPMIRaritanOEMCommand ipmiRaritanOEMCommand = new IPMIRaritanOEMCommand(null);
        ipmiRaritanOEMCommand.setIPMIInterface(ipmiCMMOEMCommand.getIPMIInterface());

        boolean b = ipmiRaritanOEMCommand.uploadFloppyImageForTextMode(driveID, filename);
        if (b)
        {
            System.out.println("done");
        }
        else
        {
            System.out.println("fail");
        }


    }
}
