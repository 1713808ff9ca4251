package com.velvera.ipmi.group;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.velvera.ipmi.ACPIInfo;
import com.velvera.ipmi.DeviceInfo;
import com.velvera.ipmi.FRUInfo;
import com.velvera.ipmi.IPMIChassisCommand;
import com.velvera.ipmi.ISessionController;
import com.velvera.ipmi.SDRRecord;
import com.velvera.ipmi.SELInfo;
import com.velvera.ipmi.SELRecord;
import com.velvera.ipmi.SessionControllerFactory;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import org.junit.jupiter.api.Test;

/**
 * The group tabs' commands, run as the panels run them, on the two stand-in BMCs that .ci/run
 * starts (stubs/ipmisim on 127.0.0.1 and 127.0.0.3); 127.0.0.5 has no BMC.
 */
class GroupCommandTest {

    static final String[] BMCS = {"127.0.0.1", "127.0.0.3"};

    /** The group as PPanel.initialData leaves it: every host known, the selected ones allowed. */
    private static HostManager group(String[] selected, String... others) {
        HostManager hostManager = new HostManager();
        for (String ip : others) {
            hostManager.addHost("bmc-" + ip, new Host(ip, "ADMIN", "ADMIN"));
        }
        hostManager.setAllowTestForAll(false);
        for (String ip : selected) {
            Host host = new Host(ip, "ADMIN", "ADMIN");
            host.setHostname("bmc-" + ip);
            host.setAllowTest(true);
            hostManager.addHost(host.getHostname(), host);
        }
        return hostManager;
    }

    /** HostManager.run with a panel's observer: each Host is announced, then its Result. */
    private static List<Result> run(HostManager hostManager, Command command) {
        List<Object> events = new ArrayList<Object>();
        Observer panel = (o, arg) -> events.add(arg);
        hostManager.addObserver(panel);
        try {
            hostManager.run(command);
        } finally {
            hostManager.deleteObserver(panel);
        }
        List<Result> results = new ArrayList<Result>();
        for (int i = 0; i < events.size(); i += 2) {
            Result result = (Result) events.get(i + 1);
            assertSame(events.get(i), result.host);
            results.add(result);
        }
        return results;
    }

    private static Map<String, SDRRecord> sensors(Host host) {
        Map<String, SDRRecord> byName = new HashMap<String, SDRRecord>();
        for (Object record : host.sdrRecords) {
            byName.put(((SDRRecord) record).getSensorName().trim(), (SDRRecord) record);
        }
        return byName;
    }

    private static boolean powerIsOn(Host host) {
        IPMIChassisCommand chassis = new IPMIChassisCommand(null);
        ISessionController session = SessionControllerFactory.createSessionController(host.config, chassis);
        try {
            return (chassis.getChassisStatusCommand().data[0] & 0x01) != 0;
        } finally {
            session.closeSession();
        }
    }

    @Test
    void sensorTabsReadEachSelectedHostsSensors() {
        HostManager hostManager = group(BMCS, "127.0.0.5");

        List<Result> temperatures = run(hostManager, new CommandForReadingTemperature());
        assertEquals(2, temperatures.size());
        for (Result result : temperatures) {
            assertTrue(result.booleanResult, result.description);
            assertTrue(result.description.contains("CPU Temp") && !result.description.contains("FAN1"));
            assertEquals(45.0, sensors(result.host).get("CPU Temp").getCurrentReading(), 0.01);
            assertEquals(35.0, sensors(result.host).get("System Temp").getCurrentReading(), 0.01);
        }
        for (Result result : run(hostManager, new CommandForReadingFan())) {
            assertTrue(result.booleanResult);
            assertEquals(6000.0, sensors(result.host).get("FAN1").getCurrentReading(), 0.01);
        }
        for (Result result : run(hostManager, new CommandForReadingVoltage())) {
            assertTrue(result.booleanResult);
            assertEquals(1.2, sensors(result.host).get("Vcore").getCurrentReading(), 0.001);
            assertEquals(12.0, sensors(result.host).get("12V").getCurrentReading(), 0.001);
        }
        for (Result result : run(hostManager, new CommandForReadingPowerSupplyAndIntrusion())) {
            assertTrue(result.booleanResult);
            assertTrue(result.description.contains("Chassis OK"), result.description);
            SDRRecord intrusion = sensors(result.host).get("Chassis Intru");
            assertTrue(intrusion.isIsValueAvailable() && (intrusion.getCurrentValue() & 0x01) == 0);
            SDRRecord powerSupply = sensors(result.host).get("PS Status");
            assertTrue(powerSupply.isIsValueAvailable());
            // bit 1 of the stored value tells OK from failed, as the description does
            assertEquals(result.description.contains("Power Supply OK"), (powerSupply.getCurrentValue() & 0x02) != 0, result.description);
        }
    }

    @Test
    void selTabReadsEveryHostsLogWithSensorNames() {
        HostManager hostManager = group(BMCS);
        for (Result result : run(hostManager, new CommandForGettingSELRecords())) {
            assertTrue(result.booleanResult);
            assertEquals(3, result.host.selRecords.size());
            SELRecord first = (SELRecord) result.host.selRecords.get(0);
            assertEquals(SDRRecord.SENSOR_TYPE_TEMPERATURE, first.getSensorType());
            assertEquals("CPU Temp", ((String) SDRRecord.sensorNumberToSensorName.get("" + first.getSensorNumber())).trim());
            assertEquals(SDRRecord.SENSOR_TYPE_POWER_SUPPLY, ((SELRecord) result.host.selRecords.get(2)).getSensorType());
        }
    }

    @Test
    void generalInfoTabReadsVersionDeviceSELAndLAN() {
        for (String ip : BMCS) {
            Host host = group(new String[] {ip}).getHost("bmc-" + ip);
            Result version = new CommandForCheckRMCPVersion().execute(host);
            assertTrue(version.booleanResult);
            assertEquals("RMCP+", version.description);

            Result device = new CommandForGettingDeviceInfo().execute(host);
            DeviceInfo deviceInfo = (DeviceInfo) device.getSingleData(CommandForGettingDeviceInfo.DEVICE_INFO_OBJECT);
            assertEquals(2, deviceInfo.firmwareRevision1);
            assertEquals(0x05, deviceInfo.firmwareRevision2);
            assertEquals(2, deviceInfo.IPMIVersion);

            Result sel = new CommandForGettingSELInfo().execute(host);
            assertEquals(3, ((SELInfo) sel.getSingleData(CommandForGettingSELInfo.SEL_INFO_OBJECT)).getLogEntries());

            Result lan = new CommandForGettingLANConfiguration().execute(host);
            assertTrue(lan.booleanResult);
            assertEquals("00:00:00:00:00:00", lan.getSingleData(CommandForGettingLANConfiguration.MAC));
        }
    }

    /** LanSettingPanel.doUpdateLAN: the three settings go to every allowed host, then are read back. */
    @Test
    void lanSetCommandsChangeWhatTheNextReadReturns() {
        HostManager hostManager = group(BMCS);
        Object[] hosts = hostManager.getHosts();
        Map<Host, Result> before = new HashMap<Host, Result>();
        for (Object host : hosts) {
            before.put((Host) host, new CommandForGettingLANConfiguration().execute((Host) host));
        }
        CommandForSetGatewayIP setGatewayIP = new CommandForSetGatewayIP();
        CommandForSetGatewayMAC setGatewayMAC = new CommandForSetGatewayMAC();
        CommandForSetSubnetMask setSubnetMask = new CommandForSetSubnetMask();
        try {
            for (Object host : hosts) {
                setGatewayIP.setOption("10.0.0.254");
                assertTrue(setGatewayIP.execute((Host) host).booleanResult);
                setGatewayMAC.setOption("00:30:48:1A:2B:3C");
                assertTrue(setGatewayMAC.execute((Host) host).booleanResult);
                setSubnetMask.setOption("255.255.255.0");
                assertTrue(setSubnetMask.execute((Host) host).booleanResult);
                setSubnetMask.setOption("");
                assertFalse(setSubnetMask.execute((Host) host).booleanResult);
            }
            for (Object host : hosts) {
                Result lan = new CommandForGettingLANConfiguration().execute((Host) host);
                assertEquals("10.0.0.254", lan.getSingleData(CommandForGettingLANConfiguration.GATEWAY_IP));
                assertEquals("00:30:48:1A:2B:3C", lan.getSingleData(CommandForGettingLANConfiguration.GATEWAY_MAC));
                assertEquals("255.255.255.0", lan.getSingleData(CommandForGettingLANConfiguration.SUBNET_MASK));
            }
        } finally {
            for (Object host : hosts) {
                Result old = before.get(host);
                setGatewayIP.setOption(old.getSingleData(CommandForGettingLANConfiguration.GATEWAY_IP));
                setGatewayMAC.setOption(old.getSingleData(CommandForGettingLANConfiguration.GATEWAY_MAC));
                setSubnetMask.setOption(old.getSingleData(CommandForGettingLANConfiguration.SUBNET_MASK));
                setGatewayIP.execute((Host) host);
                setGatewayMAC.execute((Host) host);
                setSubnetMask.execute((Host) host);
            }
        }
    }

    /** SNMPPanel: the community and a trap destination go to every allowed host, then are read back. */
    @Test
    void snmpSettingsAreSetAndReadBack() {
        HostManager hostManager = group(BMCS);
        CommandForSetSNMPCommunity setCommunity = new CommandForSetSNMPCommunity();
        CommandForSetSNMPDestination setDestination = new CommandForSetSNMPDestination();
        SnmpDestination destination = new SnmpDestination();
        destination.index = 2;
        Map<Host, Result> before = new HashMap<Host, Result>();
        for (Object host : hostManager.getHosts()) {
            before.put((Host) host, new CommandForGettingSNMPConfiguration().execute((Host) host));
        }
        try {
            setCommunity.setOption("evrivex");
            destination.ip = "10.0.0.162";
            destination.mac = "00:30:48:1A:2B:3C";
            setDestination.setOption(destination);
            for (Result result : run(hostManager, setCommunity)) {
                assertTrue(result.booleanResult, result.description);
            }
            for (Result result : run(hostManager, setDestination)) {
                assertTrue(result.booleanResult, result.description);
            }
            for (Object host : hostManager.getHosts()) {
                Result snmp = new CommandForGettingSNMPConfiguration().execute((Host) host);
                assertTrue(snmp.booleanResult, snmp.description);
                assertEquals("evrivex", snmp.getSingleData(CommandForGettingSNMPConfiguration.SNMP_COMMUNITY));
                assertEquals("10.0.0.162", snmp.getSingleData(CommandForGettingSNMPConfiguration.SNMP_DESC_IP_2));
                assertEquals("00:30:48:1A:2B:3C", snmp.getSingleData(CommandForGettingSNMPConfiguration.SNMP_DESC_MAC_2));
                assertEquals(before.get(host).getSingleData(CommandForGettingSNMPConfiguration.SNMP_DESC_IP_1),
                        snmp.getSingleData(CommandForGettingSNMPConfiguration.SNMP_DESC_IP_1));
            }
            destination.mac = "00:30:48";
            assertFalse(setDestination.execute((Host) hostManager.getHosts()[0]).booleanResult);
        } finally {
            for (Object host : hostManager.getHosts()) {
                Result old = before.get(host);
                setCommunity.setOption(old.getSingleData(CommandForGettingSNMPConfiguration.SNMP_COMMUNITY));
                destination.ip = (String) old.getSingleData(CommandForGettingSNMPConfiguration.SNMP_DESC_IP_2);
                destination.mac = (String) old.getSingleData(CommandForGettingSNMPConfiguration.SNMP_DESC_MAC_2);
                setDestination.setOption(destination);
                setCommunity.execute((Host) host);
                setDestination.execute((Host) host);
            }
        }
    }

    /**
     * FRUPanel: read from one host, write the edited FRU to every allowed host, read it back. The
     * write unlocks the FRU with the OEM request 30h/06h and locks it again.
     */
    @Test
    void fruIsReadAndWrittenToEveryAllowedHost() {
        HostManager hostManager = group(BMCS);
        Result read = new CommandForGettingFRU().execute(hostManager.getHost("bmc-127.0.0.1"));
        assertTrue(read.booleanResult);
        FRUInfo fruInfo = (FRUInfo) read.getSingleData("FRU_INFO");
        assertEquals("EvriVex Inc.", fruInfo.getBoardManufacturerName());
        assertEquals("EvriVex Server", fruInfo.getProductName());
        assertEquals("S0000001", fruInfo.getProductSerialNumber());

        CommandForSetFRU setFRU = new CommandForSetFRU();
        fruInfo.fru.product.productSerialNumber = "S0000099".getBytes();
        setFRU.setOption(fruInfo.fru);
        Result written = setFRU.execute(hostManager.getHost("bmc-127.0.0.1"));
        try {
            assertTrue(written.booleanResult);
            for (Object host : hostManager.getHosts()) {
                assertTrue(setFRU.execute((Host) host).booleanResult);
                FRUInfo back = (FRUInfo) new CommandForGettingFRU().execute((Host) host).getSingleData("FRU_INFO");
                assertEquals("S0000099", back.getProductSerialNumber());
                assertEquals("EVX-MB-SIM", back.getBoardProductName());
            }
        } finally {
            fruInfo.fru.product.productSerialNumber = "S0000001".getBytes();
            for (Object host : hostManager.getHosts()) {
                setFRU.execute((Host) host);
            }
        }
    }

    @Test
    void chassisPowerControlTurnsEveryHostOffAndOn() {
        HostManager hostManager = group(BMCS);
        try {
            for (Result result : run(hostManager, new CommandForPowerDown())) {
                assertTrue(result.booleanResult);
                assertFalse(powerIsOn(result.host));
            }
            for (Result result : run(hostManager, new CommandForPowerUp())) {
                assertTrue(result.booleanResult);
                assertTrue(powerIsOn(result.host));
            }
            for (Command command : new Command[] {new CommandForPowerCycle(), new CommandForPowerReset(), new CommandForSoftShutdown()}) {
                for (Result result : run(hostManager, command)) {
                    assertTrue(result.booleanResult, command.toString());
                }
            }
        } finally {
            run(hostManager, new CommandForPowerUp());
        }
    }

    /** Needs the stand-in's OEM module (stubs/ipmisim/oem), which answers ACPI and graceful power. */
    @Test
    void acpiStateFollowsGracefulPowerControl() {
        assumeTrue(new File("stubs/ipmisim/oem/oem.c").exists(), "stand-in without its OEM module");
        HostManager hostManager = group(BMCS);
        try {
            for (Result result : run(hostManager, new CommandForGettingACPIState())) {
                assertTrue(result.booleanResult, result.description);
                assertEquals("S0/G0", ((ACPIInfo) result.getSingleData("ACPI_INFO")).getSystemStateInfo());
            }
            for (Result result : run(hostManager, new CommandForGracefulShutdown())) {
                assertTrue(result.booleanResult, result.description);
            }
            for (Result result : run(hostManager, new CommandForGettingACPIState())) {
                assertEquals("S5/G2", ((ACPIInfo) result.getSingleData("ACPI_INFO")).getSystemStateInfo());
            }
            run(hostManager, new CommandForPowerUp());
            for (Command command : new Command[] {new CommandForGracefulReboot(), new CommandForGracefulPowerCycle()}) {
                for (Result result : run(hostManager, command)) {
                    assertTrue(result.booleanResult, command.toString());
                }
            }
        } finally {
            run(hostManager, new CommandForPowerUp());
        }
    }

    /** the SDR records are kept from the first read, so the second goes on only if it logged in */
    @Test
    void refusedLoginAfterAnEarlierReadGivesItsFailure() {
        Host host = group(new String[] {"127.0.0.1"}).getHost("bmc-127.0.0.1");
        assertTrue(new CommandForReadingTemperature().execute(host).booleanResult);
        host.setPassword("wrong");
        Result result = new CommandForReadingTemperature().execute(host);
        assertFalse(result.booleanResult);
        assertEquals("Cannot login to 127.0.0.1", result.description);
    }

    @Test
    void hostWithoutBMCGivesItsFailureAndTheRunGoesOn() {
        HostManager hostManager = group(new String[] {"127.0.0.5", "127.0.0.1"});
        Host absent = hostManager.getHost("bmc-127.0.0.5");
        absent.config.setTimeout(1);
        absent.config.setRetry(1);
        List<Result> results = run(hostManager, new CommandForReadingTemperature());
        assertEquals(2, results.size());
        assertFalse(results.get(0).booleanResult);
        assertEquals("Cannot connect to the host", results.get(0).description);
        assertTrue(results.get(1).booleanResult);
        assertFalse(new CommandForCheckRMCPVersion().execute(absent).booleanResult);
    }
}
