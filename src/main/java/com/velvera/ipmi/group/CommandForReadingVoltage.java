package com.velvera.ipmi.group;

import com.velvera.ipmi.SDRRecord;

/**
 * Reads the host's voltage sensors.
 */
public class CommandForReadingVoltage extends CommandForReadingSensors {

    public CommandForReadingVoltage() {
        option = Byte.valueOf(SDRRecord.SENSOR_TYPE_VOLTAGE);
    }
}
