/*
 * Prints the status of one blade, chosen by a 1-based index from 1 to 10. On the master CMM it
 * fetches blade data, looks up the blade, and prints its header and row if it is present.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.blade.BladeEntity;
import com.velvera.ipmi.blade.BladeSystemEntity;

public class BladeStatusCommand extends SuperBladeCommand {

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
        BladeSystemEntity bladeSystem = new BladeSystemEntity(config, 10, 2, 2, 2, 4);
        bladeSystem.setEnableAllQuery(false);
        bladeSystem.setIsQueryBladeEntity(true);
        bladeSystem.getData();
        if (!bladeSystem.isLoginSuccessful) {
            System.out.println("Login error!");
            return;
        }

        byte bladeIndex = Byte.parseByte((String) preParameters.get(1));

        // The index is 1-based, so blade 10 reads array slot 9.
        BladeEntity bladeEntity = bladeSystem.getBlades()[bladeIndex - 1];

        if (bladeEntity.getPresent() == 0) {
            System.out.println("Blade " + bladeIndex + " is not present");
            return;
        }

        // Uses print rather than println, so the header and row are written back to back with no
        // line break added here.
        System.out.print(bladeEntity.toFormatedHeader());
        System.out.print(bladeEntity.toFormatedString());

    }
}
