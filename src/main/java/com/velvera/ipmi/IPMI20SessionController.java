package com.velvera.ipmi;

import EvriVex.CipherSuite;
import EvriVex.algo.CipherAlgorithmFactory;
import EvriVex.algo.RAKPAlgorithm;

import java.util.Arrays;
import java.util.Timer;

/**
 * An IPMI 2.0 session over RMCP+ (IPMI 2.0 section 13.15-13.31): Open Session, RAKP messages
 * 1 to 4 with the cipher suite of the config, the keys SIK, K1 and K2, Set Session Privilege
 * Level, and Close Session. startup returns the RMCPPlus interface of the session.
 */
public class IPMI20SessionController implements ISessionController {

    private static byte consoleSessionIDCount = 0;

    RMCPPlus rmcpPlus;
    private Timer timer;

    public IPMINetworkInterface startup(IPMIInterfaceConfig config) {
        rmcpPlus = new RMCPPlus();
        rmcpPlus.initialize(config);
        if (rmcpPlus.udpSocket == null) {
            MessageCenter.getInstance().put(this, "Unknown host " + config.getIp());
            rmcpPlus = null;
            return null;
        }
        if (!login(config)) {
            if (rmcpPlus != null) {
                rmcpPlus.closeSocket();
                rmcpPlus = null;
            }
            return null;
        }
        return rmcpPlus;
    }

    private static byte[] concat(byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) {
            length += part.length;
        }
        byte[] all = new byte[length];
        int index = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, all, index, part.length);
            index += part.length;
        }
        return all;
    }

    private static byte[] filled(byte value) {
        byte[] bytes = new byte[20];
        Arrays.fill(bytes, value);
        return bytes;
    }

    private boolean fail(String message) {
        MessageCenter.getInstance().put(this, message);
        return false;
    }

    private boolean login(IPMIInterfaceConfig config) {
        CipherSuite cipherSuite = new CipherSuite();
        if (!cipherSuite.setCipherSuiteById(config.getCipherSuiteID())
                || cipherSuite.getIntegrityAlgorithm() > CipherSuite.INTEGRITY_ALGORITHM_HMAC_MD5_128
                || cipherSuite.getConfidentialityAlgorithm() > CipherSuite.CONFIDENTIALITY_ALGORITHM_AES_CBC_128) {
            return fail("Cipher suite " + config.getCipherSuiteID() + " is not supported");
        }
        RAKPAlgorithm rakp = CipherAlgorithmFactory.createRAKPAlgorithm(cipherSuite);
        byte privilege = config.getPrivilege();
        // the user's key: the password padded with zeros to 20 bytes
        byte[] kuid = Arrays.copyOf(config.getPassword().getBytes(), 20);
        byte[] userName = config.getUserName().getBytes();
        userName = Arrays.copyOf(userName, Math.min(userName.length, 16));
        byte[] consoleSessionID = Arrays.copyOf(ByteUtility.random16Bytes(), 4);
        synchronized (IPMI20SessionController.class) {
            consoleSessionID[0] = ++consoleSessionIDCount;
        }

        byte[] request = concat(new byte[]{0x00, privilege, 0x00, 0x00}, consoleSessionID,
                new byte[]{0x00, 0x00, 0x00, 0x08, cipherSuite.getAuthenticationAlgorithm(), 0x00, 0x00, 0x00},
                new byte[]{0x01, 0x00, 0x00, 0x08, cipherSuite.getIntegrityAlgorithm(), 0x00, 0x00, 0x00},
                new byte[]{0x02, 0x00, 0x00, 0x08, cipherSuite.getConfidentialityAlgorithm(), 0x00, 0x00, 0x00});
        byte[] response = rmcpPlus.sendSessionSetup(RMCPPlus.PAYLOAD_OPEN_SESSION_REQUEST, request);
        if (response == null || response.length < 2) {
            return fail("No answer to the RMCP+ Open Session Request from " + config.getIp());
        }
        if (response[1] != 0 || response.length < 12) {
            return fail("RMCP+ Open Session refused, status " + ByteUtility.byteToHex(response[1]));
        }
        byte[] managedSessionID = Arrays.copyOfRange(response, 8, 12);

        // RAKP 1: the console's random number, the role (the privilege, looked up with the name), the name
        byte[] rm = ByteUtility.random16Bytes();
        byte[] roleAndName = concat(new byte[]{privilege, (byte) userName.length}, userName);
        request = concat(new byte[4], managedSessionID, rm,
                new byte[]{roleAndName[0], 0x00, 0x00, roleAndName[1]}, userName);
        response = rmcpPlus.sendSessionSetup(RMCPPlus.PAYLOAD_RAKP_MESSAGE_1, request);
        if (response == null || response.length < 2) {
            return fail("No answer to RAKP Message 1 from " + config.getIp());
        }
        if (response[1] != 0 || response.length < 40) {
            return fail("RAKP Message 2 refused the login, status " + ByteUtility.byteToHex(response[1]));
        }
        byte[] rc = Arrays.copyOfRange(response, 8, 24);
        byte[] guid = Arrays.copyOfRange(response, 24, 40);
        byte[] expected = rakp.mac(kuid, concat(consoleSessionID, managedSessionID, rm, rc, guid, roleAndName));
        if (!Arrays.equals(expected, Arrays.copyOfRange(response, 40, response.length))) {
            // tell the BMC, so that it drops the session at once
            rmcpPlus.sendSessionSetup(RMCPPlus.PAYLOAD_RAKP_MESSAGE_3,
                    concat(new byte[]{0x00, 0x0F, 0x00, 0x00}, managedSessionID));
            return fail("RAKP Message 2: the password is not valid");
        }
        byte[] sik = rakp.mac(kuid, concat(rm, rc, roleAndName));
        byte[] k1 = cipherSuite.getIntegrityAlgorithm() == 0 ? new byte[0] : rakp.mac(sik, filled((byte) 0x01));
        byte[] k2 = cipherSuite.getConfidentialityAlgorithm() == 0 ? new byte[0] : rakp.mac(sik, filled((byte) 0x02));

        // RAKP 3 proves the password to the BMC; RAKP 4 proves the session integrity key to us
        request = concat(new byte[4], managedSessionID, rakp.mac(kuid, concat(rc, consoleSessionID, roleAndName)));
        response = rmcpPlus.sendSessionSetup(RMCPPlus.PAYLOAD_RAKP_MESSAGE_3, request);
        if (response == null || response.length < 2) {
            return fail("No answer to RAKP Message 3 from " + config.getIp());
        }
        if (response[1] != 0) {
            return fail("RAKP Message 4 refused the login, status " + ByteUtility.byteToHex(response[1]));
        }
        byte[] icv = rakp.mac(sik, concat(rm, managedSessionID, guid));
        int icvLength = cipherSuite.getAuthenticationAlgorithm() == CipherSuite.AUTHENTICATION_ALGORITHM_RAKP_HMAC_SHA1 ? 12 : icv.length;
        if (response.length < 8 + icvLength
                || !Arrays.equals(Arrays.copyOf(icv, icvLength), Arrays.copyOfRange(response, 8, 8 + icvLength))) {
            return fail("RAKP Message 4: the integrity check value is not valid");
        }
        rmcpPlus.activate(ByteUtility.fourBytesToLongByLSBFirst(managedSessionID), cipherSuite, k1, k2);

        IPMIMessage message = new IPMIMessage();
        message.setCommandAndData((byte) 0x18, (byte) 0x3B, new byte[]{privilege});
        IPMIMessage answer = rmcpPlus.send(message);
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
        RMCPPlus session = rmcpPlus;
        if (session == null) {
            return false;
        }
        byte[] data = new byte[4];
        ByteUtility.intTo4Bytes(data, 0, session.sessionID);
        IPMIMessage message = new IPMIMessage();
        message.setCommandAndData((byte) 0x18, (byte) 0x3C, data);
        IPMIMessage answer = session.send(message);
        session.closeSocket();
        rmcpPlus = null;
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
        if (keep && rmcpPlus != null) {
            timer = rmcpPlus.keepAlive();
        }
    }
}
