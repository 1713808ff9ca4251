package com.velvera.ipmi;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import EvriVex.sol.Storage;
import com.velvera.ipmi.sol.SOLPacketSender;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.Test;

/**
 * The SOL text console as SOLStartCommand and SOLPanel drive it (SOLSessionController, a
 * SOLPacketSender fed from a Storage), against the stand-in BMC whose SOL is bridged to the
 * fake serial port (banner, echo), and the rules of sending: one packet in flight, sequence
 * numbers, ACKs and the resend on timeout.
 */
class SOLSessionControllerTest {

    /** A BMC that never answers: it only records the SOL packets sent to it. */
    static class SilentBMC extends IPMINetworkInterface {
        final List<SOLMessage> sent = new ArrayList<SOLMessage>();

        public synchronized void drop(IIPMIMessage message) {
            sent.add((SOLMessage) message);
        }

        synchronized int count() {
            return sent.size();
        }

        synchronized SOLMessage get(int i) {
            return sent.get(i);
        }

        public void initialize(IPMIInterfaceConfig config) {}
        public IPMIMessage send(IIPMIMessage message) { return null; }
        public IPMIMessage receive() { return null; }
        public void stopProxy() {}
        public void startListen() {}
        public void stopListen() {}
        public void closeSocket() {}
        public void update(Observable o, Object arg) {}
    }

    private static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
        return true;
    }

    private static SOLSessionController startConsole(StringBuffer screen, Storage storage) {
        IPMIInterfaceConfig config = new IPMIInterfaceConfig();
        config.setIp("127.0.0.1");
        config.setUserName("ADMIN");
        config.setPassword("ADMIN");
        SOLSessionController controller = new SOLSessionController();
        IPMINetworkInterface session = controller.startup(config);
        assertTrue(controller.isSOLActivated);
        new SOLPacketSender(storage, controller).start();
        session.addObserver(controller);
        session.addObserver((o, data) -> {
            if (data instanceof byte[]) {
                screen.append(new String((byte[]) data));
            }
        });
        return controller;
    }

    @Test
    void consoleShowsBannerAndEchoAndClosingDeactivatesThePayload() throws Exception {
        StringBuffer screen = new StringBuffer();
        Storage storage = new Storage();
        SOLSessionController controller = startConsole(screen, storage);
        try {
            // Enter on an empty line brings the serial port's banner. ipmi_sim keeps the last
            // sequence number of the previous session, so a first packet that repeats it is
            // taken for a resend and dropped: Enter is pressed again then.
            boolean banner = false;
            for (int i = 0; i < 3 && !banner; i++) {
                storage.put((byte) '\r');
                banner = waitFor(() -> screen.indexOf("login: ") >= 0, 2000);
            }
            assertTrue(banner, screen.toString());
            storage.puts("typed-keys".getBytes());
            assertTrue(waitFor(() -> screen.indexOf("typed-keys") >= 0, 5000), screen.toString());
        } finally {
            assertTrue(controller.closeSession());
        }

        // the payload was deactivated, so it can be activated again; this session starts where
        // the first ended past sequence number 1, so its first packet goes through
        StringBuffer again = new StringBuffer();
        Storage storage2 = new Storage();
        controller = startConsole(again, storage2);
        try {
            storage2.put((byte) '\r');
            assertTrue(waitFor(() -> again.indexOf("login: ") >= 0, 5000), again.toString());
            storage2.puts("second".getBytes());
            assertTrue(waitFor(() -> again.indexOf("second") >= 0, 5000), again.toString());
        } finally {
            assertTrue(controller.closeSession());
        }
    }

    @Test
    void closingAfterAFailedStartupReturnsFalse() {
        IPMIInterfaceConfig config = new IPMIInterfaceConfig();
        config.setIp("nohost.invalid");
        SOLSessionController controller = new SOLSessionController();
        assertNull(controller.startup(config));
        assertFalse(controller.closeSession());
    }

    @Test
    void onePacketInFlightUntilItsAckAndSequenceNumbersRunFrom1To15() throws Exception {
        int timeout = SOLSessionController.solTimeout;
        SOLSessionController.solTimeout = 60000;
        try {
            SilentBMC bmc = new SilentBMC();
            SOLSessionController controller = new SOLSessionController();
            controller.ipmiNetworkInterface = bmc;
            Storage storage = new Storage();
            new SOLPacketSender(storage, controller).start();

            byte[] keys = new byte[50];
            for (int i = 0; i < keys.length; i++) {
                keys[i] = (byte) ('a' + i % 26);
            }
            storage.puts(keys);
            assertTrue(waitFor(() -> bmc.count() == 1, 2000));
            assertEquals(1, bmc.get(0).getPacketSequenceNumber());
            assertEquals(40, bmc.get(0).getData().length);

            controller.update(bmc, Byte.valueOf((byte) 5));   // an ACK for another packet
            assertFalse(waitFor(() -> bmc.count() > 1, 300));
            controller.update(bmc, Byte.valueOf((byte) 1));
            assertTrue(waitFor(() -> bmc.count() == 2, 2000));
            assertEquals(2, bmc.get(1).getPacketSequenceNumber());
            byte[] rest = new byte[10];
            System.arraycopy(keys, 40, rest, 0, 10);
            assertArrayEquals(rest, bmc.get(1).getData());

            // 0 marks an ACK-only packet, so after 15 comes 1
            for (int seq = 3; seq <= 15; seq++) {
                controller.update(bmc, Byte.valueOf((byte) (seq - 1)));
                storage.put((byte) 'x');
                int n = seq;
                assertTrue(waitFor(() -> bmc.count() == n, 2000));
                assertEquals(seq, bmc.get(n - 1).getPacketSequenceNumber());
            }
            controller.update(bmc, Byte.valueOf((byte) 15));
            storage.put((byte) 'y');
            assertTrue(waitFor(() -> bmc.count() == 16, 2000));
            assertEquals(1, bmc.get(15).getPacketSequenceNumber());
        } finally {
            SOLSessionController.solTimeout = timeout;
        }
    }

    @Test
    void unacknowledgedPacketIsResentUntilItsAckOrGivenUpAfter11Resends() throws Exception {
        int timeout = SOLSessionController.solTimeout;
        SOLSessionController.solTimeout = 40;
        try {
            SilentBMC bmc = new SilentBMC();
            SOLSessionController controller = new SOLSessionController();
            controller.ipmiNetworkInterface = bmc;
            Storage storage = new Storage();
            new SOLPacketSender(storage, controller).start();

            storage.put((byte) 'a');
            assertTrue(waitFor(() -> bmc.count() >= 3, 2000));
            controller.update(bmc, Byte.valueOf((byte) 1));
            int sent = bmc.count();
            Thread.sleep(200);
            assertTrue(bmc.count() <= sent + 1);
            for (int i = 0; i < bmc.count(); i++) {
                assertEquals(1, bmc.get(i).getPacketSequenceNumber());
                assertArrayEquals(new byte[]{'a'}, bmc.get(i).getData());
            }

            // never acknowledged: sent once, resent 11 times, then the next keys may go
            int first = bmc.count();
            storage.put((byte) 'b');
            assertTrue(waitFor(() -> bmc.count() == first + 12 && storage.isAllowGet(), 3000));
            Thread.sleep(200);
            assertEquals(first + 12, bmc.count());
            assertEquals(2, bmc.get(first + 11).getPacketSequenceNumber());
            storage.put((byte) 'c');
            assertTrue(waitFor(() -> bmc.count() == first + 13, 2000));
            assertEquals(3, bmc.get(first + 12).getPacketSequenceNumber());
        } finally {
            SOLSessionController.solTimeout = timeout;
        }
    }
}
