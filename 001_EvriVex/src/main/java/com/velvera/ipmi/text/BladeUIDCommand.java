/*
 * Switches UID on or off for one blade. preValidate checks the blade index and maps the first
 * argument, case-insensitively, to a sub-command; runCommand checks presence and calls setBladeUID
 * with 0x01 for on or 0x00 for off.
 */
package com.velvera.ipmi.text;

public class BladeUIDCommand extends SuperBladeCommand {
    public final static int ON = 0;
    public final static int OFF = 1;
    /**
     * Stays -1 until preValidate succeeds; at -1 the switch in runCommand matches no case and
     * prints nothing.
     */
    private int subCommand = -1;

    public boolean preValidate() {
        boolean passValidate = false;
        byte index = Byte.parseByte((String)preParameters.get(1));

        if (index < 1 || index > 10) {
            System.out.println("blade Index out of range");
            return false;
        }

        if (this.parameters != null) {
            if ((parameters[0]).equalsIgnoreCase("on")) {
                // BladePowerCommand's ON and OFF are 0 and 1, the same values as this class's
                // constants, so the switch in runCommand still matches them.
                subCommand = BladePowerCommand.ON;
                passValidate = true;
            } else if ((parameters[0]).equalsIgnoreCase("off")) {
                subCommand = BladePowerCommand.OFF;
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
        byte index = Byte.parseByte((String)preParameters.get(1));
        if (!isBladePresent(index)) {
            System.out.println("Blade " + index + " is not present");
            return;
        }
        boolean boolResult;
        switch (this.subCommand) {
            case BladeUIDCommand.ON:
                boolResult = ipmiCMMOEMCommand.setBladeUID(index, (byte)0x01);
                if(boolResult)
                    System.out.println("Done");
                else
                    System.out.println("Failed");
                break;
            case BladeUIDCommand.OFF:
                boolResult = ipmiCMMOEMCommand.setBladeUID(index, (byte)0x0);
                if (boolResult)
                    System.out.println("Done");
                else
                    System.out.println("Failed");
        }

    }
}
