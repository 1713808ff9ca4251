package EvriVex;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

/**
 * The KVM tab's console as KVMPanel starts it for a session, against the KVM stand-in (stubs/kvm)
 * on the KVM-chip server's address (127.0.0.4; -Dkvm.host points elsewhere). Needs a display.
 */
class KVMPanelTest {

    static final String HOST = System.getProperty("kvm.host", "127.0.0.4");

    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        return condition.getAsBoolean();
    }

    /** the console's status line */
    static String status(Container c) {
        for (Component k : c.getComponents()) {
            String s = k instanceof Label ? ((Label) k).getText() : k instanceof Container ? status((Container) k) : null;
            if (s != null && !s.isEmpty()) {
                return s;
            }
        }
        return null;
    }

    static KVMPanel open(JFrame frame, String password) throws Exception {
        KVMPanel tab = new KVMPanel("ADMIN", password, HOST);
        SwingUtilities.invokeAndWait(() -> {
            frame.getContentPane().removeAll();
            frame.getContentPane().add(tab);
            frame.setSize(800, 650);
            frame.setVisible(true);
        });
        tab.createUI();
        SwingUtilities.invokeAndWait(frame::validate);
        return tab;
    }

    @Test
    void consoleShowsThePictureAndRefusesAWrongPassword() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            if (EvriVex_2.getInstance() == null) {
                EvriVex_2.instance = new EvriVex_2();
            }
        });
        JFrame frame = new JFrame("KVM " + HOST);
        try {
            KVMPanel refused = open(frame, "wrong");
            assertTrue(waitFor(() -> String.valueOf(status(refused.scpb)).contains("authentication failed")), status(refused.scpb));
            refused.close();

            // the session's password, as IPMISession hands it over: 16 bytes, zero padded
            KVMPanel tab = open(frame, new String(new byte[] {'A', 'D', 'M', 'I', 'N', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));
            assertTrue(waitFor(() -> String.valueOf(status(tab.scpb)).contains("640 x 480")), status(tab.scpb));
            BufferedImage screen = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
            // the stand-in's red block
            assertTrue(waitFor(() -> {
                tab.scpb.getConsole().paint(screen.getGraphics());
                return screen.getRGB(100, 140) == 0xffff0000;
            }));
            tab.close();
        } finally {
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }
}
