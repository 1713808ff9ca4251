/*
 * Fills a sorted Swing table with one row per motherboard sensor, showing a status icon, the
 * sensor name, the current reading and its low and high limits. createTable, which updateTable
 * also calls on each refresh, turns an entity's readings into display strings with showCandF,
 * d2StrV and toIcon and hands them to addRaw. addRaw uses the name in column 1 as a key through
 * findRow, so a repeat refresh overwrites existing rows instead of appending new ones. All row
 * access goes through the sorter's model, which must be a DefaultTableModel.
 */
package EvriVex.blade;

import EvriVex.group.TableSorter;

import com.velvera.ipmi.blade.AbstractMBSensorEntity;
import com.velvera.ipmi.blade.MB_B7DBE_SensorEntity;

import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class MB_B7BDE_SensorTableUIHelper extends
        AbstractMBSensorTableUIHelper {

    Icon xRedIcon = new ImageIcon(getClass().getResource("/images/x_red.gif"));

    Icon okGreenIcon = new ImageIcon(
            getClass().getResource("/images/ok_green.gif"));

    /**
     * An ImageIcon with no image, so unknown statuses show a blank cell instead of null.
     */
    Icon nullIcon = new ImageIcon();

    TableSorter ts;

    JTable jTable;

    boolean isFirstLoad = true;

    /**
     * @param jTable
     */
    public MB_B7BDE_SensorTableUIHelper(JTable jTable, TableSorter ts) {
        super();
        this.jTable = jTable;
        this.ts = ts;

        // Column 2 holds the reading, so the value cell gets the colour renderer, which is given
        // this helper.
        jTable.getColumnModel().getColumn(2).setCellRenderer(
                new Sensor_CellColorRenderer(this));
    }

    public void removeAllRaw() {
        // The count is read once and row 0 is removed that many times, because each removal shifts
        // the remaining rows up; removing row i instead would skip rows and run past the end.
        int count = ((DefaultTableModel) ts.getTableModel()).getRowCount();
        for (int i = 0; i < count; i++) {
            ((DefaultTableModel) ts.getTableModel()).removeRow(0);
        }

    }

    /**
     * used for refresh
     * 
     */
    public void updateTable(AbstractMBSensorEntity mbSensorEntity) {
        // Calls createTable through dynamic dispatch, so a subclass that overrides createTable,
        // such as the QHQME helper, refreshes with its own row set.
        createTable(mbSensorEntity);
    }

    /**
     * 
     * @param checkedResult
     * @param name
     * @param value
     * @param low
     * @param high
     */
    public void addRaw(Object checkedResult, String name, String value,
            String low, String high) {
        // The name is the row key. An existing row keeps its name cell and has columns 0, 2, 3 and
        // 4 replaced; a new name appends a row in the column order status, name, value, low, high.
        int rowIndex = findRow(name);
        if (rowIndex != -1) {
            ((DefaultTableModel) ts.getTableModel()).setValueAt(
                    checkedResult, rowIndex, 0);
            ((DefaultTableModel) ts.getTableModel()).setValueAt(value, rowIndex,
                    2);
            ((DefaultTableModel) ts.getTableModel()).setValueAt(low, rowIndex,
                    3);
            ((DefaultTableModel) ts.getTableModel()).setValueAt(high, rowIndex,
                    4);
        } else {
            ArrayList raw = new ArrayList();
            raw.add(checkedResult);
            raw.add(name);
            raw.add(value);
            raw.add(low);
            raw.add(high);

            ((DefaultTableModel) ts.getTableModel()).addRow(raw.toArray());
        }
    }

    /**
     * Scans column 1 from the top and returns the first model row whose value equals name, or -1
     * if none does.
     */
    public int findRow(String name) {
        int count = ((DefaultTableModel) ts.getTableModel()).getRowCount();
        for (int i = 0; i < count; i++) {
            if (((DefaultTableModel) ts.getTableModel()).getValueAt(i, 1)
                    .equals(name)) {
                return i;
            }
        }
        return -1;
    }

    public void createTable(AbstractMBSensorEntity entity) {
        MB_B7DBE_SensorEntity s = (MB_B7DBE_SensorEntity) entity;

        // When getIsPECI is positive, two per-CPU rows are shown; otherwise four per-core rows,
        // where the CPU3 and CPU4 readings are labelled as cores A and B of CPU2. Rows are keyed
        // by these names, so the row set depends on the mode.
        if (s.getIsPECI() > 0) {
            addRaw(toIcon(s.checkRemoteCPU1Temp()), "CPU1", this
                    .showCandF(s.getRemoteCPU1Temp()),
                    "N/A",this
                    .showCandF(s.getRemoteCPU1TempHighLimit()) + "");
            addRaw(toIcon(s.checkRemoteCPU2Temp()), "CPU2", this
                    .showCandF(s.getRemoteCPU2Temp()),
                    "N/A",this
                    .showCandF(s.getRemoteCPU2TempHighLimit()) + "");
        } else {
            addRaw(toIcon(s.checkRemoteCPU1Temp()), "CPU1 Core A Temp.", this
                    .showCandF(s.getRemoteCPU1Temp()),
                    "N/A",this
                    .showCandF(s.getRemoteCPU1TempHighLimit()) + "");
            addRaw(toIcon(s.checkRemoteCPU2Temp()), "CPU1 Core B Temp.", this
                    .showCandF(s.getRemoteCPU2Temp()),
                    "N/A",this
                    .showCandF(s.getRemoteCPU2TempHighLimit()) + "");
            addRaw(toIcon(s.checkRemoteCPU3Temp()), "CPU2 Core A Temp.", this
                    .showCandF(s.getRemoteCPU3Temp()),
                    "N/A",this
                    .showCandF(s.getRemoteCPU3TempHighLimit()) + "");
            addRaw(toIcon(s.checkRemoteCPU4Temp()), "CPU2 Core B Temp.", this
                    .showCandF(s.getRemoteCPU4Temp()),
                    "N/A",this
                    .showCandF(s.getRemoteCPU4TempHighLimit()) + "");
        }
        addRaw(toIcon(s.checkSystemTemp()), "System Temp.", this
                .showCandF(s.getSystemTemp()),
                "N/A",this.showCandF(s.getSystemTempHighLimit())
                + "");

        // modify CPU Voltage
        if (s.getIsPECI() > 0) {
            if (s.getRemoteCPU1Temp() == -127) {
                s.setCpu1CoreVoltage((byte) 0);
            }
            if (s.getRemoteCPU2Temp() == -127) {
                s.setCpu2CoreVoltage((byte) 0);
            }
        } else {
            if (s.getRemoteCPU1Temp() == -127) {
                s.setCpu1CoreVoltage((byte) 0);
            }
            if (s.getRemoteCPU3Temp() == -127) {
                s.setCpu2CoreVoltage((byte) 0);
            }
        }

        // d2StrV formats each reading and limit, and a value of exactly 0 prints as N/A.
        addRaw(toIcon(s.checkCpu1CoreVoltage()), "CPU1 Voltage", d2StrV(s
                .getCpu1CoreVoltageFormula()), d2StrV(s
                .getCpu1CoreVoltageLowLimit()), d2StrV(s
                .getCpu1CoreVoltageHighLimit()));
        addRaw(toIcon(s.checkCpu2CoreVoltage()), "CPU2 Voltage", d2StrV(s
                .getCpu2CoreVoltageFormula()), d2StrV(s
                .getCpu2CoreVoltageLowLimit()), d2StrV(s
                .getCpu2CoreVoltageHighLimit()));
        addRaw(toIcon(s.checkV1p2()), "1.2V", d2StrV(s.getV1p2Formula()),
                d2StrV(s.getV1p2LowLimit()), d2StrV(s.getV1p2HighLimit()));
        addRaw(toIcon(s.checkV1p5()), "1.5V", d2StrV(s.getV1p5Formula()),
                d2StrV(s.getV1p5LowLimit()), d2StrV(s.getV1p5HighLimit()));
        addRaw(toIcon(s.checkV1p8()), "1.8V", d2StrV(s.getV1p8Formula()),
                d2StrV(s.getV1p8LowLimit()), d2StrV(s.getV1p8HighLimit()));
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

    /**
     * return transfer_C&F-String, or 'N/A'
     * 
     * @param c
     * @return
     */
    public String showCandF(byte c) {
        // -127 marks a missing reading. Otherwise F = 1.8C + 32, rounded half up: 25 gives 77, so
        // "25C / 77F"; 37 gives 98.6, shown as 99.
        if (c == -127) {
            return "N/A";
        }
        long f = Math.round(1.8 * c + 32);
        return c + "C / " + f + "F";
    }

    /**
     * return double_voltage/String_voltage, or 'N/A'
     * 
     * @param value
     * @return
     */
    public String d2StrV(double value) {
        // Exactly 0 counts as no value. Otherwise the value is truncated toward zero to two
        // decimals through an int: 3.316 becomes 331 hundredths, printed as "3.31 V"; -1.239
        // becomes "-1.23 V".
        if (value == 0) {
            return "N/A";
        }
        int temp = (int) (value * 100);
        double d = temp / 100.0;
        return d + " V";
    }

    /**
     * 
     * @param status
     * @return
     */
    public Icon toIcon(final int status) {
        // Status 0 shows the green OK icon and 1 the red X; 2 and any other code show the blank
        // icon.
        switch (status) {
        case 0:
            return okGreenIcon;
        case 1:
            return xRedIcon;
        case 2:
            return nullIcon;
        default:
            return nullIcon;
        }
    }

}
