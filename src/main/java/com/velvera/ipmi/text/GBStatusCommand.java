package com.velvera.ipmi.text;

import com.velvera.ipmi.blade.BladeSystemEntity;
import com.velvera.ipmi.blade.GigabitSwitchEntity;

public class GBStatusCommand extends SuperBladeCommand {

    @Override
    public boolean preValidate() {
        // A non-numeric index throws NumberFormatException here rather than printing the range
        // message.
        byte gbIndex = Byte.parseByte((String) preParameters.get(1));
        if (gbIndex < 1 || gbIndex > 4) {
            System.out.println("Gigabit switch Index out of range");
            return false;
        }
        return true;
    }

    @Override
    public void runCommand() throws Exception {
        if (!isMaster) {
            printSlaveCMMUnavailableMessage();
            return;
        }
        // Only the gigabit switch part of the blade system is queried, to limit traffic.
        BladeSystemEntity bladeSystem = new BladeSystemEntity(this.config, 10, 2, 2, 2, 4);
        bladeSystem.setEnableAllQuery(false);
        bladeSystem.setIsQueryGigabitSwitchEntity(true);
        bladeSystem.getData();
        if (!bladeSystem.isLoginSuccessful) {
            System.out.println("Login error!");
            return;
        }
        byte index = Byte.parseByte((String) preParameters.get(1));
        // The switch array is zero-based, so index 1 maps to element 0; the range check in
        // preValidate keeps this in bounds.
        GigabitSwitchEntity gb = bladeSystem.getGigabitSwitchs()[index - 1];
        if (gb.getPresent() == 0) {
            System.out.println("Gigabit Switch " + index + " is not present");
            return;
        }
        System.out.print(gb.toFormatedHeader());
        System.out.print(gb.toFormatedString());

    }
}
