package com.velvera.ipmi.group;

import com.velvera.ipmi.SDRRecord;

/**
 * Reads the host's chassis intrusion and power supply sensors.
 */
public class CommandForReadingPowerSupplyAndIntrusion extends CommandForReadingSensors {

    public CommandForReadingPowerSupplyAndIntrusion() {
        option = Byte.valueOf(SDRRecord.SENSOR_TYPE_POWER_SUPPLY_AND_INTRUSION);
    }
}
