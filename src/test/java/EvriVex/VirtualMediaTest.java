package EvriVex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvera.ipmi.IPMIRaritanOEMCommand;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The server session's Virtual Media tab against the KVM-chip server of the CMM stand-in
 * (stubs/cmm, 127.0.0.4; -Dserver.ip points elsewhere).
 */
class VirtualMediaTest {

    static final String IP = System.getProperty("server.ip", "127.0.0.4");

    @Test
    void floppyUploadedAndISOMountedShowInTheStatus(@TempDir Path dir) throws Exception {
        CSession session = new CSession();
        session.productID = new byte[] {1, 0};
        VirtualMedia tab = new VirtualMedia(IP, "ADMIN", "ADMIN", 4);
        tab.preset(session, new JLabel());
        tab.stop();
        byte[] image = new byte[IPMIRaritanOEMCommand.FLOPPY_IMAGE_SIZE];
        new Random(4).nextBytes(image);
        tab.jFloppyImageFileTextField.setText(Files.write(dir.resolve("dos.img"), image).toString());
        try {
            assertTrue(tab.uploadFloppy((byte) 1));
            assertTrue(tab.mountISOImage((byte) 2, "127.0.0.9", "images", "linux/install.iso", "guest", "secret"));
            tab.getVirtualMediaStatus();
            SwingUtilities.invokeAndWait(() -> { });
            assertEquals(L.t("VM.File_name") + " : dos.img (1440 K " + L.t("VM.bytes") + ")", tab.jDrive1ImageSourceLabel.getText());
            assertEquals(L.t("VM.ISO_path") + " : //127.0.0.9/images/linux/install.iso (0 " + L.t("VM.bytes") + ")",
                    tab.jDrive2ImageSourceLabel.getText());
            assertEquals(0, tab.jFloppyDriveComboBox.getItemCount());
        } finally {
            // what Stop Drive 1 and 2 send once confirmed
            if (tab.login()) {
                tab.ipmiRaritanOEMCommand.closeVirtualMediaSession((byte) 1);
                tab.ipmiRaritanOEMCommand.closeVirtualMediaSession((byte) 2);
                tab.logout();
            }
        }
    }
}
