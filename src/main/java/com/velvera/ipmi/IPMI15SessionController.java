package com.velvera.ipmi;

import java.util.Arrays;
import java.util.Timer;

/**
 * An IPMI 1.5 session over RMCP (IPMI 1.5 section 6.12): Get Channel Authentication
 * Capabilities, Get Session Challenge and Activate Session with MD5 (or none, when that is all
 * the BMC offers; RMCP signs every message with MD5), Set Session Privilege Level, and Close
 * Session. startup returns the RMCP interface of the session.
 */
public class IPMI15SessionController implements ISessionController {

    RMCP rmcp;
    private Timer timer;

    public IPMINetworkInterface startup(IPMIInterfaceConfig config) {
        rmcp = new RMCP();
        rmcp.initialize(config);
        if (rmcp.udpSocket == null) {
            MessageCenter.getInstance().put(this, "Unknown host " + config.getIp());
            rmcp = null;
            return null;
        }
        if (!login(config)) {
            if (rmcp != null) {
                rmcp.closeSocket();
                rmcp = null;
            }
            return null;
        }
        return rmcp;
    }

    private boolean fail(String message) {
        MessageCenter.getInstance().put(this, message);
        return false;
    }

    /**
     * Sends an App request (netFn 06h) in the session as it stands.
     */
    private IPMIMessage sendApp(byte cmd, byte[] data) {
        IPMIMessage message = new IPMIMessage();
        message.setCommandAndData((byte) 0x18, cmd, data);
        return rmcp.send(message);
    }

    private boolean login(IPMIInterfaceConfig config) {
        byte privilege = config.getPrivilege();
        IPMIMessage answer = sendApp((byte) 0x38, new byte[]{0x0E, privilege});
        if (answer == null || answer.completionCode != 0 || answer.data.length < 2) {
            return fail("No answer to Get Channel Authentication Capabilities from " + config.getIp());
        }
        byte authType;
        if ((answer.data[1] & 0x04) != 0) {
            authType = RMCPSession.AUTH_MD5;
        } else if ((answer.data[1] & 0x01) != 0) {
            authType = RMCPSession.AUTH_NONE;
        } else {
            return fail("The BMC offers neither MD5 nor no authentication");
        }

        byte[] data = new byte[17];
        data[0] = authType;
        byte[] userName = config.getUserName().getBytes();
        System.arraycopy(userName, 0, data, 1, Math.min(userName.length, 16));
        answer = sendApp((byte) 0x39, data);
        if (answer == null) {
            return fail("No answer to Get Session Challenge from " + config.getIp());
        }
        if (answer.completionCode == (byte) 0x81) {
            return fail("Get Session Challenge: invalid user name");
        }
        if (answer.completionCode == (byte) 0x82) {
            return fail("Get Session Challenge: null user name not enabled");
        }
        if (answer.completionCode != 0 || answer.data.length < 20) {
            return fail("Get Session Challenge: " + GlobalDefine.getCompletionCodeString(answer.completionCode));
        }

        // Activate Session goes in the temporary session, sequence number 0, signed
        rmcp.rmcpSession.setAuthType(authType);
        rmcp.rmcpSession.sessionID = ByteUtility.fourBytesToLongByLSBFirst(answer.data);
        rmcp.rmcpSession.sessionSeq = 0;
        byte[] outboundSeq = Arrays.copyOf(ByteUtility.random16Bytes(), 4);
        outboundSeq[0] |= 0x01;
        data = new byte[22];
        data[0] = authType;
        data[1] = privilege;
        System.arraycopy(answer.data, 4, data, 2, 16);
        System.arraycopy(outboundSeq, 0, data, 18, 4);
        answer = sendApp((byte) 0x3A, data);
        if (answer == null) {
            return fail("No answer to Activate Session from " + config.getIp() + ": the password may be wrong");
        }
        if (answer.completionCode != 0 || answer.data.length < 9) {
            return fail("Activate Session: " + GlobalDefine.getCompletionCodeString(answer.completionCode));
        }
        rmcp.rmcpSession.sessionID = ByteUtility.fourBytesToLongByLSBFirst(Arrays.copyOfRange(answer.data, 1, 5));
        rmcp.rmcpSession.sessionSeq = ByteUtility.fourBytesToLongByLSBFirst(Arrays.copyOfRange(answer.data, 5, 9));

        answer = sendApp((byte) 0x3B, new byte[]{privilege});
        if (answer == null) {
            return fail("No answer to Set Session Privilege Level from " + config.getIp());
        }
        if (answer.completionCode != 0) {
            closeSession();
            return fail("Set Session Privilege Level: " + GlobalDefine.getCompletionCodeString(answer.completionCode));
        }
        return true;
    }

    /**
     * Sends Close Session and closes the socket; true when the BMC closed the session.
     */
    public boolean closeSession() {
        if (timer != null) {
            keepSession(false);
        }
        RMCP session = rmcp;
        if (session == null) {
            return false;
        }
        byte[] data = new byte[4];
        ByteUtility.intTo4Bytes(data, 0, session.rmcpSession.sessionID);
        IPMIMessage answer = sendApp((byte) 0x3C, data);
        session.closeSocket();
        rmcp = null;
        return answer != null && answer.completionCode == 0;
    }

    /**
     * While on, sends Get Device ID every 10 seconds so that the BMC keeps the session.
     */
    public void keepSession(boolean keep) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (keep && rmcp != null) {
            timer = rmcp.keepAlive();
        }
    }
}
