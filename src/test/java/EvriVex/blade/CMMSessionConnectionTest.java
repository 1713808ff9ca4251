package EvriVex.blade;

import static EvriVex.CMMSessionFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import EvriVex.CMMSessionFixture;

import com.velvera.ipmi.IPMIInterfaceConfig;

import org.junit.jupiter.api.Test;

/**
 * Logging in to the chassis stand-in and losing it, each in a CMM session window of its own.
 */
class CMMSessionConnectionTest {

    @Test
    void aWrongPasswordShowsTheLoginsOwnMessage() throws Exception {
        CMMSessionFixture f = new CMMSessionFixture();
        try {
            f.login("ADMIN", "wrong");
            assertEquals("Login to chassis(" + CMMSessionFixture.IP + ") failed", f.xMessage.getText());
            assertEquals(1, f.tabCount());
        } finally {
            f.close();
        }
    }

    @Test
    void aLostConnectionShowsTheBannerThenReturnsToTheLogin() throws Exception {
        CMMSessionFixture f = new CMMSessionFixture();
        try {
            f.login("ADMIN", "ADMIN");
            assertTrue(f.tabCount() > 1, f.xMessage.getText());
            IPMIInterfaceConfig config = f.panel.ipmiInterfaceConfig;
            config.setTimeout(1);
            config.setRetry(0);
            config.setPort(config.getPort() + 1);      // the chassis no longer answers the polls

            waitFor("the disconnect banner", 60, () -> f.disconnectBannerShown());
            waitFor("back to the login tab after four failed polls", 120, () -> f.tabCount() == 1);
        } finally {
            f.close();
        }
    }
}
