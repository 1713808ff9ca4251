package com.velvera.ipmi.group;

import com.velvera.ipmi.SDRRecord;

/**
 * Reads the host's temperature sensors.
 */
public class CommandForReadingTemperature extends CommandForReadingSensors {

    public CommandForReadingTemperature() {
        option = Byte.valueOf(SDRRecord.SENSOR_TYPE_TEMPERATURE);
    }
}
