/*
 * Switches the power of one InfiniBand module on or off, or resets it, through CMM OEM calls.
 * preValidate checks the module index at position 1 of preParameters (1 or 2) and stores the first
 * trailing keyword as a code. runCommand confirms the module is present and sends the request for
 * that code, printing Done or Failed from its boolean result.
 */
package com.velvera.ipmi.text;

public class InfinibandPowerCommand extends SuperBladeCommand
{
    public static final int ON = 0;
    public static final int OFF = 1;
    public static final int RESET = 2;
    
    /**
     * Stays -1 unless preValidate matched on, off or reset; -1 matches no case in runCommand, so
     * nothing is sent.
     */
    private int subCommand = -1;
    public boolean preValidate()
    {
        boolean passValidate = false;
        byte ibIndex = Byte.parseByte((String) preParameters.get(1));
        if (ibIndex < 1 || ibIndex > 2) {
            System.out.println("Infiniband Index out of range");
            return false;
        }
        
        // Only parameters[0] is read, matched ignoring case; any words after it are ignored.
        if (parameters != null) {
            if (parameters[0].equalsIgnoreCase("on")) {
                subCommand = ON;
                passValidate = true;
            } else if (parameters[0].equalsIgnoreCase("off")) {
                subCommand = OFF;
                passValidate = true;
            } else if (parameters[0].equalsIgnoreCase("reset")) {
                subCommand = RESET;
                passValidate = true;
            }
        }

        if (!passValidate) {
            System.out.println("Available command: on,off,reset");
            return false;
        }
        return true;
    }
    
    public void runCommand() throws Exception
    {
        // Parsed again because only subCommand is kept from preValidate.
        byte ibIndex = Byte.parseByte((String)preParameters.get(1));
        if (!isIBPresent(ibIndex)) {
            System.out.println("Infiniband " + ibIndex + " is not present");
            return;
        }      
        boolean boolResult;
        
        switch (subCommand) {
            case ON:
                // The second argument is the enable flag: 1 here for on, 0 below for off.
                boolResult = ipmiCMMOEMCommand.enableInfinibandPower(ibIndex, (byte)1);
                if (boolResult) {
                    System.out.println("Done");
                } else {
                    System.out.println("Failed");
                }        
                break;
            case OFF:
                boolResult = ipmiCMMOEMCommand.enableInfinibandPower(ibIndex, (byte)0);
                if (boolResult) {
                    System.out.println("Done");
                } else {
                    System.out.println("Failed");
                }      
                break;
            case RESET:
                boolResult = ipmiCMMOEMCommand.resetInfiniband(ibIndex);
                if (boolResult) {
                    System.out.println("Done");
                } else {
                    System.out.println("Failed");
                }      
                break;                    
        }        
    }   
    
}
