package com.velvera.ipmi.text;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.velvera.ipmi.ByteUtility;
import com.velvera.ipmi.IPMICommand;
import com.velvera.ipmi.IPMIInterfaceConfig;
import com.velvera.ipmi.IPMILanCommand;
import com.velvera.ipmi.IPMIMessage;
import com.velvera.ipmi.IPMIMessagingCommand;
import com.velvera.ipmi.IPMISELCommand;
import com.velvera.ipmi.ISessionController;
import com.velvera.ipmi.SessionControllerFactory;

/**
 * Each command family run the way the README starts the tool, SuperBladeTool.main with IP, user,
 * password and the command words, against the chassis stand-in (stubs/cmm, -Dcmm.ip) and the
 * ipmi_sim stand-in (stubs/ipmisim, -Dbmc.ip). What a test changes on a stand-in is put back.
 */
class SuperBladeToolTest {

    static final String CMM = System.getProperty("cmm.ip", "127.0.0.2");
    static final String BMC = System.getProperty("bmc.ip", "127.0.0.1");

    /** SuperBladeTool.main with System.out captured (and echoed) */
    static String run(String... args) {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            SuperBladeTool.main(args);
        } finally {
            System.setOut(console);
        }
        console.print(out);
        return out.toString();
    }

    static String cmm(String... command) {
        return run(concat(CMM, command));
    }

    static String bmc(String... command) {
        return run(concat(BMC, command));
    }

    static String[] concat(String ip, String... command) {
        List<String> args = new ArrayList<String>(Arrays.asList(ip, "ADMIN", "ADMIN"));
        args.addAll(Arrays.asList(command));
        return args.toArray(new String[0]);
    }

    static String firstLine(String output) {
        return output.trim().split("\n")[0].trim();
    }

    /** logs the command in as ADMIN, for reading or putting back what the tool can't */
    static ISessionController login(String ip, IPMICommand command) {
        IPMIInterfaceConfig config = new IPMIInterfaceConfig();
        config.setIp(ip);
        config.setUserName("ADMIN");
        config.setPassword("ADMIN");
        ISessionController session = SessionControllerFactory.createSessionController(config, command);
        assertNotNull(session, "login to " + ip);
        return session;
    }

    @Test
    void systemFailureAndTemperatures() {
        String system = cmm("system");
        assertTrue(system.contains("Blade Module (9/10)"));
        assertTrue(system.contains("Power Supply Module (4/4)"));
        assertTrue(system.contains("1 is being managed now"));
        assertTrue(cmm("lst").contains("| Blade 1      | CPU1"));
        // the chassis stand-in's own fault command (netFn 30h << 2, cmd FFh): blade 3 over temperature
        cmm("ipmi", "raw", "c0", "ff", "01", "03", "01");
        try {
            assertTrue(cmm("failure").contains("Blade 3, CPU1"));
        } finally {
            cmm("ipmi", "raw", "c0", "ff", "01", "03", "00");
        }
        assertEquals("no failure", firstLine(cmm("fail")));
    }

    @Test
    void blade() {
        assertTrue(cmm("blade", "status").contains("Blade Module (9/10)"));
        boolean on = cmm("blade", "8", "status").contains("Blade 8  | On");
        try {
            assertEquals("Done", firstLine(cmm("blade", "8", "power", on ? "down" : "up")));
            assertEquals(!on, cmm("bl", "8", "st").contains("Blade 8  | On"));
        } finally {
            cmm("blade", "8", "power", on ? "up" : "down");
        }
        try {
            assertEquals("Done", firstLine(cmm("blade", "2", "uid", "on")));
            assertTrue(cmm("blade", "2", "status").contains("| On  |"));
        } finally {
            cmm("blade", "2", "uid", "off");
        }
        String selected = cmm("blade", "status").replaceAll("(?s).* Blade (\\d+) +\\|[^\\n]*Selected.*", "$1");
        try {
            assertEquals("Done", firstLine(cmm("blade", "3", "kvm")));
            assertTrue(cmm("blade", "3", "status").contains("Selected"));
        } finally {
            cmm("blade", selected, "kvm");
        }
        assertTrue(cmm("blade", "1", "sr").contains("| CPU1                 |     45C/113F |"));
        assertEquals("Blade 10 is not present", firstLine(cmm("blade", "10", "bmc")));
        String bmcIP = firstLine(cmm("blade", "3", "bmc"));
        try {
            assertEquals("done", firstLine(cmm("blade", "3", "bmc", "192.168.100.99")));
            assertEquals("192.168.100.99", firstLine(cmm("blade", "3", "bmc")));
        } finally {
            cmm("blade", "3", "bmc", bmcIP);
        }
    }

    @Test
    void gigabitSwitch() {
        assertTrue(cmm("gigabit", "status").contains("GBSW 2 | On"));
        try {
            assertEquals("Done", firstLine(cmm("gb", "2", "power", "off")));
            assertTrue(cmm("gb", "2", "st").contains("GBSW 2 | Off"));
        } finally {
            cmm("gb", "2", "power", "on");
        }
        String ip = firstLine(cmm("gigabit", "2", "wss", "ip"));
        try {
            assertEquals("Done", firstLine(cmm("gigabit", "2", "wss", "ip", "192.168.100.77")));
            assertEquals("192.168.100.77", firstLine(cmm("gigabit", "2", "wss", "ip")));
        } finally {
            cmm("gigabit", "2", "wss", "ip", ip);
        }
    }

    @Test
    void powerSupply() {
        String status = cmm("power", "status");
        assertTrue(status.contains("Power 4 | On"));
        try {
            assertEquals("Done", firstLine(cmm("ps", "4", "power", "off")));
            assertTrue(cmm("ps", "4", "st").contains("Power 4 | Off"));
        } finally {
            cmm("ps", "4", "power", "on");
        }
        // the fans follow a set speed only in manual mode (CMM OEM cmd 25h), as the GUI's menu sets it
        List<String> rpm = Arrays.asList("5400", "6000", "6960", "7800");
        String speed = "" + (rpm.indexOf(status.replaceAll("(?s).*Power 1 \\| On +\\| +\\d+C \\| +(\\d+) .*", "$1")) + 1);
        cmm("ipmi", "raw", "c0", "25", "01");
        try {
            assertEquals("Done", firstLine(cmm("power", "1", "fan", "4")));
            assertTrue(cmm("power", "1", "status").contains("|  7800 |  7800 |"));
        } finally {
            cmm("power", "1", "fan", speed);
            cmm("ipmi", "raw", "c0", "25", "00");
        }
    }

    @Test
    void infiniband() {
        assertTrue(cmm("ib", "status").contains("InfiniBand 2 | On"));
        try {
            assertEquals("Done", firstLine(cmm("ib", "2", "power", "off")));
            assertTrue(cmm("ib", "2", "status").contains("InfiniBand 2 | Off"));
        } finally {
            cmm("ib", "2", "power", "on");
        }
    }

    @Test
    void cmm() throws Exception {
        assertTrue(cmm("cmm", "status").contains("CMM 1 | Master"));
        assertTrue(cmm("cmm", "1", "st").contains("CMM 1 is being managed now"));
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        long skew = format.parse(firstLine(cmm("cmm", "1", "dtime"))).getTime() - System.currentTimeMillis();
        try {
            assertEquals("Done", firstLine(cmm("cmm", "1", "dtime", "01/02/2030 03:04:05")));
            assertTrue(firstLine(cmm("cmm", "1", "dtime")).startsWith("01/02/2030 03:04"));
        } finally {
            cmm("cmm", "1", "dtime", format.format(new Date(System.currentTimeMillis() + skew)));
        }
        String[][] settings = {{"ip", "127.0.0.22"}, {"netmask", "255.255.0.0"},
                {"gateway", "127.0.0.9"}, {"mac", "02:00:00:12:34:99"}};
        for (String[] setting : settings) {
            String old = firstLine(cmm("cmm", "1", setting[0]));
            try {
                assertTrue(cmm("cmm", "1", setting[0], setting[1]).contains(":" + setting[1] + "\n"), setting[0]);
                assertEquals(setting[1], firstLine(cmm("cmm", "1", setting[0])));
            } finally {
                cmm("cmm", "1", setting[0], old);
            }
        }
        assertEquals("Wrong netmask!", firstLine(cmm("cmm", "1", "netmask", "255.0.255.0")));
        assertEquals("This function is only available for the CMM connected", firstLine(cmm("cmm", "2", "ip")));
        assertEquals("Done", firstLine(cmm("cmm", "1", "reset")));
        assertEquals("CMM Index out of range", firstLine(cmm("cmm", "3", "status")));
    }

    /**
     * The BMC stand-in's event log as it was before these tests. ipmi_sim answers the chassis
     * query every command makes at login (netFn 30h cmd 01h) by logging an OEM record, so the log
     * is put back after all of them (Clear SEL, then Add SEL Entry for each entry).
     */
    static List<byte[]> bmcLog = new ArrayList<byte[]>();

    @BeforeAll
    static void keepTheBMCsLog() {
        IPMISELCommand sel = new IPMISELCommand(null);
        ISessionController session = login(BMC, sel);
        for (int recordID = 0; recordID != 0xFFFF; ) {
            IPMIMessage reply = raw(sel, 0x28, 0x43, 0, 0, recordID, recordID >> 8, 0, 0xFF);
            assertEquals(0, reply.completionCode);
            bmcLog.add(Arrays.copyOfRange(reply.data, 2, 18));
            recordID = ByteUtility.twoBytesToInt(reply.data);
        }
        session.closeSession();
    }

    @AfterAll
    static void putBackTheBMCsLog() {
        IPMISELCommand sel = new IPMISELCommand(null);
        ISessionController session = login(BMC, sel);
        sel.clearSEL();
        for (byte[] entry : bmcLog) {
            IPMIMessage message = new IPMIMessage();
            message.setCommandAndData((byte) 0x28, (byte) 0x44, entry);
            assertEquals(0, sel.getIPMIInterface().send(message).completionCode);
        }
        session.closeSession();
    }

    static IPMIMessage raw(IPMICommand command, int netFnLun, int cmd, int... data) {
        byte[] bytes = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            bytes[i] = (byte) data[i];
        }
        IPMIMessage message = new IPMIMessage();
        message.setCommandAndData((byte) netFnLun, (byte) cmd, bytes);
        return command.getIPMIInterface().send(message);
    }

    @Test
    void sel() {
        String count = bmc("sel", "info").replaceAll("(?s)Total Entries:\t\t(\\d+)\n.*", "$1");
        assertTrue(Integer.parseInt(count) >= bmcLog.size(), count);
        assertTrue(bmc("sel", "list").contains("Type:Temperature"));
        assertEquals("Done", firstLine(bmc("sel", "clear")));
        assertTrue(bmc("sel", "info").startsWith("Total Entries:\t\t0\n"));
        assertTrue(bmc("sel", "list").contains("SEL empty"));
    }

    /** on the chassis stand-in, whose user 5 is empty; it is emptied again after */
    @Test
    void user() {
        assertTrue(cmm("user", "list").contains("       2 | ADMIN        | Administrator"));
        try {
            assertEquals("done", firstLine(cmm("user", "add", "5", "tester", "secret9", "3")));
            assertTrue(cmm("user", "list").contains("       5 | tester       | Operator"));
            assertEquals("pass\nprivilege: Operator", cmm("user", "test", "tester", "secret9").trim());
            assertEquals("done", firstLine(cmm("user", "level", "5", "2")));
            assertTrue(cmm("user", "list").contains("       5 | tester       | User"));
            assertEquals("done", firstLine(cmm("user", "delete", "5")));
            assertFalse(cmm("user", "list").contains("tester"));
            assertEquals("fail", firstLine(cmm("user", "test", "tester", "secret9")));
        } finally {
            IPMIMessagingCommand messaging = new IPMIMessagingCommand(null);
            ISessionController session = login(CMM, messaging);
            messaging.setUserNameByID((byte) 5, "");
            messaging.setUserPasswordByID((byte) 5, "");
            messaging.setDisableUserByID((byte) 5);
            messaging.setUserPrivilegeByID((byte) 5, (byte) 0x0F);
            session.closeSession();
        }
        assertTrue(cmm("user", "add").startsWith("Usage: user add <user id> <user name> <password> <privilege>"));
    }

    @Test
    void ipmi() throws Exception {
        assertTrue(bmc("ipmi", "sr").contains("| CPU Temp             |     45C/113F |"));
        assertTrue(bmc("ipmi", "sensor").contains("  OK     | CPU Temp             |     45C/113F |    5C/41F |   80C/176F |"));
        assertEquals("80 80\nModel Number : X7DB8", bmc("ipmi", "oem", "id", "name").trim());
        assertTrue(bmc("ipmi", "fru").contains("board Product Name        = EVX-MB-SIM"));
        assertTrue(bmc("ipmi", "ver").contains("IPMI Version       = 2.0"));
        assertTrue(bmc("ipmi", "raw", "18", "01").contains("Return data = 20 01"));
        assertTrue(bmc("ipmi", "raw", "18", "ff").contains("Completion code = C1h"));
        assertEquals("ACPI Power Status: S0/G0 (working)", firstLine(bmc("ipmi", "power")));
        try {
            assertEquals("Done", firstLine(bmc("ipmi", "power", "down")));
            assertEquals("ACPI Power Status: S5/G2 (soft off)", firstLine(bmc("ipmi", "acpi")));
        } finally {
            bmc("ipmi", "power", "up");
        }
        assertEquals("ACPI Power Status: S0/G0 (working)", firstLine(bmc("ipmi", "acpi")));
        try {
            assertEquals("Done", firstLine(bmc("ipmi", "power", "softshutdown")));
            // the power goes off once the OS has shut down
            for (int i = 0; i < 20 && firstLine(bmc("ipmi", "acpi")).contains("S0"); i++)
                Thread.sleep(500);
            assertEquals("ACPI Power Status: S5/G2 (soft off)", firstLine(bmc("ipmi", "acpi")));
        } finally {
            bmc("ipmi", "power", "up");
        }
        try {
            assertEquals("Done", firstLine(bmc("ipmi", "oem", "uid", "on")));
            // Get Chassis Status: the stand-in shows the UID LED in bit 5 of the last byte
            assertTrue(bmc("ipmi", "raw", "00", "01").matches("(?s).*Return data = 01 .. 60\n.*"));
        } finally {
            assertEquals("Done", firstLine(bmc("ipmi", "oem", "uid", "off")));
        }
        assertEquals("Done", firstLine(bmc("ipmi", "oem", "clrint")));
        assertEquals("done", firstLine(bmc("ipmi", "reset")));
    }

    @Test
    void ipmiLan() {
        IPMILanCommand lan = new IPMILanCommand(null);
        ISessionController session = login(BMC, lan);
        String ip = lan.getIP();
        String mac = lan.getMAC();
        byte source = lan.getLanSettingType();
        byte arp = lan.getBMCGeneratedARP();
        String destinationIP = lan.getDestinationIP((byte) 3);
        String destinationMAC = lan.getDestinationMAC((byte) 3);
        try {
            assertTrue(bmc("ipmi", "lan", "arp", "on").contains("Done\nBMC-generated Gratuitous ARPs enabled"));
            assertEquals("BMC-generated Gratuitous ARPs disabled", firstLine(bmc("ipmi", "lan", "arp", "off").replace("Done\n", "")));
            assertTrue(bmc("ipmi", "lan", "snmp", "3", "10.0.0.162", "00:30:48:1A:2B:3C")
                    .matches("(?s)Done\n.*\n  3 +10.0.0.162 +00:30:48:1A:2B:3C \n"));
            assertTrue(bmc("ipmi", "lan", "ip", "10.1.2.3").contains("new IP:10.1.2.3"));
            assertEquals("10.1.2.3", firstLine(bmc("ipmi", "lan", "ip")));
            assertTrue(bmc("ipmi", "lan", "mac", "02:11:22:33:44:55").contains("new MAC:02:11:22:33:44:55"));
            assertEquals("02:11:22:33:44:55", firstLine(bmc("ipmi", "lan", "mac")));
            assertEquals("Done", firstLine(bmc("ipmi", "lan", "dhcp", "disable")));
            assertEquals("stataic IP enabled", firstLine(bmc("ipmi", "lan", "dhcp")));
        } finally {
            lan.setIP(ip);
            lan.setMAC(mac);
            lan.setLanSettingType(source);
            lan.setBMCGeneratedARP(arp == 1);
            lan.setDesitnationIPandMAC((byte) 3, destinationIP, destinationMAC);
            session.closeSession();
        }
        assertEquals("IP cannot be 0.0.0.0!", firstLine(bmc("ipmi", "lan", "ip", "0.0.0.0")));
        assertTrue(bmc("ipmi", "lan", "snmp").startsWith("Seq"));
    }

    @Test
    void verAndList() {
        assertTrue(cmm("ver").startsWith("Velvera SuperBlade Command Line Interface V" + SuperBladeTool.version));
        String list = cmm("list");
        assertTrue(list.contains("Command: <cmm index>"));
        assertTrue(list.contains("exec <filename> [loop] [delay]"));
    }

    @Test
    void exec() throws Exception {
        File file = File.createTempFile("commands", ".txt");
        try {
            Files.write(file.toPath(), "blade 1 status\n\ncmm 1 ip\n".getBytes());
            String output = cmm("exec", file.getPath(), "2");
            assertTrue(output.contains("EXEC[2/2][0]>cmm 1 ip\n" + firstLine(cmm("cmm", "1", "ip"))));
            assertEquals(2, output.split("Blade 1  \\|").length - 1);
        } finally {
            file.delete();
        }
        assertEquals("Usage: exec <filename> [loop] [delay]", firstLine(cmm("exec")));
    }

    /** typed commands, a quoted argument, a change of host and back */
    @Test
    void shell() {
        String typed = "bl 1 st\n"
                + "exec \"no such file\"\n"
                + "ch " + BMC + "\n"
                + "ipmi ver\n"
                + "/\n"
                + "\\1\n"
                + "ch " + CMM + "\n"
                + "nonsense\n"
                + "help\n"
                + "exit\n";
        InputStream keyboard = System.in;
        System.setIn(new ByteArrayInputStream(typed.getBytes()));
        String output;
        try {
            output = cmm("shell");
        } finally {
            System.setIn(keyboard);
        }
        assertTrue(output.contains(" Blade 1  |"));
        assertTrue(output.contains("\nno such file (No such file or directory)\n"));
        assertTrue(output.contains("New CMM IP   : " + BMC));
        assertTrue(output.contains("Command History:\n1    \\1    \t ipmi ver \n2    \\2    \t ch " + BMC + " \n"));
        assertEquals(2, output.split("IPMI Version       = 2.0", -1).length - 1);
        assertTrue(output.contains("Invalid command"));
        assertTrue(output.contains("Runtime Info:"));
    }

    @Test
    void findAndFound() {
        String typed = "find " + BMC + " " + CMM + " 255.255.255.0\nfound\nfound clear\nfound\nexit\n";
        InputStream keyboard = System.in;
        System.setIn(new ByteArrayInputStream(typed.getBytes()));
        String output;
        try {
            output = cmm("shell");
        } finally {
            System.setIn(keyboard);
        }
        assertTrue(output.contains("2 IPMI device(s) found. Use \"found\""));
        assertTrue(output.matches("(?s).*\\Q" + CMM + "\\E +\t IPMI 2.0 \\(SuperBlade CMM\\).*"));
        assertTrue(output.contains("2 IPMI device(s) found.  Last Updated: "));
        assertTrue(output.contains("No IPMI Device found! Please use find command"));
    }

    @Test
    void wrongPasswordAndUnknownCommand() {
        assertEquals("Login to " + BMC + " failed", firstLine(run(BMC, "ADMIN", "wrong", "ipmi", "ver")));
        assertEquals("Invalid command", firstLine(cmm("bogus")));
        assertEquals("x,<blade index> format error", firstLine(cmm("blade", "x", "status")));
    }

    /** the paths where main exits, in a JVM of their own */
    @Test
    void usageAndBadAddress() throws Exception {
        assertEquals("0:Usage:", java(CMM, "ADMIN").replaceAll("(?s)(\\d+):.*\n(Usage:).*", "$1:$2"));
        assertEquals("1:IP format erorr !\n", java("127.0.0", "ADMIN", "ADMIN", "system"));
    }

    /** exit status, ':' and the output of SuperBladeTool run as a program */
    static String java(String... args) throws Exception {
        List<String> command = new ArrayList<String>(Arrays.asList(
                System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                SuperBladeTool.class.getName()));
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        return process.waitFor() + ":" + output;
    }
}
