package EvriVex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Remote Flash: the dialog's TFTP service (UDP 69, so it runs as root) sends the chosen file to
 * Debian's tftp client on loopback, chosen with Browse and served after Start. The dialog needs
 * a display.
 */
class tftpdTest {

    static JButton button(tftpd dialog, String name) throws Exception {
        Field field = tftpd.class.getDeclaredField(name);
        field.setAccessible(true);
        return (JButton) field.get(dialog);
    }

    @Test
    void servesTheChosenFileToATftpClient(@TempDir Path dir) throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "tftpd is a dialog: needs a display");
        byte[] cab = new byte[3 * tftpd.BLOCK_SIZE + 100];
        new Random(3).nextBytes(cab);
        Path chosen = Files.write(dir.resolve("bios.cab"), cab);
        int[] restarts = new int[1];
        tftpd dialog = new tftpd(new reStartTftpdIFace() {
            public void reStartTftpd() {
                restarts[0]++;
            }

            public void refreshList() {
            }
        }, false);
        Thread browse = new Thread(button(dialog, "jButton3")::doClick);
        browse.start();
        while (!dialog.fileChooser.isShowing()) {
            Thread.sleep(50);
        }
        SwingUtilities.invokeAndWait(() -> {
            dialog.fileChooser.setSelectedFile(chosen.toFile());
            dialog.fileChooser.approveSelection();
        });
        browse.join();
        button(dialog, "jButton1").doClick();
        try {
            Path got = dir.resolve("got.cab");
            Process client = new ProcessBuilder("tftp", "-m", "binary", "127.0.0.1", "-c", "get", "bios.cab", got.toString())
                    .redirectErrorStream(true).start();
            String said = new String(client.getInputStream().readAllBytes());
            assertEquals(0, client.waitFor(), said);
            assertArrayEquals(cab, Files.readAllBytes(got));
        } finally {
            // the window's close button ends the service as Close does
            SwingUtilities.invokeAndWait(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
        }
        assertEquals(1, restarts[0]);
        new DatagramSocket(69, InetAddress.getByName("127.0.0.1")).close();
    }
}
