package com.velvera.ipmi.text;

import com.velvera.ipmi.ByteUtility;
import com.velvera.ipmi.IPMICMMOEMCommand;
import com.velvera.ipmi.IPMILanCommand;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GBWSSCommand extends SuperBladeCommand {

    public static final int IP = 0;
    public static final int NETMASK = 1;
    public static final int GATEWAY = 2;
    public static final int DATETIME = 3;
    public static final int USERNAME = 4;
    public static final int PASSWORD = 5;
    private int subCommand = -1;

    @Override
    public boolean preValidate() {
        boolean passValidate = false;
        // The index rule is the same as in the power and status commands: 1 to 4.
        byte gbIndex = Byte.parseByte((String) preParameters.get(1));
        if (gbIndex < 1 || gbIndex > 4) {
            System.out.println("Gigabit switch Index out of range");
            return false;
        }
        if (parameters != null) {
            if (parameters[0].equalsIgnoreCase("ip")) {
                subCommand = IP;
                passValidate = true;
            } else if (parameters[0].equalsIgnoreCase("netmask")) {
                subCommand = NETMASK;
                passValidate = true;
            } else if (parameters[0].equalsIgnoreCase("gateway")) {
                subCommand = GATEWAY;
                passValidate = true;
            } else if (parameters[0].equalsIgnoreCase("datetime")) {
                subCommand = DATETIME;
                passValidate = true;
            } else if (parameters[0].equalsIgnoreCase("username")) {
                subCommand = USERNAME;
                passValidate = true;
            } else if (parameters[0].equalsIgnoreCase("password")) {
                subCommand = PASSWORD;
                passValidate = true;
            }
        }
        // Each keyword followed by a value sets it; the keyword alone reads it back.
        if (!passValidate) {
            System.out.println("Available command: ");
            System.out.println("ip []");
            System.out.println("netmask []");
            System.out.println("gateway []");
            System.out.println("datetime []");
            System.out.println("username []");
            System.out.println("password []");
            return false;
        }
        return true;
    }

    @Override
    public void runCommand() throws Exception {
        if (!isMaster) {
            printSlaveCMMUnavailableMessage();
            return;
        }
        byte gbIndex = Byte.parseByte((String) preParameters.get(1));
        if (!isGigabitPresent(gbIndex)) {
            System.out.println("Gigabit Switch " + gbIndex + " is not present");
            return;
        }

        switch (subCommand) {
            case GBWSSCommand.IP:
                // Only parameters[1] is used as the new value; anything after it is ignored.
                if (parameters.length == 1) {
                    this.showData(GBWSSCommand.IP, gbIndex, this.ipmiCMMOEMCommand);
                } else {
                    this.setIP(gbIndex, this.ipmiCMMOEMCommand, parameters[1]);
                }
                break;
            case GBWSSCommand.NETMASK:
                if (parameters.length == 1) {
                    this.showData(GBWSSCommand.NETMASK, gbIndex, this.ipmiCMMOEMCommand);
                } else {
                    this.setNetmask(gbIndex, this.ipmiCMMOEMCommand, parameters[1]);
                }
                break;
            case GBWSSCommand.GATEWAY:
                if (parameters.length == 1) {
                    this.showData(GBWSSCommand.GATEWAY, gbIndex, this.ipmiCMMOEMCommand);
                } else {
                    this.setGateway(gbIndex, this.ipmiCMMOEMCommand, parameters[1]);
                }
                break;
            case GBWSSCommand.DATETIME:
                if (parameters.length == 1) {
                    this.showData(GBWSSCommand.DATETIME, gbIndex, this.ipmiCMMOEMCommand);
                } else {
                    this.setDatetime(gbIndex, this.ipmiCMMOEMCommand, parameters[1]);
                }
                break;
            case GBWSSCommand.USERNAME:
                if (parameters.length == 1) {
                    this.showData(GBWSSCommand.USERNAME, gbIndex, this.ipmiCMMOEMCommand);
                } else {
                    this.setUsername(gbIndex, this.ipmiCMMOEMCommand, parameters[1]);
                }
                break;
            case GBWSSCommand.PASSWORD:
                if (parameters.length == 1) {
                    this.showData(GBWSSCommand.PASSWORD, gbIndex, this.ipmiCMMOEMCommand);
                } else {
                    this.setPassword(gbIndex, this.ipmiCMMOEMCommand, parameters[1]);
                }
                break;
        }

    }

    public void showData(int subCommand, int gbIndex, IPMICMMOEMCommand ipmiCMMOEMCommand) throws Exception {
        String data = null;
        switch (subCommand) {
            case GBWSSCommand.IP:
                data = ipmiCMMOEMCommand.getGBIP((byte) gbIndex);
                System.out.println(data);
                break;
            case GBWSSCommand.NETMASK:
                data = ipmiCMMOEMCommand.getGBNetMask((byte) gbIndex);
                System.out.println(data);
                break;
            case GBWSSCommand.GATEWAY:
                data = ipmiCMMOEMCommand.getGBGateway((byte) gbIndex);
                System.out.println(data);
                break;
            case GBWSSCommand.DATETIME:
                Calendar c = ipmiCMMOEMCommand.getGBTime((byte) gbIndex);
                // Reading uses the same pattern as setDatetime parses, so printed values can be
                // fed back in.
                SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                data = f.format(c.getTime());
                System.out.println(data);
                break;
            case GBWSSCommand.USERNAME:
                data = ipmiCMMOEMCommand.getGBUsername((byte) gbIndex);
                System.out.println(data);
                break;
            case GBWSSCommand.PASSWORD:
                data = ipmiCMMOEMCommand.getGBPassword((byte) gbIndex);
                System.out.println(data);
                break;
        }
    }

    public void setIP(int gbIndex, IPMICMMOEMCommand ipmiCMMOEMCommand, String ip) throws Exception {
        if (!IPMILanCommand.isIPAddress(ip)) {
            System.out.println("IP format error!");
            return;
        }
        if (ip.equals("0.0.0.0")) {
            System.out.println("IP cannot be 0.0.0.0!");
            return;
        }

        boolean result = ipmiCMMOEMCommand.setGBIP((byte) gbIndex, ip);
        // Commit is sent even when the set failed, and both must succeed for "Done".
        boolean result2 = ipmiCMMOEMCommand.setGBCommit((byte) gbIndex);
        if (result && result2) {
            System.out.println("Done");
        } else {
            System.out.println("Failed");
        }
    }

    public void setNetmask(int gbIndex, IPMICMMOEMCommand ipmiCMMOEMCommand, String netmask) throws Exception {
        if (!IPMILanCommand.isIPAddress(netmask)) {
            System.out.println("Netmask format error!");
            return;
        }

        if (netmask.equals("0.0.0.0")) {
            System.out.println("Netmask cannot be 0.0.0.0!");
            return;
        }

        int intValue = ByteUtility.ipToInt(netmask);
        // Accepts only contiguous leading ones: (lowest set bit - 1) OR value is all ones only
        // when no zero lies above a one. 0xFFFFFF00 passes; 0xFF00FF00 does not.
        if ((((0 - intValue) & intValue) - 1 | intValue) != 0xFFFFFFFF) {
            System.out.println("Wrong netmask!");
            return;
        }

        boolean result = ipmiCMMOEMCommand.setGBNetMask((byte) gbIndex, netmask);
        boolean result2 = ipmiCMMOEMCommand.setGBCommit((byte) gbIndex);
        if (result && result2) {
            System.out.println("Done");
        } else {
            System.out.println("Failed");
        }
    }

    public void setGateway(int gbIndex, IPMICMMOEMCommand ipmiCMMOEMCommand, String gateway) throws Exception {
        if (!IPMILanCommand.isIPAddress(gateway)) {
            System.out.println("Gateway format error!");
            return;
        }

        if (gateway.equals("0.0.0.0")) {
            System.out.println("Gateway cannot be 0.0.0.0!");
            return;
        }
        boolean result = ipmiCMMOEMCommand.setGBGateway((byte) gbIndex, gateway);
        boolean result2 = ipmiCMMOEMCommand.setGBCommit((byte) gbIndex);
        if (result && result2) {
            System.out.println("Done");
        } else {
            System.out.println("Failed");
        }

    }

    public void setDatetime(int gbIndex, IPMICMMOEMCommand ipmiCMMOEMCommand, String datetime) throws Exception {

        Calendar c = Calendar.getInstance(); // Parse datetime
        try {
            SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            // Non-lenient parsing rejects values such as month 13 instead of rolling them into the
            // next year.
            f.setLenient(false);
            Date date = f.parse(datetime);
            c.setTime(date);
        } catch (ParseException ex) {
            System.out.println("Format error! " + ex.getMessage());
            System.out.println("Format: MM/dd/yyyy HH:mm:ss");
            System.out.println("Example:\"05/07/2007 17:17:06\"");
            return;
        }

        // The parsed time is taken in the JVM's default time zone.
        boolean result = ipmiCMMOEMCommand.setGBTime((byte) gbIndex, c);
        boolean result2 = ipmiCMMOEMCommand.setGBCommit((byte) gbIndex);
        if (result && result2) {
            System.out.println("Done");
        } else {
            System.out.println("Failed");
        }

    }

    /**
     * Username and password are sent without any format check; the switch alone decides what it
     * accepts.
     */
    public void setUsername(int gbIndex, IPMICMMOEMCommand ipmiCMMOEMCommand, String username) throws Exception {
        boolean result = ipmiCMMOEMCommand.setGBUsername((byte) gbIndex, username);
        boolean result2 = ipmiCMMOEMCommand.setGBCommit((byte) gbIndex);
        if (result && result2) {
            System.out.println("Done");
        } else {
            System.out.println("Failed");
        }
    }

    public void setPassword(int gbIndex, IPMICMMOEMCommand ipmiCMMOEMCommand, String password) throws Exception {
        boolean result = ipmiCMMOEMCommand.setGBPassword((byte) gbIndex, password);
        boolean result2 = ipmiCMMOEMCommand.setGBCommit((byte) gbIndex);
        if (result && result2) {
            System.out.println("Done");
        } else {
            System.out.println("Failed");
        }
    }
}
