package EvriVex.blade;

import static EvriVex.CMMSessionFixture.chassis;
import static EvriVex.CMMSessionFixture.kvmOwner;
import static EvriVex.CMMSessionFixture.onEDT;
import static EvriVex.CMMSessionFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import EvriVex.CMMSessionFixture;
import EvriVex.IPMISessionFixture;

import com.velvera.ipmi.IPMILanCommand;
import com.velvera.ipmi.IPMIMessagingCommand;
import com.velvera.ipmi.IPMIRaritanOEMCommand;
import com.velvera.ipmi.ISessionController;
import com.velvera.ipmi.SessionControllerFactory;
import com.velvera.ipmi.blade.BladeEntity;
import com.velvera.ipmi.blade.BladeSystemEntity;

import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The CMM session window's panels against the chassis stand-in, each through its own handlers, in
 * one administrator session; every test puts back what it changed on the stand-in.
 */
class CMMSessionPanelsTest {
    static CMMSessionFixture f;

    @BeforeAll
    static void login() throws Exception {
        f = new CMMSessionFixture();
        f.login("ADMIN", "ADMIN");
        assertTrue(f.xMessage.getText().endsWith("successfully"), f.xMessage.getText());
    }

    @AfterAll
    static void logout() throws Exception {
        f.close();
    }

    static boolean blade3On() {
        return chassis().getBlades()[2].isV12vEnable();
    }

    @Test
    void bladePanelPowersBlade3OffInTheChassisAndThePicture() throws Exception {
        SingleBladePanel blade3 = f.singleBlade(3);
        try {
            blade3.jPowerOffButton_actionPerformed(null);
            waitFor("blade 3 off in the chassis", 30, () -> !blade3On());
            waitFor("blade 3 off in the picture", 30, () -> f.labelBlade(3).getPowerStatus() == LabelBladeComponent.POWER_OFF_STATUS);
        } finally {
            blade3.jPowerOnButton_actionPerformed(null);
            waitFor("blade 3 on again", 30, () -> blade3On());
        }
    }

    @Test
    void summaryPanelPowersTheSelectedBladeOffAndOn() throws Exception {
        SummaryBladePanel summary = f.summaryBlade();
        try {
            onEDT(() -> { summary.jTable.setRowSelectionInterval(2, 2); return null; });
            summary.jPowerOffButton_actionPerformed(null);
            waitFor("blade 3 off in the chassis", 30, () -> !blade3On());
            waitFor("blade 3 off in the summary and the picture", 30, () -> summary.jTable.getValueAt(2, 1) == summary.powerOffIcon
                    && f.labelBlade(3).getPowerStatus() == LabelBladeComponent.POWER_OFF_STATUS);
            onEDT(() -> { summary.jTable.setRowSelectionInterval(2, 2); return null; });
            summary.jPowerOnButton_actionPerformed(null);
            waitFor("blade 3 on in the chassis", 30, () -> blade3On());
            waitFor("blade 3 on in the picture", 30, () -> f.labelBlade(3).getPowerStatus() == LabelBladeComponent.POWER_ON_STATUS);
        } finally {
            if (!blade3On()) {
                f.singleBlade(3).jPowerOnButton_actionPerformed(null);
                waitFor("blade 3 on again", 30, () -> blade3On());
            }
        }
    }

    @Test
    void aBladeWithOnlyThe3_3VRailOnShowsOffInTheSummaryAndThePicture() throws Exception {
        BladeSystemEntity chassis = new BladeSystemEntity(CMMSessionFixture.config(), 10, 2, 2, 2, 4);
        BladeEntity blade = chassis.getBlades()[0];
        blade.setPresent((byte) 1);
        blade.setV3_3v(true);
        blade.setV12vEnable(true);
        SummaryBladePanel summary = onEDT(() -> new SummaryBladePanel());
        LabelBlade label = onEDT(() -> new LabelBlade());
        label.setNumber(1);
        label.update(chassis, null);
        waitFor("blade 1 on in the picture", 10, () -> label.getPowerStatus() == LabelBladeComponent.POWER_ON_STATUS);
        blade.setV12vEnable(false);
        summary.update(chassis, null);
        label.update(chassis, null);
        waitFor("blade 1 off in the summary and the picture", 10, () -> summary.jTable.getValueAt(0, 1) == summary.powerOffIcon
                && summary.isPresent(0) && label.getPowerStatus() == LabelBladeComponent.POWER_OFF_STATUS);
    }

    static String snmpDestination0() {
        IPMILanCommand command = new IPMILanCommand(null);
        ISessionController session = SessionControllerFactory.createSessionController(CMMSessionFixture.config(), command);
        String ip = command.getDestinationIP((byte) 0);
        session.closeSession();
        return ip;
    }

    @Test
    void snmpDestinationUpdateWithNoRowSelectedWritesNothing() throws Exception {
        CMMConfigPanel config = f.panel.cmmConfigPanel;
        String before = snmpDestination0();
        try {
            onEDT(() -> { config.jTable.clearSelection(); config.jSelectedIPTextField.setText("10.9.8.7"); return null; });
            try {
                config.updateSNMPDestination();
            } catch (RuntimeException e) {
                // the row -1 it then sets; the write below is what counts
            }
            assertEquals(before, snmpDestination0());
        } finally {
            if (!before.equals(snmpDestination0())) {
                IPMILanCommand command = new IPMILanCommand(null);
                ISessionController session = SessionControllerFactory.createSessionController(CMMSessionFixture.config(), command);
                command.setDesitnationIPandMAC((byte) 0, before, "00:00:00:00:00:00");
                session.closeSession();
            }
        }
    }

    @Test
    void bladePanelSetsTheUIDLight() throws Exception {
        SingleBladePanel blade4 = f.singleBlade(4);
        try {
            onEDT(() -> { blade4.jUIDCheckBox.setSelected(true); return null; });
            blade4.jUIDCheckBox_actionPerformed(null);
            waitFor("UID of blade 4 on in the chassis and the picture", 30,
                    () -> chassis().getBlades()[3].getUidEnable() > 0 && f.labelBlade(4).isUidVisible());
        } finally {
            onEDT(() -> { blade4.jUIDCheckBox.setSelected(false); return null; });
            blade4.jUIDCheckBox_actionPerformed(null);
            waitFor("UID of blade 4 off again", 30, () -> chassis().getBlades()[3].getUidEnable() == 0);
        }
    }

    @Test
    void kvmSwitchHandsTheKVMToBlade5() throws Exception {
        int owner = kvmOwner();
        try {
            f.kvmSwitch().jB5Button_actionPerformed(null);
            waitFor("blade 5 has the KVM in the chassis and the picture", 30, () -> kvmOwner() == 5 && f.labelBlade(5).getKVMVisible());
        } finally {
            f.kvmSwitch().requestKVM(owner);
        }
    }

    @Test
    void powerSupplyPanelSetsTheFanSpeed() throws Exception {
        SinglePowerSupplyPanel ps1 = f.singlePowerSupply(1);
        int level = ps1.jSlider1.getValue();
        try {
            ps1.jFanManualRadioButton_actionPerformed(null);
            waitFor("manual fan control in the chassis", 30, () -> chassis().getFanControlMode() == 1);
            ps1.jSpeed4Button_actionPerformed(null);
            waitFor("fan speed 4 read back", 30, () -> ps1.jSlider1.getValue() == 4);
        } finally {
            if (level == 1)
                ps1.jSpeed1Button_actionPerformed(null);
            else if (level == 2)
                ps1.jSpeed2Button_actionPerformed(null);
            else if (level == 3)
                ps1.jSpeed3Button_actionPerformed(null);
            waitFor("the fan speed put back", 30, () -> ps1.jSlider1.getValue() == level);
            ps1.jFanAutomaticRadioButton_actionPerformed(null);
            waitFor("automatic fan control again", 30, () -> chassis().getFanControlMode() == 0);
        }
    }

    void setCMMTime(SingleCMMPanel cmm, String time) throws Exception {
        onEDT(() -> { cmm.jCMMTimeTextField.setText(time); f.xMessage.setText(" "); return null; });
        cmm.jCMMTimeSetButton_actionPerformed(null);
        waitFor("the CMM time set", 30, () -> f.xMessage.getText().equals("Set CMM Time successfully"));
    }

    @Test
    void cmmPanelSetsTheCMMTime() throws Exception {
        SingleCMMPanel cmm = f.singleCMM(1);
        try {
            setCMMTime(cmm, "01/02/2030 10:20:30");
            onEDT(() -> { cmm.jCMMTimeTextField.setText(""); return null; });
            cmm.jCMMTimeReloadButton_actionPerformed(null);
            waitFor("the CMM time read back", 30, () -> cmm.jCMMTimeTextField.getText().startsWith("01/02/2030 10:2"));
        } finally {
            setCMMTime(cmm, new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date()));
        }
    }

    @Test
    void cmmPanelsShowTheFirmwareVersion() throws Exception {
        IPMIRaritanOEMCommand command = new IPMIRaritanOEMCommand(null);
        ISessionController session = SessionControllerFactory.createSessionController(CMMSessionFixture.config(), command);
        String version = command.getFirmwareVersionFromIPMI(1);
        session.closeSession();
        waitFor("the version on the CMM panel", 30, () -> version.equals(f.singleCMM(1).jFirmwareVersionLabel.getText()));
        waitFor("the version in the CMM settings", 30, () -> version.equals(f.panel.cmmConfigPanel.jFirmwareVersionLabel.getText()));
    }

    /** the stand-in's own test command: netFn 0x30 cmd 0xFF [fault, module, on] */
    static void setFault(int fault, int module, boolean on) {
        assertEquals(0, IPMISessionFixture.raw(CMMSessionFixture.IP, 0xC0, 0xFF, fault, module, on ? 1 : 0).completionCode);
    }

    @Test
    void failureListShowsAFailureOfTheChassis() throws Exception {
        SummaryFailurePanel failures = f.summaryFailure();
        try {
            setFault(2, 2, true);       // power supply 2 fails
            waitFor("the power supply failure listed", 30, () -> {
                for (int row = 0; row < failures.jTable.getRowCount(); row++)
                    if ("Power Supply 2".equals(failures.jTable.getValueAt(row, 2))
                            && "Power supply power failure".equals(failures.jTable.getValueAt(row, 4)))
                        return true;
                return false;
            });
        } finally {
            setFault(2, 2, false);
        }
    }

    @Test
    void eventLogListsTheEventsWithTheirSensors() throws Exception {
        SELPanel log = f.panel.selPanel;
        try {
            setFault(2, 2, true);       // power supply 2 fails: an event in the SEL
            log.jGetSELButton_actionPerformed(null);
            waitFor("the events listed", 30, () -> log.jTable.getRowCount() > 0
                    && "Power Supply 2".equals(log.jTable.getValueAt(log.jTable.getRowCount() - 1, 3)));
            for (int row = 0; row < log.jTable.getRowCount(); row++)
                assertTrue(!String.valueOf(log.jTable.getValueAt(row, 3)).contains("null"), "sensor of row " + row);
        } finally {
            setFault(2, 2, false);
        }
    }

    /** the chassis's active sessions (Get Session Info), this question's own among them */
    static int sessions() {
        return IPMISessionFixture.raw(CMMSessionFixture.IP, 0x18, 0x3D, 0).data[2];
    }

    @Test
    void eventLogReadsARangeWithoutItsInformationAndEveryReadClosesItsSession() throws Exception {
        SELPanel log = f.panel.selPanel;
        setFault(2, 2, true);           // an event in the SEL
        setFault(2, 2, false);
        try {
            synchronized (f.panel.bladeSystemEntity) {     // the chassis poll holds no session meanwhile
                int open = sessions();
                onEDT(() -> { log.jTotalEntriesLabel.setText(""); return null; });
                log.jRefreshButton_actionPerformed(null);
                waitFor("the information read", 30, () -> !log.jTotalEntriesLabel.getText().isEmpty());
                waitFor("its session closed", 10, () -> sessions() <= open);
                log.selInfo = null;         // as when that read failed
                onEDT(() -> { log.jFromRadioButton.doClick(); log.jFromSELBeginTextField.setText("1");
                        log.jFromSELEndTextField.setText("1"); return null; });
                log.jGetSELButton_actionPerformed(null);
                waitFor("the first event", 30, () -> log.jTable.getRowCount() == 1 && "1".equals(log.jTable.getValueAt(0, 0)));
                waitFor("its session closed", 10, () -> sessions() <= open);
                onEDT(() -> { log.jFromSELBeginTextField.setText("9999"); log.jFromSELEndTextField.setText("9999"); return null; });
                log.jGetSELButton_actionPerformed(null);
                waitFor("no event read", 30, () -> CMMSessionFixture.dialogs.contains("SEL is Failed"));
                waitFor("its session closed", 10, () -> sessions() <= open);
            }
        } finally {
            onEDT(() -> { log.jAllRadioButton.doClick(); return null; });
        }
    }

    @Test
    void summaryPagesShowTheCMMsAndInfiniBandSwitches() throws Exception {
        waitFor("the CMM and InfiniBand summaries", 30,
                () -> f.summaryCMM().jMasterSlaveLabels[0].getText().equals("Master")
                && f.summaryCMM().jMasterSlaveLabels[1].getText().equals("Slave [Redundant]")
                && f.summaryIB().jPowerStatusLabels[0].getText().equals("On")
                && f.summaryIB().jInitializedLabels[1].getText().equals("OK"));
    }

    @Test
    void powerSummariesPutAFanAboveFullScaleAtTheTopOfTheGauge() throws Exception {
        BladeSystemEntity chassis = new BladeSystemEntity(null, 10, 2, 2, 2, 4);
        byte[] raw = new byte[34];      // supply 1 on, 2 fans: fan 1 at 255 counts (15300 RPM), fan 2 at 100
        raw[0] = 1; raw[1] = 1; raw[3] = 38; raw[4] = 60; raw[5] = (byte) 0xFF; raw[6] = 100; raw[9] = 40; raw[10] = 40; raw[13] = 2;
        assertTrue(chassis.getPowerSupplies()[0].fromRaw(raw));
        SummaryPowerPanel summary = onEDT(() -> new SummaryPowerPanel());
        SummaryPower2FansPanel shown = onEDT(() -> new SummaryPower2FansPanel());
        onEDT(() -> { summary.update(chassis, null); shown.update(chassis, null); return null; });
        // the meter holds 255 minus the gauge byte: 0 is the top of the scale
        assertEquals(0, summary.p1Fan1Panel.fanMeter.m_FanReading);
        assertEquals(0, shown.p1Fan1Panel.fanMeter.m_FanReading);
        assertEquals(255 - 100 * 60 * 256 / 15000, shown.p1Fan2Panel.fanMeter.m_FanReading);
        // a reading of N/A puts the fan at the bottom of the gauge
        onEDT(() -> { shown.p1Fan2Panel.updateValue((byte) 100, "N/A"); return null; });
        assertEquals(255, shown.p1Fan2Panel.fanMeter.m_FanReading);
    }

    @Test
    void aDetachedSummaryFollowsTheChassisUntilItsWindowCloses() throws Exception {
        LabelBladeSystem picture = f.bladeSystem().labelBladeSystem;
        BladeSystemEntity chassis = f.panel.bladeSystemEntity;
        int observers = chassis.countObservers();
        onEDT(() -> {
            JLabel cmmLabel = picture.getJSummaryCMMLabel();
            cmmLabel.dispatchEvent(new MouseEvent(cmmLabel, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
            return null;
        });
        f.bladeSystem().jDuplicateButton_actionPerformed(null);
        waitFor("a window with the CMM summary", 30, () -> f.bladeSystem().outOfWindowFrames.size() == 1);
        OutOfWindowManagementFrame window = (OutOfWindowManagementFrame) f.bladeSystem().outOfWindowFrames.get(0);
        SummaryCMMPanel copy = (SummaryCMMPanel) window.modulePanel;
        assertEquals(observers + 1, chassis.countObservers());
        waitFor("the copy filled by the next poll", 30, () -> copy.jMasterSlaveLabels[0].getText().equals("Master"));

        onEDT(() -> { window.dispose(); return null; });
        waitFor("the closed window gone from the list", 10, () -> f.bladeSystem().outOfWindowFrames.isEmpty());
        assertEquals(observers, chassis.countObservers());
    }

    static void deleteUser(String name) {
        IPMIMessagingCommand command = new IPMIMessagingCommand(null);
        ISessionController session = SessionControllerFactory.createSessionController(CMMSessionFixture.config(), command);
        byte id = command.getUserIDByName(name);
        if (id != 0) {
            command.setUserNameByID(id, "");
            command.setDisableUserByID(id);
        }
        session.closeSession();
    }

    static int row(UserManagementPanel users, String name) {
        for (int row = 0; row < users.jTable.getRowCount(); row++)
            if (name.equals(users.jTable.getValueAt(row, 1)))
                return row;
        return -1;
    }

    @Test
    void logonManagementListsAddsAndDeletesAUser() throws Exception {
        UserManagementPanel users = f.panel.userManagementPanel;
        CMMSessionFixture.formFiller = m -> {
            if (m instanceof UserManagementNewUserPanel) {
                UserManagementNewUserPanel form = (UserManagementNewUserPanel) m;
                form.jUserNameTextField.setText("tester");
                form.jPasswordField.setText("tester1");
                form.jPasswordConfirmField.setText("tester1");
                form.jPrivilegeComboBox.setSelectedIndex(2);
            }
        };
        try {
            users.present();
            waitFor("ADMIN listed", 30, () -> row(users, "ADMIN") >= 0);
            users.jNewUserButton_actionPerformed(null);
            waitFor("the new operator listed", 30, () -> row(users, "tester") >= 0 && "Operator".equals(users.jTable.getValueAt(row(users, "tester"), 2)));
            onEDT(() -> { users.jTable.setRowSelectionInterval(row(users, "tester"), row(users, "tester")); return null; });
            users.jDeleteButton_actionPerformed(null);
            waitFor("the user gone", 30, () -> row(users, "tester") < 0 && row(users, "ADMIN") >= 0);
        } finally {
            CMMSessionFixture.formFiller = m -> { };
            deleteUser("tester");
        }
    }
}
