package com.velvera.ipmi.blade;

/**
 * One temperature row of a blade's motherboard sensors, as the temperature list prints it.
 */
public class TemperatureData {

    private int checkedResult;
    private String sensor;
    private String reading;
    private String hiLimit;

    /** checkedResult: AbstractMBSensorEntity.READING_SAFE, READING_UNSAFE or READING_UNKNOWN */
    public TemperatureData(int checkedResult, String sensor, String reading, String hiLimit) {
        this.checkedResult = checkedResult;
        this.sensor = sensor;
        this.reading = reading;
        this.hiLimit = hiLimit;
    }

    public String getStatus() {
        switch (checkedResult) {
            case AbstractMBSensorEntity.READING_SAFE: return "OK";
            case AbstractMBSensorEntity.READING_UNSAFE: return "Fail";
            case AbstractMBSensorEntity.READING_UNKNOWN: return "";
            default: return "Unknown";
        }
    }

    public String getSensor() {
        return sensor;
    }

    public String getReading() {
        return reading;
    }

    public String getHiLimit() {
        return hiLimit;
    }
}
