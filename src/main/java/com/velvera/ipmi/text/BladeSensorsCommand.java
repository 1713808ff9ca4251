/*
 * Prints motherboard sensor readings for one blade. It fetches both blade and sensor data from the
 * master CMM and confirms that the blade is present. The sensor block is printed only when its
 * flag marks a reading as available.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.blade.AbstractMBSensorEntity;
import com.velvera.ipmi.blade.BladeEntity;
import com.velvera.ipmi.blade.BladeSystemEntity;

public class BladeSensorsCommand extends SuperBladeCommand {

    public boolean preValidate() {
        byte mbIndex = Byte.parseByte((String) preParameters.get(1));
        if ((mbIndex < 1) || (mbIndex > 10)) {
            System.out.println("blade Index out of range");
            return false;
        }
        return true;
    }

    public void runCommand() throws Exception {
        if (!isMaster) {
            printSlaveCMMUnavailableMessage();
            return;
        }
        BladeSystemEntity bladeSystem = new BladeSystemEntity(config, 10, 2, 2, 2, 4);
        bladeSystem.setEnableAllQuery(false);
        bladeSystem.setIsQueryBladeEntity(true);
        bladeSystem.setIsQueryMBSensorEntity(true);
        bladeSystem.getData();
        if (!bladeSystem.isLoginSuccessful) {
            System.out.println("Login error!");
            return;
        }
        byte bladeIndex = Byte.parseByte((String) preParameters.get(1));

        // The sensor and blade arrays share the same 1-based blade index, so blade 3 uses slot 2
        // of each.
        AbstractMBSensorEntity sensor = bladeSystem.getMbSensors()[bladeIndex - 1];

        BladeEntity bladeEntity = bladeSystem.getBlades()[bladeIndex - 1];
        if (bladeEntity.getPresent() == 0) {
            System.out.println("Blade " + bladeIndex + " is not present");
            return;
        }
        // Only bit 0 of the flag is tested: a flag of 0x03 prints readings, while 0x02 does not.
        if ((sensor.getFlag() & 0x01) == 1) {
            System.out.println(sensor.toFormatedString());
        } else {
            System.out.println("No sensor reading available");
        }
    }
}
