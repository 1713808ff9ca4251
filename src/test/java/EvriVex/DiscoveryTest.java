package EvriVex;

import static EvriVex.IPMISessionFixture.click;
import static EvriVex.IPMISessionFixture.field;
import static EvriVex.IPMISessionFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Finding the stand-ins that run on 127.0.0.1 to 127.0.0.3 (the BMCs on .1 and .3, the chassis on
 * .2; started by .ci/run) with the discovery dialog, and the main window's online monitor.
 */
class DiscoveryTest {

    @BeforeAll
    static void mainWindow() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            if (EvriVex_2.getInstance() == null)
                EvriVex_2.instance = new EvriVex_2();
        });
    }

    @Test
    void discoveryListsTheStandInsOfTheRangeAndSavesOne() throws Exception {
        EvriVex_2 main = EvriVex_2.getInstance();
        Discover discover = new Discover(main, false, main.xDeviceFile);
        AbstractButton start = field(discover, "jStart");
        JLabel found = field(discover, "jFoundnumber");
        SwingUtilities.invokeAndWait(() -> {
            try {
                ((JTextField) field(discover, "jSIP")).setText("127.0.0.1");
                ((JTextField) field(discover, "jEIP")).setText("127.0.0.3");
                ((JTextField) field(discover, "jNMASK")).setText("255.255.255.0");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            discover.setVisible(true);
        });
        click(start);
        waitFor("the scan", 60, () -> found.getText().startsWith(L.t("discover.Found")) && start.isVisible());
        assertEquals(L.t("discover.Found") + "3", found.getText());
        assertEquals(3, discover.dm.getRowCount());
        for (int row = 0; row < 3; row++)
            assertEquals("127.0.0." + (row + 1), discover.dm.getValueAt(row, 0));
        assertEquals("IPMI 2.0+", discover.dm.getValueAt(0, 2));
        assertEquals("IPMI 2.0+ (SuperBlade CMM)", discover.dm.getValueAt(1, 2));
        assertEquals("IPMI 2.0+", discover.dm.getValueAt(2, 2));

        // the IP address rule names the device saved from the selected row
        SwingUtilities.invokeAndWait(() -> {
            discover.jTable.setRowSelectionInterval(2, 2);
            try {
                ((AbstractButton) field(discover, "jRadioButton2")).setSelected(true);
                ((AbstractButton) field(discover, "jSave")).doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            discover.dispose();
        });
        assertEquals("127.0.0.3", main.xDeviceFile.getDevice("127.0.0.3").get(1));
        waitFor("the saved device's status", 30, () -> main.deviceStatus.getStatus("127.0.0.3"));
    }

    @Test
    void theMonitorTellsDevicesOnlineAndOffline() throws Exception {
        DeviceStatus monitor = EvriVex_2.getInstance().deviceStatus;
        monitor.addDevice("127.0.0.1");
        monitor.addDevice("127.0.0.2");
        monitor.addDevice("127.0.0.9");
        monitor.monitorAllAtSameTime();
        waitFor("the first round", 30, () -> monitor.getVersionInfo("127.0.0.9").length() > 0
                && monitor.getVersionInfo("127.0.0.1").length() > 0 && monitor.getVersionInfo("127.0.0.2").length() > 0);
        assertTrue(monitor.getStatus("127.0.0.1"));
        assertEquals("IPMI 2.0+", monitor.getVersionInfo("127.0.0.1"));
        assertTrue(monitor.getStatus("127.0.0.2"));
        assertEquals(DeviceStatus.DEVICE_PEPPERCON_CMM, monitor.getDeviceType("127.0.0.2"));
        assertFalse(monitor.getStatus("127.0.0.9"));
        assertEquals(L.t("discover.Unknown"), monitor.getVersionInfo("127.0.0.9"));
    }
}
