/*
 * Queries the blade system with only the blade query switched on, then prints the formatted blade
 * table, or "Login error!" when getData leaves isLoginSuccessful false.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.blade.BladeSystemEntity;

public class AllBladeStatusCommand extends SuperBladeCommand {

    public void runCommand() throws Exception {

        BladeSystemEntity bse = new BladeSystemEntity(this.config, 10, 2, 2, 2, 4);
        bse.setEnableAllQuery(false);
        bse.setIsQueryBladeEntity(true);
        bse.getData();

        if (!bse.isLoginSuccessful) {
            System.out.println("Login error!");
            return;
        }

        System.out.println(bse.toBladeFormatedString());
    }

}
