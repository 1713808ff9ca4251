/*
 * Command-line entry point: the first three arguments are IP, user name and password, and any
 * further arguments are parsed into a Command that runs with a config built from the first three.
 * Fewer than three arguments print usage and exit with status 0, and a malformed IP exits with
 * status 1.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMIInterfaceConfig;
import com.velvera.ipmi.MessageCenter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SuperBladeTool
{

    public static String version = "1.01.03 ";
    public static String buildNo = "";
    public final static boolean DEBUG = false;

    public static void main(String[] args)
    {
        doExecute(args);
    }

    private static void doExecute(String args[])
    {
        if (args.length < 3)
        {
            usage();
            System.exit(0);
        }

        Parser parser = new Parser();

        String ip = args[0];
        String username = args[1];
        String password = args[2];

        if (!validateIP(ip))
        {
            System.out.println("IP format erorr !");
            System.exit(1);
        }

        // Observers left on the shared MessageCenter instance are removed before the command runs.
        MessageCenter.getInstance().deleteObservers();

        IPMIInterfaceConfig config = new IPMIInterfaceConfig();
        config.setIp(ip);
        config.setUserName(username);
        config.setPassword(password);

        // With exactly three arguments subArgs is empty.
        String subArgs[] = new String[args.length - 3];

        System.arraycopy(args, 3, subArgs, 0, subArgs.length);

        Command command = parser.parse(parser.argumentRoot, subArgs);
        if (command == null)
        {
            return;
        }

        command.setConfig(config);
        command.setOriginalParser(parser);

        try
        {
            command.execute();
        }
        catch (Exception ex)
        {
            System.out.println(ex.getMessage());
        }
    }

    public static void usage()
    {
        System.out.println("\nVelvera SuperBlade Command Line Interface V" + version + " Build " + buildNo);
        System.out.println("" + "Usage:");
        System.out.println("      SuperBladeTool <IP> <username> <password> [commands ... ]");
    }

    public static void ver()
    {
        System.out.println("Velvera SuperBlade Command Line Interface V" + version + " Build " + buildNo);
    }

    public static boolean validateIP(String ip)
    {
        Pattern macPattern = Pattern.compile(
                "\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}");

        Matcher m = macPattern.matcher(ip);
        return m.matches();
    }
}
