/*
 * Shows or sets the BMC IP address of one blade through the CMM. runCommand fetches blade data and
 * checks that the blade is present and has its detect pin set. It then writes a new IP when
 * exactly one parameter is given, or reads the current IP otherwise. Both paths wrap the CMM's
 * IPMI interface in an IPMB bridge whose channel is the blade index, and send LAN commands over
 * it.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMB;
import com.velvera.ipmi.IPMILanCommand;
import com.velvera.ipmi.blade.BladeEntity;
import com.velvera.ipmi.blade.BladeSystemEntity;

public class BladeBMCIPSettingCommand extends SuperBladeCommand {

    /**
     * The blade index is the second pre-parameter, and values outside 1..10 are refused before
     * runCommand. A non-numeric value makes Byte.parseByte throw NumberFormatException.
     */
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

        // The index is 1-based, so blade 1 reads array slot 0.
        BladeEntity bladeEntity = bladeSystem.getBlades()[bladeIndex - 1];
        if (bladeEntity.getPresent() == 0) {
            System.out.println("Blade " + bladeIndex + " is not present");
            return;
        }

        // The detect pin flag is what this code treats as BMC installed; without it nothing is
        // read or written.
        if (bladeEntity.isSimCardDetectPin()) {
            // Exactly one parameter means a write; no parameters, or more than one, fall through
            // to reading the current IP.
            if ((parameters != null) && (parameters.length == 1)) {
                String newIP = parameters[0];
                if (!IPMILanCommand.isIPAddress(newIP)) {
                    System.out.println("IP format error!");
                    return;
                }
                if (newIP.equals("0.0.0.0")) {
                    System.out.println("IP cannot be 0.0.0.0!");
                    return;
                }

                boolean b = writeSIMBLIP(newIP);
                if (b) {
                    System.out.println("done");
                } else {
                    System.out.println("failed");
                }
            } else {
                // The read goes over IPMB, so it is attempted only when the system entity reports
                // IPMB support.
                if (bladeSystem.isIsSupportIPMB()) {
                    showSIMBLIP();
                } else {
                    System.out.println("BMC installed, but cannot get IP");
                }
            }

        } else {
            System.out.println("BMC Not Installed");
        }

    }

    public void showSIMBLIP() {
        IPMILanCommand ipmiLanCommand = new IPMILanCommand(null);
        // The LAN command first takes the CMM interface. The IPMB bridge is then built on that
        // same interface and replaces it, so later calls travel over the bridge.
        ipmiLanCommand.setIPMIInterface(ipmiCMMOEMCommand.getIPMIInterface());

        IPMB ipmb = new IPMB(ipmiLanCommand.getIPMIInterface());
        ipmiLanCommand.setIPMIInterface(ipmb);

        byte index = Byte.parseByte((String) preParameters.get(1));
        ipmb.setChannel(index);
        // When sessionController is null, nothing at all is printed.
        if (sessionController != null) {
            String ip = ipmiLanCommand.getIP();
            // A null IP is still reported as an installed BMC, just without an address.
            if (ip != null) {
                System.out.println(ip);
            } else {
                System.out.println("BMC Installed");
            }
        }


    }

    /**
     * Uses the same bridge setup as showSIMBLIP but without the session check. It returns whatever
     * setIP reports, which runCommand prints as done or failed.
     */
    public boolean writeSIMBLIP(String ip) {
        IPMILanCommand ipmiLanCommand = new IPMILanCommand(null);

        IPMB ipmb = new IPMB(ipmiCMMOEMCommand.getIPMIInterface());
        ipmiLanCommand.setIPMIInterface(ipmb);

        byte index = Byte.parseByte((String) preParameters.get(1));
        ipmb.setChannel(index);
        boolean b = false;

        b = ipmiLanCommand.setIP(ip);
        return b;
    }
}
