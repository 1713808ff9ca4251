/*
 * Implements a text command that switches a blade's 12V power on or off, shuts it down gracefully,
 * resets it, or reports its power state. preValidate checks the blade number taken from
 * preParameters and maps the first parameter word onto subCommand. runCommand then acts on that
 * value, so preValidate must run first. Actions go through the inherited ipmiCMMOEMCommand, while
 * the status query reads the blade's rail flags from a BladeSystemEntity; all results are printed
 * rather than returned.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.blade.BladeEntity;
import com.velvera.ipmi.blade.BladeSystemEntity;

public class BladePowerCommand extends SuperBladeCommand {

    /**
     * Sub-command codes stored in subCommand and matched by the switch in runCommand.
     */
    public static final int ON = 0;
    public static final int OFF = 1;
    public static final int GRACEFULSHUTDOWN = 2;
    public static final int RESET = 3;
    public static final int NO_COMMAND = 99;
    /**
     * Set in preValidate; runCommand relies on preValidate having run first.
     */
    private int subCommand = -1;

    public boolean preValidate() {
        boolean passValidate = false;
        // The second pre-parameter is the 1-based blade number; Byte.parseByte throws
        // NumberFormatException for non-numeric text or values outside -128 to 127.
        byte bladeIndex = Byte.parseByte((String) preParameters.get(1));
        // Blade numbers 1 to 10 are accepted, matching the bladeIndex - 1 lookup in the status
        // query, so blade 10 reads array slot 9.
        if ((bladeIndex < 1) || (bladeIndex > 10)) {
            System.out.println("blade Index out of range");
            return false;
        }

        // No parameter means a status query. Only the first word is read; any other word prints
        // the usage text and fails.
        if (parameters != null) {
            // Matching ignores case, so "UP" and "Up" both select ON.
            if (parameters[0].equalsIgnoreCase("up")) {
                subCommand = ON;
                passValidate = true;
            } else if (parameters[0].equalsIgnoreCase("down")) {
                subCommand = OFF;
                passValidate = true;
            } else if (parameters[0].equalsIgnoreCase("softshutdown")) {
                subCommand = GRACEFULSHUTDOWN;
                passValidate = true;
            } else if (parameters[0].equalsIgnoreCase("reset")) {
                subCommand = RESET;
                passValidate = true;
            }
        } else {
            subCommand = NO_COMMAND;
            passValidate = true;
        }
        // An unmatched word leaves subCommand at its previous value, and validation fails here.
        if (!passValidate) {
            printUsage();
            return false;
        }

        return true;
    }

    public void printUsage() {
        System.out.println("Available commands: up, down, softshutdown, reset");
    }

    public void runCommand() throws Exception {
        // Only a master CMM runs the command; on a slave a message is printed and nothing is sent.
        if (!isMaster) {
            printSlaveCMMUnavailableMessage();
            return;
        }
        // The blade number is parsed again because preValidate keeps it only in a local variable.
        byte bladeIndex = Byte.parseByte((String) preParameters.get(1));
        if (!isBladePresent(bladeIndex)) {
            System.out.println("Blade " + bladeIndex + " is not present");
            return;
        }

        int result;
        boolean boolResult;
        switch (subCommand) {
            case ON:
                // enableP12V returns 0 for success and 1 for not enough power; any other value
                // counts as a failure.
                result = ipmiCMMOEMCommand.enableP12V(bladeIndex, (byte) 1);
                if (result == 0) {
                    System.out.println("Done");
                } else if (result == 1) {
                    System.out.println("No enough power");
                } else {
                    System.out.println("Failed");
                }

                break;
            case OFF:
                // Power-off uses the same call as power-on with flag 0 and reads the same result
                // codes.
                result = ipmiCMMOEMCommand.enableP12V(bladeIndex, (byte) 0);
                if (result == 0) {
                    System.out.println("Done");
                } else if (result == 1) {
                    System.out.println("No enough power");
                } else {
                    System.out.println("Failed");
                }
                break;

            case GRACEFULSHUTDOWN:
                // Graceful shutdown and reset report only a boolean success, so there is no
                // power-shortage message.
                boolResult = ipmiCMMOEMCommand.gracefulPowerDownBlade(bladeIndex);
                if (boolResult) {
                    System.out.println("Done");
                } else {
                    System.out.println("Failed");
                }
                break;

            case RESET:
                boolResult = ipmiCMMOEMCommand.resetBlade(bladeIndex);
                if (boolResult) {
                    System.out.println("Done");
                } else {
                    System.out.println("Failed");
                }
                break;
            case NO_COMMAND:
                // Only the blade query is needed to report power state.
                BladeSystemEntity bladeSystem = new BladeSystemEntity(config, 10, 2, 2, 2, 4);
                bladeSystem.setEnableAllQuery(false);
                bladeSystem.setIsQueryBladeEntity(true);
                // getData fetches the blade data; its login outcome must be checked before reading
                // any blade.
                bladeSystem.getData();
                if (!bladeSystem.isLoginSuccessful) {
                    System.out.println("Login error!");
                    return;
                }
                bladeIndex = Byte.parseByte((String) preParameters.get(1));

                // Converts the 1-based blade number to a 0-based array index, e.g. blade 3 reads
                // getBlades()[2].
                BladeEntity bladeEntity = bladeSystem.getBlades()[bladeIndex - 1];
                String power;
                // A blade is reported On only when both the 12V and 3.3V rails are up.
                if (bladeEntity.isV12vEnable() && bladeEntity.isV3_3v()) {
                    power = "On";
                } else {
                    power = "Off";
                }

                System.out.println("Power: " + power);

                // The status query also prints the list of available sub-commands after the power
                // state.
                printUsage();
                break;
        }
    }
}
