package com.velvera.ipmi;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Observer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * SOL as SOLSessionController starts it on an IPMI 2.0 session: SOL configuration, then the SOL
 * payload activated and deactivated.
 */
class IPMISOLCommandTest {

    IPMISOLCommand sol = new IPMISOLCommand(null);
    IPMIPayloadCommand payload = new IPMIPayloadCommand(null);
    ISessionController session;

    @BeforeEach
    void login() {
        session = StandInBMC.login(sol);
        payload.setIPMIInterface(sol.getIPMIInterface());
    }

    @AfterEach
    void logout() {
        session.closeSession();
    }

    /** Get SOL Configuration Parameters, the byte after the revision */
    private byte solParameter(int parameter) {
        IPMIMessage reply = StandInBMC.raw(sol, 0x30, 0x22, new byte[]{1, (byte) parameter, 0, 0});
        assertEquals(0, reply.completionCode);
        return reply.data[1];
    }

    /** Get Payload Activation Status of SOL: bit 0 of the second byte is instance 1 */
    private boolean solInstanceActive() {
        IPMIMessage reply = StandInBMC.raw(sol, 0x18, 0x4A, new byte[]{1});
        assertEquals(0, reply.completionCode);
        return (reply.data[1] & 0x01) != 0;
    }

    /**
     * The bit rate is not set here: the stand-in holds 00h but refuses to be set back to it (CCh).
     * It has no SOL Retry parameter either (80h), so only the enable is checked.
     */
    @Test
    void configureActivateDeactivate() throws InterruptedException {
        assertEquals(0, StandInBMC.raw(sol, 0x30, 0x21, new byte[]{1, 1, 0}).completionCode);
        sol.setSOLEnable();
        sol.setSOLRetry((byte) 7, (byte) 100);
        assertEquals(1, solParameter(1) & 0x01);

        assertFalse(solInstanceActive());
        assertTrue(payload.activateSOLPayload(true));
        // listened to as SOLSessionController does, so that the console data the stand-in sends
        // (its banner, on its first activation) is acknowledged; ipmi_sim holds back later SOL
        // data while some of its own is unacknowledged
        IPMINetworkInterface lan = (IPMINetworkInterface) sol.getIPMIInterface();
        CountDownLatch console = new CountDownLatch(1);
        Observer observer = (o, data) -> console.countDown();
        lan.addObserver(observer);
        lan.startListen();
        try {
            assertTrue(solInstanceActive());
            console.await(2, TimeUnit.SECONDS);
        } finally {
            lan.stopListen();
            lan.deleteObserver(observer);
        }
        assertTrue(payload.deactivateSOLPayload());
        assertFalse(solInstanceActive());
        assertFalse(payload.deactivateSOLPayload(), "already deactivated (80h)");
    }
}
