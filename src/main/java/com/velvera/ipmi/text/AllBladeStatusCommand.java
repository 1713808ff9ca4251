/*
 * On the master CMM, fetches blade data only and prints it as a formatted table. On a slave CMM it
 * prints the unavailable message instead, and if login fails it prints an error.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.blade.BladeSystemEntity;

public class AllBladeStatusCommand extends SuperBladeCommand {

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

        System.out.println(bladeSystem.toBladeFormatedString());
    }
}
