/*
 * Runs the version command by delegating to SuperBladeTool.ver().
 */
package com.velvera.ipmi.text;

public class VerCommand extends Command {

    @Override
    public void execute() {
        SuperBladeTool.ver();
    }
}
