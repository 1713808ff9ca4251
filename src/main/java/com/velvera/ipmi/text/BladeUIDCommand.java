/*
 * Sets a blade's UID on or off. preValidate checks the blade index and maps the first parameter,
 * case-insensitively, to a subcommand stored in a field. On the master CMM, runCommand then sends
 * that subcommand for a present blade. preValidate must run first, since runCommand reads the
 * field it sets.
 */
package com.velvera.ipmi.text;

public class BladeUIDCommand extends SuperBladeCommand {

    /**
     * These are only subcommand codes. The byte sent to the CMM is 1 for on and 0 for off, the
     * reverse of these numbers.
     */
    public static final int ON = 0;
    public static final int OFF = 1;
    /**
     * Holds -1 until preValidate sets it. With -1, the switch in runCommand matches no case, so
     * nothing is sent or printed.
     */
    private int subCommand = -1;

    public boolean preValidate() {
        boolean passValidate = false;
        byte bladeIndex = Byte.parseByte((String) preParameters.get(1));
        if ((bladeIndex < 1) || (bladeIndex > 10)) {
            System.out.println("blade Index out of range");
            return false;
        }

        // Only the first parameter is read and any extra ones are ignored. A null array fails
        // validation and prints the usage message.
        if (parameters != null) {
            if (parameters[0].equalsIgnoreCase("on")) {
                subCommand = ON;
                passValidate = true;
            } else if (parameters[0].equalsIgnoreCase("off")) {
                subCommand = OFF;
                passValidate = true;
            }
        }
        if (!passValidate) {
            System.out.println("Available command: on,off");
            return false;
        }

        return true;
    }

    public void runCommand() throws Exception {
        if (!isMaster) {
            printSlaveCMMUnavailableMessage();
            return;
        }
        byte bladeIndex = Byte.parseByte((String) preParameters.get(1));
        if (!isBladePresent(bladeIndex)) {
            System.out.println("Blade " + bladeIndex + " is not present");
            return;
        }

        boolean boolResult;
        switch (subCommand) {
            case ON:
                boolResult = ipmiCMMOEMCommand.setBladeUID(bladeIndex, (byte) 1);
                if (boolResult) {
                    System.out.println("Done");
                } else {
                    System.out.println("Failed");
                }

                break;
            case OFF:
                boolResult = ipmiCMMOEMCommand.setBladeUID(bladeIndex, (byte) 0);
                if (boolResult) {
                    System.out.println("Done");
                } else {
                    System.out.println("Failed");
                }
                break;
        }
    }
}
