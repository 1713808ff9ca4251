/*
 * Fetches blade system data with the combined query off and only the power supply query on, then
 * prints the power supply table unless login failed.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.blade.BladeSystemEntity;

public class AllPowerSupplyStatusCommand extends SuperBladeCommand {
    public void runCommand() throws Exception {
        BladeSystemEntity matrix = new BladeSystemEntity(config, 10, 2, 2, 2, 4);
        matrix.setEnableAllQuery(false);
        matrix.setIsQueryPowerSupplyEntity(true);
        matrix.getData();

        if (!matrix.isLoginSuccessful) {
            System.out.println("Login error!");
            return;
        }

        System.out.println(matrix.toPowerSupplyFormatedString());
    }


}
