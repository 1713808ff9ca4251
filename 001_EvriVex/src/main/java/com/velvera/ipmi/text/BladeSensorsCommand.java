/*
 * Prints the motherboard sensor readings of one blade. It enables both the blade and motherboard
 * sensor queries because it reads both arrays at the blade's slot: the blade entry for presence
 * and the sensor entry for the readings.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.blade.AbstractMBSensorEntity;
import com.velvera.ipmi.blade.BladeEntity;
import com.velvera.ipmi.blade.BladeSystemEntity;

public class BladeSensorsCommand extends SuperBladeCommand {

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
        bse.setIsQueryMBSensorEntity(true);
        bse.getData();

        if (!bse.isLoginSuccessful) {
            System.out.println("Login error!");
            return;
        }
        byte index = Byte.parseByte((String)preParameters.get(1));
        AbstractMBSensorEntity sensor = bse.getMbSensors()[index - 1];
        BladeEntity be = bse.getBlades()[index - 1];
        if (be.getPresent() == 0x00) {
            System.out.println("Blade " + index + " is not present");
            return;
        }

        // Bit 0 of the sensor flag gates the output: flag 0x03 prints the readings, 0x02 prints
        // the no-reading message.
        if ((sensor.getFlag() & 0x01) == 0x01)
            System.out.println(sensor.toFormatedString());
        else
            System.out.println("No sensor reading available");
    }

}
