package com.velvera.ipmi.sol;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvera.ipmi.MessageCenter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.function.BooleanSupplier;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

/**
 * The text console as the group SOL window opens it, against the stand-in BMC (stubs/ipmisim),
 * its SOL bridged to the fake serial port (banner, echo): started, typed into, stopped and
 * started again.
 */
class SOLPanelTest {

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    private static void type(SOLPanel panel, String keys) {
        for (char c : keys.toCharArray()) {
            KeyEvent e = new KeyEvent(panel.Console, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c);
            for (KeyListener l : panel.Console.getKeyListeners()) {
                l.keyTyped(e);
            }
        }
    }

    private static String screen(SOLPanel panel) {
        String[] text = new String[1];
        try {
            SwingUtilities.invokeAndWait(() -> text[0] = panel.Console.getText());
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
        return text[0];
    }

    @Test
    void consoleShowsBannerAndEchoAndStopDeactivatesThePayload() throws Exception {
        SOLPanel panel = new SOLPanel();
        panel.setIP("127.0.0.1");
        panel.setUsername("ADMIN");
        panel.setPassword("ADMIN");
        panel.hideLoginInfo();
        try {
            for (String word : new String[]{"first", "second"}) {
                panel.startSOL();
                assertTrue(panel.isSOLActivated);
                // ipmi_sim drops a first packet that repeats the previous session's last
                // sequence number: Enter is pressed again then
                boolean banner = false;
                for (int i = 0; i < 3 && !banner; i++) {
                    int prompts = screen(panel).split("login: ", -1).length;
                    type(panel, "\r");
                    banner = waitFor(() -> screen(panel).split("login: ", -1).length > prompts);
                }
                assertTrue(banner, screen(panel));
                type(panel, word);
                assertTrue(waitFor(() -> screen(panel).contains("login: " + word)), screen(panel));
                panel.stopSOL();
            }
        } finally {
            MessageCenter.getInstance().deleteObserver(panel);
        }
    }
}
