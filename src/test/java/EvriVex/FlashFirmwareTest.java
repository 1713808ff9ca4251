package EvriVex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velvera.ipmi.FirmwareFile;
import com.velvera.ipmi.IPMIInterfaceConfig;
import com.velvera.ipmi.IPMIRaritanOEMCommand;
import com.velvera.ipmi.ISessionController;
import com.velvera.ipmi.SessionControllerFactory;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Flash Firmware against the KVM-chip server of the CMM stand-in (stubs/cmm, 127.0.0.4;
 * -Dserver.ip points elsewhere). Needs a display; takes about a minute, the time the window waits
 * for the BMC to restart.
 */
class FlashFirmwareTest {

    static final String IP = System.getProperty("server.ip", "127.0.0.4");

    /** answers each message dialog with OK and keeps its message */
    static List<Object> answerDialogs() {
        List<Object> said = new Vector<>();
        Thread answering = new Thread(() -> {
            while (true) {
                for (Window w : Window.getWindows()) {
                    JOptionPane pane = w instanceof JDialog && w.isShowing() && IPMISessionFixture.settled(w) ? IPMISessionFixture.find(w, JOptionPane.class) : null;
                    if (pane != null && pane.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
                        said.add(pane.getMessage());
                        pane.setValue(JOptionPane.OK_OPTION);
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        answering.setDaemon(true);
        answering.start();
        return said;
    }

    static IPMIRaritanOEMCommand login(ISessionController[] session) {
        IPMIInterfaceConfig config = new IPMIInterfaceConfig();
        config.setIp(IP);
        config.setUserName("ADMIN");
        config.setPassword("ADMIN");
        IPMIRaritanOEMCommand command = new IPMIRaritanOEMCommand(null);
        session[0] = SessionControllerFactory.createSessionController(config, command);
        return command;
    }

    @Test
    void refusesAFileThatIsNotFirmwareAndFlashesOneThatIs(@TempDir Path dir) throws Exception {
        List<Object> said = answerDialogs();
        FlashFirmware window = new FlashFirmware(IP);
        window.jFirmwareFileTextField.setText(Files.write(dir.resolve("notes.bin"), "release notes".getBytes()).toString());
        window.jStartButton_actionPerformed(null);
        Thread.sleep(500);
        assertEquals(List.of(L.t("flash.Firmware_format_error")), said);

        ISessionController[] session = new ISessionController[1];
        String before = login(session).getFirmwareVersionFromIPMI(1);
        session[0].closeSession();
        window.username = "ADMIN";
        window.password = "ADMIN";
        try {
            window.flashFirmware(FirmwareFile.write(dir.resolve("new.bin"), "3.00.01", 4000).toString());
            assertEquals(L.t("flash.Done"), window.jStatusLabel.getText());
            IPMIRaritanOEMCommand command = login(session);
            assertEquals("3.00.01", command.getFirmwareVersionFromIPMI(1));
            command.flashFirmwareWithMessage(FirmwareFile.write(dir.resolve("old.bin"), before, 10).toString());
            session[0].closeSession();
        } finally {
            window.dispose();
        }
    }
}
