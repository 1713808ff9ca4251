/*
 * Fetches blade system data with only the InfiniBand query enabled, then prints the InfiniBand
 * table, or "Login error!" when isLoginSuccessful is false after getData.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.blade.BladeSystemEntity;

public class AllInfinibandStatusCommand extends SuperBladeCommand {
    public void runCommand() throws Exception {
        BladeSystemEntity bse = new BladeSystemEntity(config, 10, 2, 2, 2, 4);
        bse.setEnableAllQuery(false);
        bse.setIsQueryInfiniBandEntity(true);
        bse.getData();

        if (!bse.isLoginSuccessful) {
            System.out.println("Login error!");
            return;
        }

        System.out.println(bse.toInfiniBandFormatedString());

    }

}
