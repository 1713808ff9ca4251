package EvriVex;

import static EvriVex.IPMISessionFixture.NAME;
import static EvriVex.IPMISessionFixture.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Logging in to the stand-in BMC from a server's login tab: the IPMI version found by auto
 * detection or chosen in the server's connection settings (ConnectConfig, as the main window's
 * "IPMI Security" dialog saves them), the cipher suite, the privilege found for the user, and the
 * code's own message for a wrong password.
 */
class IPMISessionLoginTest {
    IPMISessionFixture fixture;

    @AfterEach
    void close() throws Exception {
        fixture.close();
        ConfigAccessor.getInstance(".\\", "version.properties").removeProperty(NAME);
    }

    void login(String id, String password) throws Exception {
        fixture = new IPMISessionFixture();
        fixture.login(id, password);
    }

    /** The connection settings as the dialog saves them after the given choice. */
    static void choose(java.util.function.Consumer<ConnectConfig> choice) {
        ConnectConfig config = new ConnectConfig();
        config.load(NAME);
        config.jAdvancedUserCheckBox.setSelected(true);
        config.jAdvancedUserCheckBox_actionPerformed(null);
        choice.accept(config);
        config.save(NAME);
    }

    @Test
    void autoDetectionLogsInOverRMCPPlusWithTheDefaultCipherSuite() throws Exception {
        login("ADMIN", "ADMIN");
        assertEquals(2, fixture.session.Session.IPMIVersion);
        assertEquals(4, fixture.session.Session.MaxLevel[0]);
        assertEquals(L.t("login.Version") + " : IPMI 2.0 RMCP+", fixture.session.label.getText());
        assertEquals(L.t("login.Cipher_Suite") + " : RAKP-HMAC-SHA1, HMAC-SHA1-96, AES-CBC-128", fixture.session.cipherLabel.getText());
        assertEquals(Arrays.asList(L.t("login.Login"), L.t("login.Event_Log"), L.t("login.Sensors"), L.t("login.IPM_Device"),
                L.t("login.BMC_Setting"), L.t("login.Users"), L.t("login.Text_Console")), fixture.tabs());
    }

    @Test
    void ipmi20WithoutRMCPPlusLogsInWithTheUsersHighestLevel() throws Exception {
        choose(c -> c.jRadioButtonIPMI20.setSelected(true));
        login("OPER", "OPER");
        assertEquals(1, fixture.session.Session.IPMIVersion);
        assertEquals(3, fixture.session.Session.MaxLevel[0]);
        assertEquals(L.t("login.Version") + " : IPMI 2.0 non-RMCP+", fixture.session.label.getText());
        assertEquals(Arrays.asList(L.t("login.Login"), L.t("login.Event_Log"), L.t("login.Sensors"), L.t("login.IPM_Device"),
                L.t("login.Text_Console")), fixture.tabs());

        // the tabs speak the session's framing (IPMI 1.5 packets with MD5 auth codes)
        fixture.open(fixture.session.IPMDevicePane20);
        assertEquals("02.05", ((JLabel) field(fixture.session.IPMDevicePane20, "FirmwareRevision")).getText());
    }

    @Test
    void rmcpPlusWithoutEncryptionLogsInWithCipherSuite1() throws Exception {
        choose(c -> {
            c.jRadioButtonIPMI20Plus.setSelected(true);
            c.jEncryptionCheckBox.setSelected(false);
        });
        login("USER", "USER");
        assertEquals(2, fixture.session.Session.IPMIVersion);
        assertEquals(2, fixture.session.Session.MaxLevel[0]);
        assertEquals(L.t("login.Cipher_Suite") + " : RAKP-HMAC-SHA1, None, None", fixture.session.cipherLabel.getText());

        fixture.open(fixture.session.IPMDevicePane20);
        assertEquals("02.05", ((JLabel) field(fixture.session.IPMDevicePane20, "FirmwareRevision")).getText());
    }

    @Test
    void aWrongPasswordShowsTheCodesMessage() throws Exception {
        login("ADMIN", "wrong");
        assertEquals(L.t("rakp.RAKP_Message_2_error_colon_Verify_error_Maybe_the_password_invalid"), fixture.xMessage.getText());
        assertEquals(Arrays.asList(L.t("login.Login")), fixture.tabs());
        fixture.close();

        choose(c -> c.jRadioButtonIPMI20.setSelected(true));
        login("ADMIN", "wrong");
        assertEquals(L.t("login.Unable_to_activate_a_session_please_check_ID_and_Password"), fixture.xMessage.getText());
        assertEquals(Arrays.asList(L.t("login.Login")), fixture.tabs());
    }

    @Test
    void anIPMI15LoginSavesTheAccountUnderTheServersName() throws Exception {
        choose(c -> c.jRadioButtonIPMI15.setSelected(true));
        fixture = new IPMISessionFixture();
        SwingUtilities.invokeAndWait(() -> fixture.session.jSaveAccount.setSelected(true));
        try {
            fixture.login("OPER", "OPER");
            assertEquals(0, fixture.session.Session.IPMIVersion);
            assertEquals("OPER", DeviceNameAccount.getID(NAME));
            assertEquals("OPER", DeviceNameAccount.getDecryptedPassword(NAME));
            assertNull(DeviceNameAccount.getID(IPMISessionFixture.IP));
        } finally {
            DeviceNameAccount.remove(NAME);
            DeviceNameAccount.remove(IPMISessionFixture.IP);
        }
    }

    @Test
    void aDeviceThatDoesNotAnswerRAKPGrantsNoPrivilege() throws Exception {
        fixture = new IPMISessionFixture();
        CSession silent = new CSession();
        silent.SIP = "127.0.0.77";   // no BMC answers there
        RAKPTalker rakp = new RAKPTalker(silent, new UDPSocket(1, 0));
        assertEquals(0, rakp.testUserPrivilegeByLogin("ADMIN", "ADMIN".getBytes(), new JLabel()));
    }

    @Test
    void ipmi15LogsInOnlyWithTheRightPassword() throws Exception {
        choose(c -> c.jRadioButtonIPMI15.setSelected(true));
        login("OPER", "wrong");
        assertEquals(L.t("login.Unable_to_activate_a_session_please_check_ID_and_Password"), fixture.xMessage.getText());
        assertEquals(Arrays.asList(L.t("login.Login")), fixture.tabs());
        fixture.close();

        login("OPER", "OPER");
        assertEquals(0, fixture.session.Session.IPMIVersion);
        assertEquals(3, fixture.session.Session.MaxLevel[0]);
        assertTrue(fixture.tabs().contains(L.t("login.IPM_Device")));
    }
}
