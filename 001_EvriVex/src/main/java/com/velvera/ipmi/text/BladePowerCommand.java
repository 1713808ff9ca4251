/*
 * Turns one blade on or off, shuts it down gracefully or resets it. preValidate checks the blade
 * index from the second pre-parameter and maps the first argument to a sub-command; runCommand
 * then checks presence and sends the matching CMM OEM request, printing Done or Failed.
 */
package com.velvera.ipmi.text;

public class BladePowerCommand extends SuperBladeCommand{

    public final static int ON = 0;
    public final static int OFF = 1;
    public final static int GRACEFULSHUTDOWN = 2;
    public final static int RESET = 3;
    /**
     * Stays -1 until preValidate matches an argument, so runCommand relies on preValidate having
     * run first; with -1 no case matches and nothing is printed.
     */
    private int subCommand = -1;

    public boolean preValidate() {
        boolean passValidate = false;
        byte index = Byte.parseByte((String)preParameters.get(1));

        if (index < 1 || index > 10) {
            System.out.println("blade Index out of range");
            return false;
        }

        // Only the first argument is read and compared case-insensitively, so "ON" and "Reset" are
        // accepted and any further arguments are ignored.
        if (this.parameters != null) {
            if ((parameters[0]).equalsIgnoreCase("on")) {
                subCommand = BladePowerCommand.ON;
                passValidate = true;
            } else if ((parameters[0]).equalsIgnoreCase("off")) {
                subCommand = BladePowerCommand.OFF;
                passValidate = true;
            } else if ((parameters[0]).equalsIgnoreCase("gracefulshutdown")) {
                subCommand = BladePowerCommand.GRACEFULSHUTDOWN;
                passValidate = true;
            } else if ((parameters[0]).equalsIgnoreCase("reset")) {
                subCommand = BladePowerCommand.RESET;
                passValidate = true;
            }
        }

        if (!passValidate) {
            System.out.println("Available command: on,off,gracefulshutdown,reset");
            return false;
        }

        return true;
    }

    public void runCommand() throws Exception {
        byte index = Byte.parseByte((String)preParameters.get(1));
        if (!isBladePresent(index)) {
            System.out.println("Blade " + index + " is not present");
            return;
        }

        int result;
        boolean boolResult;
        switch (this.subCommand) {
            case BladePowerCommand.ON:
                // On and off both go through enableP12V, with 0x01 for on and 0x00 for off; a
                // result of 0 prints Done and any other result prints Failed.
                result = ipmiCMMOEMCommand.enableP12V(index, (byte)0x01);
                if(result == 0)
                    System.out.println("Done");
                else if(result == 0)
                    System.out.println("No enough power");
                else
                    System.out.println("Failed");
                break;
            case BladePowerCommand.OFF:
                result = ipmiCMMOEMCommand.enableP12V(index, (byte)0x0);
                if(result == 0)
                    System.out.println("Done");
                else if(result == 0)
                    System.out.println("No enough power");
                else
                    System.out.println("Failed");
                break;
            case GRACEFULSHUTDOWN:
                // Graceful shutdown and reset return a boolean instead of a status code.
                boolResult = ipmiCMMOEMCommand.gracefulPowerDownBlade(index);
                if(boolResult)
                    System.out.println("Done");
                else
                    System.out.println("Failed");
                break;
            case RESET:
                boolResult = ipmiCMMOEMCommand.resetBlade(index);
                if(boolResult)
                    System.out.println("Done");
                else
                    System.out.println("Failed");
                break;
        }
    }
}
