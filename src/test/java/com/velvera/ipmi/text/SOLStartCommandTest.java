package com.velvera.ipmi.text;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvera.ipmi.IPMIInterfaceConfig;
import com.velvera.ipmi.SOLSessionController;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.Test;

/**
 * The command line's `sol` against the stand-in BMC (stubs/ipmisim), its SOL bridged to the fake
 * serial port (banner, echo): keys come from standard input, the console goes to standard output,
 * F12 ends it.
 */
class SOLStartCommandTest {

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    @Test
    void solShowsBannerAndEchoAndF12DeactivatesThePayload() throws Exception {
        IPMIInterfaceConfig config = new IPMIInterfaceConfig();
        config.setIp("127.0.0.1");
        config.setUserName("ADMIN");
        config.setPassword("ADMIN");
        Parser parser = new Parser();
        Command sol = parser.parse(parser.argumentRoot, new String[]{"sol"});
        sol.setConfig(config);

        InputStream stdin = System.in;
        PrintStream stdout = System.out;
        PipedOutputStream keys = new PipedOutputStream();
        ByteArrayOutputStream screen = new ByteArrayOutputStream();
        System.setIn(new PipedInputStream(keys));
        System.setOut(new PrintStream(screen, true));
        Thread console = new Thread(sol::execute);
        try {
            console.start();
            assertTrue(waitFor(() -> screen.toString().contains("sol start OK")));
            // ipmi_sim drops a first packet that repeats the previous session's last sequence
            // number: Enter is pressed again then
            boolean banner = false;
            for (int i = 0; i < 3 && !banner; i++) {
                keys.write('\r');
                banner = waitFor(() -> screen.toString().contains("login: "));
            }
            assertTrue(banner, screen.toString());
            keys.write("typed-keys".getBytes());
            assertTrue(waitFor(() -> screen.toString().contains("typed-keys")), screen.toString());
            keys.write("\033[24~".getBytes());
            console.join(10000);
            assertFalse(console.isAlive());
        } finally {
            System.setIn(stdin);
            System.setOut(stdout);
        }

        SOLSessionController again = new SOLSessionController();
        again.startup(config);
        assertTrue(again.isSOLActivated);
        assertTrue(again.closeSession());
    }
}
