/*
 * Chooses which sensor-table helper matches a motherboard model code, and checks whether an
 * existing helper matches a given code.
 */
package EvriVex.blade;

import EvriVex.group.TableSorter;

import javax.swing.JTable;

public class MBSensorTableUIHelperFactory {

    public static AbstractMBSensorTableUIHelper createMBSensorTableUIHelper(
            byte mbModel, JTable jtable, TableSorter ts) {
        AbstractMBSensorTableUIHelper tableUIHelper = null;
        // Model 0 and any unknown code get the B7BDE helper; only code 1 gets the QHQME helper,
        // which subclasses it.
        switch (mbModel) {
        case 0:
            tableUIHelper = new MB_B7BDE_SensorTableUIHelper(jtable,
                    ts);
            break;
        case 1:
            tableUIHelper = new MB_QHQME_SensorTableUIHelper(jtable,
                    ts);
            break;
        default:
            tableUIHelper = new MB_B7BDE_SensorTableUIHelper(jtable,
                    ts);
            break;
        }
        return tableUIHelper;
    }

    public static boolean checkUIHelperType(byte mbModel,
            AbstractMBSensorTableUIHelper tableUIHelper) {
        boolean result = false;
        // Compares the helper's runtime class name with a fixed string per model, so a subclass
        // instance does not match its parent's name. Codes other than 0 and 1 always pass,
        // whatever the helper.
        switch (mbModel) {
        case 0:
            if (tableUIHelper.getClass().getName().equals(
                    "com.velvera.ipmi.blade.MB_B7BDE_SensorTableUIHelper")) {
                result = true;
            }
            break;
        case 1:
            if (tableUIHelper
                    .getClass()
                    .getName()
                    .equals(
                            "com.velvera.ipmi.blade.MB_QHQME_SensorTableUIHelper")) {
                result = true;
            }
            break;
        default:
            result = true;
            break;
        }
        return result;
    }

}
