/*
 * Frames IPMI and serial-over-LAN messages for a UDP socket and decodes the replies. initialize
 * must run first: it opens the socket and may start a proxy, and if the host cannot be resolved
 * the socket stays null and the socket-using methods return at once. An outgoing packet is built
 * from header bytes, session bytes, a one-byte length and the message. The shared rmcpSession
 * supplies the auth type and sequence state, which send and drop read and, for authenticated
 * sessions, advance. Unsolicited packets reach update once startListen has registered this object;
 * they are acknowledged through drop and republished to this object's own observers.
 */
package com.velvera.ipmi;

import java.net.UnknownHostException;
import java.util.Observable;

public class RMCP extends IPMINetworkInterface {

    UDPSocket udpSocket;
    RMCPHeader rmcpHeader;
    RMCPSession rmcpSession;
    IPMIInterfaceConfig config;
    /**
     * Holds the previous data packet, so that a resent packet with the same sequence number is
     * passed on only as its new tail.
     */
    SOLMessage lastSOLMessage;

    public RMCP() {
        rmcpHeader = new RMCPHeader();
        rmcpSession = new RMCPSession();
    }

    /**
     * Keeps config for the password and proxy lookups done later in drop, send and stopProxy.
     */
    public void initialize(IPMIInterfaceConfig config) {
        this.config = config;
        try {
            udpSocket = new UDPSocket(config.getIp(), config.getPort(),config.getTimeout(),config.getRetry());
        } catch (UnknownHostException ex) {
            // udpSocket stays null: callers test for it, and the calls below then do nothing
            return;
        }

        ProxyConfig proxyConfig = config.getProxyConfig();
        if (proxyConfig != null && proxyConfig.isProxyEnabled) {
            udpSocket.setProxyConfig(proxyConfig);
            proxyConfig.startProxy(udpSocket, config);
        }
    }

    @Override
    public void stopProxy() {
        if (udpSocket == null) return;
        ProxyConfig proxyConfig = config.getProxyConfig();
        if (proxyConfig != null && proxyConfig.isProxyEnabled) {
            proxyConfig.stopProxy(udpSocket);
        }
    }

    /*
     * This method drop the ipmiMesage to UDP socket and do nothing.
     */
    public synchronized void drop(IIPMIMessage ipmiMessage) {
        // Frames the packet exactly as send does, but hands the bytes to dropPacket and never
        // reads a reply, which suits the SOL acknowledgements that update issues.
        if (udpSocket == null) return;
        // The auth code is calculated before this message's auth type is set below.
        if (rmcpSession.authType != 0) {
            rmcpSession.calcAuthCode(ipmiMessage, config.getPassword());
        }

        if (ipmiMessage instanceof SOLMessage) {
            //if the message is SOL message, then use the SOL auth type
            rmcpSession.setAuthType((byte) -126);
        } else if (ipmiMessage instanceof IPMIMessage) {
            // An IPMI message moves to type 2 only when the session is already authenticated; with
            // type 0 it stays unauthenticated.
            if (rmcpSession.authType != 0) {
                //else if the message is normal IPMI message, then construct the MD5 session
                rmcpSession.setAuthType((byte) 2);
            }
        }

        byte[] head = rmcpHeader.raw();
        byte[] session = rmcpSession.raw();
        byte[] message = ipmiMessage.raw();

        // One extra byte sits between session and message to hold the message length. With a
        // 4-byte header, a 10-byte session and a 7-byte message, the array is 22 bytes, with the
        // length 7 at index 14 and the message at 15 to 21.
        byte[] data = new byte[head.length + session.length + 1 + message.length];
        System.arraycopy(head, 0, data, 0, head.length);
        System.arraycopy(session, 0, data, head.length, session.length);
        data[head.length + session.length] = (byte) message.length;
        System.arraycopy(message, 0, data, head.length + session.length + 1, message.length);

        udpSocket.dropPacket(data);

        // The session sequence advances only for authenticated traffic, once per framed packet.
        if (rmcpSession.authType != 0) {
            rmcpSession.IncreaseSessionSeq();
        }
    }

    /*
     * This method send the ipmiMesage to UDP socket and wait for the result.
     */
    public synchronized IPMIMessage send(IIPMIMessage ipmiMessage) {
        // Sends the packet and waits for the reply. Returns null when there is no socket, the send
        // fails, or the reply is too short for the length it declares.
        if (udpSocket == null) return null;
        if (rmcpSession.authType != 0) {
            rmcpSession.calcAuthCode(ipmiMessage, config.getPassword());
        }

        if (ipmiMessage instanceof SOLMessage) {
            //if the message is SOL message, then use the SOL auth type
            rmcpSession.setAuthType((byte) -126);
        } else if (ipmiMessage instanceof IPMIMessage) {

            if (rmcpSession.authType != 0) {
                //else if the message is normal IPMI message, then construct the MD5 session
                rmcpSession.setAuthType((byte) 2);
            }
        }

        byte[] head = rmcpHeader.raw();
        byte[] session = rmcpSession.raw();
        byte[] message = ipmiMessage.raw();

        byte[] data = new byte[head.length + session.length + 1 + message.length];
        System.arraycopy(head, 0, data, 0, head.length);
        System.arraycopy(session, 0, data, head.length, session.length);

        data[head.length + session.length] = (byte) message.length;

        System.arraycopy(message, 0, data, head.length + session.length + 1, message.length);

        byte[] result = null;
        // On failure the sequence number is not advanced, unlike after a successful exchange.
        if (!udpSocket.sendPacket(data)) {
            return null;
        }

        result = udpSocket.result;
        int ipmiMessageLength;
        int ipmiRawMessageIndex;
        // When a session auth code is present, the reply's message starts 16 bytes later: at 30
        // instead of 14.
        if (rmcpSession.authType != 0) {
                ipmiRawMessageIndex = 30;
        } else {
            ipmiRawMessageIndex = 14;
        }
        if (result == null || result.length < ipmiRawMessageIndex) {
            return null;
        }
        // The byte just before the message carries its length, mirroring the length byte written
        // into the request; a length of 10 at offset 30 needs at least 40 bytes in result.
        ipmiMessageLength = result[ipmiRawMessageIndex - 1] & 0xFF;
        if (ipmiMessageLength > result.length - ipmiRawMessageIndex) {
            return null;
        }
        byte[] ipmiRawMessage = new byte[ipmiMessageLength];
        System.arraycopy(result, ipmiRawMessageIndex, ipmiRawMessage, 0, ipmiMessageLength);

        if (rmcpSession.authType != 0) {
            rmcpSession.IncreaseSessionSeq();
        }
        return IPMIMessage.fromRaw(ipmiRawMessage);
    }

    public IPMIMessage receive() {
        return null;
    }

    public ASFMessage sendASFMessage(ASFMessage asfMessage) {
        if (udpSocket == null) return null;
        // Uses a fresh header with class 6, so the shared rmcpHeader used for IPMI traffic is left
        // unchanged; ASF packets also carry no session part and no length byte.
        RMCPHeader asfRMCPHeader = new RMCPHeader();
        asfRMCPHeader.classOfMesg = 6;

        byte[] head = asfRMCPHeader.raw();
        byte[] message = asfMessage.raw();

        byte[] data = new byte[head.length + message.length];
        System.arraycopy(head, 0, data, 0, head.length);
        System.arraycopy(message, 0, data, head.length, message.length);

        byte[] result = null;
        if (!udpSocket.sendPacket(data)) {
            return null;
        }

        result = udpSocket.result;
        // The reply must hold a 4-byte header followed by a fixed 24-byte ASF message; anything
        // after those 28 bytes is ignored.
        if (result == null || result.length < 4 + 24) {
            return null;
        }
        byte[] asfRawMessage = new byte[24];
        System.arraycopy(result, 4, asfRawMessage, 0, 24);
        return ASFMessage.fromRaw(asfRawMessage);
    }

    @Override
    public void startListen() {
        if (udpSocket == null) return;
        // From here on, each packet the socket hands to its observers reaches update.
        udpSocket.startListen();
        udpSocket.addObserver(this);
    }

    @Override
    public void stopListen() {
        if (udpSocket == null) return;
        udpSocket.stopListen();
    }

    public void update(Observable observable, Object o) {
        byte[] result = (byte[]) o;//get the data returned from client
        // Packets shorter than 14 bytes cannot hold the length byte at index 13, so they are
        // dropped.
        if (result == null || result.length < 14) {
            return;
        }
        byte payLoadType = result[4];
        //check again to make sure it's serial over lan's message
        if ((byte) (payLoadType & 0x80) != (byte) 0x80) {
            return;
        }
        // The buffer spans everything from index 14 on, but only the declared payloadLength bytes
        // are copied into it; a 20-byte packet declaring 4 gives a 6-byte buffer whose last 2
        // bytes stay zero.
        byte[] payload = new byte[result.length - 14];
        int payloadLength = result[13] & 0xFF;
        if (payloadLength > payload.length) {
            return;
        }
        System.arraycopy(result, 14, payload, 0, payloadLength);
        SOLMessage solMessage = SOLMessage.fromRaw(payload);
        //when the SOL message have ACK/NAK, then pass out the ACK/NAK byte value
        if (solMessage.getPacketSequenceNumber() == 0) {
            setChanged();
            notifyObservers(new Byte(solMessage.getPacketACKandNACKSequenceNumber()));
            return;
        }

        if (solMessage.getPacketSequenceNumber() != 0) {
            //otherwise reply packet ack for this packet
            SOLMessage solReplyMessage = new SOLMessage();
            solReplyMessage.setPacketSequenceNumber((byte) 0);
            solReplyMessage.setPacketACKandNACKSequenceNumber(solMessage.getPacketSequenceNumber());
            solReplyMessage.setCharacterCount((byte) solMessage.getData().length);
            solReplyMessage.setOperation((byte) 0);
            drop(solReplyMessage);
        }

        // A repeat keeps the old sequence number but has a longer buffer; with 5 bytes seen before
        // and 8 now, only the last 3 are published.
        if (lastSOLMessage != null && solMessage.getPacketSequenceNumber() == lastSOLMessage.getPacketSequenceNumber()) {
            System.out.println("$$$$ repeat packet from Server, seq =" + solMessage.getPacketSequenceNumber());
            //this is a repeat packet; after sending reply, only send the updated section of the string.

            byte[] appendedScreenData = new byte[solMessage.getData().length - lastSOLMessage.getData().length];
            System.arraycopy(solMessage.data, lastSOLMessage.data.length, appendedScreenData, 0, appendedScreenData.length);

            byte[] orgScreenData = solMessage.getData();
            solMessage.setData(appendedScreenData);
            setChanged();

            notifyObservers(solMessage.getData());
            // The full data is restored before it becomes lastSOLMessage, so the next repeat is
            // measured against everything already published.
            solMessage.setData(orgScreenData);
            lastSOLMessage = solMessage;
            return;

        } else {
            //pass out the message data
            setChanged();
            notifyObservers(solMessage.getData());
            lastSOLMessage = solMessage;
        }
    }

    public void closeSocket() {
        if (udpSocket == null) return;
        udpSocket.closeSocket();
    }

    public static void main(String[] args) {
        RMCP rmcp = new RMCP();
        IPMIInterfaceConfig config = new IPMIInterfaceConfig();
        config.setIp("192.168.10.245");
        rmcp.initialize(config);

        ASFMessage asfPingMessage = new ASFMessage();
        ASFMessage asfPongMessage = rmcp.sendASFMessage(asfPingMessage);
        if (asfPongMessage != null) {
            System.out.println("successfully ping");
            System.out.println(asfPongMessage.toString());
        }

        IPMIMessage ipmiMessage = new IPMIMessage();
        byte[] data = new byte[]{0x01, (byte) 0x04};
        ipmiMessage.setCommandAndData((byte) 0x18, (byte) 0x38, data);

        //send without session authentication
        rmcp.rmcpSession.authType = 0;
        IPMIMessage responseMsg = rmcp.send(ipmiMessage);

        if (responseMsg != null) {
            System.out.println(responseMsg.toString());
        }

        data = new byte[18];
        data[0] = (byte) 0x02;
        String userName = "ADMIN";
        System.arraycopy(userName.getBytes(), 0, data, 1, userName.length());
        ipmiMessage.setCommandAndData((byte) 0x18, (byte) 0x39, data);

        //send without session authentication
        rmcp.rmcpSession.authType = 0;
        responseMsg = rmcp.send(ipmiMessage);

        if (responseMsg != null) {
            System.out.println(responseMsg.toString());
        }
    }
}
