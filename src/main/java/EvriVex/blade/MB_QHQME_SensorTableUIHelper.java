/*
 * Adapts the B7BDE sensor table to a board with four CPUs by overriding only createTable. Row
 * lookup, formatting, icons, the value-column renderer and the updateTable refresh path are all
 * inherited, so refreshing through updateTable builds the rows defined here.
 */
package EvriVex.blade;

import EvriVex.group.TableSorter;

import com.velvera.ipmi.blade.AbstractMBSensorEntity;
import com.velvera.ipmi.blade.MB_QHQME_SensorEntity;

import javax.swing.JTable;

public class MB_QHQME_SensorTableUIHelper extends MB_B7BDE_SensorTableUIHelper {

    /**
     * @param jTable
     */
    public MB_QHQME_SensorTableUIHelper(JTable jTable, TableSorter ts) {
        // The parent constructor installs the value-column renderer on the given table.
        super(jTable, ts);
    }

    /**
     * 
     * @param entity
     */
    public void createTable(AbstractMBSensorEntity entity) {
        // Requires a MB_QHQME_SensorEntity; any other entity type fails the cast with a
        // ClassCastException.
        MB_QHQME_SensorEntity s = (MB_QHQME_SensorEntity) entity;

        // Four CPU temperature rows are always added, with no PECI branch. The low-limit column is
        // a fixed N/A, and appending an empty string to showCandF's result leaves it unchanged.
        addRaw(toIcon(s.checkRemoteCPU1Temp()), "CPU1 Temp.", showCandF(s
                .getRemoteCPU1Temp())+ "", "N/A",showCandF(s
                .getRemoteCPU1TempHighLimit())
                + "");
        addRaw(toIcon(s.checkRemoteCPU2Temp()), "CPU2 Temp.", showCandF(s
                .getRemoteCPU2Temp()) + "", "N/A",showCandF(s
                .getRemoteCPU2TempHighLimit())
                + "");
        addRaw(toIcon(s.checkRemoteCPU3Temp()), "CPU3 Temp.", showCandF(s
                .getRemoteCPU3Temp()) + "", "N/A",showCandF(s
                .getRemoteCPU3TempHighLimit())
                + "");
        addRaw(toIcon(s.checkRemoteCPU4Temp()), "CPU4 Temp.", showCandF(s
                .getRemoteCPU4Temp()) + "", "N/A",showCandF(s
                .getRemoteCPU4TempHighLimit())
                + "");
        addRaw(toIcon(s.checkSystemTemp()), "System Temp.", showCandF(s
                .getSystemTemp()) + "", "N/A",showCandF(s
                .getSystemTempHighLimit())
                + "");

        // modify CPU Voltage
        if (s.getRemoteCPU1Temp() == 0) {
            s.setCpu1CoreVoltage((byte) 0);
        }
        if (s.getRemoteCPU2Temp() == 0) {
            s.setCpu2CoreVoltage((byte) 0);
        }
        if (s.getRemoteCPU3Temp() == 0) {
            s.setCpu3CoreVoltage((byte) 0);
        }
        if (s.getRemoteCPU4Temp() == 0) {
            s.setCpu4CoreVoltage((byte) 0);
        }

        addRaw(toIcon(s.checkCpu1CoreVoltage()), "CPU1 Voltage", d2StrV(s
                .getCpu1CoreVoltageFormula()), d2StrV(s
                .getCpu1CoreVoltageLowLimit()), d2StrV(s
                .getCpu1CoreVoltageHighLimit()));
        addRaw(toIcon(s.checkCpu2CoreVoltage()), "CPU2 Voltage", d2StrV(s
                .getCpu2CoreVoltageFormula()), d2StrV(s
                .getCpu2CoreVoltageLowLimit()), d2StrV(s
                .getCpu2CoreVoltageHighLimit()));
        addRaw(toIcon(s.checkCpu3CoreVoltage()), "CPU3 Voltage", d2StrV(s
                .getCpu3CoreVoltageFormula()), d2StrV(s
                .getCpu3CoreVoltageLowLimit()), d2StrV(s
                .getCpu3CoreVoltageHighLimit()));
        addRaw(toIcon(s.checkCpu4CoreVoltage()), "CPU4 Voltage", d2StrV(s
                .getCpu4CoreVoltageFormula()), d2StrV(s
                .getCpu4CoreVoltageLowLimit()), d2StrV(s
                .getCpu4CoreVoltageHighLimit()));
        // The rail rows use the parent's names, except that the 1.5V and 1.8V rows are not added
        // here.
        addRaw(toIcon(s.checkV1p2()), "1.2V", d2StrV(s.getV1p2Formula()),
                d2StrV(s.getV1p2LowLimit()), d2StrV(s.getV1p2HighLimit()));
        addRaw(toIcon(s.checkV3p3()), "3.3V", d2StrV(s.getV3p3Formula()),
                d2StrV(s.getV3p3LowLimit()), d2StrV(s.getV3p3HighLimit()));
        addRaw(toIcon(s.checkV12()), "12V", d2StrV(s.getV12Formula()),
                d2StrV(s.getV12LowLimit()), d2StrV(s.getV12HighLimit()));
        addRaw(toIcon(s.checkV5()), "5V", d2StrV(s.getV5Formula()), d2StrV(s
                .getV5LowLimit()), d2StrV(s.getV5HighLimit()));
        addRaw(toIcon(s.checkV5sb()), "5VSB", d2StrV(s.getV5sbFormula()),
                d2StrV(s.getV5sbLowLimit()), d2StrV(s.getV5sbHighLimit()));
        addRaw(toIcon(s.checkBatteryVoltage()), "Battery", d2StrV(s
                .getBatteryVoltageFormula()), d2StrV(s
                .getBatteryVoltageLowLimit()), d2StrV(s
                .getBatteryVoltageHighLimit()));

    }

}
