/*
 * Fetches blade system data with only the gigabit switch query enabled and prints the switch
 * table; if getData reports a failed login it prints "Login error!" and stops.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.blade.BladeSystemEntity;

public class AllGigabitSwitchStatusCommnad extends SuperBladeCommand {
    public void runCommand() throws Exception {
        BladeSystemEntity matrix = new BladeSystemEntity(config, 10, 2, 2, 2, 4);
        matrix.setEnableAllQuery(false);
        matrix.setIsQueryGigabitSwitchEntity(true);
        matrix.getData();

        if (!matrix.isLoginSuccessful) {
            System.out.println("Login error!");
            return;
        }

        System.out.println(matrix.toGigabitSwitchFormatedString());
    }
}
