/*
 * Prints the status of one blade: after the 1..10 index check it fetches blade data, stops on a
 * failed login or an absent blade (present byte 0x00), and prints a header followed by the blade's
 * row.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.blade.BladeEntity;
import com.velvera.ipmi.blade.BladeSystemEntity;

public class BladeStatusCommand extends SuperBladeCommand {

    public boolean preValidate() {
        byte index = Byte.parseByte((String)preParameters.get(1));

        if (index < 1 || index > 10) {
            System.out.println("blade Index out of range");
            return false;
        }
        return true;
    }

    public void runCommand() throws Exception {
        BladeSystemEntity bse = new BladeSystemEntity(config, 10, 2, 2, 2, 4);
        bse.setEnableAllQuery(false);
        bse.setIsQueryBladeEntity(true);
        bse.getData();

        if (!bse.isLoginSuccessful) {
            System.out.println("Login error!");
            return;
        }

        byte index = Byte.parseByte((String)preParameters.get(1));
        BladeEntity be = bse.getBlades()[index - 1];
        if (be.getPresent() == 0x00) {
            System.out.println("Blade " + index + " is not present");
            return;
        }
        // Both parts are printed with print, so no line break is added between or after them.
        System.out.print(be.toFormatedHeader());
        System.out.print(be.toFormatedString());
    }

}
