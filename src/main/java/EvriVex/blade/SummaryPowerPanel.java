/*
 * Shows fan speed and temperature gauges for four power supplies of a blade system, and refreshes
 * them whenever the observed system entity sends a notification. The constructor first builds the
 * container layout in jbInit, then myInit gives twenty gauge widgets zeroed placeholder values and
 * places them in those containers. Each notification reads power-supply entries 0 to 3 in turn,
 * converts raw fan readings to RPM and then to a byte gauge position, and pushes these into the
 * matching widgets. A per-supply flag makes the first reading of a present supply re-initialise
 * its widgets with real limits; after that only current values change.
 */
package EvriVex.blade;

import EvriVex.CMMDebug;
import EvriVex.Logger;

import com.velvera.ipmi.blade.BladeSystemEntity;
import com.velvera.ipmi.blade.PowerSupplyEntity;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Observable;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

/**
 *
 * <p>Description: This Panel monitors the Power Panels' temperature and fan. </p>
 *
 */

public class SummaryPowerPanel extends SummaryAbstractPanel {
    /**
     * Reference RPM that maps to the top of the fan gauge scale; RPMs at or above this value
     * are held at the top of the scale, since larger results do not fit in a byte.
     */
    public static int FAN_FULL_SPEED_RPM = 15000;
    public static int TEMPERATURE_FULL_SCALE = 100;
    /**
     * The three status icons are loaded from the classpath by field initialisers, which run before
     * the constructor's try block, so a failure while loading them is not caught there.
     */
    Icon powerOnIcon = new ImageIcon(this.getClass().getResource("/images/blade_kvm_power_on.gif"));
    Icon powerOffIcon = new ImageIcon(this.getClass().getResource("/images/blade_kvm_power_off.gif"));
    Icon powerFailureIcon = new ImageIcon(this.getClass().getResource("/images/blade_kvm_power_failure.gif"));
    /**
     * One flag per supply, all false at construction; update sets each flag to true on the first
     * notification in which that supply is present, and nothing in this class clears it again.
     */
    boolean initPower1Sensors = false;
    boolean initPower2Sensors = false;
    boolean initPower3Sensors = false;
    boolean initPower4Sensors = false;
    /**
     * Status labels for supplies 1 to 4; update sets their icon and text from the status code.
     */
    JLabel p1PowerStatusLabel = new JLabel("");
    JLabel p2PowerStatusLabel = new JLabel("");
    JLabel p3PowerStatusLabel = new JLabel("");
    JLabel p4PowerStatusLabel = new JLabel("");
    /**
     * Each supply has four fan gauges and one temperature gauge; the pN prefix matches
     * power-supply array index N-1 in update.
     */
    JFanPanel p1Fan1Panel = new JFanPanel();
    JFanPanel p1Fan2Panel = new JFanPanel();
    JFanPanel p1Fan3Panel = new JFanPanel();
    JFanPanel p1Fan4Panel = new JFanPanel();
    JTempPanel p1TempPanel = new JTempPanel();
    JFanPanel p2Fan1Panel = new JFanPanel();
    JFanPanel p2Fan2Panel = new JFanPanel();
    JFanPanel p2Fan3Panel = new JFanPanel();
    JFanPanel p2Fan4Panel = new JFanPanel();
    JTempPanel p2TempPanel = new JTempPanel();
    JFanPanel p3Fan1Panel = new JFanPanel();
    JFanPanel p3Fan2Panel = new JFanPanel();
    JFanPanel p3Fan3Panel = new JFanPanel();
    JFanPanel p3Fan4Panel = new JFanPanel();
    JTempPanel p3TempPanel = new JTempPanel();
    JFanPanel p4Fan1Panel = new JFanPanel();
    JFanPanel p4Fan2Panel = new JFanPanel();
    JFanPanel p4Fan3Panel = new JFanPanel();
    JFanPanel p4Fan4Panel = new JFanPanel();
    JTempPanel p4TempPanel = new JTempPanel();

    /**
     * jbInit must run before myInit, because myInit adds widgets to containers whose layouts
     * jbInit sets. All fields, including those declared further down, are already initialised
     * before this body runs.
     */
    public SummaryPowerPanel() {
        try {
            jbInit();
            myInit();
        }

        catch(Exception exception) {
            // The exception is only printed, so a failure leaves the panel partly built but still
            // returned to the caller.
            exception.printStackTrace();
        }

    }

    /**
     * Gives every gauge a placeholder reading, sets the gauge sizes and places the gauges; the
     * real values and limits arrive later through update.
     */
    private void myInit() throws Exception {
        //initComponents
        p1Fan1Panel.init("P1 Fan1", (byte)0, (byte)0, "", "");
        p1Fan2Panel.init("P1 Fan2", (byte)0, (byte)0, "", "");
        p1Fan3Panel.init("P1 Fan3", (byte)0, (byte)0, "", "");
        p1Fan4Panel.init("P1 Fan4", (byte)0, (byte)0, "", "");
        p1TempPanel.init("P1 Temperature", (byte)0, (byte)0, "", "");
        p2Fan1Panel.init("P2 Fan1", (byte)0, (byte)0, "", "");
        p2Fan2Panel.init("P2 Fan2", (byte)0, (byte)0, "", "");
        p2Fan3Panel.init("P2 Fan3", (byte)0, (byte)0, "", "");
        p2Fan4Panel.init("P2 Fan4", (byte)0, (byte)0, "", "");
        p2TempPanel.init("P2 Temperature", (byte)0, (byte)0, "", "");
        p3Fan1Panel.init("P3 Fan1", (byte)0, (byte)0, "", "");
        p3Fan2Panel.init("P3 Fan2", (byte)0, (byte)0, "", "");
        p3Fan3Panel.init("P3 Fan3", (byte)0, (byte)0, "", "");
        p3Fan4Panel.init("P3 Fan4", (byte)0, (byte)0, "", "");
        p3TempPanel.init("P3 Temperature", (byte)0, (byte)0, "", "");
        p4Fan1Panel.init("P4 Fan1", (byte)0, (byte)0, "", "");
        p4Fan2Panel.init("P4 Fan2", (byte)0, (byte)0, "", "");
        p4Fan3Panel.init("P4 Fan3", (byte)0, (byte)0, "", "");
        p4Fan4Panel.init("P4 Fan4", (byte)0, (byte)0, "", "");
        p4TempPanel.init("P4 Temperature", (byte)0, (byte)0, "", "");

        // Temperature meters are wide and short bars, and fan meters are square dials; only the
        // inner meter is sized, not the whole widget.
        Dimension tempDimension = new Dimension(110, 28);
        Dimension fanDimension = new Dimension(72, 72);
        p1Fan1Panel.fanMeter.setPreferredSize(fanDimension);
        p1Fan2Panel.fanMeter.setPreferredSize(fanDimension);
        p1Fan3Panel.fanMeter.setPreferredSize(fanDimension);
        p1Fan4Panel.fanMeter.setPreferredSize(fanDimension);
        p1TempPanel.tempMeter.setPreferredSize(tempDimension);
        p2Fan1Panel.fanMeter.setPreferredSize(fanDimension);
        p2Fan2Panel.fanMeter.setPreferredSize(fanDimension);
        p2Fan3Panel.fanMeter.setPreferredSize(fanDimension);
        p2Fan4Panel.fanMeter.setPreferredSize(fanDimension);
        p2TempPanel.tempMeter.setPreferredSize(tempDimension);
        p3Fan1Panel.fanMeter.setPreferredSize(fanDimension);
        p3Fan2Panel.fanMeter.setPreferredSize(fanDimension);
        p3Fan3Panel.fanMeter.setPreferredSize(fanDimension);
        p3Fan4Panel.fanMeter.setPreferredSize(fanDimension);
        p3TempPanel.tempMeter.setPreferredSize(tempDimension);
        p4Fan1Panel.fanMeter.setPreferredSize(fanDimension);
        p4Fan2Panel.fanMeter.setPreferredSize(fanDimension);
        p4Fan3Panel.fanMeter.setPreferredSize(fanDimension);
        p4Fan4Panel.fanMeter.setPreferredSize(fanDimension);
        p4TempPanel.tempMeter.setPreferredSize(tempDimension);
        // Each supply's four fans share one container. These containers keep the default JPanel
        // flow layout, because jbInit sets no layout on them.
        jP1Panel.add(p1Fan1Panel); jP1Panel.add(p1Fan2Panel);
        jP1Panel.add(p1Fan3Panel); jP1Panel.add(p1Fan4Panel);
        jP2Panel.add(p2Fan1Panel); jP2Panel.add(p2Fan2Panel);
        jP2Panel.add(p2Fan3Panel); jP2Panel.add(p2Fan4Panel);
        jP3Panel.add(p3Fan1Panel); jP3Panel.add(p3Fan2Panel);
        jP3Panel.add(p3Fan3Panel); jP3Panel.add(p3Fan4Panel);
        jP4Panel.add(p4Fan1Panel); jP4Panel.add(p4Fan2Panel);
        jP4Panel.add(p4Fan3Panel); jP4Panel.add(p4Fan4Panel);
        // All four temperature gauges sit in one row, in supply order 1 to 4, inside the
        // "Temperature" bordered panel.
        jPowerSupplyTemperaturePanel.add(p1TempPanel);
        jPowerSupplyTemperaturePanel.add(p2TempPanel);
        jPowerSupplyTemperaturePanel.add(p3TempPanel);
        jPowerSupplyTemperaturePanel.add(p4TempPanel);
    }

    /**
     * Placeholder borders; jbInit replaces all four with titled instances.
     */
    TitledBorder titledBorder1 = new TitledBorder("");
    TitledBorder titledBorder2 = new TitledBorder("");
    TitledBorder titledBorder3 = new TitledBorder("");
    TitledBorder titledBorder4 = new TitledBorder("");
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jCenterPanel = new JPanel();
    JScrollPane jScrollPane1 = new JScrollPane();
    JPanel jPowerFanPanel = new JPanel();
    /**
     * jbInit makes this layout a 2 by 2 grid that holds the four per-supply fan containers.
     */
    GridLayout gridLayout1 = new GridLayout();
    JPanel jPowerSupplyTemperaturePanel = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    JPanel jP4Panel = new JPanel();
    JPanel jP3Panel = new JPanel();
    JPanel jP2Panel = new JPanel();
    JPanel jP1Panel = new JPanel();


    /**
     * Builds the static container tree: the temperature row sits on top, the fan grid in the
     * centre, and an empty scroll pane at the bottom, all inside one centre panel.
     */
    private void jbInit() throws Exception {
        titledBorder4 = new TitledBorder("Power Supply 4");
        titledBorder3 = new TitledBorder("Power Supply 3");
        titledBorder2 = new TitledBorder("Temperature");
        titledBorder1 = new TitledBorder("Power Supply Fans");
        this.setLayout(borderLayout1);
        jPowerFanPanel.setLayout(gridLayout1);
        // With two rows and two columns, GridLayout fills cells row by row in the order in which
        // components are added.
        gridLayout1.setColumns(2);
        gridLayout1.setRows(2);
        // Only the temperature panel receives a titled border here; the fan grid's border is
        // explicitly set to none.
        jPowerSupplyTemperaturePanel.setBorder(titledBorder2);
        jPowerSupplyTemperaturePanel.setLayout(flowLayout1);
        jCenterPanel.setLayout(borderLayout2);
        flowLayout1.setHgap(10);
        flowLayout1.setVgap(0);
        jPowerFanPanel.setBorder(null);
        this.add(jCenterPanel, BorderLayout.CENTER);
        // Because of the add order, the grid reads P3 and P1 on the first row and P4 and P2 on the
        // second. Changing the order of these calls moves the supplies on screen.
        jPowerFanPanel.add(jP3Panel);
        jPowerFanPanel.add(jP1Panel);
        jPowerFanPanel.add(jP4Panel);
        jPowerFanPanel.add(jP2Panel);
        // BorderLayout allows one component per region, so each of these three regions holds
        // exactly one child.
        jCenterPanel.add(jPowerFanPanel, BorderLayout.CENTER);
        jCenterPanel.add(jScrollPane1, BorderLayout.SOUTH);
        jCenterPanel.add(jPowerSupplyTemperaturePanel,  BorderLayout.NORTH);
    }


    /**
     * Called for each change notification from the observed entity. It refreshes the four supplies
     * one after another, with the same steps for each, and changes nothing for a supply that is
     * not present.
     */
    public void update(Observable ob, Object obj) {
        if(CMMDebug.notifyDebug == true)
            Logger.printLog("[SummaryPowerPanel] [Notify]");
        // The observable must be a BladeSystemEntity, or the cast throws ClassCastException. The
        // obj argument is not read.
        BladeSystemEntity bse =(BladeSystemEntity) ob;
        PowerSupplyEntity pse = null;
        // The power-supply array must have at least four entries, because indices 0 to 3 are read
        // directly; a shorter array throws ArrayIndexOutOfBoundsException partway through the
        // update.
        pse = bse.getPowerSupplies()[0];
        // A supply that is not present is skipped, so its widgets keep their last values, or the
        // myInit placeholders if it has never been present, and its init flag stays false.
        if(pse.getPresent() > 0) {
            // status: 0 = off, 1 = on, 2 = failure
            switch(pse.getStatus()) {
                case 0:
                    p1PowerStatusLabel.setIcon(powerOffIcon);
                    p1PowerStatusLabel.setText("Off");
                    break;
                case 1:
                    p1PowerStatusLabel.setIcon(powerOnIcon);
                    p1PowerStatusLabel.setText("On");
                    break;
                case 2:
                    p1PowerStatusLabel.setIcon(powerFailureIcon);
                    p1PowerStatusLabel.setText("Failure");
                    break;
                // Any status code other than 0, 1 or 2 is shown the same way as off.
                default:
                    p1PowerStatusLabel.setIcon(powerOffIcon);
                    p1PowerStatusLabel.setText("Off");
            }
            // fanRPMFormula turns the raw reading into RPM, and the int cast drops any fraction.
            // The low limits are converted the same way so that they share a scale with the
            // readings.
            int fan1RPM = (int) pse.fanRPMFormula(pse.getFan1Speed());
            int fan1RPMLimit = (int) pse.fanRPMFormula(pse.getFan1SpeedLowLimit());
            int fan2RPM = (int) pse.fanRPMFormula(pse.getFan2Speed());
            int fan2RPMLimit = (int) pse.fanRPMFormula(pse.getFan2SpeedLowLimit());
            int fan3RPM = (int) pse.fanRPMFormula(pse.getFan3Speed());
            int fan3RPMLimit = (int) pse.fanRPMFormula(pse.getFan3SpeedLowLimit());
            int fan4RPM = (int) pse.fanRPMFormula(pse.getFan4Speed());
            int fan4RPMLimit = (int) pse.fanRPMFormula(pse.getFan4SpeedLowLimit());

            // Scales RPM to a 0..255 gauge value: rpm * 256 / FAN_FULL_SPEED_RPM, integer
            // division. Example: 7500 RPM gives 7500*256/15000 = 128. At or above full speed the
            // result is held at 255, the top of the gauge, so it fits in the byte without
            // wrapping.
            byte fan1Ratio = (byte) Math.min(255, fan1RPM * 256 / FAN_FULL_SPEED_RPM);
            // The limit uses the same scaling as the reading. For example, a 3000 RPM low limit
            // gives 3000*256/15000 = 768000/15000 = 51 after integer division, so the limit mark
            // sits at about a fifth of the dial.
            byte fan1LimitRatio = (byte) Math.min(255, fan1RPMLimit * 256 / FAN_FULL_SPEED_RPM);
            byte fan2Ratio = (byte) Math.min(255, fan2RPM * 256 / FAN_FULL_SPEED_RPM);
            byte fan2LimitRatio = (byte) Math.min(255, fan2RPMLimit * 256 / FAN_FULL_SPEED_RPM);
            byte fan3Ratio = (byte) Math.min(255, fan3RPM * 256 / FAN_FULL_SPEED_RPM);
            byte fan3LimitRatio = (byte) Math.min(255, fan3RPMLimit * 256 / FAN_FULL_SPEED_RPM);
            byte fan4Ratio = (byte) Math.min(255, fan4RPM * 256 / FAN_FULL_SPEED_RPM);
            byte fan4LimitRatio = (byte) Math.min(255, fan4RPMLimit * 256 / FAN_FULL_SPEED_RPM);
            // Temperature and its high limit are passed to the gauge as raw bytes, without the
            // RPM-style scaling; the same value also becomes the gauge text.
            byte temp = pse.getTemperature();
            byte tempLimit = pse.getTemperatureHighLimit();
            // Runs only the first time this supply is seen present. It is the only place where the
            // limits and limit text reach the gauges, so later changes to the limits are not
            // shown.
            if(!initPower1Sensors) {
                p1Fan1Panel.init("P1 Fan 1", fan1Ratio, fan1LimitRatio, "" + fan1RPM, "" + fan1RPMLimit);
                p1Fan2Panel.init("P1 Fan 2", fan2Ratio, fan2LimitRatio, "" + fan2RPM, "" + fan2RPMLimit);
                p1Fan3Panel.init("P1 Fan 3", fan3Ratio, fan3LimitRatio, "" + fan3RPM, "" + fan3RPMLimit);
                p1Fan4Panel.init("P1 Fan 4", fan4Ratio, fan4LimitRatio, "" + fan4RPM, "" + fan4RPMLimit);
                p1TempPanel.init("P1 Temperature", temp, tempLimit, "" + temp, "" + tempLimit);
                initPower1Sensors = true;
            }
            // Runs on every notification, including the first, and updates only the gauge position
            // and the RPM text. The limit marks set by init stay as they are.
            p1Fan1Panel.updateValue(fan1Ratio, "" + fan1RPM);
            p1Fan2Panel.updateValue(fan2Ratio, "" + fan2RPM);
            p1Fan3Panel.updateValue(fan3Ratio, "" + fan3RPM);
            p1Fan4Panel.updateValue(fan4Ratio, "" + fan4RPM);
            p1TempPanel.updateValue(temp, "" + temp);
        }
        // Index 1 drives the P2 widgets with the same status, scaling, one-time init and update
        // steps as supply 1.
        pse = bse.getPowerSupplies()[1];
        if(pse.getPresent() > 0) {
            switch(pse.getStatus()) {
                case 0:
                    p2PowerStatusLabel.setIcon(powerOffIcon);
                    p2PowerStatusLabel.setText("Off");
                    break;
                case 1:
                    p2PowerStatusLabel.setIcon(powerOnIcon);
                    p2PowerStatusLabel.setText("On");
                    break;
                case 2:
                    p2PowerStatusLabel.setIcon(powerFailureIcon);
                    p2PowerStatusLabel.setText("Failure");
                    break;
                default:
                    p2PowerStatusLabel.setIcon(powerOffIcon);
                    p2PowerStatusLabel.setText("Off");
            }
            int fan1RPM = (int) pse.fanRPMFormula(pse.getFan1Speed());
            int fan1RPMLimit = (int) pse.fanRPMFormula(pse.getFan1SpeedLowLimit());
            int fan2RPM = (int) pse.fanRPMFormula(pse.getFan2Speed());
            int fan2RPMLimit = (int) pse.fanRPMFormula(pse.getFan2SpeedLowLimit());
            int fan3RPM = (int) pse.fanRPMFormula(pse.getFan3Speed());
            int fan3RPMLimit = (int) pse.fanRPMFormula(pse.getFan3SpeedLowLimit());
            int fan4RPM = (int) pse.fanRPMFormula(pse.getFan4Speed());
            int fan4RPMLimit = (int) pse.fanRPMFormula(pse.getFan4SpeedLowLimit());

            // Same clamp to 255 as for supply 1. For example, 16000 RPM gives 16000*256/15000 =
            // 273, which is held at 255.
            byte fan1Ratio = (byte) Math.min(255, fan1RPM * 256 / FAN_FULL_SPEED_RPM);
            byte fan1LimitRatio = (byte) Math.min(255, fan1RPMLimit * 256 / FAN_FULL_SPEED_RPM);
            byte fan2Ratio = (byte) Math.min(255, fan2RPM * 256 / FAN_FULL_SPEED_RPM);
            byte fan2LimitRatio = (byte) Math.min(255, fan2RPMLimit * 256 / FAN_FULL_SPEED_RPM);
            byte fan3Ratio = (byte) Math.min(255, fan3RPM * 256 / FAN_FULL_SPEED_RPM);
            byte fan3LimitRatio = (byte) Math.min(255, fan3RPMLimit * 256 / FAN_FULL_SPEED_RPM);
            byte fan4Ratio = (byte) Math.min(255, fan4RPM * 256 / FAN_FULL_SPEED_RPM);
            byte fan4LimitRatio = (byte) Math.min(255, fan4RPMLimit * 256 / FAN_FULL_SPEED_RPM);
            byte temp = pse.getTemperature();
            byte tempLimit = pse.getTemperatureHighLimit();
            // The one-time init for supply 2 depends only on initPower2Sensors, so each supply
            // becomes initialised on its own first present reading, regardless of the other
            // supplies.
            if(!initPower2Sensors) {
                p2Fan1Panel.init("P2 Fan 1", fan1Ratio, fan1LimitRatio, "" + fan1RPM, "" + fan1RPMLimit);
                p2Fan2Panel.init("P2 Fan 2", fan2Ratio, fan2LimitRatio, "" + fan2RPM, "" + fan2RPMLimit);
                p2Fan3Panel.init("P2 Fan 3", fan3Ratio, fan3LimitRatio, "" + fan3RPM, "" + fan3RPMLimit);
                p2Fan4Panel.init("P2 Fan 4", fan4Ratio, fan4LimitRatio, "" + fan4RPM, "" + fan4RPMLimit);
                p2TempPanel.init("P2 Temperature", temp, tempLimit, "" + temp, "" + tempLimit);
                initPower2Sensors = true;
            }
            p2Fan1Panel.updateValue(fan1Ratio, "" + fan1RPM);
            p2Fan2Panel.updateValue(fan2Ratio, "" + fan2RPM);
            p2Fan3Panel.updateValue(fan3Ratio, "" + fan3RPM);
            p2Fan4Panel.updateValue(fan4Ratio, "" + fan4RPM);
            p2TempPanel.updateValue(temp, "" + temp);
        }
        // Index 2 drives the P3 widgets, which sit at the top left of the fan grid because of the
        // add order in jbInit.
        pse = bse.getPowerSupplies()[2];
        if(pse.getPresent() > 0) {
            switch(pse.getStatus()) {
                case 0:
                    p3PowerStatusLabel.setIcon(powerOffIcon);
                    p3PowerStatusLabel.setText("Off");
                    break;
                case 1:
                    p3PowerStatusLabel.setIcon(powerOnIcon);
                    p3PowerStatusLabel.setText("On");
                    break;
                case 2:
                    p3PowerStatusLabel.setIcon(powerFailureIcon);
                    p3PowerStatusLabel.setText("Failure");
                    break;
                default:
                    p3PowerStatusLabel.setIcon(powerOffIcon);
                    p3PowerStatusLabel.setText("Off");
            }
            int fan1RPM = (int) pse.fanRPMFormula(pse.getFan1Speed());
            int fan1RPMLimit = (int) pse.fanRPMFormula(pse.getFan1SpeedLowLimit());
            int fan2RPM = (int) pse.fanRPMFormula(pse.getFan2Speed());
            int fan2RPMLimit = (int) pse.fanRPMFormula(pse.getFan2SpeedLowLimit());
            int fan3RPM = (int) pse.fanRPMFormula(pse.getFan3Speed());
            int fan3RPMLimit = (int) pse.fanRPMFormula(pse.getFan3SpeedLowLimit());
            int fan4RPM = (int) pse.fanRPMFormula(pse.getFan4Speed());
            int fan4RPMLimit = (int) pse.fanRPMFormula(pse.getFan4SpeedLowLimit());

            byte fan1Ratio = (byte) Math.min(255, fan1RPM * 256 / FAN_FULL_SPEED_RPM);
            byte fan1LimitRatio = (byte) Math.min(255, fan1RPMLimit * 256 / FAN_FULL_SPEED_RPM);
            byte fan2Ratio = (byte) Math.min(255, fan2RPM * 256 / FAN_FULL_SPEED_RPM);
            byte fan2LimitRatio = (byte) Math.min(255, fan2RPMLimit * 256 / FAN_FULL_SPEED_RPM);
            byte fan3Ratio = (byte) Math.min(255, fan3RPM * 256 / FAN_FULL_SPEED_RPM);
            byte fan3LimitRatio = (byte) Math.min(255, fan3RPMLimit * 256 / FAN_FULL_SPEED_RPM);
            byte fan4Ratio = (byte) Math.min(255, fan4RPM * 256 / FAN_FULL_SPEED_RPM);
            byte fan4LimitRatio = (byte) Math.min(255, fan4RPMLimit * 256 / FAN_FULL_SPEED_RPM);
            byte temp = pse.getTemperature();
            byte tempLimit = pse.getTemperatureHighLimit();
            // Runs only once for supply 3; later notifications skip it and use only updateValue
            // below.
            if(!initPower3Sensors) {
                p3Fan1Panel.init("P3 Fan 1", fan1Ratio, fan1LimitRatio, "" + fan1RPM, "" + fan1RPMLimit);
                p3Fan2Panel.init("P3 Fan 2", fan2Ratio, fan2LimitRatio, "" + fan2RPM, "" + fan2RPMLimit);
                p3Fan3Panel.init("P3 Fan 3", fan3Ratio, fan3LimitRatio, "" + fan3RPM, "" + fan3RPMLimit);
                p3Fan4Panel.init("P3 Fan 4", fan4Ratio, fan4LimitRatio, "" + fan4RPM, "" + fan4RPMLimit);
                p3TempPanel.init("P3 Temperature", temp, tempLimit, "" + temp, "" + tempLimit);
                initPower3Sensors = true;
            }
            p3Fan1Panel.updateValue(fan1Ratio, "" + fan1RPM);
            p3Fan2Panel.updateValue(fan2Ratio, "" + fan2RPM);
            p3Fan3Panel.updateValue(fan3Ratio, "" + fan3RPM);
            p3Fan4Panel.updateValue(fan4Ratio, "" + fan4RPM);
            p3TempPanel.updateValue(temp, "" + temp);
        }
        // Index 3 drives the P4 widgets, the last entry read. An array with more entries is not
        // read beyond this index.
        pse = bse.getPowerSupplies()[3];
        if(pse.getPresent() > 0) {
            switch(pse.getStatus()) {
                case 0:
                    p4PowerStatusLabel.setIcon(powerOffIcon);
                    p4PowerStatusLabel.setText("Off");
                    break;
                case 1:
                    p4PowerStatusLabel.setIcon(powerOnIcon);
                    p4PowerStatusLabel.setText("On");
                    break;
                case 2:
                    p4PowerStatusLabel.setIcon(powerFailureIcon);
                    p4PowerStatusLabel.setText("Failure");
                    break;
                default:
                    p4PowerStatusLabel.setIcon(powerOffIcon);
                    p4PowerStatusLabel.setText("Off");
            }
            int fan1RPM = (int) pse.fanRPMFormula(pse.getFan1Speed());
            int fan1RPMLimit = (int) pse.fanRPMFormula(pse.getFan1SpeedLowLimit());
            int fan2RPM = (int) pse.fanRPMFormula(pse.getFan2Speed());
            int fan2RPMLimit = (int) pse.fanRPMFormula(pse.getFan2SpeedLowLimit());
            int fan3RPM = (int) pse.fanRPMFormula(pse.getFan3Speed());
            int fan3RPMLimit = (int) pse.fanRPMFormula(pse.getFan3SpeedLowLimit());
            int fan4RPM = (int) pse.fanRPMFormula(pse.getFan4Speed());
            int fan4RPMLimit = (int) pse.fanRPMFormula(pse.getFan4SpeedLowLimit());

            byte fan1Ratio = (byte) Math.min(255, fan1RPM * 256 / FAN_FULL_SPEED_RPM);
            byte fan1LimitRatio = (byte) Math.min(255, fan1RPMLimit * 256 / FAN_FULL_SPEED_RPM);
            byte fan2Ratio = (byte) Math.min(255, fan2RPM * 256 / FAN_FULL_SPEED_RPM);
            byte fan2LimitRatio = (byte) Math.min(255, fan2RPMLimit * 256 / FAN_FULL_SPEED_RPM);
            byte fan3Ratio = (byte) Math.min(255, fan3RPM * 256 / FAN_FULL_SPEED_RPM);
            byte fan3LimitRatio = (byte) Math.min(255, fan3RPMLimit * 256 / FAN_FULL_SPEED_RPM);
            byte fan4Ratio = (byte) Math.min(255, fan4RPM * 256 / FAN_FULL_SPEED_RPM);
            byte fan4LimitRatio = (byte) Math.min(255, fan4RPMLimit * 256 / FAN_FULL_SPEED_RPM);
            byte temp = pse.getTemperature();
            byte tempLimit = pse.getTemperatureHighLimit();
            // The first present reading for supply 4 fixes its gauge limits and limit text.
            if(!initPower4Sensors) {
                p4Fan1Panel.init("P4 Fan 1", fan1Ratio, fan1LimitRatio, "" + fan1RPM, "" + fan1RPMLimit);
                p4Fan2Panel.init("P4 Fan 2", fan2Ratio, fan2LimitRatio, "" + fan2RPM, "" + fan2RPMLimit);
                p4Fan3Panel.init("P4 Fan 3", fan3Ratio, fan3LimitRatio, "" + fan3RPM, "" + fan3RPMLimit);
                p4Fan4Panel.init("P4 Fan 4", fan4Ratio, fan4LimitRatio, "" + fan4RPM, "" + fan4RPMLimit);
                p4TempPanel.init("P4 Temperature", temp, tempLimit, "" + temp, "" + tempLimit);
                initPower4Sensors = true;
            }
            // Final refresh of the current values for supply 4. The status label was already
            // updated by the switch above.
            p4Fan1Panel.updateValue(fan1Ratio, "" + fan1RPM);
            p4Fan2Panel.updateValue(fan2Ratio, "" + fan2RPM);
            p4Fan3Panel.updateValue(fan3Ratio, "" + fan3RPM);
            p4Fan4Panel.updateValue(fan4Ratio, "" + fan4RPM);
            p4TempPanel.updateValue(temp, "" + temp);
        }
    }

}
