package com.velvera.ipmi;

import EvriVex.CipherSuite;
import EvriVex.algo.AES_CBC_128;
import EvriVex.algo.CipherAlgorithmFactory;
import EvriVex.algo.HMAC_SHA1_96;
import EvriVex.algo.IntegrityAlgorithm;

import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Observable;

/**
 * The IPMI 2.0 network interface (RMCP+, IPMI 2.0 section 13.6), the counterpart of RMCP: the
 * RMCP+ session header, payload types IPMI (0) and SOL (1), HMAC-SHA1-96 or HMAC-MD5-128
 * integrity and AES-CBC-128 confidentiality with the keys K1 and K2 of the session. Before
 * activate() the packets go without session (Open Session and RAKP).
 */
public class RMCPPlus extends IPMINetworkInterface {

    public static final byte PAYLOAD_IPMI = 0x00;
    public static final byte PAYLOAD_SOL = 0x01;
    public static final byte PAYLOAD_OPEN_SESSION_REQUEST = 0x10;
    public static final byte PAYLOAD_RAKP_MESSAGE_1 = 0x12;
    public static final byte PAYLOAD_RAKP_MESSAGE_3 = 0x14;

    UDPSocket udpSocket;
    RMCPHeader rmcpHeader = new RMCPHeader();
    IPMIInterfaceConfig config;
    SOLMessage lastSOLMessage;

    /** the managed system's session ID, which every packet of the session carries */
    int sessionID;
    int sessionSeq;
    boolean active;
    CipherSuite cipherSuite = new CipherSuite();
    byte[] k1 = new byte[0];
    byte[] k2 = new byte[0];

    public void initialize(IPMIInterfaceConfig config) {
        this.config = config;
        try {
            udpSocket = new UDPSocket(config.getIp(), config.getPort(), config.getTimeout(), config.getRetry());
        } catch (UnknownHostException ex) {
            return;
        }
        ProxyConfig proxyConfig = config.getProxyConfig();
        if (proxyConfig != null && proxyConfig.isProxyEnabled) {
            udpSocket.setProxyConfig(proxyConfig);
            proxyConfig.startProxy(udpSocket, config);
        }
    }

    /**
     * From now on the packets carry the session ID and sequence number, and are signed and
     * encrypted as the cipher suite says.
     */
    void activate(int sessionID, CipherSuite cipherSuite, byte[] k1, byte[] k2) {
        this.sessionID = sessionID;
        this.cipherSuite = cipherSuite;
        this.k1 = k1;
        this.k2 = k2;
        this.sessionSeq = 0;
        this.active = true;
    }

    /**
     * Sends a session setup payload (Open Session Request, RAKP 1, RAKP 3) and returns the
     * payload of the answer, whose type is the next one, or null.
     */
    synchronized byte[] sendSessionSetup(byte payloadType, byte[] payload) {
        if (!udpSocket.sendPacket(wrap(payloadType, payload))) {
            return null;
        }
        byte[] result = udpSocket.result;
        byte[] answer = unwrap(result);
        if (answer == null || (result[5] & 0x3F) != payloadType + 1) {
            return null;
        }
        return answer;
    }

    private boolean isAuthenticated() {
        return active && cipherSuite.getIntegrityAlgorithm() != CipherSuite.INTEGRITY_ALGORITHM_NONE;
    }

    private boolean isEncrypted() {
        return active && cipherSuite.getConfidentialityAlgorithm() == CipherSuite.CONFIDENTIALITY_ALGORITHM_AES_CBC_128;
    }

    private IntegrityAlgorithm integrityAlgorithm() {
        return CipherAlgorithmFactory.createIntegrityAlgorithm(cipherSuite);
    }

    /**
     * The whole packet: RMCP header, session header, the payload (encrypted: IV, then the
     * payload with its confidentiality pad, AES-CBC-128 with the first 16 bytes of K2) and the
     * session trailer (integrity pad to a multiple of 4 bytes from the auth type on, pad
     * length, next header 07h, the integrity code over all from the auth type on, keyed K1).
     */
    byte[] wrap(byte payloadType, byte[] payload) {
        boolean authenticated = isAuthenticated();
        byte type = payloadType;
        if (isEncrypted()) {
            payload = encrypt(payload);
            type |= (byte) 0x80;
        }
        if (authenticated) {
            type |= 0x40;
        }
        int length = 16 + payload.length;
        int pad = authenticated ? (4 - (length - 4 + 2) % 4) % 4 : 0;
        byte[] packet = new byte[length + (authenticated ? pad + 2 : 0)];
        System.arraycopy(rmcpHeader.raw(), 0, packet, 0, 4);
        packet[4] = 0x06;
        packet[5] = type;
        if (active) {
            ByteUtility.intTo4Bytes(packet, 6, sessionID);
            ByteUtility.intTo4Bytes(packet, 10, sessionSeq);
        }
        ByteUtility.intTo2Bytes(packet, 14, payload.length);
        System.arraycopy(payload, 0, packet, 16, payload.length);
        if (!authenticated) {
            return packet;
        }
        Arrays.fill(packet, length, length + pad, (byte) 0xFF);
        packet[length + pad] = (byte) pad;
        packet[length + pad + 1] = 0x07;
        byte[] code = integrityAlgorithm().code(k1, Arrays.copyOfRange(packet, 4, packet.length));
        byte[] signed = Arrays.copyOf(packet, packet.length + code.length);
        System.arraycopy(code, 0, signed, packet.length, code.length);
        return signed;
    }

    /**
     * The payload of a received packet, decrypted; null when it is no RMCP+ packet, or when
     * the session asks for integrity and the integrity code is missing or wrong.
     */
    byte[] unwrap(byte[] packet) {
        if (packet == null || packet.length < 16 || packet[4] != 0x06) {
            return null;
        }
        int length = (packet[14] & 0xFF) | ((packet[15] & 0xFF) << 8);
        if (16 + length > packet.length) {
            return null;
        }
        if (isAuthenticated()) {
            if ((packet[5] & 0x40) == 0) {
                return null;
            }
            IntegrityAlgorithm integrity = integrityAlgorithm();
            int codeLength = integrity instanceof HMAC_SHA1_96 ? 12 : 16;
            int signedEnd = packet.length - codeLength;
            if (signedEnd < 16 + length + 2) {
                return null;
            }
            byte[] code = integrity.code(k1, Arrays.copyOfRange(packet, 4, signedEnd));
            if (!Arrays.equals(code, Arrays.copyOfRange(packet, signedEnd, packet.length))) {
                return null;
            }
        }
        byte[] payload = Arrays.copyOfRange(packet, 16, 16 + length);
        if ((packet[5] & 0x80) != 0) {
            payload = decrypt(payload);
        }
        return payload;
    }

    private byte[] encrypt(byte[] payload) {
        int pad = (16 - (payload.length + 1) % 16) % 16;
        byte[] plain = new byte[payload.length + pad + 1];
        System.arraycopy(payload, 0, plain, 0, payload.length);
        for (int i = 0; i < pad; i++) {
            plain[payload.length + i] = (byte) (i + 1);
        }
        plain[plain.length - 1] = (byte) pad;
        byte[] iv = ByteUtility.random16Bytes();
        byte[] encrypted = new AES_CBC_128().encrypt(iv, Arrays.copyOf(k2, 16), plain);
        byte[] result = Arrays.copyOf(iv, 16 + encrypted.length);
        System.arraycopy(encrypted, 0, result, 16, encrypted.length);
        return result;
    }

    private byte[] decrypt(byte[] payload) {
        if (payload.length < 32 || payload.length % 16 != 0) {
            return null;
        }
        byte[] plain = new AES_CBC_128().decrypt(Arrays.copyOf(payload, 16), Arrays.copyOf(k2, 16),
                Arrays.copyOfRange(payload, 16, payload.length));
        if (plain == null) {
            return null;
        }
        int pad = plain[plain.length - 1] & 0xFF;
        if (pad > 15) {
            return null;
        }
        return Arrays.copyOf(plain, plain.length - pad - 1);
    }

    private byte[] nextPacket(IIPMIMessage ipmiMessage) {
        byte payloadType = ipmiMessage instanceof SOLMessage ? PAYLOAD_SOL : PAYLOAD_IPMI;
        sessionSeq++;
        if (sessionSeq == 0) {
            sessionSeq = 1;
        }
        return wrap(payloadType, ipmiMessage.raw());
    }

    /*
     * This method drop the message to UDP socket and do nothing.
     */
    public synchronized void drop(IIPMIMessage ipmiMessage) {
        udpSocket.dropPacket(nextPacket(ipmiMessage));
    }

    /*
     * This method send the message to UDP socket and wait for the result.
     */
    public synchronized IPMIMessage send(IIPMIMessage ipmiMessage) {
        if (!udpSocket.sendPacket(nextPacket(ipmiMessage))) {
            return null;
        }
        return IPMIMessage.fromRaw(unwrap(udpSocket.result));
    }

    public IPMIMessage receive() {
        return null;
    }

    @Override
    public void stopProxy() {
        ProxyConfig proxyConfig = config.getProxyConfig();
        if (proxyConfig != null && proxyConfig.isProxyEnabled) {
            proxyConfig.stopProxy(udpSocket);
        }
    }

    @Override
    public void startListen() {
        udpSocket.startListen();
        udpSocket.addObserver(this);
    }

    @Override
    public void stopListen() {
        udpSocket.stopListen();
    }

    /**
     * A SOL packet from the BMC: an ACK goes to the observers as a Byte (the ACK'd sequence
     * number); characters are ACK'd and go to the observers as byte[], of a repeated packet
     * only the ones not passed on before.
     */
    public void update(Observable observable, Object o) {
        byte[] packet = (byte[]) o;
        byte[] payload = unwrap(packet);
        if (payload == null || (packet[5] & 0x3F) != PAYLOAD_SOL) {
            return;
        }
        SOLMessage solMessage = SOLMessage.fromRaw(payload);
        if (solMessage.getPacketSequenceNumber() == 0) {
            setChanged();
            notifyObservers(Byte.valueOf(solMessage.getPacketACKandNACKSequenceNumber()));
            return;
        }
        SOLMessage solReplyMessage = new SOLMessage();
        solReplyMessage.setPacketSequenceNumber((byte) 0);
        solReplyMessage.setPacketACKandNACKSequenceNumber(solMessage.getPacketSequenceNumber());
        solReplyMessage.setCharacterCount((byte) solMessage.getData().length);
        solReplyMessage.setOperation((byte) 0);
        drop(solReplyMessage);

        byte[] data = solMessage.getData();
        if (lastSOLMessage != null && solMessage.getPacketSequenceNumber() == lastSOLMessage.getPacketSequenceNumber()) {
            int seen = lastSOLMessage.getData().length;
            data = seen < data.length ? Arrays.copyOfRange(data, seen, data.length) : new byte[0];
        }
        lastSOLMessage = solMessage;
        if (data.length > 0) {
            setChanged();
            notifyObservers(data);
        }
    }

    public void closeSocket() {
        udpSocket.closeSocket();
    }
}
