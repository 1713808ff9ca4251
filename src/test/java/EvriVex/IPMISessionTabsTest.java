package EvriVex;

import static EvriVex.CMMSessionFixture.onEDT;
import static EvriVex.IPMISessionFixture.IP;
import static EvriVex.IPMISessionFixture.button;
import static EvriVex.IPMISessionFixture.click;
import static EvriVex.IPMISessionFixture.field;
import static EvriVex.IPMISessionFixture.find;
import static EvriVex.IPMISessionFixture.raw;
import static EvriVex.IPMISessionFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvera.ipmi.ByteUtility;
import com.velvera.ipmi.IPMIInterfaceConfig;
import com.velvera.ipmi.IPMIMessage;
import com.velvera.ipmi.IPMISELCommand;
import com.velvera.ipmi.ISessionController;
import com.velvera.ipmi.SessionControllerFactory;

import java.awt.BorderLayout;
import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The tabs of a server session logged in as ADMIN on the stand-in BMC (RMCP+, found by auto
 * detection; the IPMI 1.5 tests log in a session of their own set to 1.5), each opened by
 * selecting it and worked through its own buttons; what a test changes on the stand-in is put back.
 */
class IPMISessionTabsTest {
    static IPMISessionFixture fixture;

    @BeforeAll
    static void login() throws Exception {
        fixture = new IPMISessionFixture();
        fixture.login("ADMIN", "ADMIN");
        assertTrue(fixture.tabs().contains(L.t("login.Users")), fixture.xMessage.getText());
    }

    @AfterAll
    static void logout() throws Exception {
        fixture.close();
    }

    @Test
    void eventLogIsReadSavedAndCleared(@TempDir Path dir) throws Exception {
        List<byte[]> log = new ArrayList<byte[]>();
        for (int recordID = 0; recordID != 0xFFFF; ) {
            IPMIMessage reply = raw(0x28, 0x43, 0, 0, recordID, recordID >> 8, 0, 0xFF);
            assertEquals(0, reply.completionCode);
            log.add(Arrays.copyOfRange(reply.data, 2, 18));
            recordID = ByteUtility.twoBytesToInt(reply.data);
        }
        SELDevice20 sel = fixture.session.SELPane20;
        try {
            fixture.open(sel);
            JLabel total = field(sel, "TotalEntry");
            assertEquals("" + log.size(), total.getText());

            click(field(sel, "jGetEntry"));
            waitFor("the entries", 60, () -> sel.jEntryTable != null && sel.jEntryTable.getRowCount() == log.size());
            TableModel entries = sel.jEntryTable.getModel();
            // the stand-in's three events, their sensors named from the SDR repository
            assertEquals("1", entries.getValueAt(0, 0));
            assertEquals("Temperature", entries.getValueAt(0, 3));
            assertEquals("CPU Temp", entries.getValueAt(0, 4));
            assertEquals("Assertion: Upper Critical - going high", entries.getValueAt(0, 5));
            assertEquals("PS Status", entries.getValueAt(2, 4));

            IPMISessionFixture.saveAs = dir.resolve("sel.csv").toFile();
            fixture.said();
            click(field(sel, "jExport"));
            fixture.said(L.t("sel.Event_Log_Export_done"));
            List<String> lines = Files.readAllLines(dir.resolve("sel.csv"));
            assertEquals("Event,Type,Timestamp,Sensor Type,Sensor,Event Type", lines.get(0));
            assertTrue(lines.get(1).matches("1,System Event,Pre-Init [0-9:]+,Temperature,CPU Temp,Assertion: Upper Critical - going high"), lines.get(1));
            assertEquals(log.size() + 1, lines.size());

            fixture.said();
            click(field(sel, "jClearAllEntries"));
            fixture.said(L.t("sel.Clear_System_Event_Log_done"));
            waitFor("the cleared log", 60, () -> total.getText().equals("0"));
            assertEquals(0, sel.jEntryTable.getRowCount());
        } finally {
            byte[] reservation = raw(0x28, 0x42).data;
            raw(0x28, 0x47, reservation[0], reservation[1], 'C', 'L', 'R', 0xAA);
            for (byte[] entry : log)
                assertEquals(0, raw(0x28, 0x44, toInts(entry)).completionCode);
        }
    }

    @Test
    void sensorsShowTheirReadingsAndHistory() throws Exception {
        Sensors20 sensors = fixture.session.SensorsPane20;
        fixture.open(sensors);
        waitFor("the first readings", 60, () -> sensors.FanPanel[0] != null && sensors.FanPanel[0].hm.count == 1);
        assertEquals("CPU Temp", sensors.TempPanel[0].getTitle());
        assertEquals("45.0", sensors.TempPanel[0].tempMeter.m_ShowString);
        assertEquals("System Temp", sensors.TempPanel[1].getTitle());
        assertEquals("35.0", sensors.TempPanel[1].tempMeter.m_ShowString);
        assertEquals("Vcore", sensors.VolPanel[0].getTitle());
        assertEquals("1.2", sensors.VolPanel[0].volMeter.m_ShowString);
        assertEquals("12V", sensors.VolPanel[1].getTitle());
        assertEquals("12.0", sensors.VolPanel[1].volMeter.m_ShowString);
        assertEquals("FAN1", sensors.FanPanel[0].NameLabel.getText());
        assertEquals("6000", sensors.FanPanel[0].fanMeter.m_ShowString);

        click(button(sensors, L.t("sensor.Refresh_Now")));
        JTempPanel cpu = sensors.TempPanel[0];
        waitFor("the next readings", 60, () -> cpu.hm.count == 2);
        assertEquals(45.0f, cpu.hm.history[1]);

        click(button(sensors, L.t("sensor.Show_History")));
        waitFor("the history charts", 10, () -> onEDT(() -> ((BorderLayout) cpu.getLayout()).getLayoutComponent(BorderLayout.CENTER) == cpu.hm));
        click(button(sensors, L.t("sensor.Show_History")));
        waitFor("the meters", 10, () -> onEDT(() -> ((BorderLayout) cpu.getLayout()).getLayoutComponent(BorderLayout.CENTER) == cpu.tempMeter));
    }

    @Test
    void aFailedReadingLeavesTheSensorsOwnValue() throws Exception {
        Sensors20 sensors = fixture.session.SensorsPane20;
        fixture.open(sensors);
        waitFor("the first readings", 60, () -> sensors.VolPanel[1] != null && sensors.VolPanel[1].hm.count >= 1);
        JVolPanel v12 = sensors.VolPanel[1];
        int number = v12.SensorNumber;
        v12.SensorNumber = 0x40;   // a sensor the BMC lacks: its reading fails
        try {
            fixture.said();
            click(button(sensors, L.t("sensor.Refresh_Now")));
            fixture.said(L.t("sensor.Refreshing_sensors_status_completed"));
            assertEquals("12.0", v12.volMeter.m_ShowString);
        } finally {
            v12.SensorNumber = number;
        }
    }

    @Test
    void deviceIdShowsTheFirmwareAndIPMIRevisions() throws Exception {
        IPMDevice20 device = fixture.session.IPMDevicePane20;
        fixture.open(device);
        assertEquals("02.05", ((JLabel) field(device, "FirmwareRevision")).getText());
        assertEquals("2.0", ((JLabel) field(device, "IPMIRevision")).getText());
    }

    static boolean powerIsOn() {
        IPMIMessage status = raw(0x00, 0x01);
        assertEquals(0, status.completionCode);
        return (status.data[0] & 1) == 1;
    }

    static Path chassisLog = Paths.get("stubs/ipmisim/state/" + IP + "/chassis.log");

    /** What the stand-in's chassis control did after the given length of its log. */
    static String chassisLogFrom(long length) throws Exception {
        String log = new String(Files.readAllBytes(chassisLog));
        return log.substring((int) length);
    }

    /** Presses a power button, answers its dialogs Yes/OK and waits for the given message. */
    void power(IPMDevice20 device, String button, String sent) throws Exception {
        fixture.said();
        click(field(device, button));
        fixture.said(L.t(sent));
    }

    @Test
    void powerIsSwitchedOffOnCycledResetAndShutDown() throws Exception {
        IPMDevice20 device = fixture.session.IPMDevicePane20;
        fixture.open(device);
        JLabel led = field(device, "PowerLED");
        JLabel state = field(device, "SystemPowerState");
        try {
            power(device, "jPowerDown", "device.power-down_command_was_sent");
            assertTrue(!powerIsOn());
            device.jRefreshActionPerformed(null);
            waitFor("the power off", 30, () -> led.getText().equals("Off") && state.getText().equals("S5/G2"));

            power(device, "jPowerUp", "device.power-up_command_was_sent");
            assertTrue(powerIsOn());
            device.jRefreshActionPerformed(null);
            waitFor("the power on", 30, () -> led.getText().equals("On") && state.getText().equals("S0/G0"));

            long length = Files.size(chassisLog);
            power(device, "jPowerCycle", "device.power-cycle_command_was_sent");
            waitFor("the power cycle", 30, () -> chassisLogFrom(length).matches("(?s).*set power 0\n.*set power 1\n"));
            long length2 = Files.size(chassisLog);
            power(device, "jHardReset", "device.reset_command_was_sent");
            assertTrue(chassisLogFrom(length2).contains("set reset 1"));

            power(device, "jGShutdown", "device.graceful_shutdown_command_was_sent");
            assertTrue(!powerIsOn());
            device.jRefreshActionPerformed(null);
            waitFor("the shutdown", 30, () -> led.getText().equals("Off"));
        } finally {
            raw(0x00, 0x02, 1);
        }
    }

    @Test
    void aRebootAnsweredNoLeavesTheRunningTextConsoleStoppable() throws Exception {
        SOL20 sol = fixture.session.SOLPane20;
        fixture.open(fixture.session.IPMDevicePane20);
        fixture.open(sol);
        sol.startSOL();
        try {
            assertTrue(sol.isSOLRunning() && sol.Stop.isEnabled());
            IPMISessionFixture.answer = JOptionPane.NO_OPTION;
            int asked = IPMISessionFixture.dialogs.size();
            click(field(fixture.session.IPMDevicePane20, "jPowerCycle"));
            waitFor("the question answered", 30, () -> IPMISessionFixture.dialogs.size() > asked);
            Thread.sleep(1000);         // what follows the answer runs on threads of its own
            assertTrue(sol.Stop.isEnabled() && !sol.bootingDisable);
        } finally {
            IPMISessionFixture.answer = JOptionPane.YES_OPTION;
            sol.stopSOL();
        }
    }

    @Test
    void uidLedIsSwitchedOnAndOff() throws Exception {
        IPMDevice20 device = fixture.session.IPMDevicePane20;
        fixture.open(device);
        AbstractButton uid = field(device, "jBlinkLEDButton");
        try {
            fixture.said();
            click(uid);
            fixture.said(L.t("device.blink_the_UID_LED"));
            assertEquals(L.t("device.Stop_Blinking_UID_LED"), uid.getText());
            assertEquals(0x20, raw(0x00, 0x01).data[2] & 0x30);

            click(uid);
            waitFor("the UID LED off", 30, () -> uid.getText().equals(L.t("device.Blink_UID_LED")));
            assertEquals(0, raw(0x00, 0x01).data[2] & 0x30);
        } finally {
            raw(0xC0, 0x0E);
        }
    }

    @Test
    void kvmChipServerSwitchesItsUIDLedAndPower() throws Exception {
        String server = System.getProperty("server.ip", "127.0.0.4");    // the chassis stand-in's
        IPMISessionFixture kvmChip = new IPMISessionFixture("KVM-chip server", server);
        try {
            kvmChip.login("ADMIN", "ADMIN");
            IPMDevice20 device = kvmChip.session.IPMDevicePane20;
            kvmChip.open(device);
            AbstractButton uid = field(device, "jBlinkLEDButton");
            assertTrue(uid.isShowing());
            click(uid);
            waitFor("the UID LED on", 30, () -> uid.getText().equals(L.t("device.Stop_Blinking_UID_LED")));
            assertEquals(0x20, raw(server, 0x00, 0x01).data[2] & 0x30);
            click(uid);
            waitFor("the UID LED off", 30, () -> uid.getText().equals(L.t("device.Blink_UID_LED")));

            JLabel led = field(device, "PowerLED");
            power(device, "jPowerDown", "device.power-down_command_was_sent");
            assertEquals(0, raw(server, 0x00, 0x01).data[0] & 1);
            device.jRefreshActionPerformed(null);
            waitFor("the power off", 30, () -> led.getText().equals("Off"));
            power(device, "jPowerUp", "device.power-up_command_was_sent");
            device.jRefreshActionPerformed(null);
            waitFor("the power on", 30, () -> led.getText().equals("On"));
        } finally {
            raw(server, 0x00, 0x02, 1);
            kvmChip.close();
        }
    }

    @Test
    void lanAndSnmpSettingsAreReadAndWritten() throws Exception {
        BMC_Manage20 lan = fixture.session.BMCPane20;
        fixture.open(lan);
        JTextField ip = lan.lanFields[0];
        assertEquals("0.0.0.0", ip.getText());
        assertEquals("public", lan.jCommunity.getText());
        assertEquals(4, lan.jSNMPTable.getRowCount());
        assertEquals("", lan.jSNMPTable.getValueAt(0, 0));
        try {
            SwingUtilities.invokeAndWait(() -> ip.setText("127.0.0.9"));
            fixture.said();
            click(lan.jUpdateLAN);
            fixture.said("Loading BMC Setting Information done");
            assertEquals("127.0.0.9", ip.getText());
            assertArrayEquals(new byte[] {17, 127, 0, 0, 9}, raw(0x30, 0x02, 1, 3, 0, 0).data);

            // community and the first trap receiver, where the BMC's alerts go
            SwingUtilities.invokeAndWait(() -> {
                lan.jCommunity.setText("evrivex");
                lan.jSNMPTable.setValueAt("127.0.0.1", 0, 0);
                lan.jSNMPTable.setValueAt("00:11:22:33:44:55", 0, 1);
            });
            fixture.said();
            click(lan.jUpdateSNMP);
            fixture.said("Loading BMC Setting Information done");
            assertEquals("evrivex", lan.jCommunity.getText());
            assertEquals("127.0.0.1", lan.jSNMPTable.getValueAt(0, 0));
            assertEquals("00:11:22:33:44:55", lan.jSNMPTable.getValueAt(0, 1));
            assertArrayEquals(new byte[] {17, 1, 0, 0, 127, 0, 0, 1, 0, 0x11, 0x22, 0x33, 0x44, 0x55}, raw(0x30, 0x02, 1, 19, 1, 0).data);
        } finally {
            raw(0x30, 0x01, 1, 3, 0, 0, 0, 0);
            raw(0x30, 0x01, 1, 16, 'p', 'u', 'b', 'l', 'i', 'c', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            raw(0x30, 0x01, 1, 19, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        }
    }

    static String[] row(Users users, int id) {
        return new String[] {(String) users.model.getValueAt(id - 1, 1), (String) users.model.getValueAt(id - 1, 2)};
    }

    static boolean canLogIn(String name, String password, int privilege) {
        IPMIInterfaceConfig config = new IPMIInterfaceConfig();
        config.setIp(IP);
        config.setUserName(name);
        config.setPassword(password);
        config.setPrivilege((byte) privilege);
        ISessionController session = SessionControllerFactory.createSessionController(config, new IPMISELCommand(null));
        if (session == null)
            return false;
        session.closeSession();
        return true;
    }

    @Test
    void usersAreListedAddedRenamedAndChanged() throws Exception {
        Users20 users = fixture.session.UsersPane20;
        fixture.open(users);
        assertArrayEquals(new String[] {"ADMIN", "Administrator"}, row(users, 2));
        assertArrayEquals(new String[] {"OPER", "Operator"}, row(users, 3));
        assertArrayEquals(new String[] {"USER", "User"}, row(users, 4));
        assertEquals("", row(users, 5)[0]);
        try {
            IPMISessionFixture.formFiller = m -> {
                if (m instanceof Container) {
                    Container form = (Container) m;
                    JTextField name = find(form, JTextField.class);
                    if (!(name instanceof JPasswordField))
                        name.setText("tester");
                    for (java.awt.Component c : form.getComponents())
                        if (c instanceof JPasswordField)
                            ((JPasswordField) c).setText("secret9");
                    JComboBox<?> level = find(form, JComboBox.class);
                    if (level != null)
                        level.setSelectedIndex(1);
                }
            };
            fixture.said();
            click(users.jAdd);
            fixture.said("Getting User List done");
            assertArrayEquals(new String[] {"tester", "Operator"}, row(users, 5));
            assertTrue(canLogIn("tester", "secret9", 3));

            SwingUtilities.invokeAndWait(() -> users.jUserTable.setRowSelectionInterval(4, 4));
            IPMISessionFixture.input = "tester2";
            fixture.said();
            click(users.jRename);
            fixture.said("Getting User List done");
            assertEquals("tester2", row(users, 5)[0]);

            SwingUtilities.invokeAndWait(() -> users.jUserTable.setRowSelectionInterval(4, 4));
            IPMISessionFixture.formFiller = m -> {
                if (m instanceof JComboBox)
                    ((JComboBox<?>) m).setSelectedIndex(2);
            };
            fixture.said();
            click(users.jLevel);
            fixture.said("Getting User List done");
            assertEquals("User", row(users, 5)[1]);

            SwingUtilities.invokeAndWait(() -> users.jUserTable.setRowSelectionInterval(4, 4));
            IPMISessionFixture.formFiller = m -> {
                if (m instanceof Container)
                    for (java.awt.Component c : ((Container) m).getComponents())
                        if (c instanceof JPasswordField)
                            ((JPasswordField) c).setText("secret8");
            };
            fixture.said();
            click(users.jPassword);
            fixture.said("Changing password done");
            fixture.said("Getting User List done");
            assertTrue(canLogIn("tester2", "secret8", 2));
        } finally {
            IPMISessionFixture.formFiller = m -> { };
            raw(0x18, 0x45, 5, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            raw(0x18, 0x47, 5, 0);
            raw(0x18, 0x43, 0x81, 5, 0x0F, 0);
        }
    }

    @Test
    void lanSettingsOfAnIPMI15SessionAreThoseOfChannel1() throws Exception {
        IPMISessionFixture card = IPMISessionFixture.ipmi15();
        BMC_Manage lan = card.session.BMCPane;
        try {
            raw(0x30, 0x01, 1, 3, 127, 0, 0, 7);
            card.said();
            card.open(lan);
            card.said("Loading BMC Setting Information done");
            JTextField ip = field(lan, "jIPAddress");
            JTextField community = field(lan, "jCommunity");
            JTable destinations = field(lan, "jSNMPTable");
            assertEquals("127.0.0.7", ip.getText());
            assertEquals("public", community.getText());
            assertEquals("", destinations.getValueAt(0, 0));

            SwingUtilities.invokeAndWait(() -> ip.setText("127.0.0.x"));
            card.said();
            click(field(lan, "jUpdateLAN"));
            card.said("Loading LAN Configuration Information done");
            assertTrue(IPMISessionFixture.dialogs.contains("Invalid character in IP"), IPMISessionFixture.dialogs.toString());
            assertArrayEquals(new byte[] {17, 127, 0, 0, 7}, raw(0x30, 0x02, 1, 3, 0, 0).data);

            SwingUtilities.invokeAndWait(() -> ip.setText("127.0.0.9"));
            card.said();
            click(field(lan, "jUpdateLAN"));
            card.said("Loading LAN Configuration Information done");
            assertEquals("127.0.0.9", ip.getText());
            assertArrayEquals(new byte[] {17, 127, 0, 0, 9}, raw(0x30, 0x02, 1, 3, 0, 0).data);

            SwingUtilities.invokeAndWait(() -> {
                community.setText("evrivex");
                destinations.setValueAt("127.0.0.1", 0, 0);
                destinations.setValueAt("00:11:22:33:44:55", 0, 1);
            });
            card.said();
            click(field(lan, "jUpdateSNMP"));
            card.said("Loading SNMP Information done");
            JTable reread = field(lan, "jSNMPTable");
            assertEquals("evrivex", community.getText());
            assertEquals("127.0.0.1", reread.getValueAt(0, 0));
            assertEquals("00:11:22:33:44:55", reread.getValueAt(0, 1));
            assertArrayEquals(new byte[] {17, 1, 0, 0, 127, 0, 0, 1, 0, 0x11, 0x22, 0x33, 0x44, 0x55}, raw(0x30, 0x02, 1, 19, 1, 0).data);
        } finally {
            raw(0x30, 0x01, 1, 3, 0, 0, 0, 0);
            raw(0x30, 0x01, 1, 16, 'p', 'u', 'b', 'l', 'i', 'c', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            raw(0x30, 0x01, 1, 19, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            card.close();
        }
    }

    @Test
    void snmpDestinationShownAfterAnEmptyOneIsWrittenToItsOwnIndex() throws Exception {
        // the 1.5 card's destination 1 (set selector 2 of channel 1) in use, destination 0 empty
        raw(0x30, 0x01, 1, 19, 2, 0, 0, 127, 0, 0, 5, 0, 0x11, 0x22, 0x33, 0x44, 0x66);
        IPMISessionFixture card = IPMISessionFixture.ipmi15();
        BMC_Manage lan = card.session.BMCPane;
        try {
            card.open(lan);
            card.said("Loading BMC Setting Information done");
            JTable destinations = field(lan, "jSNMPTable");
            assertEquals("127.0.0.5", destinations.getValueAt(0, 0));
            SwingUtilities.invokeAndWait(() -> destinations.setValueAt("127.0.0.6", 0, 0));
            card.said();
            click(field(lan, "jUpdateSNMP"));
            card.said("Loading SNMP Information done");
            assertArrayEquals(new byte[] {17, 2, 0, 0, 127, 0, 0, 6, 0, 0x11, 0x22, 0x33, 0x44, 0x66}, raw(0x30, 0x02, 1, 19, 2, 0).data);
            assertArrayEquals(new byte[4], Arrays.copyOfRange(raw(0x30, 0x02, 1, 19, 1, 0).data, 4, 8), "destination 0 stays empty");
        } finally {
            raw(0x30, 0x01, 1, 19, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            raw(0x30, 0x01, 1, 19, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            card.close();
        }
    }

    /** Opens the Pager dialog of the selected user and waits until it shows. */
    static PagerSetting pager(Users users) throws Exception {
        click(users.jPager);
        PagerSetting[] pager = new PagerSetting[1];
        waitFor("the paging settings", 60, () -> onEDT(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows())
                if (w instanceof PagerSetting && w.isShowing())
                    pager[0] = (PagerSetting) w;
            return pager[0] != null;
        }));
        return pager[0];
    }

    /** Sets the pager mode and ID, presses Update and closes the dialog. */
    static void update(PagerSetting pager, int mode, String id) throws Exception {
        JComboBox<?> modes = field(pager, "jComboBox1");
        JTextField pagerID = field(pager, "jPagerID");
        AbstractButton update = field(pager, "jButton1");
        SwingUtilities.invokeAndWait(() -> {
            modes.setSelectedIndex(mode);
            pagerID.setText(id);
            update.doClick();
            pager.dispose();
        });
    }

    @Test
    void pagerSettingsOfAnIPMI15SessionAreStoredAndTested() throws Exception {
        IPMISessionFixture card = IPMISessionFixture.ipmi15();
        Users users = card.session.UsersPane;
        try {
            card.open(users);
            SwingUtilities.invokeAndWait(() -> users.jUserTable.setRowSelectionInterval(1, 1));
            PagerSetting pager = pager(users);
            assertEquals("ADMIN", ((JLabel) field(pager, "jUserName")).getText());
            assertTrue(((AbstractButton) field(pager, "jButton1")).isEnabled());
            assertEquals("ATZ", ((JTextField) field(pager, "jModemInitStr")).getText());
            // the stand-in keeps values under 64 characters and refuses a longer one
            JTextField pagerID = field(pager, "jPagerID");
            SwingUtilities.invokeAndWait(() -> pagerID.setText(String.format("%070d", 0)));
            click(field(pager, "jButton1"));
            waitFor("the refusal", 60, () -> IPMISessionFixture.dialogs.contains("Paging Setting can not be Updated!"));
            update(pager, 2, "4711");

            PagerSetting again = pager(users);
            assertEquals("4711", ((JTextField) field(again, "jPagerID")).getText());
            assertEquals(2, ((JComboBox<?>) field(again, "jComboBox1")).getSelectedIndex());
            IPMISessionFixture.input = "test";
            click(field(again, "jButton3"));
            waitFor("the test page", 60, () -> IPMISessionFixture.dialogs.contains("Paging Call Schedlued!"));
            update(again, 0, "");
        } finally {
            card.close();
        }
    }

    /** A paging property of ADMIN set on the stand-in through the card's long text command. */
    static void pagingProperty(String name, String value) {
        String text = "usrpropset\007ADMIN\007" + name + "\007" + value + "\007";
        int[] data = new int[text.length() + 2];
        data[0] = 0xC0;
        data[1] = text.length();
        for (int i = 0; i < text.length(); i++)
            data[i + 2] = text.charAt(i);
        assertEquals(0, raw(0x20, 0x30, data).completionCode);
    }

    @Test
    void aPagerBaudTheListLacksStillLoadsAndUpdatesTheOtherSettings() throws Exception {
        IPMISessionFixture card = IPMISessionFixture.ipmi15();
        Users users = card.session.UsersPane;
        try {
            pagingProperty("ALPHA_BAUD", "");
            card.open(users);
            SwingUtilities.invokeAndWait(() -> users.jUserTable.setRowSelectionInterval(1, 1));
            PagerSetting pager = pager(users);
            assertEquals(-1, ((JComboBox<?>) field(pager, "jComboBox3")).getSelectedIndex());
            update(pager, 2, "4711");

            PagerSetting again = pager(users);
            assertEquals("4711", ((JTextField) field(again, "jPagerID")).getText());
            update(again, 0, "");
        } finally {
            pagingProperty("ALPHA_BAUD", "0x2580");
            card.close();
        }
    }

    static int[] toInts(byte[] bytes) {
        int[] ints = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++)
            ints[i] = bytes[i] & 0xFF;
        return ints;
    }
}
