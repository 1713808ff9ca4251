package com.velvera.ipmi.group;

import com.velvera.ipmi.SDRRecord;

/**
 * Reads the host's fan sensors.
 */
public class CommandForReadingFan extends CommandForReadingSensors {

    public CommandForReadingFan() {
        option = Byte.valueOf(SDRRecord.SENSOR_TYPE_FAN);
    }
}
