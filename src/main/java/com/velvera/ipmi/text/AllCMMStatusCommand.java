/*
 * Reports both CMM modules from the master CMM. It fetches CMM module data, prints the formatted
 * table, names the connected CMM, then lists the IP of each present CMM. The config IP belongs to
 * the connected CMM and the other IP comes from an OEM query, so which slot gets which address
 * depends on the connected one.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.blade.BladeSystemEntity;
import com.velvera.ipmi.blade.CMMModuleEntity;

public class AllCMMStatusCommand extends SuperBladeCommand {

    public void runCommand() throws Exception {
        if (!isMaster) {
            printSlaveCMMUnavailableMessage();
            return;
        }
        BladeSystemEntity bladeSystem = new BladeSystemEntity(config, 10, 2, 2, 2, 4);
        bladeSystem.setEnableAllQuery(false);
        bladeSystem.setIsQueryCMMModuleEntity(true);
        bladeSystem.getData();
        if (!bladeSystem.isLoginSuccessful) {
            System.out.println("Login error!");
            return;
        }

        System.out.println(bladeSystem.toCMMFormatedString());

        // Stays 0 when no module reports connected, so CMM 1 is assumed then. If several report
        // connected, the last one found wins.
        int currentCMM = 0;
        for (int i = 0; i < bladeSystem.getCmmModules().length; i++) {
            if (bladeSystem.getCmmModules()[i].isConnected()) {
                System.out.println("CMM " + (i + 1) + " is being managed now");
                currentCMM = i;
            }
        }
        System.out.println("");
        System.out.println("CMM IP address:");
        System.out.println("---------------");
        // Slots 0 and 1 are read directly, so the module array needs at least two entries.
        CMMModuleEntity cmm1 = bladeSystem.getCmmModules()[0];
        CMMModuleEntity cmm2 = bladeSystem.getCmmModules()[1];
        String otherCMMIP = ipmiCMMOEMCommand.getCMMOtherIP();
        // Example: when CMM 2 (index 1) is connected, the config IP is printed for CMM 2 and the
        // queried other IP for CMM 1.
        if (currentCMM == 0) {
            if (cmm1.getPresent() > 0) {
                System.out.println("CMM 1 IP: " + config.getIp());
            }
            if (cmm2.getPresent() > 0) {
                System.out.println("CMM 2 IP: " + otherCMMIP);
            }
        } else {
            if (cmm1.getPresent() > 0) {
                System.out.println("CMM 1 IP: " + otherCMMIP);
            }
            if (cmm2.getPresent() > 0) {
                System.out.println("CMM 2 IP: " + config.getIp());
            }
        }
    }
}
