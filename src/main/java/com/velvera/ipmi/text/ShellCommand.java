/*
 * Interactive command shell on standard input. execute loops printing a prompt, reading a line and
 * dispatching it: end of input or "exit" stops, "/" lists history, a leading backslash replaces
 * the line with a recalled entry, "help" or "?" prints the parser's command tree and runtime data,
 * and anything else goes to processCommand. processCommand splits the line into tokens, clears the
 * shared Parser's argument tree, parses a Command, passes it this shell's config and parser, runs
 * it and records the line in commandHistory only when it completes. execute overrides the
 * inherited one, so the shell itself opens no CMM session.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMIMessagingCommand;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShellCommand extends SuperBladeCommand
{

    /**
     * Captured at construction; the help output reports elapsed time from this moment.
     */
    Calendar startTime;
    Parser parser;
    ArrayList commandHistory;
    /**
     * Holds the last N given to a backslash recall; only lastCommand writes it.
     */
    int commandHistoryIndex = 0;

    public ShellCommand()
    {
        commandHistory = new ArrayList();
        startTime = Calendar.getInstance();

    }

    /**
     * Left empty because the overridden execute below never calls it.
     */
    @Override
    public void runCommand()
    {
    }

    @Override
    public void execute()
    {
        System.out.println("Press Ctrl+C or \"exit\" to exit");
        System.out.println("Press \"?\" or \"help\" for help");
        System.out.println("Press \"/\" for command history");
        System.out.println("Press \"\\<#>\" for command history execution");


        BufferedReader fromUser = new BufferedReader(new InputStreamReader(System.in));
        String line = null;



        while (true)
        {
            printPrompt();

            // Cleared each pass so an IOException from readLine leaves null and is handled like
            // end of input, ending the shell.
            line = null;

            try
            {
                line = fromUser.readLine();
            }
            catch (IOException ex)
            {
            }

            // The parser is created lazily on the first line and reused for every later command.
            if (parser == null)
            {
                newParser();
            }

            if (line == null || (line.trim().equalsIgnoreCase("exit")))
            {
                System.out.println("");
                break;
            }
            else if (line.trim().equals("/"))
            {
                printCommandHistory();
                continue;
            }
            else if (line.trim().startsWith("\\"))
            {
                // A failed recall yields an empty string, which processCommand ignores; a recalled
                // "help" or "?" still takes the help branch below.
                line = lastCommand(line);
            }

            if (!line.trim().equalsIgnoreCase("help") && !line.trim().equalsIgnoreCase("?"))
            {
                try
                {
                    processCommand(line);
                }
                catch (Exception ex)
                {
                    System.out.println(ex.getMessage());
                }
            }
            else
            {
                parser.helpPrintAvailableCommand(parser.argumentRoot);
                printRuntimeAndHelp();
            }
        }
    }

    public void newParser()
    {
        parser = new Parser(true);
    }

    /**
     * Chooses the prompt from the GUID reported for the configured IP: a null GUID prints ">", and
     * a GUID matching none of the checks prints nothing.
     */
    private void printPrompt()
    {
        byte guid[] = IPMIMessagingCommand.getSystemGUIDByIP(config.getIp());

        if (guid == null)
        {
            System.out.print(">");
        }
        else if (IPMIMessagingCommand.isCMMGUID(guid))
        {
            System.out.print("");
        }
        else if (IPMIMessagingCommand.isPepperconGUID(guid))
        {
            System.out.print("");
        }
        else if (IPMIMessagingCommand.isPepperconNoneKVMGUID(guid))
        {
            System.out.print("");
        }
        else if (IPMIMessagingCommand.isSIMBL(guid))
        {
            System.out.print("SIMBL>");
        }
        else if (IPMIMessagingCommand.isOSAGUID(guid))
        {
            System.out.print("");
        }
    }

    /**
     * Resolves "\N" counting back from the newest entry, matching the numbering of
     * printCommandHistory: with five entries "\2" returns index 3, the second newest, and "\5"
     * returns index 0. Empty history, a non-numeric N, N of zero or less, and N greater than the
     * history size all return an empty string.
     */
    private String lastCommand(String line)
    {
        if (commandHistory.size() == 0)
        {
            return "";
        }

        String numberStr = line.substring(1);
        int numberInt;

        try
        {
            numberInt = Integer.parseInt(numberStr);
        }
        catch (NumberFormatException ex)
        {
            System.out.println("number parse error!");
            return "";
        }

        commandHistoryIndex = numberInt;

        if (commandHistoryIndex <= 0)
        {
            return "";
        }

        if ((commandHistory.size() - commandHistoryIndex) < 0)
        {
            return "";
        }

        line = (String) commandHistory.get(commandHistory.size() - commandHistoryIndex);

        // The recalled line is echoed and then held for 500 ms before it is run.
        System.out.println(line);

        try
        {
            Thread.sleep(500);
        }
        catch (InterruptedException ex)
        {
        }
        return line;

    }

    /**
     * Memory figures are integer KiB from Runtime; max available is maxMemory minus used memory,
     * so a 4096 KiB maximum with 1000 KiB used reports 3096.
     */
    private void printRuntimeAndHelp()
    {
        String usedMemory = ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024) + "";
        String freeMemory = (Runtime.getRuntime().freeMemory() / 1024) + "";
        String totalMemory = (Runtime.getRuntime().totalMemory() / 1024) + "";
        String maxMemory = (Runtime.getRuntime().maxMemory() / 1024) + "";
        String maxAvailableMemory = ((Runtime.getRuntime().maxMemory() - (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())) / 1024) + "";

        SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

        System.out.println("Runtime Info:");
        System.out.printf("%-20s \t %-20s \n", "Host IP", config.getIp());
        System.out.printf("%-20s \t %-20s \n", "Username", config.getUserName());
        System.out.printf("%-20s \t %-20s \n", "Java Version", System.getProperty("java.vm.version"));
        System.out.printf("%-20s \t %-20s \n", "Used Memory", usedMemory);
        System.out.printf("%-20s \t %-20s \n", "Free Memory", freeMemory);
        System.out.printf("%-20s \t %-20s \n", "Total Memory", totalMemory);
        System.out.printf("%-20s \t %-20s \n", "Max Memory", maxMemory);
        System.out.printf("%-20s \t %-20s \n", "Max available Memory", maxAvailableMemory);
        System.out.printf("%-20s \t %-20s \n", "StartTime", f.format(startTime.getTime()));
        System.out.printf("%-20s \t %-20s \n", "Current Time", f.format(Calendar.getInstance().getTime()));
        System.out.printf("%-20s \t %-20s \n", "Time elapsed", timeDiff(startTime, Calendar.getInstance()));
        System.out.println("");

        System.out.println("Press Ctrl+C or \"exit\" to exit");
        System.out.println("Press \"?\" or \"help\" for help");
        System.out.println("Press \"/\" for command history");
        System.out.println("Press \"\\<#>\" for command history execution");
    }

    /**
     * Returns whole days, leftover hours and leftover minutes separated by spaces, dropping
     * seconds. For 90,061,000 ms (1 d 1 h 1 min 1 s) it returns "1 1 1"; if c2 precedes c1 by that
     * span the result is "-1 -1 -1".
     */
    public static String timeDiff(Calendar c1, Calendar c2)
    {
        long diffMillis = (c2.getTimeInMillis() - c1.getTimeInMillis());



        long diffSecs = diffMillis / 1000;
        long diffMins = diffMillis / (60 * 1000);
        long diffHours = diffMillis / (60 * 60 * 1000);
        long diffDays = diffMillis / (24 * 60 * 60 * 1000);

        // The day constant 86,400,000 still fits in an int, so these int products do not overflow
        // before being combined with the long.
        long leafHours = ((diffMillis % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000));
        long leafMins = (((diffMillis % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) / (60 * 1000));

        return "" + diffDays + "" + " " + leafHours + "" + " " + leafMins + "";
    }

    public void processCommand(String commandLine)
    {
        // A zero-length line, including a failed recall, does nothing and is not recorded.
        if (commandLine.length() == 0)
        {
            return;
        }

        ArrayList<String> tokens = new ArrayList<String>();

        // A token is either a double-quoted run, matched lazily up to the next quote, or a run of
        // non-whitespace; quotes around a quoted token are then removed, so set name "a b" becomes
        // [set, name, a b].
        Pattern p = Pattern.compile("\".*?\"|\\S+");
        Matcher m = p.matcher(commandLine);
        while (m.find())
        {
            String token = m.group();

            if (token.startsWith("\"") && token.endsWith("\""))
            {
                token = token.substring(1, token.length() - 1);
            }
            tokens.add(token);
        }

        String args[] = new String[tokens.size()];
        tokens.toArray(args);

        // The argument tree is reused across lines, so values left from the previous command are
        // cleared before parsing.
        parser.argumentRoot.clearValue();


        Command command = parser.parse(parser.argumentRoot, args);
        // A null result means parsing produced nothing to run, and the line is not added to
        // history.
        if (command == null)
        {
            return;
        }
        try
        {
            command.setConfig(config);
            command.setOriginalParser(parser);
            command.execute();
            System.out.println("");
            // Reached only when execute returns normally, so failing commands are left out of
            // history.
            commandHistory.add(commandLine);
        }
        catch (Exception ex)
        {

            System.out.println(ex.getMessage());

        }
    }

    /**
     * Lists newest first, each row labelled with the backslash form lastCommand accepts, and stops
     * after 20 rows even if more are stored.
     */
    public void printCommandHistory()
    {
        if (commandHistory.size() == 0)
        {
            System.out.println("Command history empty");
            return;
        }


        System.out.println("Command History:");

        for (int i = 0; i < commandHistory.size(); i++)
        {
            System.out.printf("%-4d %-5s \t %s \n", i + 1, "\\" + (i + 1), commandHistory.get(commandHistory.size() - i - 1));

            if (i == 20 - 1)
            {
                break;
            }
        }

    }

    /**
     * Returns n backslashes; n of zero or less gives an empty string.
     */
    private String multiSlash(int n)
    {
        String slash = "";

        for (int i = 0; i < n; i++)
        {
            slash += "\\";
        }
        return slash;
    }

    /**
     * Prints each regex match from input with enclosing quotes removed, using the same steps as
     * the tokenizer in processCommand.
     */
    public static void main(String args[])
    {
        String input = "";

        Pattern p = Pattern.compile("");
        Matcher m = p.matcher(input);
        while (m.find())
        {
            String token = m.group();

            if (token.startsWith("\"") && token.endsWith("\""))
            {
                token = token.substring(1, token.length() - 1);
            }
            System.out.println(token);
        }
    }
}
