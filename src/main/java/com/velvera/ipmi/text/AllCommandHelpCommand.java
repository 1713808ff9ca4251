/*
 * Prints help for every command, starting from the root of the parser's argument tree.
 */
package com.velvera.ipmi.text;

public class AllCommandHelpCommand extends Command {

    public void execute() {
        originalParser.printAllCommandsHelp(originalParser.argumentRoot);
    }
}
