package com.velvera.ipmi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

/**
 * Logins and commands against the stand-in BMC (stubs/ipmisim, ipmi_sim on 127.0.0.1:623),
 * which .ci/run starts.
 */
class LanSessionTest {

    private static IPMIInterfaceConfig config(String password) {
        IPMIInterfaceConfig config = new IPMIInterfaceConfig();
        config.setIp("127.0.0.1");
        config.setUserName("ADMIN");
        config.setPassword(password);
        config.setTimeout(2);
        config.setRetry(1);
        return config;
    }

    private static boolean powerIsOn(IPMIChassisCommand chassis) {
        return (chassis.getChassisStatusCommand().data[0] & 0x01) != 0;
    }

    /** Reads the SDRs and the FRU, turns the power off and on again. */
    private static void runCommands(IPMIInterface session) {
        IPMISDRCommand sdr = new IPMISDRCommand(session);
        SDRInfo info = sdr.getSDRRepositoryInfoModal();
        List<String> names = new ArrayList<String>();
        for (Object record : sdr.getSDRs(info.getRecordCount())) {
            names.add(((SDRRecord) record).getSensorName().trim());
        }
        assertEquals(List.of("CPU Temp", "System Temp", "Vcore", "12V", "FAN1", "Chassis Intru", "PS Status"), names);

        FRUInfo fru = new IPMIFRUCommand(session).getFRUData();
        assertEquals("EvriVex Inc.", new String(fru.fru.board.boardManufacturer));
        assertEquals("EvriVex Server", new String(fru.fru.product.productName));

        IPMIChassisCommand chassis = new IPMIChassisCommand(session);
        try {
            assertTrue(chassis.powerDown());
            assertTrue(!powerIsOn(chassis));
        } finally {
            assertTrue(chassis.powerUp());
        }
        assertTrue(powerIsOn(chassis));
    }

    @Test
    void ipmi15SessionWithMD5() {
        IPMIInterfaceConfig config = config("ADMIN");
        ISessionController controller = new IPMI15SessionController();
        IPMINetworkInterface session = controller.startup(config);
        RMCP rmcp = assertInstanceOf(RMCP.class, session);
        assertEquals(RMCPSession.AUTH_MD5, rmcp.rmcpSession.authType);
        try {
            runCommands(session);
        } finally {
            assertTrue(controller.closeSession());
        }
    }

    @Test
    void ipmi20SessionWithCipherSuite3() {
        IPMIChassisCommand chassis = new IPMIChassisCommand(null);
        ISessionController controller = SessionControllerFactory.createSessionController(config("ADMIN"), chassis);
        assertInstanceOf(IPMI20SessionController.class, controller);
        assertInstanceOf(RMCPPlus.class, chassis.getIPMIInterface());
        try {
            runCommands(chassis.getIPMIInterface());
        } finally {
            assertTrue(controller.closeSession());
        }
    }

    @Test
    void wrongPasswordIsRefused() {
        List<String> messages = new ArrayList<String>();
        Observer observer = (o, message) -> messages.add(((MessageCenter.ClassMessage) message).content);
        MessageCenter.getInstance().addObserver(observer);
        try {
            IPMIChassisCommand chassis = new IPMIChassisCommand(null);
            assertNull(SessionControllerFactory.createSessionController(config("WRONG"), chassis));
            assertNull(chassis.getIPMIInterface());
            assertTrue(messages.contains("RAKP Message 2: the password is not valid"), messages.toString());
        } finally {
            MessageCenter.getInstance().deleteObserver(observer);
        }
    }

    @Test
    void repliesReachSendWhileTheSessionListensForSOL() throws Exception {
        IPMIPayloadCommand payload = new IPMIPayloadCommand(null);
        ISessionController controller = SessionControllerFactory.createSessionController(config("ADMIN"), payload);
        RMCPPlus session = (RMCPPlus) payload.getIPMIInterface();
        StringBuffer console = new StringBuffer();
        CountDownLatch echoed = new CountDownLatch(1);
        session.addObserver((o, data) -> {
            if (data instanceof byte[]) {
                console.append(new String((byte[]) data));
                if (console.indexOf("ping") >= 0) {
                    echoed.countDown();
                }
            }
        });
        try {
            assertTrue(payload.activateSOLPayload(true));
            session.startListen();
            SOLMessage keys = new SOLMessage();
            keys.setPacketSequenceNumber((byte) 1);
            keys.setData("ping".getBytes());
            session.drop(keys);
            assertNotNull(new IPMIChassisCommand(session).getChassisStatusCommand());
            assertTrue(echoed.await(5, TimeUnit.SECONDS), console.toString());
        } finally {
            session.stopListen();
            payload.deactivateSOLPayload();
            controller.closeSession();
        }
    }
}
