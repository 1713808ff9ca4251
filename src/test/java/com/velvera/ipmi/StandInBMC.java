package com.velvera.ipmi;

import static org.junit.jupiter.api.Assertions.assertNotNull;

/**
 * The ipmi_sim stand-in BMC of stubs/ipmisim, at -Dbmc.ip (127.0.0.1 by default), port 623.
 */
class StandInBMC {

    static final String IP = System.getProperty("bmc.ip", "127.0.0.1");

    static IPMIInterfaceConfig config(String userName, String password) {
        IPMIInterfaceConfig config = new IPMIInterfaceConfig();
        config.setIp(IP);
        config.setUserName(userName);
        config.setPassword(password);
        return config;
    }

    /** logs the command in as ADMIN, the way the panels do */
    static ISessionController login(IPMICommand command) {
        ISessionController session = SessionControllerFactory.createSessionController(config("ADMIN", "ADMIN"), command);
        assertNotNull(session, "login as ADMIN on the stand-in at " + IP);
        return session;
    }

    /** a request the classes under test don't make, e.g. to put back what a test changed */
    static IPMIMessage raw(IPMICommand command, int netFnLun, int cmd, byte[] data) {
        IPMIMessage message = new IPMIMessage();
        message.setCommandAndData((byte) netFnLun, (byte) cmd, data);
        return command.getIPMIInterface().send(message);
    }
}
