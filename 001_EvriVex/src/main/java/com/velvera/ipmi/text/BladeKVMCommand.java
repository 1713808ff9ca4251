/*
 * Checks that the blade index from the second pre-parameter is 1 to 10, then, if isBladePresent
 * reports the blade present, asks the CMM OEM command for KVM on that blade and prints Done or
 * Failed.
 */
package com.velvera.ipmi.text;

public class BladeKVMCommand extends SuperBladeCommand {

    public boolean preValidate() {
        byte index = Byte.parseByte((String)preParameters.get(1));

        if (index < 1 || index > 10) {
            System.out.println("blade Index out of range");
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

        boolean boolResult = ipmiCMMOEMCommand.requestKVM(index);
        if (boolResult)
            System.out.println("Done");
        else
            System.out.println("Failed");
    }
}
