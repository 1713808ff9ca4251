package com.velvera.ipmi.text;

public class GBPowerCommand extends SuperBladeCommand {
    public static final int ON = 0;
    public static final int OFF = 1;
    public static final int RESET = 2;
    private int subCommand = -1;

    @Override
    public boolean preValidate() {
        boolean passValidate = false;
        // preParameters.get(1) holds the switch index as text; non-numeric text throws
        // NumberFormatException here.
        byte gbIndex = Byte.parseByte((String) preParameters.get(1));
        // Valid switch indexes are 1 to 4.
        if (gbIndex < 1 || gbIndex > 4) {
            System.out.println("Gigabit switch Index out of range");
            return false;
        }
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

    @Override
    public void runCommand() throws Exception {
        // Switch operations are only sent through the master CMM.
        if (!isMaster) {
            printSlaveCMMUnavailableMessage();
            return;
        }
        byte gbIndex = Byte.parseByte((String) preParameters.get(1));
        if(!isGigabitPresent(gbIndex)){
            System.out.println("Gigabit Switch "+gbIndex+" is not present");
            return;
        }
        boolean boolResult;
        switch (subCommand) {
            case GBPowerCommand.ON:
                // The second argument turns power on with 0x01 and off with 0x00.
                boolResult = this.ipmiCMMOEMCommand.enableGigabitSwitchPower(gbIndex, (byte) 0x01);
                if (boolResult) {
                    System.out.println("Done");
                } else {
                    System.out.println("Failed");
                }
                break;
            case GBPowerCommand.OFF:
                boolResult = this.ipmiCMMOEMCommand.enableGigabitSwitchPower(gbIndex, (byte) 0x00);
                if (boolResult) {
                    System.out.println("Done");
                } else {
                    System.out.println("Failed");
                }
                break;
            case GBPowerCommand.RESET:
                boolResult = this.ipmiCMMOEMCommand.resetGigabitSwitch(gbIndex);
                if (boolResult) {
                    System.out.println("Done");
                } else {
                    System.out.println("Failed");
                }
                break;
        }
    }
}
