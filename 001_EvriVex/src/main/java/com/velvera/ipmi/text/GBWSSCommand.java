/*
 * Reads or changes one gigabit switch's network, clock and login settings through CMM OEM calls.
 * preValidate runs first: it checks the switch index at position 1 of preParameters and turns the
 * first trailing parameter into one of six subcommand codes, kept in subCommand. runCommand then
 * checks that the switch is present. By that code it either prints the current value, when only
 * the keyword was given, or hands parameters[1] to the matching setter. Every setter that reaches
 * the device writes the value and then sends a commit for the same switch, printing Done only when
 * both calls return true.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.ByteUtility;
import com.velvera.ipmi.IPMICMMOEMCommand;
import com.velvera.ipmi.IPMILanCommand;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GBWSSCommand extends SuperBladeCommand
{
    /**
     * Subcommand codes stored in subCommand and used as case labels in both runCommand and
     * showData.
     */
    public static final int IP = 0;
    public static final int NETMASK = 1;
    public static final int GATEWAY = 2;
    public static final int DATETIME = 3;
    public static final int USERNAME = 4;
    public static final int PASSWORD = 5;
    
    /**
     * Starts at -1, which matches no case, so runCommand does nothing unless preValidate has first
     * recognised a keyword.
     */
    private int subCommand = -1;
    /**
     * Returns false, after printing a reason or the keyword list, in three cases: the index is
     * outside 1 to 4, there are no trailing parameters, or the first one is not a known keyword
     * (matched ignoring case).
     */
    public boolean preValidate()
    {
        boolean passValidate = false;
        // preParameters holds the matched command path, for example ["gigabit", "3", "wss"], so
        // position 1 is the switch index; a non-numeric token or one beyond -128..127 makes
        // parseByte throw.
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
    
    public void runCommand() throws Exception
    {
        // The index is parsed again here because only subCommand is kept between preValidate and
        // runCommand.
        byte gbIndex = Byte.parseByte((String)preParameters.get(1));
        if (!isGigabitPresent(gbIndex)) {
            System.out.println("Gigabit Switch " + gbIndex + " is not present");
            return;
        }
        switch (subCommand) {
            case IP:
                if (parameters.length == 1) {
                    showData(IP, gbIndex, ipmiCMMOEMCommand);
                } else {
                    setIP(gbIndex, ipmiCMMOEMCommand, parameters[1]);
                }
                break;
            case NETMASK:
                if (parameters.length == 1) {
                    showData(NETMASK, gbIndex, ipmiCMMOEMCommand);
                } else {
                    setNetmask(gbIndex, ipmiCMMOEMCommand, parameters[1]);
                }       
                break;
            case GATEWAY:
                if (parameters.length == 1) {
                    showData(GATEWAY, gbIndex, ipmiCMMOEMCommand);
                } else {
                    setGateway(gbIndex, ipmiCMMOEMCommand, parameters[1]);
                }                       
                break;
            case DATETIME:
                if (parameters.length == 1) {
                    showData(DATETIME, gbIndex, ipmiCMMOEMCommand);
                } else {
                    setDatetime(gbIndex, ipmiCMMOEMCommand, parameters[1]);
                }
                break;   
            case USERNAME:
                if (parameters.length == 1) {
                    showData(USERNAME, gbIndex, ipmiCMMOEMCommand);
                } else {
                    setUsername(gbIndex, ipmiCMMOEMCommand, parameters[1]);
                }       
                break;
            case PASSWORD:
                if (parameters.length == 1) {
                    showData(PASSWORD, gbIndex, ipmiCMMOEMCommand);
                } else {
                    setPassword(gbIndex, ipmiCMMOEMCommand, parameters[1]);
                }             
                break;    
                     
        }        
    }   
    /**
     * Fetches the setting named by the code for the given switch and prints it; the subCommand
     * parameter shadows the field, so callers choose the code freely.
     */
    public void showData(int subCommand, int gbIndex, IPMICMMOEMCommand ipmiCMMOEMCommand) throws Exception
    {
        String data = null;
        switch (subCommand) {
            case IP:
                data = ipmiCMMOEMCommand.getGBIP((byte)gbIndex);
                System.out.println(data);
                break;
            case NETMASK:
                data = ipmiCMMOEMCommand.getGBNetMask((byte)gbIndex);
                System.out.println(data);                
                break;
            case GATEWAY:
                data = ipmiCMMOEMCommand.getGBGateway((byte)gbIndex);
                System.out.println(data);         
                break;
            case DATETIME:
                Calendar c = ipmiCMMOEMCommand.getGBTime((byte)gbIndex);
                // Uses the same pattern that setDatetime parses, so the printed time can be fed
                // back unchanged as input.
                SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                data = f.format(c.getTime());
                System.out.println(data);
                break;   
            case USERNAME:
                data = ipmiCMMOEMCommand.getGBUsername((byte)gbIndex);
                System.out.println(data);       
                break;
            case PASSWORD:
                data = ipmiCMMOEMCommand.getGBPassword((byte)gbIndex);
                System.out.println(data);        
                break;
                
                     
        }        
    }
    
    public void setIP(int gbIndex, IPMICMMOEMCommand ipmiCMMOEMCommand, String ip) throws Exception
    {
        if (!IPMILanCommand.isIPAddress(ip)) {
            System.out.println("IP format error!");
            return;
        }
        
        if (ip.equals("0.0.0.0")) {
            System.out.println("IP cannot be 0.0.0.0!");
            return;
        }   
        boolean result = ipmiCMMOEMCommand.setGBIP((byte)gbIndex, ip);
        boolean commitResult = ipmiCMMOEMCommand.setGBCommit((byte)gbIndex);
        if (result && commitResult) {
            System.out.println("Done");
        } else {
            System.out.println("Failed");
        }        
    }
    public void setNetmask(int gbIndex, IPMICMMOEMCommand ipmiCMMOEMCommand, String netmask) throws Exception
    {
        if (!IPMILanCommand.isIPAddress(netmask)) {
            System.out.println("Netmask format error!");
            return;
        } 
        if (netmask.equals("0.0.0.0")) {
            System.out.println("Netmask cannot be 0.0.0.0!");
            return;
        }   
        int intValue = ByteUtility.ipToInt(netmask);
        if ((((0 - intValue) & intValue) - 1 | intValue) != -1) {
            System.out.println("Wrong netmask!");
            return;
        }        
        boolean result = ipmiCMMOEMCommand.setGBNetMask((byte)gbIndex, netmask);
        boolean commitResult = ipmiCMMOEMCommand.setGBCommit((byte)gbIndex);
        if (result && commitResult) {
            System.out.println("Done");
        } else {
            System.out.println("Failed");
        }        
    }
    public void setGateway(int gbIndex, IPMICMMOEMCommand ipmiCMMOEMCommand, String gateway) throws Exception
    {
        if (!IPMILanCommand.isIPAddress(gateway)) {
            System.out.println("Gateway format error!");
            return;
        } 
        if (gateway.equals("0.0.0.0")) {
            System.out.println("Gateway cannot be 0.0.0.0!");
            return;
        }   
        boolean result = ipmiCMMOEMCommand.setGBGateway((byte)gbIndex, gateway);
        boolean commitResult = ipmiCMMOEMCommand.setGBCommit((byte)gbIndex);
        if (result && commitResult) {
            System.out.println("Done");
        } else {
            System.out.println("Failed");
        }        
    } 
    /**
     * Parses strictly, so out-of-range fields such as month 13 or hour 25 are refused instead of
     * being rolled into the next unit. The text is read in the JVM's default time zone before the
     * Calendar is sent.
     */
    public void setDatetime(int gbIndex, IPMICMMOEMCommand ipmiCMMOEMCommand, String datetime) throws Exception
    {
        Calendar c = Calendar.getInstance();
        try {
            SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            f.setLenient(false);
            Date date = f.parse(datetime);
            c.setTime(date);
        } catch (ParseException e) {
            System.out.println("Format error! " + e.getMessage());
            System.out.println("Format: MM/dd/yyyy HH:mm:ss");
            System.out.println("Example:\"05/07/2007 17:17:06\"");            
            return;
        }
        boolean result = ipmiCMMOEMCommand.setGBTime((byte)gbIndex, c);
        boolean commitResult = ipmiCMMOEMCommand.setGBCommit((byte)gbIndex);
        if (result && commitResult) {
            System.out.println("Done");
        } else {
            System.out.println("Failed");
        }        
    }   
    /**
     * The username is passed through as given, with no local check; the printed outcome depends
     * only on the set and commit results.
     */
    public void setUsername(int gbIndex, IPMICMMOEMCommand ipmiCMMOEMCommand, String username) throws Exception
    {
        boolean result = ipmiCMMOEMCommand.setGBUsername((byte)gbIndex, username);
        boolean commitResult = ipmiCMMOEMCommand.setGBCommit((byte)gbIndex);
        if (result && commitResult) {
            System.out.println("Done");
        } else {
            System.out.println("Failed");
        }   
    }   
    /**
     * As with the username, the password gets no local check and is sent unchanged before the
     * commit.
     */
    public void setPassword(int gbIndex, IPMICMMOEMCommand ipmiCMMOEMCommand, String password) throws Exception
    {
        boolean result = ipmiCMMOEMCommand.setGBPassword((byte)gbIndex, password);
        boolean commitResult = ipmiCMMOEMCommand.setGBCommit((byte)gbIndex);
        if (result && commitResult) {
            System.out.println("Done");
        } else {
            System.out.println("Failed");
        }        
    }
       


}
