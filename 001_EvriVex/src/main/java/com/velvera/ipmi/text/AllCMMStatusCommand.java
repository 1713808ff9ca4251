/*
 * Builds a blade system entity, turns off the combined query and turns on only the CMM module
 * query, fetches the data and prints the CMM table, or a login error.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.blade.BladeSystemEntity;

public class AllCMMStatusCommand extends SuperBladeCommand {
    public void runCommand() throws Exception {
        BladeSystemEntity matrix = new BladeSystemEntity(config, 10, 2, 2, 2, 4);
        matrix.setEnableAllQuery(false);
        matrix.setIsQueryCMMModuleEntity(true);
        matrix.getData();

        if (!matrix.isLoginSuccessful) {
            System.out.println("Login error!");
            return;
        }

        System.out.println(matrix.toCMMFormatedString());
    }


}
