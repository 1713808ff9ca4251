package com.velvera.ipmi;

/**
 * Finds out which IPMI version a BMC speaks on the LAN and gives the session controller for
 * it: asks Get Channel Authentication Capabilities without a session, with the IPMI 2.0 bit
 * first and, when the BMC does not take that, without it.
 */
public class IPMIVersion {

    /**
     * Returns a controller that is not started yet: IPMI 2.0 when the BMC says it supports
     * IPMI 2.0 connections, otherwise IPMI 1.5; null when the BMC does not answer.
     */
    public static ISessionController getSessionController(IPMIInterfaceConfig config) {
        RMCP rmcp = new RMCP();
        rmcp.initialize(config);
        if (rmcp.udpSocket == null) {
            return null;
        }
        try {
            IPMIMessage answer = getChannelAuthenticationCapabilities(rmcp, (byte) 0x8E, config.getPrivilege());
            if (answer != null && answer.completionCode != 0) {
                answer = getChannelAuthenticationCapabilities(rmcp, (byte) 0x0E, config.getPrivilege());
            }
            if (answer == null || answer.completionCode != 0 || answer.data.length < 4) {
                return null;
            }
            // extended capabilities (byte 2 bit 7) and IPMI 2.0 connections supported (byte 4 bit 1)
            if ((answer.data[1] & 0x80) != 0 && (answer.data[3] & 0x02) != 0) {
                return new IPMI20SessionController();
            }
            return new IPMI15SessionController();
        } finally {
            rmcp.closeSocket();
        }
    }

    private static IPMIMessage getChannelAuthenticationCapabilities(RMCP rmcp, byte channel, byte privilege) {
        IPMIMessage message = new IPMIMessage();
        message.setCommandAndData((byte) 0x18, (byte) 0x38, new byte[]{channel, privilege});
        return rmcp.send(message);
    }
}
