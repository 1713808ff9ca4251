/*
 * Shows or sets the IP address of the BMC on one blade. The blade index comes from the second
 * pre-parameter; runCommand fetches blade data, checks presence and the SIM card detect pin, then
 * either reads the IP (no argument, or more than one) or writes the single argument as the new IP.
 * Both paths send a LAN IP command through an IPMB wrapper around the CMM's IPMI interface, with
 * the IPMB channel set to the blade index.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMB;
import com.velvera.ipmi.IPMILanCommand;
import com.velvera.ipmi.blade.BladeEntity;
import com.velvera.ipmi.blade.BladeSystemEntity;

public class BladeBMCIPSettingCommand extends SuperBladeCommand {
    public boolean preValidate() {
        // Byte.parseByte throws NumberFormatException for non-numeric text or values outside
        // -128..127, so only parsable numbers reach the 1..10 check; e.g. "0" and "11" print the
        // range message.
        byte index = Byte.parseByte((String)preParameters.get(1));

        if (index < 1 || index > 10) {
            System.out.println("blade Index out of range");
            return false;
        }
        return true;
    }

    public void runCommand() throws Exception {
        BladeSystemEntity bse = new BladeSystemEntity(config, 10, 2, 2, 2, 4);
        bse.setEnableAllQuery(false);
        bse.setIsQueryBladeEntity(true);
        bse.getData();

        if (!bse.isLoginSuccessful) {
            System.out.println("Login error!");
            return;
        }

        byte index = Byte.parseByte((String)preParameters.get(1));
        // Blade numbers are 1-based, so blade 1 is array slot 0.
        BladeEntity be = bse.getBlades()[index - 1];
        if (be.getPresent() == 0x00) {
            System.out.println("Blade " + index + " is not present");
            return;
        }

        // Without the detect pin the blade is reported as having no BMC and no IP command is sent.
        if (be.isSimCardDetectPin()) {//bmc installed

            // Any argument count other than exactly one reads instead of writes; reading also
            // needs IPMB support reported by the system entity.
            if (parameters == null || parameters.length != 1) {
                if ((bse.isIsSupportIPMB())) {//get bmc ip
                    showSIMBLIP();
                } else {
                    System.out.println("BMC installed, but cannot get IP");
                }
                return;
            }
            String newIP = parameters[0];

            if (!IPMILanCommand.isIPAddress(newIP)) {
                System.out.println("IP format error!");
                return;
            }
            if (newIP.equals("0.0.0.0")) {
                System.out.println("IP cannot be 0.0.0.0!");
                return;
            }

            //write IP to Blade Ip setting
            boolean  b = writeSIMBLIP(newIP);
            if (b) {
                System.out.println("done");
            } else {
                System.out.println("failed");
            }
        } else {
            System.out.println("BMC Not Installed");
        }

    }

    public void showSIMBLIP() {
        // ipmilan is first given the CMM interface only so that IPMB can be built around it; it is
        // then switched to the IPMB wrapper so getIP travels over the channel set to the blade
        // index.
        IPMILanCommand ipmilan = new IPMILanCommand(null);
        ipmilan.setIPMIInterface(ipmiCMMOEMCommand.getIPMIInterface());
        IPMB ipmb = new IPMB(ipmilan.getIPMIInterface());
        ipmilan.setIPMIInterface(ipmb);
        byte index = Byte.parseByte((String)preParameters.get(1));
        ipmb.setChannel(index);
        // With no session controller nothing is printed; a null IP still prints "BMC Installed"
        // because the detect pin already showed a BMC.
        if (sessionController != null) {
            String ip = ipmilan.getIP();
            if (ip != null) {
                System.out.println(ip);
            } else {
                System.out.println("BMC Installed");
            }
        }
    }

    /**
     * Builds the same IPMB path as showSIMBLIP and returns whatever setIP reports; runCommand
     * prints done or failed from it.
     */
    public boolean writeSIMBLIP(String ip) {
        IPMILanCommand ipmilan = new IPMILanCommand(null);

        IPMB ipmb = new IPMB(ipmiCMMOEMCommand.getIPMIInterface());

        ipmilan.setIPMIInterface(ipmb);
        byte index = Byte.parseByte((String)preParameters.get(1));
        ipmb.setChannel(index);
        boolean b = false;

        b = ipmilan.setIP(ip);

        return b;
    }



}
