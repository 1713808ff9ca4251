/*
 * Maps a motherboard model byte to a sensor entity. The create method picks the class for model
 * 0x00 or 0x01 and falls back to the 0x00 class for any other value, and checkMBSensorType tells
 * whether an existing entity's class matches a given model.
 */
package com.velvera.ipmi.blade;

/**
 * Abstract factory pattern to create specify Motherboard entity object
 * 
 */

public class MBSensorEntityFactory
{
    public static AbstractMBSensorEntity createAbstractMBSensorEntity(byte mbModel)
    {
        AbstractMBSensorEntity sensorEntity = null;
        
        switch (mbModel)
        {
            case 0x00: // B7DBE
                sensorEntity = new MB_B7DBE_SensorEntity();
                break;
                
            case 0x01: // QHQME
                sensorEntity = new MB_QHQME_SensorEntity();
                break;
               
            // Unrecognised model bytes get the same class as 0x00 rather than null, so the create
            // method never returns null.
            default:   // B7DBE
            {
                sensorEntity = new MB_B7DBE_SensorEntity();
            }
        }

        return sensorEntity;
    }

    public static boolean checkMBSensorType(byte mbModel, AbstractMBSensorEntity sensorEntity)
    {
        boolean result = false;
        
        switch (mbModel)
        {
            case 0x00: // B7DBE
                // The match is on the exact fully qualified class name, so a subclass or a renamed
                // or moved class gives false. A null entity throws NullPointerException for models
                // 0x00 and 0x01.
                if (sensorEntity.getClass().getName().equals("com.velvera.ipmi.blade.MB_B7DBE_SensorEntity")) result = true;
                break;
                
            case 0x01: // QHQME
                if (sensorEntity.getClass().getName().equals("com.velvera.ipmi.blade.MB_QHQME_SensorEntity")) result = true;
                break;
                
            default:
                { 
                    // Unknown models pass without looking at the entity, in line with the fallback
                    // in the create method.
                    result = true;  // B7DBE
                }
        }
        
        return result;
    }
}
