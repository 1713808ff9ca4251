/*
 * Asks the CMM to switch KVM to one blade. preValidate keeps the 1-based blade index within 1..10.
 * On the master CMM only, runCommand checks that the blade is present, sends the request, and
 * prints Done or Failed.
 */
package com.velvera.ipmi.text;

public class BladeKVMCommand extends SuperBladeCommand {

    public boolean preValidate() {
        byte bladeIndex = Byte.parseByte((String) preParameters.get(1));
        if ((bladeIndex < 1) || (bladeIndex > 10)) {
            System.out.println("blade Index out of range");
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

        boolean boolResult = ipmiCMMOEMCommand.requestKVM(bladeIndex);
        if (boolResult) {
            System.out.println("Done");
        } else {
            System.out.println("Failed");
        }
    }
}
