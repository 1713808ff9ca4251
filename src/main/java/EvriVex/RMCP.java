package EvriVex;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * IPMI 1.5 packets over RMCP (UDP 623) for the session tabs, and the base of RMCPPlus.
 * RMCPSetup builds a request: RMCP header, auth type, session sequence, session ID, the 16-byte
 * auth code (none, MD5 or straight password; present for every auth type but none), message
 * length and the IPMI message. The parameter vector holds the auth type, session sequence and
 * session ID (byte arrays), then the request data. ResolvePacket reads a reply into
 * compeletecode and retValue, the reply data split into the fields of its command (byte arrays,
 * strings for the text commands of netFn 08h). RMCPSetup of class 6 and RMCPPong are the ASF
 * presence ping and pong.
 */
public class RMCP
{
    public static final byte CLASS_ASF = 6;
    public static final byte CLASS_IPMI = 7;

    public static final byte AUTH_NONE = 0;
    public static final byte AUTH_MD5 = 2;
    public static final byte AUTH_STRAIGHT = 4;
    public static final byte AUTH_OEM = 5;

    static final int REST = -1;     // the remaining data bytes as one field
    static final int TEXT = -2;     // the remaining data bytes as a string

    CSession Session;
    RMCPHeader Header = new RMCPHeader();
    IPMIMessage IMessage = new IPMIMessage();
    SOLPayload solMessage = new SOLPayload();
    public byte compeletecode = 0;
    public Vector retValue = new Vector();

    /** Reply fields per request netFn and command, in bytes; other replies are one field. */
    static Hashtable fields = new Hashtable();

    static
    {
        field(0x06, 0x01, new int[] {1, 1, 1, 1, 1, 1, 3, 2, REST});  // Get Device ID
        field(0x06, 0x07, new int[] {1, 1});                          // Get ACPI Power State
        field(0x06, 0x37, new int[] {16});                            // Get System GUID
        field(0x06, 0x38, new int[] {1, 1, 1, 1, 3, 1});              // Get Channel Auth Capabilities
        field(0x06, 0x39, new int[] {4, 16});                         // Get Session Challenge
        field(0x06, 0x3A, new int[] {1, 4, 4, 1});                    // Activate Session
        field(0x06, 0x3B, new int[] {1});                             // Set Session Privilege Level
        field(0x06, 0x46, new int[] {16});                            // Get User Name
        field(0x06, 0x54, new int[] {1, REST});                       // Get Channel Cipher Suites
        field(0x08, 0x30, new int[] {2, TEXT});                       // text command reply
        field(0x08, 0x31, new int[] {TEXT});                          // firmware information
        field(0x0A, 0x20, new int[] {1, 2, 2, 4, 4, 1});              // Get SDR Repository Info
        field(0x0A, 0x22, new int[] {2});                             // Reserve SDR Repository
        field(0x0A, 0x23, new int[] {2, REST});                       // Get SDR
        field(0x0A, 0x40, new int[] {1, 2, 2, 4, 4, 1});              // Get SEL Info
        field(0x0A, 0x42, new int[] {2});                             // Reserve SEL
        field(0x0A, 0x43, new int[] {2, REST});                       // Get SEL Entry
        field(0x0A, 0x46, new int[] {2});                             // Delete SEL Entry
        field(0x0A, 0x47, new int[] {1});                             // Clear SEL
        field(0x0A, 0x48, new int[] {4});                             // Get SEL Time
        field(0x0C, 0x02, new int[] {1, REST});                       // Get LAN Configuration Parameters
        field(0x30, 0x0C, new int[] {1, 1});                          // OEM: BIOS and NIC type
        field(0x30, 0x21, new int[] {2});                             // OEM: product ID
    }

    static void field(int netFn, int cmd, int[] sizes)
    {
        fields.put(Integer.valueOf((netFn << 8) | cmd), sizes);
    }

    public void RMCPSetup(byte ClassMsg, byte NetFn, byte CmdFn, byte RqSa, Vector pPara, CSession iSession, byte[] rawData, int[] length)
    {
        retValue.removeAllElements();

        Header.init(ClassMsg);
        this.Session = iSession;

        int index = 0;
        System.arraycopy(Header.rawData(), 0, rawData, index, Header.size());
        index += Header.size();

        if (ClassMsg == CLASS_ASF)
        {
            // presence ping: ASF IANA 4542, message type 80h, tag, reserved, no data
            byte[] ping = {0x00, 0x00, 0x11, (byte) 0xBE, (byte) 0x80, 0x00, 0x00, 0x00};
            System.arraycopy(ping, 0, rawData, index, ping.length);
            length[0] = index + ping.length;
            return;
        }

        byte authType = ((byte[]) pPara.get(0))[0];
        byte[] sessionSeq = (byte[]) pPara.get(1);
        byte[] sessionID = (byte[]) pPara.get(2);

        IMessage.MessageCmd(NetFn, CmdFn, RqSa);
        IMessage.MessageData(pPara);
        IMessage.Data[IMessage.DataPointer] = IMessage.checksum2();
        byte[] message = messageBytes();

        rawData[index++] = authType;
        System.arraycopy(sessionSeq, 0, rawData, index, 4);
        index += 4;
        System.arraycopy(sessionID, 0, rawData, index, 4);
        index += 4;
        if (authType != AUTH_NONE)
        {
            byte[] authCode = authCode(authType, sessionID, message, sessionSeq, iSession.UserPassword);
            System.arraycopy(authCode, 0, rawData, index, 16);
            index += 16;
        }
        rawData[index++] = (byte) message.length;
        System.arraycopy(message, 0, rawData, index, message.length);
        length[0] = index + message.length;
    }

    /**
     * The SOL payload exists only in RMCP+ sessions (RMCPPlus).
     */
    public void RMCPSOLSetup(Vector pPara, Vector solPara, CSession iSession, byte[] rawData, int[] length)
    {
        retValue.removeAllElements();
        this.Session = iSession;
        solMessage.init(solPara);
        length[0] = 0;
    }

    byte[] messageBytes()
    {
        byte[] message = new byte[IMessage.size()];
        message[0] = IMessage.rsSA;
        message[1] = IMessage.NetFnLun;
        message[2] = IMessage.checksum1;
        message[3] = IMessage.rqSA;
        message[4] = IMessage.rqSeqLun;
        message[5] = IMessage.cmd;
        System.arraycopy(IMessage.Data, 0, message, 6, IMessage.DataPointer + 1);
        return message;
    }

    /**
     * The IPMI 1.5 auth code: MD5 over password, session ID, message, session sequence and password
     * (password null padded to 16 bytes), for MD5 and for the OEM type of the 1.5 card's sessions;
     * the password itself for straight password; 16 zero bytes for the other kinds.
     */
    public static byte[] authCode(byte authType, byte[] sessionID, byte[] message, byte[] sessionSeq, byte[] password)
    {
        byte[] pad = new byte[16];
        System.arraycopy(password, 0, pad, 0, Math.min(password.length, 16));
        if (authType == AUTH_STRAIGHT)
            return pad;
        if (authType != AUTH_MD5 && authType != AUTH_OEM)
            return new byte[16];
        try
        {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(pad);
            md5.update(sessionID, 0, 4);
            md5.update(message);
            md5.update(sessionSeq, 0, 4);
            md5.update(pad);
            return md5.digest();
        }
        catch (NoSuchAlgorithmException e)
        {
            return new byte[16];
        }
    }

    /**
     * authcodeflag 1: the session header carries a 16-byte auth code. The IPMI message follows the
     * length byte: rqSA, netFn/LUN, checksum 1, rsSA, rqSeq/LUN, command, completion code, data,
     * checksum 2. retValue is filled only for completion code 0. An Activate Session reply also
     * moves the session sequence to the BMC's initial inbound sequence number.
     */
    public void ResolvePacket(byte[] recvBuf, int authcodeflag, int recvLength)
    {
        retValue.removeAllElements();

        int index = Header.size() + 1 + 4 + 4;
        if (authcodeflag == 1)
            index += 16;
        int messageLength = recvBuf[index++] & 0xFF;
        int netFn = (recvBuf[index + 1] >> 2) & 0x3E;
        int cmd = recvBuf[index + 5] & 0xFF;
        compeletecode = recvBuf[index + 6];
        if (compeletecode != 0)
            return;

        byte[] data = new byte[Math.max(messageLength - 8, 0)];
        System.arraycopy(recvBuf, index + 7, data, 0, data.length);

        int[] sizes = (int[]) fields.get(Integer.valueOf((netFn << 8) | cmd));
        if (sizes == null)
            sizes = new int[] {REST};
        int offset = 0;
        for (int i = 0; i < sizes.length && (offset < data.length || sizes[i] < 0); i++)
        {
            int size = sizes[i] < 0 ? data.length - offset : Math.min(sizes[i], data.length - offset);
            if (sizes[i] == TEXT)
            {
                // a text command's piece as sent: its fields end in BEL, which trim() would cut
                String text = new String(data, offset, size);
                retValue.addElement(cmd == 0x30 ? text : text.trim());
            }
            else
            {
                byte[] bytes = new byte[size];
                System.arraycopy(data, offset, bytes, 0, size);
                retValue.addElement(bytes);
            }
            offset += size;
        }

        if (netFn == 0x06 && cmd == 0x3A && data.length >= 9)
        {
            // Activate Session: the BMC's initial inbound sequence number is the session
            // sequence of the requests that follow; the sequence of this reply's session header,
            // which the replies count up from, is added as field 4
            System.arraycopy(data, 5, Session.SessionSeq, 0, 4);
            byte[] replySeq = new byte[4];
            System.arraycopy(recvBuf, Header.size() + 1, replySeq, 0, 4);
            retValue.addElement(replySeq);
        }
    }

    /**
     * compeletecode takes the supported-entities byte of an ASF presence pong (81h: IPMI
     * supported, ASF 1.0), 0 for anything else.
     */
    public void RMCPPong(byte[] recvBuf)
    {
        retValue.removeAllElements();
        compeletecode = 0;
        if (recvBuf[3] == CLASS_ASF && recvBuf[8] == 0x40)
        {
            compeletecode = recvBuf[20];
        }
    }

    /**
     * RMCP header: version 06h, reserved, sequence FFh (no RMCP ACK), class of message.
     */
    public class RMCPHeader
    {
        byte version = 0x06;
        byte reserved = 0x00;
        byte sequence = (byte) 0xFF;
        byte classOfMessage = CLASS_IPMI;

        public void init()
        {
            init(CLASS_IPMI);
        }

        public void init(byte classOfMsg)
        {
            classOfMessage = classOfMsg;
        }

        public byte[] rawData()
        {
            return new byte[] {version, reserved, sequence, classOfMessage};
        }

        public int size()
        {
            return 4;
        }
    }

    /**
     * SOL payload: packet sequence, ack sequence, accepted character count, operation/status and
     * the character data, from the elements of the SOL parameter vector in order.
     */
    public class SOLPayload
    {
        byte[] content = new byte[0];

        public void init(Vector solPara)
        {
            int len = 0;
            for (int i = 0; i < solPara.size(); i++)
            {
                len += IPMIMessage.toBytes(solPara.get(i)).length;
            }
            content = new byte[len];
            int index = 0;
            for (int i = 0; i < solPara.size(); i++)
            {
                byte[] bytes = IPMIMessage.toBytes(solPara.get(i));
                System.arraycopy(bytes, 0, content, index, bytes.length);
                index += bytes.length;
            }
        }

        public byte[] getContent()
        {
            return content;
        }
    }
}
