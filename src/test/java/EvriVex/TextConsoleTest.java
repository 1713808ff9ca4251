package EvriVex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.function.BooleanSupplier;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

/**
 * The server session's Text Console tab as IPMISession opens it, against the stand-in BMC
 * (stubs/ipmisim, 127.0.0.1; -Dbmc.ip points elsewhere) whose serial port stand-in sends a banner
 * for each line entered and echoes the keys: SOL over RMCP+ (SOL20) and, with the session set to
 * IPMI 1.5, the 1.5 console redirection (TCR). Each is started, typed into, stopped and started
 * again. Needs a display.
 */
class TextConsoleTest {

    static final String IP = System.getProperty("bmc.ip", "127.0.0.1");

    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        return condition.getAsBoolean();
    }

    static String screen(JTextPane console) {
        String[] text = new String[1];
        // getText gives null while the console's receiver thread is writing the document
        for (int i = 0; i < 20 && text[0] == null; i++) {
            try {
                SwingUtilities.invokeAndWait(() -> text[0] = console.getText());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return text[0];
    }

    /** a key as the console's listeners get it: pressed, typed, released */
    static void key(JTextPane console, int code, char c) {
        for (int id : new int[] {KeyEvent.KEY_PRESSED, KeyEvent.KEY_TYPED, KeyEvent.KEY_RELEASED}) {
            KeyEvent e = new KeyEvent(console, id, 0, 0, id == KeyEvent.KEY_TYPED ? KeyEvent.VK_UNDEFINED : code, c);
            for (KeyListener l : console.getKeyListeners()) {
                if (id == KeyEvent.KEY_PRESSED) {
                    l.keyPressed(e);
                } else if (id == KeyEvent.KEY_TYPED) {
                    l.keyTyped(e);
                } else {
                    l.keyReleased(e);
                }
            }
        }
    }

    /** Enter until a new banner shows (ipmi_sim drops a first SOL packet that repeats the last sequence number), then the word */
    static void typeLine(JTextPane console, String word) throws InterruptedException {
        boolean banner = false;
        for (int i = 0; i < 3 && !banner; i++) {
            int prompts = screen(console).split("login: ", -1).length;
            key(console, KeyEvent.VK_ENTER, '\n');
            banner = waitFor(() -> screen(console).split("login: ", -1).length > prompts);
        }
        assertTrue(banner && screen(console).contains("EvriVex fake serial console"), screen(console));
        for (char c : word.toCharArray()) {
            key(console, KeyEvent.getExtendedKeyCodeForChar(c), c);
        }
        assertTrue(waitFor(() -> screen(console).contains("login: " + word)), screen(console));
    }

    /** logs in through the login tab and opens the Text Console tab */
    static IPMISession open(String host) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            if (EvriVex_2.getInstance() == null) {
                EvriVex_2.instance = new EvriVex_2();
            }
        });
        IPMISession session = new IPMISession(host, IP, "stand-in BMC", new JLabel(), null);
        session.UserID.setText("ADMIN");
        session.Password.setText("ADMIN");
        session.jLoginActionPerformed(null);
        String tab = L.t("login.Text_Console");
        assertTrue(waitFor(() -> session.jTabbedPane1.indexOfTab(tab) > 0), "no text console tab");
        SwingUtilities.invokeAndWait(() -> session.jTabbedPane1.setSelectedIndex(session.jTabbedPane1.indexOfTab(tab)));
        return session;
    }

    @Test
    void solOverRMCPPlus() throws Exception {
        IPMISession session = open("sol20-test");
        SOL20 sol = session.SOLPane20;
        try {
            assertTrue(waitFor(() -> sol.orgSession != null));
            Thread.sleep(1000);   // the tab reads the SOL configuration
            for (String word : new String[] {"first", "second"}) {
                sol.startSOL();
                assertTrue(sol.isSOLRunning());
                typeLine(IPMISessionFixture.find(sol, JTextPane.class), word);
                sol.stopSOL();
            }
        } finally {
            session.DropSession();
        }
    }

    @Test
    void chassisConsoleOfTheBladeWithTheKVM() throws Exception {
        CMMSessionFixture chassis = new CMMSessionFixture();
        int owner = CMMSessionFixture.kvmOwner();
        try {
            chassis.login("ADMIN", "ADMIN");
            CMMSOLPanel tab = chassis.panel.cmmSOLPanel;
            // blade 5 has no BMC card of its own, so the tab lets keys through
            tab.cmmKVMSwitchSubPanel.jB5Button_actionPerformed(null);
            assertTrue(waitFor(() -> chassis.labelBlade(5).getKVMVisible() && !tab.jInfoLabel.isVisible()));
            SwingUtilities.invokeAndWait(() -> IPMISessionFixture.button(tab.solPanel, L.t("sol.Start")).doClick());
            JTextPane console = IPMISessionFixture.find(tab.solPanel, JTextPane.class);
            assertTrue(waitFor(() -> screen(console).contains("Blade 5 serial console")), screen(console));
            for (char c : "hello\n".toCharArray()) {
                key(console, KeyEvent.getExtendedKeyCodeForChar(c), c);
            }
            assertTrue(waitFor(() -> screen(console).contains("blade5> hello")), screen(console));
            SwingUtilities.invokeAndWait(() -> IPMISessionFixture.button(tab.solPanel, L.t("sol.stop_console_redirection")).doClick());
            assertTrue(waitFor(() -> IPMISessionFixture.button(tab.solPanel, L.t("sol.Start")).isEnabled() && !tab.solPanel.isSOLActivated));
        } finally {
            chassis.kvmSwitch().requestKVM(owner);
            chassis.close();
        }
    }

    @Test
    void consoleRedirectionOverIPMI15() throws Exception {
        // what the connection settings write for a device set to IPMI 1.5
        ConfigAccessor versions = ConfigAccessor.getInstance(".\\", "version.properties");
        versions.setProperty("tcr-test", "0|0");
        IPMISession session = null;
        try {
            session = open("tcr-test");
            TCR tcr = session.TCRPane;
            assertTrue(waitFor(() -> tcr.Session != null));
            for (String word : new String[] {"first", "second"}) {
                SwingUtilities.invokeAndWait(() -> IPMISessionFixture.button(tcr, "Start").doClick());
                typeLine(IPMISessionFixture.find(tcr, JTextPane.class), word);
                SwingUtilities.invokeAndWait(() -> IPMISessionFixture.button(tcr, "Stop").doClick());
            }
            // a local IP entered as "x" (what the check box shows after its dialog): Start still
            // leaves a console that Stop ends
            JCheckBox localIP = IPMISessionFixture.field(tcr, "jAutoIP");
            SwingUtilities.invokeAndWait(() -> { localIP.setSelected(true); localIP.setText("Use x as local IP"); });
            SwingUtilities.invokeAndWait(() -> IPMISessionFixture.button(tcr, "Start").doClick());
            assertTrue(IPMISessionFixture.button(tcr, "Stop").isEnabled());
            SwingUtilities.invokeAndWait(() -> IPMISessionFixture.button(tcr, "Stop").doClick());
        } finally {
            versions.removeProperty("tcr-test");
            if (session != null) {
                session.DropSession();
            }
        }
    }

    /** what the console screen keeps of the host's mode and insert-line sequences */
    @Test
    void vt100ModesInsertLineAndTab() throws Exception {
        VT100 vt = new VT100(new JTextPane());
        String[][] modes = {{"\033[?25h", "false", "false"}, {"\033[?1h\033[20h", "true", "true"},
                {"\033[?25l", "true", "true"}, {"\033[?1l\033[20l", "false", "false"}};
        for (String[] m : modes) {
            vt.VTe_InParse(m[0].getBytes(), m[0].length());
            assertEquals(m[1] + " " + m[2], vt.DECCKM + " " + vt.CRLF, m[0].substring(1));
        }
        // rows 2 to 6 scroll; a line inserted on row 4 moves rows 4 and 5 down and keeps 1 to 3
        String screen = "\033[2;6r\033[1;1HA\r\nB\r\nC\r\nD\r\nE\033[4;1H\033[L";
        vt.VTe_InParse(screen.getBytes(), screen.length());
        StringBuilder first = new StringBuilder();
        for (int row = 0; row < 6; row++)
            first.append((char) vt.ScreenMap[row][0]);
        assertEquals("ABC DE", first.toString());
        // a tab from column 8 goes to the next stop, column 9 (xp counts from 0)
        vt.VTe_InParse("\033[1;8H\t".getBytes(), 7);
        assertEquals(8, vt.xp);
    }
}
