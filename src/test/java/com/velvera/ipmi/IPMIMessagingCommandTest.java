package com.velvera.ipmi;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Observer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class IPMIMessagingCommandTest {

    /** lan.conf: guid a123456789abcdefa123456789abcdef */
    static final byte[] STAND_IN_GUID = ByteUtility.toBinArray("A123456789ABCDEFA123456789ABCDEF");
    /** a user ID that the stand-in leaves empty */
    static final byte NEW_USER = 10;

    IPMIMessagingCommand messaging = new IPMIMessagingCommand(null);
    ISessionController session;

    @BeforeEach
    void login() {
        session = StandInBMC.login(messaging);
    }

    @AfterEach
    void logout() {
        session.closeSession();
    }

    @Test
    void userListIsTheStandInsUsers() {
        assertEquals(63, messaging.getNumberOfAvailableUser());
        assertEquals(3, messaging.getCountOfCurrentEnabledUser());
        String[] names = {"ADMIN", "OPER", "USER"};
        for (int i = 0; i < 3; i++) {
            byte id = (byte) (i + 2);
            assertEquals(names[i], messaging.getUserNameByID(id));
            assertEquals(4 - i, messaging.getUserPrivilegeByID(id));
            assertTrue(messaging.isEnableUser(id));
        }
        assertEquals("", messaging.getUserNameByID(NEW_USER));
        assertFalse(messaging.isEnableUser(NEW_USER));
        assertEquals(3, messaging.getUserIDByName("OPER"));
    }

    /** the steps of "user add", then a rename and "user level"; the user is emptied again after */
    @Test
    void userAddRenameAndLevel() {
        try {
            assertTrue(messaging.setUserNameByID(NEW_USER, "tester"));
            assertTrue(messaging.setUserPasswordByID(NEW_USER, "password-16bytes"));
            assertTrue(messaging.setEnableUserByID(NEW_USER));
            assertTrue(messaging.setUserPrivilegeByID(NEW_USER, (byte) 3));
            assertTrue(messaging.setEnableUserPlusByID(NEW_USER, (byte) 3));
            assertEquals(4, messaging.getCountOfCurrentEnabledUser());
            assertTrue(messaging.isEnableUser(NEW_USER));
            assertEquals(3, messaging.getUserPrivilegeByID(NEW_USER));

            IPMIInterfaceConfig testerConfig = StandInBMC.config("tester", "password-16bytes");
            testerConfig.setPrivilege((byte) 3);
            ISessionController testerSession = SessionControllerFactory.createSessionController(
                    testerConfig, new IPMIMessagingCommand(null));
            assertNotNull(testerSession, "the new user logs in with its password");
            testerSession.closeSession();

            assertTrue(messaging.setUserNameByID(NEW_USER, "renamed"));
            assertEquals(NEW_USER, messaging.getUserIDByName("renamed"));
            assertEquals(0, messaging.getUserIDByName("tester"));

            assertTrue(messaging.setUserPrivilegeByID(NEW_USER, (byte) 2));
            assertTrue(messaging.setEnableUserPlusByID(NEW_USER, (byte) 2));
            assertEquals(2, messaging.getUserPrivilegeByID(NEW_USER));
        } finally {
            // ipmi_sim refuses privilege 0 (reserved), so the emptied user keeps 0Fh, no access
            messaging.setUserNameByID(NEW_USER, "");
            messaging.setUserPasswordByID(NEW_USER, "");
            messaging.setDisableUserByID(NEW_USER);
            messaging.setDisableUserPlusByID(NEW_USER, (byte) 0x0F);
        }
        assertEquals(3, messaging.getCountOfCurrentEnabledUser());
        assertFalse(messaging.isEnableUser(NEW_USER));
    }

    @Test
    void userPastTheLastIDIsRefused() {
        StringBuffer posted = new StringBuffer();
        Observer observer = (o, arg) -> posted.append(((MessageCenter.ClassMessage) arg).content);
        MessageCenter.getInstance().addObserver(observer);
        try {
            assertNull(messaging.getUserNameByID((byte) 64));
            assertFalse(messaging.setUserNameByID((byte) 64, "nobody"));
        } finally {
            MessageCenter.getInstance().deleteObserver(observer);
        }
        assertEquals(GlobalDefine.getCompletionCodeString((byte) 0xCC)
                + GlobalDefine.getCompletionCodeString((byte) 0xCC), posted.toString());
    }

    @Test
    void systemGUIDWithoutSession() {
        byte[] guid = IPMIMessagingCommand.getSystemGUIDByIP(StandInBMC.IP);
        assertArrayEquals(STAND_IN_GUID, guid);
        assertFalse(IPMIMessagingCommand.isCMMGUID(guid) || IPMIMessagingCommand.isSIMBL(guid)
                || IPMIMessagingCommand.isPepperconGUID(guid) || IPMIMessagingCommand.isPepperconNoneKVMGUID(guid)
                || IPMIMessagingCommand.isOSAGUID(guid));
        assertNull(IPMIMessagingCommand.getSystemGUIDByIP("127.0.0.9", 1, 0), "no BMC there");
    }

    @Test
    void systemGUIDOfAnUnknownHostIsNull() {
        assertNull(IPMIMessagingCommand.getSystemGUIDByIP("nohost.invalid", 1, 0));
    }

    @Test
    void guidTellsTheBoards() {
        byte[] cmm = ByteUtility.toBinArray("313030314D5300000102030405060708");
        byte[] blade = ByteUtility.toBinArray("323030314D5300000102030405060708");
        byte[] simNoneKVM = ByteUtility.toBinArray("303030314D53000008090A0B0C0D0E0F");
        byte[] sim = ByteUtility.toBinArray("020000FFFE00000008090A0B0C0D0E0F");
        byte[] osa = ByteUtility.toBinArray("20000E40027F78080000000000000000");
        assertTrue(IPMIMessagingCommand.isCMMGUID(cmm));
        assertFalse(IPMIMessagingCommand.isSIMBL(cmm));
        assertTrue(IPMIMessagingCommand.isSIMBL(blade));
        assertFalse(IPMIMessagingCommand.isCMMGUID(blade));
        assertTrue(IPMIMessagingCommand.isPepperconNoneKVMGUID(simNoneKVM));
        simNoneKVM[15] = 0;
        assertFalse(IPMIMessagingCommand.isPepperconNoneKVMGUID(simNoneKVM), "all 16 bytes count");
        assertTrue(IPMIMessagingCommand.isPepperconGUID(sim));
        assertFalse(IPMIMessagingCommand.isPepperconGUID(cmm));
        assertTrue(IPMIMessagingCommand.isOSAGUID(osa));
        assertFalse(IPMIMessagingCommand.isOSAGUID(sim));
        assertFalse(IPMIMessagingCommand.isCMMGUID(null));
    }

    /** SOL20.stopSOL asks this on a fresh RMCP, outside a session, to see whether the BMC answers */
    @Test
    void channelAuthenticationCapabilitiesWithoutSession() {
        RMCP rmcp = new RMCP();
        rmcp.initialize(StandInBMC.config("ADMIN", "ADMIN"));
        IPMIMessage reply = new IPMIMessagingCommand(rmcp).GetChannelAuthenticationCapabilitiesCommand();
        rmcp.closeSocket();
        assertNotNull(reply);
        assertEquals(0, reply.completionCode);
        assertEquals(0x01, reply.data[0], "channel 1, the stand-in's LAN channel");
    }
}
