/*
 * Builds outgoing RMCP+ session packets and unpacks incoming ones, using the keys and algorithm
 * choices held in the CSession passed to each setup call. An outgoing packet is laid out in this
 * order: the RMCP header, a 10-byte session header and a 2-byte payload length, then the payload,
 * encrypted by the cipher suite's confidentiality algorithm. When an integrity algorithm is
 * chosen, a trailer and an authentication code signed with K1 follow. RAKP and session-setup
 * messages go out unencrypted and unsigned. An incoming packet is checked against its
 * authentication code, decrypted, rewritten into the older session layout and handed to the RMCP
 * base parser. The XRC4 ciphers keep their IV, key, cipher object and byte offset in the shared
 * session between messages.
 */
package EvriVex;

import com.velvera.ipmi.ByteUtility;
import EvriVex.algo.AES_CBC_128;
import EvriVex.algo.HMAC_MD5_128;
import EvriVex.algo.HMAC_SHA1_96;
import EvriVex.algo.MD5_128;
import EvriVex.algo.XRC4_128;
import EvriVex.algo.XRC4_40;

import java.security.MessageDigest;
import java.util.Vector;

/**
 * Extends RMCP with the RMCP+ session format. The Header, IMessage, solMessage, Session and
 * retValue members come from the base class, and each setup method fills them in before the shared
 * encrypt and sign steps read them.
 */
public class RMCPPlus extends RMCP
{
    /**
     * Its fields are rewritten on every setup call, so packets built one after another share this
     * one instance.
     */
    SessionHeader sessionHeader = new SessionHeader();
    Payload payload = new Payload();
    SessionTrailer sessionTrailer = new SessionTrailer();
    /**
     * Chooses what encryptPayLoad_NONE serialises and which base payload type goes into the
     * session header. It stays PAYLOAD_IPMI_MESSAGE except while RMCPSOLSetup is running.
     */
    byte payLoadType = 0;

// Secure Transmission Payload Types
public static final byte PAYLOAD_IPMI_MESSAGE = 0;         // IPMI message
public static final byte PAYLOAD_SOL = 1;                  // IPMI SOL
public static final byte PAYLOAD_OEM_EXPLICIT = 2;         // OEM explicit data
    // Session setup payload types
public static final byte PAYLOAD_OPEN_SESSION_REQUEST = 0x10;   // Open Session Request
public static final byte PAYLOAD_OPEN_SESSION_RESPONSE = 0x11;  // Open Session Response

public static final byte PAYLOAD_RAKP_MESSAGE_1 = 0x12;         // RAKP Message 1
public static final byte PAYLOAD_RAKP_MESSAGE_2 = 0x13;         // RAKP Message 2
public static final byte PAYLOAD_RAKP_MESSAGE_3 = 0x14;         // RAKP Message 3
public static final byte PAYLOAD_RAKP_MESSAGE_4 = 0x15;         // RAKP Message 4

/**
 * The array index equals the status code, so entries run from 0x00 to 0x12 with no gaps. For
 * example, a status byte of 0x0C selects index 12, "Invalid name length".
 */
public static final String RMCPPlusStatusCode[] = {
    "No errors (status code = 00h)",
    "Insufficient resources to create a session (status code = 01h)",
    "Invalid Session ID (status code = 02h)",
    "Invalid payload type (status code = 03h)",
    "Invalid authentication algorithm (status code = 04h)",
    "Invalid integrity algorithm (status code = 05h)",
    "No matching authentication payload (status code = 06h)",
    "No matching integrity payload (status code = 07h)",
    "Inactive Session ID (status code = 08h)",
    "Invalid role (status code = 09h)",
    "Unauthorized role or privilege level requested (status code = 0Ah)",
    "Insufficient resources to create a session at the requested role (status code = 0Bh)",
    "Invalid name length (status code = 0Ch)",
    "Unauthorized name (status code = 0Dh)",
    "Unauthorized GUID (status code = 0Eh). (GUID that BMC submitted in RAKP Message 2 was not accepted by remote console)",
    "Invalid integrity check value (status code = 0Fh)",
    "Invalid confidentiality algorithm (status code = 10h)",
    "No Cipher Suite match with proposed security algorithms (status code = 11h)",
    "Illegal or unrecognized parameter (status code = 12h)",
};

/**
 * Frames a session-setup message, such as Open Session or a RAKP message, with no encryption and
 * no trailer. pPara index 0 gives the auth type, 1 the payload type, 2 the sequence number, 3 the
 * session ID and 4 the ready-made payload bytes. The total length assumes a 4-byte RMCP header.
 * For example, a 32-byte RAKP payload gives 4 + 10 + 2 + 32 = 48 bytes.
 */
public void RAKPSetup(Vector pPara, CSession iSession, byte[] rawData, int[] length)
{
    // Clears results left by the previous exchange so a later parse does not mix old values with
    // new ones.
    retValue.removeAllElements();

    byte payLoadLength[] = new byte[2];

    Header.init();
    this.Session = iSession;

    sessionHeader.initForRMCPPlus(pPara);
    byte[] aRAKPBytes = (byte[])pPara.get(4);

    // The length is set before any bytes are copied, and the caller's rawData must be at least
    // this long.
    length[0] = 4 + sessionHeader.size() + 2 + aRAKPBytes.length;

    int index = 0;
    System.arraycopy(Header.rawData(), 0, rawData, index, Header.size());
    index += Header.size();

    System.arraycopy(sessionHeader.rawData(), 0, rawData, index, sessionHeader.size());
    index += sessionHeader.size();

    // The 2-byte length field counts only the payload bytes, not the headers.
    ByteUtility.intTo2Bytes(payLoadLength, 0, aRAKPBytes.length);
    System.arraycopy(payLoadLength, 0, rawData, index, payLoadLength.length);
    index += payLoadLength.length;

    System.arraycopy(aRAKPBytes, 0, rawData, index, aRAKPBytes.length);

}


/**
 * Builds a signed, and optionally encrypted, IPMI request. The session header is read from pPara,
 * its auth type is forced to RMCP+, and the encrypted and authenticated bits are set from the
 * cipher suite. The IPMI message is then assembled and its second checksum is stored in Data at
 * DataPointer. Only after that is the payload encrypted and the trailer signed, because encryption
 * reads IMessage and signing reads the encrypted result. The packet length comes back through
 * length[0].
 */
public void RMCPSetup(byte ClassMsg, byte NetFn, byte CmdFn, byte RqSa, Vector pPara, CSession iSession, byte[] rawData, int[] length)
{
    retValue.removeAllElements();

    Header.init(ClassMsg);
    this.Session = iSession;

    sessionHeader.init(pPara);
    // Replaces whatever auth type init read from pPara index 0.
    sessionHeader.setAuthTypeToBeRMCPPLus();
    // Must run after init, because init leaves payLoadType untouched and this call then ORs the
    // cipher flag bits into it.
    this.setIPMIMessagePayLoadTypeByCipherSuite();
    IMessage.MessageCmd(NetFn, CmdFn, RqSa);
    IMessage.MessageData(pPara);

    // calculate checksum 2 of payload and keep.
    IMessage.Data[IMessage.DataPointer] = IMessage.checksum2();

    // Step 1 : payload Encryption
    byte[] encryptedPayLoad = encryptPayLoad();

    // Step 2 : finalSigalAuthCode
    length[0] = finalSignAuthCode(rawData, encryptedPayLoad);
    
    if(Logger.writeLog || Logger.displayLog)
        Logger.writeLog("IPMI Command:  ="+ ByteUtility.bytesToHex(rawData, length[0]));

}

/**
 * Same flow as RMCPSetup, but the payload is the SOL message built from solPara instead of an IPMI
 * command. payLoadType is switched to SOL first so that both the header type and
 * encryptPayLoad_NONE take the SOL branch.
 */
public void RMCPSOLSetup(Vector pPara, Vector solPara, CSession iSession, byte[] rawData, int[] length)
{
    payLoadType = PAYLOAD_SOL; 

    retValue.removeAllElements();

    Header.init();
    this.Session = iSession;

    sessionHeader.init(pPara);
    sessionHeader.setAuthTypeToBeRMCPPLus();
    this.setIPMIMessagePayLoadTypeByCipherSuite();
    solMessage.init(solPara);

    // Step 1 : payload Encryption
    byte[] encryptedPayLoad = encryptPayLoad();

    // Step 2 : finalSigalAuthCode
    length[0] = finalSignAuthCode(rawData, encryptedPayLoad);

    if(Logger.writeLog || Logger.displayLog) Logger.writeLog("IPMI Command:  ="+ ByteUtility.bytesToHex(rawData, length[0]));

    // Restores the default so later RMCPSetup calls serialise IPMI messages again. The reset
    // happens only on a normal return.
    payLoadType = PAYLOAD_IPMI_MESSAGE;
}


/**
 * Dispatches on the confidentiality algorithm: 0 sends plain bytes, 1 uses AES-CBC-128, and 2 and
 * 3 use the two XRC4 variants. Any other value returns null.
 */
private byte[] encryptPayLoad()
{
    byte[] encrypted = null;
    switch(Session.cipherSuite.getConfidentialityAlgorithm())
    {
        case 0:
            encrypted = encryptPayLoad_NONE();
            break;
        case 1:
            encrypted = encryptPayLoad_AES_CBC_128();
            break;
        case 2:
            encrypted = encryptPayLoad_XRC4_128();
            break;
        case 3:
            encrypted = encryptPayLoad_XRC4_40();
            break;
        default:
    }
    return encrypted;
}

/**
 * Serialises the unencrypted payload. An IPMI message becomes six fixed bytes (rsSA, NetFnLun,
 * checksum1, rqSA, rqSeqLun, cmd) followed by IMessage.size() - 6 bytes of Data. A SOL message
 * comes from solMessage.getContent(). Any other payLoadType returns null.
 */
private byte[] encryptPayLoad_NONE()
{
    int index = 0;
    byte[] payLoad = null;
    if(payLoadType == PAYLOAD_IPMI_MESSAGE)
    {
        payLoad = new byte[IMessage.size()];
        payLoad[index++] = IMessage.rsSA;
        payLoad[index++] = IMessage.NetFnLun;
        payLoad[index++] = IMessage.checksum1;
        payLoad[index++] = IMessage.rqSA;
        payLoad[index++] = IMessage.rqSeqLun;
        payLoad[index++] = IMessage.cmd;

        System.arraycopy(IMessage.Data, 0, payLoad, index, IMessage.size() - 6);
    
        if(Logger.writeLog || Logger.displayLog) Logger.writeLog("payLoad ="+ ByteUtility.bytesToHex(payLoad));

    }
    if(payLoadType == PAYLOAD_SOL)
    {
        payLoad = solMessage.getContent();
    }
    return payLoad;
}

/**
 * Wraps the plain payload as a random 16-byte IV followed by the AES-CBC ciphertext under K2.
 * Before encryption, pad bytes 1, 2, 3 and so on are added, then a pad-length byte, so that the
 * total is a multiple of 16. For example, a 20-byte payload gives (20 + 1) % 16 = 5, so the pad is
 * 11 bytes and 20 + 11 + 1 = 32 bytes are encrypted.
 */
private byte[] encryptPayLoad_AES_CBC_128()
{
byte[] originalPayLoad = encryptPayLoad_NONE();

// A fresh IV is drawn for every message. It travels in clear ahead of the ciphertext, and
// decryptPayLoad_AES_CBC_128 reads it back from there.
byte[] iv = ByteUtility.random16Bytes();

int padSize = 0;
byte[] pad = null;

if(((originalPayLoad.length + 1) % 16) == 0)
{
    padSize = 0;
    pad = new byte[0];
}
else
{
    padSize = 16 - ((originalPayLoad.length + 1) % 16);
    pad = new byte[padSize];
    for(int i = 0; i < padSize; i++)
    {
        pad[i] = (byte)(i + 1);
    }
}

byte[] tobeEncryptedPayLoad = new byte[originalPayLoad.length + padSize + 1];
System.arraycopy(originalPayLoad, 0, tobeEncryptedPayLoad, 0, originalPayLoad.length);
System.arraycopy(pad, 0, tobeEncryptedPayLoad, originalPayLoad.length, pad.length);
// The final byte records the pad count, so the receiver can strip exactly that many bytes plus
// this one.
tobeEncryptedPayLoad[originalPayLoad.length + pad.length] = (byte)padSize;

if(Logger.writeLog || Logger.displayLog) Logger.writeLog("tobeEncryptedPayLoad ="+ ByteUtility.bytesToHex(tobeEncryptedPayLoad));

byte[] encryptedPayLoad = new AES_CBC_128().encrypt(iv, Session.K2, tobeEncryptedPayLoad);

if(Logger.writeLog || Logger.displayLog) Logger.writeLog("encryptedPayLoad ="+ ByteUtility.bytesToHex(encryptedPayLoad));

byte[] AES_CBC_payLoad = new byte[iv.length + encryptedPayLoad.length];
System.arraycopy(iv, 0, AES_CBC_payLoad, 0, 16);
System.arraycopy(encryptedPayLoad, 0, AES_CBC_payLoad, 16, encryptedPayLoad.length);

if(Logger.writeLog || Logger.displayLog) Logger.writeLog("AES_CBC_PAYLOAD:" + ByteUtility.bytesToHex(AES_CBC_payLoad));

return AES_CBC_payLoad;
}

/**
 * XRC4-128 stream encryption that carries its state across messages in Session. When
 * Session.SessionSeq is 1 (bytes 1,0,0,0), a new IV is drawn, the key is MD5(K2 || IV), a new
 * cipher object is created, and the payload is framed as a 4-byte zero offset, then the 16-byte
 * IV, then the ciphertext. Later messages reuse the stored IV, key and cipher object, and are
 * framed as the current byte offset followed by the ciphertext.
 */
private byte[] encryptPayLoad_XRC4_128()
{
    byte[] originalPayLoad = encryptPayLoad_NONE();

    byte[] encryptPayLoad = null;

    // If the sequence # is 1, then
    if((Session.SessionSeq[0]==1)&&(Session.SessionSeq[1]==0)&&(Session.SessionSeq[2]==0)&&(Session.SessionSeq[3]==0))
    {
        byte[] iv = ByteUtility.random16Bytes();
        Session.ivForEncrypt = iv;
        byte[] temp = new byte[32];
        System.arraycopy(Session.K2, 0, temp, 0, 16);
        System.arraycopy(iv, 0, temp, 16, 16);
        // The 32-byte input is K2 in bytes 0 to 15 and the IV in bytes 16 to 31. The later branch
        // reuses this key without recomputing it.
        Session.keyRcForEncrypt = new MD5_128().code(null, temp);
        ByteUtility.intTo4Bytes(Session.dataOffsetBytes, 0, 0);
        Session.xrc4_128_encrypt = new XRC4_128();
        byte[] encrypt = Session.xrc4_128_encrypt.encrypt(iv, Session.keyRcForEncrypt, originalPayLoad);

        if(Logger.writeLog || Logger.displayLog) Logger.writeLog("(XRC4-128)iv:"+ ByteUtility.bytesToHex(iv));
        if(Logger.writeLog || Logger.displayLog) Logger.writeLog("(XRC4-128)encrypt:"+ ByteUtility.bytesToHex(encrypt));
        // The test decrypt only feeds the log line and does not change the bytes that are sent.
        if(Logger.writeLog || Logger.displayLog) Logger.writeLog("(XRC4-128)test decrypt:"+ ByteUtility.bytesToHex(Session.xrc4_128_encrypt.decrypt(iv, Session.keyRcForEncrypt, encrypt)));

        encryptPayLoad = new byte[4 + 16 + encrypt.length];
        System.arraycopy(Session.dataOffsetBytes, 0, encryptPayLoad, 0, 4);
        System.arraycopy(iv, 0, encryptPayLoad, 4, 16);
        System.arraycopy(encrypt, 0, encryptPayLoad, 4 + 16, encrypt.length);
    }
    else
    {
        // The offset tells the receiver how many plaintext bytes this stream has already carried.
        ByteUtility.intTo4Bytes(Session.dataOffsetBytes, 0, Session.dataOffsetForEncrypt);
        byte[] encrypt = Session.xrc4_128_encrypt.encrypt(Session.ivForEncrypt, Session.keyRcForEncrypt, originalPayLoad);
        encryptPayLoad = new byte[4 + encrypt.length];
        System.arraycopy(Session.dataOffsetBytes, 0, encryptPayLoad, 0, 4);
        System.arraycopy(encrypt, 0, encryptPayLoad, 4, encrypt.length);
        if(Logger.writeLog || Logger.displayLog) Logger.writeLog("(XRC4-128)dataOffsetBytes:"+ ByteUtility.bytesToHex(Session.dataOffsetBytes));
        if(Logger.writeLog || Logger.displayLog) Logger.writeLog("(XRC4-128)test decrypt:"+ ByteUtility.bytesToHex(Session.xrc4_128_encrypt.decrypt(Session.ivForEncrypt, Session.keyRcForEncrypt, encrypt)));
    }

    // The offset advances by the plaintext length, not by the framed length. For example, a first
    // payload of 8 bytes sends offset 0 and the next message sends offset 8.
    Session.dataOffsetForEncrypt += originalPayLoad.length;
    if(Logger.writeLog || Logger.displayLog) Logger.writeLog("(XRC4-128)encryptPayLoad:"+ ByteUtility.bytesToHex(encryptPayLoad));
    return encryptPayLoad;
}

/**
 * Identical framing and session handling to the XRC4-128 path, but with the XRC4_40 cipher objects
 * stored in the session. The key is still derived with MD5 from K2 and the IV.
 */
private byte[] encryptPayLoad_XRC4_40()
{
    byte[] originalPayLoad = encryptPayLoad_NONE();

    byte[] encryptPayLoad = null;

    // If the sequence # is 1, then
    if((Session.SessionSeq[0]==1)&&(Session.SessionSeq[1]==0)&&(Session.SessionSeq[2]==0)&&(Session.SessionSeq[3]==0))
    {
        byte[] iv = ByteUtility.random16Bytes();
        Session.ivForEncrypt = iv;
        byte[] temp = new byte[32];
        System.arraycopy(Session.K2, 0, temp, 0, 16);
        System.arraycopy(iv, 0, temp, 16, 16);
        Session.keyRcForEncrypt = new MD5_128().code(null, temp);
        ByteUtility.intTo4Bytes(Session.dataOffsetBytes, 0, 0);
        Session.xrc4_40_encrypt = new XRC4_40();
        byte[] encrypt = Session.xrc4_40_encrypt.encrypt(iv, Session.keyRcForEncrypt, originalPayLoad);

        if(Logger.writeLog || Logger.displayLog) Logger.writeLog("(XRC4-40)iv:"+ ByteUtility.bytesToHex(iv));
        if(Logger.writeLog || Logger.displayLog) Logger.writeLog("(XRC4-40)encrypt:"+ ByteUtility.bytesToHex(encrypt));
        if(Logger.writeLog || Logger.displayLog) Logger.writeLog("(XRC4-40)test decrypt:"+ ByteUtility.bytesToHex(Session.xrc4_40_encrypt.decrypt(iv, Session.keyRcForEncrypt, encrypt)));

        encryptPayLoad = new byte[4 + 16 + encrypt.length];
        System.arraycopy(Session.dataOffsetBytes, 0, encryptPayLoad, 0, 4);
        System.arraycopy(iv, 0, encryptPayLoad, 4, 16);
        System.arraycopy(encrypt, 0, encryptPayLoad, 4 + 16, encrypt.length);
    }
    else
    {
        ByteUtility.intTo4Bytes(Session.dataOffsetBytes, 0, Session.dataOffsetForEncrypt);
        byte[] encrypt = Session.xrc4_40_encrypt.encrypt(Session.ivForEncrypt, Session.keyRcForEncrypt, originalPayLoad);
        encryptPayLoad = new byte[4 + encrypt.length];
        System.arraycopy(Session.dataOffsetBytes, 0, encryptPayLoad, 0, 4);
        System.arraycopy(encrypt, 0, encryptPayLoad, 4, encrypt.length);
        if(Logger.writeLog || Logger.displayLog) Logger.writeLog("(XRC4-40)dataOffsetBytes:"+ ByteUtility.bytesToHex(Session.dataOffsetBytes));
        if(Logger.writeLog || Logger.displayLog) Logger.writeLog("(XRC4-40)test decrypt:"+ ByteUtility.bytesToHex(Session.xrc4_40_encrypt.decrypt(Session.ivForEncrypt, Session.keyRcForEncrypt, encrypt)));
    }

    Session.dataOffsetForEncrypt += originalPayLoad.length;

    if(Logger.writeLog || Logger.displayLog) Logger.writeLog("(XRC4-40)encryptPayLoad:"+ ByteUtility.bytesToHex(encryptPayLoad));
    return encryptPayLoad;
}

/**
 * Re-signs a packet already sitting in rawData, for example one restored from
 * Session.originalEncryptedpayLoadWithoutAuthcode. Here encryptedPayLoad only supplies the length
 * of the unsigned bytes, and nothing is rebuilt. There is no case 0, so "no integrity" and unknown
 * values return 0.
 */
public int refinalSignAuthCode(byte[] rawData, byte[] encryptedPayLoad)
{
    int length = 0;
    switch(Session.cipherSuite.getIntegrityAlgorithm())
    {
        case 1:
            length = finalSignAuthCode_HMAC_SHA1_96(rawData, encryptedPayLoad, true);
            break;
        case 2:
            length = finalSignAuthCode_HMAC_MD5_128(rawData, encryptedPayLoad, true);
            break;
        case 3:
            length = finalSignAuthCode_MD5_128(rawData, encryptedPayLoad, true);
            break;
        default:
    }
    return length;
}

/**
 * Chooses the trailer by integrity algorithm. Value 0 lays out the packet with no trailer, values
 * 1 to 3 lay it out and then sign it, and unknown values return a length of 0.
 */
private int finalSignAuthCode(byte[] rawData, byte[] encryptedPayLoad)
{
    int length = 0;
    switch(Session.cipherSuite.getIntegrityAlgorithm())
    {
        case 0:
            length = finalSignAuthCode_NONE(rawData, encryptedPayLoad);
            break;
        case 1:
            length = finalSignAuthCode_HMAC_SHA1_96(rawData, encryptedPayLoad, false);
            break;
        case 2:
            length = finalSignAuthCode_HMAC_MD5_128(rawData, encryptedPayLoad, false);
            break;
        case 3:
            length = finalSignAuthCode_MD5_128(rawData, encryptedPayLoad, false);
            break;
        default:
    }
    return length;
}

/**
 * Writes the RMCP header, session header fields, payload length and payload into rawData, and
 * returns their combined length. It also saves a copy of exactly those bytes in the session, and
 * the retry path re-signs from that copy.
 */
private int finalSignAuthCode_NONE(byte[] rawData, byte[] encryptedPayLoad)
{
    int beforeSignPacketSize = Header.size() + sessionHeader.size() + 2 + encryptedPayLoad.length;

    int index = 0;
    System.arraycopy(Header.rawData(), 0, rawData, index, Header.size());
    index += Header.size();

    // The session header is written field by field here rather than through
    // sessionHeader.rawData(), in the same order: auth type, payload type, ID, then sequence.
    rawData[index++] = sessionHeader.AuthType;
    rawData[index++] = sessionHeader.payLoadType;
    System.arraycopy(sessionHeader.SessionID, 0, rawData, index, 4);

    index += 4;
    System.arraycopy(sessionHeader.SessionSeq, 0, rawData, index, 4);
    index += 4;

    byte[] payLoadLength = new byte[2];
    ByteUtility.intTo2Bytes(payLoadLength, 0, encryptedPayLoad.length);
    System.arraycopy(payLoadLength, 0, rawData, index, payLoadLength.length);
    index += 2;

    System.arraycopy(encryptedPayLoad, 0, rawData, index, encryptedPayLoad.length);

    Session.originalEncryptedpayLoadWithoutAuthcode = new byte[beforeSignPacketSize];

    System.arraycopy(rawData, 0, Session.originalEncryptedpayLoadWithoutAuthcode, 0, beforeSignPacketSize);

    return beforeSignPacketSize;
}

/**
 * Adds the integrity trailer and an HMAC-SHA1-96 code keyed with K1, and returns the final packet
 * length. The pad is sized so that the packet plus 2 trailer bytes is a multiple of 4. The pad
 * bytes are 0xFF, followed by the pad count and the next-header byte 0x07. The 12-byte code covers
 * everything after the 4-byte RMCP header, up to and including those trailer bytes.
 */
private int finalSignAuthCode_HMAC_SHA1_96(byte[] rawData, byte[] encryptedPayLoad, boolean forRetry)
{
    int beforeSignPacketSize = 0;

    if(forRetry)
    {
        beforeSignPacketSize = encryptedPayLoad.length;
    }
    else
    {
        beforeSignPacketSize = finalSignAuthCode_NONE(rawData, encryptedPayLoad);
    }


    if(Logger.writeLog || Logger.displayLog) Logger.writeLog("before encode :="+ ByteUtility.bytesToHex(rawData, beforeSignPacketSize));

    //  calculate alignment pad    
    int padSize = 4 - ((beforeSignPacketSize + 2) % 4);

    // For example, 64 unsigned bytes give (64 + 2) % 4 = 2, so the pad is 2 bytes and the code is
    // computed over bytes 4 to 67. A remainder of 0 gives four pad bytes, not zero.
    int tempSignPacketSize = beforeSignPacketSize + padSize + 2;
   
    byte[] tempPacket = new byte[tempSignPacketSize];

    for (int i =0; i < padSize; i++)
    {
    rawData[beforeSignPacketSize + i] = (byte)0xFF;
    }
    rawData[beforeSignPacketSize + padSize] = (byte) padSize;
    rawData[beforeSignPacketSize + padSize + 1] = (byte) 0x07;
    
    
    byte[] temp = new byte[beforeSignPacketSize + padSize + 2];
    System.arraycopy(rawData, 0, temp, 0, temp.length);
  
    if(Logger.writeLog || Logger.displayLog) Logger.writeLog("before encode 2="+ ByteUtility.bytesToHex(temp));

    byte[] temp2 = new byte[temp.length - 4];
    System.arraycopy(temp, 4, temp2, 0, temp2.length);

    // rawData must have room for the pad, the two trailer bytes and the 12-byte code past
    // beforeSignPacketSize.
    byte[] authCode = new HMAC_SHA1_96().code(Session.K1, temp2);

    System.arraycopy(authCode,0,rawData, beforeSignPacketSize + padSize + 2, authCode.length);

    return (beforeSignPacketSize + padSize + 2 + authCode.length);

}

/**
 * Same trailer layout as the SHA1 variant, but the code comes from HMAC_MD5_128 keyed with K1 and
 * is appended after the next-header byte. The returned length counts the trailer and the full
 * code.
 */
private int finalSignAuthCode_HMAC_MD5_128(byte[] rawData, byte[] encryptedPayLoad, boolean forRetry)
{
    int beforeSignPacketSize = 0;

    if(forRetry)
    {
        beforeSignPacketSize = encryptedPayLoad.length;
    }
    else
    {
        beforeSignPacketSize = finalSignAuthCode_NONE(rawData, encryptedPayLoad);
    }


    if(Logger.writeLog || Logger.displayLog) Logger.writeLog("before encode :="+ ByteUtility.bytesToHex(rawData, beforeSignPacketSize));

    //  calculate alignment pad
    int padSize = 4 - ((beforeSignPacketSize +2) % 4);

    int tempSignPacketSize = beforeSignPacketSize + padSize + 2;
    byte[] tempPacket = new byte[tempSignPacketSize];

    for (int i =0; i < padSize; i++)
    {
    rawData[beforeSignPacketSize + i] = (byte)0xFF;
    }
    rawData[beforeSignPacketSize + padSize] = (byte) padSize;
    rawData[beforeSignPacketSize + padSize + 1] = (byte) 0x07;
    
    
    byte[] temp = new byte[beforeSignPacketSize + padSize + 2];
    System.arraycopy(rawData, 0, temp, 0, temp.length);

    if(Logger.writeLog || Logger.displayLog) Logger.writeLog("size ="+ temp.length);

    if(Logger.writeLog || Logger.displayLog) Logger.writeLog("before encode 2="+ ByteUtility.bytesToHex(temp));

    byte[] temp2 = new byte[temp.length - 4];
    System.arraycopy(temp, 4, temp2, 0, temp2.length);


    byte[] authCode = new HMAC_MD5_128().code(Session.K1, temp2);


    System.arraycopy(authCode,0,rawData, beforeSignPacketSize + padSize + 2, authCode.length);

    return (beforeSignPacketSize + padSize + 2 + authCode.length);

}

/**
 * Same trailer layout, but the signed input is the padded password, then the packet bytes after
 * the RMCP header, then the padded password again. That input goes to MD5_128 together with K1.
 * For example, 64 signed bytes give 20 + 64 + 20 = 104 input bytes.
 */
private int finalSignAuthCode_MD5_128(byte[] rawData, byte[] encryptedPayLoad, boolean forRetry)
{
    int beforeSignPacketSize = 0;

    if(forRetry)
    {
        beforeSignPacketSize = encryptedPayLoad.length;
    }
    else
    {
        beforeSignPacketSize = finalSignAuthCode_NONE(rawData, encryptedPayLoad);
    }


    if(Logger.writeLog || Logger.displayLog) Logger.writeLog("before encode :="+ ByteUtility.bytesToHex(rawData, beforeSignPacketSize));

    //  calculate alignment pad
    int padSize = 4 - ((beforeSignPacketSize +2) % 4);
    // The 0xFF pad, the pad count and the next-header byte are written into rawData itself, so
    // they become part of both the signed data and the packet that is sent.
    for (int i =0; i < padSize; i++)
    {
    rawData[beforeSignPacketSize + i] = (byte)0xFF;
    }
    rawData[beforeSignPacketSize + padSize] = (byte) padSize;
    rawData[beforeSignPacketSize + padSize + 1] = (byte) 0x07;
    
    
    byte[] temp = new byte[beforeSignPacketSize + padSize + 2];
    System.arraycopy(rawData, 0, temp, 0, temp.length);

    // skip the 4-byte RMCP header
    byte[] temp2 = new byte[temp.length - 4];
    System.arraycopy(temp, 4, temp2, 0, temp2.length);


    // The originating Remote Console session password/key.
    //  Password is required to be null padded to 20 bytes when used in the authentication/integrity
    // algorithm
    byte[] paddingPassword = new byte[20];
    // Only PasswordLength bytes are copied, and the rest of the 20-byte buffer stays zero.
    System.arraycopy(Session.UserPassword, 0, paddingPassword, 0, Session.PasswordLength);
    
    byte[] tempAll = new byte[temp2.length + paddingPassword.length*2];

    System.arraycopy(paddingPassword, 0, tempAll, 0, paddingPassword.length);
    System.arraycopy(temp2, 0, tempAll, paddingPassword.length, temp2.length);
    System.arraycopy(paddingPassword, 0, tempAll, temp2.length + paddingPassword.length, paddingPassword.length);

    if(Logger.writeLog || Logger.displayLog) Logger.writeLog("size ="+ tempAll.length);

    byte[] authCode = new MD5_128().code(Session.K1, tempAll);

    if(Logger.writeLog || Logger.displayLog) Logger.writeLog("auth code ="+ ByteUtility.bytesToHex(authCode));

    System.arraycopy(authCode,0,rawData, beforeSignPacketSize + padSize + 2, authCode.length);

    return (beforeSignPacketSize + padSize + 2 + authCode.length);


}

/**
 * Starts from the base type chosen by payLoadType, then ORs in 0x80 when a confidentiality
 * algorithm is in use and 0x40 when an integrity algorithm is in use. For example, SOL with both
 * gives 0x01 | 0x80 | 0x40 = 0xC1. Any other payLoadType leaves the header's current type in place
 * before the flags are added.
 */
private void setIPMIMessagePayLoadTypeByCipherSuite()
{
    if(payLoadType==PAYLOAD_IPMI_MESSAGE)
    {
        sessionHeader.payLoadType = RMCPPlus.PAYLOAD_IPMI_MESSAGE;
    }
    else if(payLoadType==PAYLOAD_SOL)
    {
        sessionHeader.payLoadType = RMCPPlus.PAYLOAD_SOL;
    }
    if(Session.cipherSuite.getConfidentialityAlgorithm() > 0)
    {
        sessionHeader.payLoadType = (byte)(sessionHeader.payLoadType | 0x80);
    }
    if(Session.cipherSuite.getIntegrityAlgorithm() > 0)
    {
        sessionHeader.payLoadType = (byte)(sessionHeader.payLoadType | 0x40);
    }
    
}

/**
 * Parses a reply. On an authentication mismatch it clears the results, sets the completion code to
 * 0xFF and skips parsing. Otherwise it decrypts the payload, rewrites the packet into the older
 * layout and lets the RMCP base class decode it. The original recvLength is passed on, not the
 * length of the rewritten buffer.
 */
public void ResolvePacket(byte[] recvBuf, int authcodeflag, int recvLength)
{
    if(!checkRecvAuthCode(recvBuf, recvLength))
    {
        retValue.removeAllElements();
        compeletecode = (byte)0xFF;
        return;
    }

    if(Logger.writeLog || Logger.displayLog) Logger.writeLog("IPMI Response  ="+ ByteUtility.bytesToHex(recvBuf, recvLength));

    byte[] decryptRecvBuf = decryptPayLoad(recvBuf, recvLength);

    if(Logger.writeLog || Logger.displayLog) Logger.writeLog("decryptRecvBuf ="+ ByteUtility.bytesToHex(decryptRecvBuf));

    byte[] reverseReceBuf = returnToOriginalRMCP(decryptRecvBuf, authcodeflag);

    if(Logger.writeLog || Logger.displayLog) Logger.writeLog("reverseReceBuf ="+ ByteUtility.bytesToHex(reverseReceBuf));

    super.ResolvePacket(reverseReceBuf, authcodeflag, recvLength);
}

/**
 * Returns the decrypted packet still in RMCP+ layout: the 14 header bytes, a 2-byte length and the
 * plain payload, with the trailer and code dropped. It returns null when the authentication code
 * does not match.
 */
public byte[] ResolvePacketToOriginal(byte[] recvBuf, int authcodeflag, int recvLength)
{
    if(!checkRecvAuthCode(recvBuf, recvLength)) return null;

    if(Logger.writeLog || Logger.displayLog) Logger.writeLog("IPMI Response  ="+ ByteUtility.bytesToHex(recvBuf, recvLength));

    byte[] decryptRecvBuf = decryptPayLoad(recvBuf, recvLength);

    if(Logger.writeLog || Logger.displayLog) Logger.writeLog("decryptRecvBuf ="+ ByteUtility.bytesToHex(decryptRecvBuf));
    return decryptRecvBuf;
}

/**
 * Mirrors encryptPayLoad, so the same cipher suite must be in place when a reply arrives. Unknown
 * algorithm values give null.
 */
private byte[] decryptPayLoad(byte[] recvBuf, int recvLength)
{
    byte[] decrypted = null;
    switch(Session.cipherSuite.getConfidentialityAlgorithm())
    {
        case 0:
            decrypted = decryptPayLoad_NONE(recvBuf, recvLength);
            break;
        case 1:
            decrypted = decryptPayLoad_AES_CBC_128(recvBuf, recvLength);
            break;
        case 2:
            decrypted = decryptPayLoad_XRC4_128(recvBuf, recvLength);
            break;
        case 3:
            decrypted = decryptPayLoad_XRC4_40(recvBuf, recvLength);
            break;
        default:
    }
    return decrypted;
}

/**
 * Copies only the first recvLength bytes, so the trailer and authentication code, if present, stay
 * in the copy.
 */
private byte[] decryptPayLoad_NONE(byte[] recvBuf, int recvLength)
{
    byte[] decrypted = new byte[recvLength];
    System.arraycopy(recvBuf, 0, decrypted, 0, recvLength);
    return decrypted;
}

/**
 * Reads the payload length from bytes 14 and 15 and the payload from byte 16 onward. The first 16
 * payload bytes are the IV and the rest is ciphertext under K2. A payload shorter than 16 bytes
 * returns null.
 */
private byte[] decryptPayLoad_AES_CBC_128(byte[] recvBuf, int recvLength)
{
    byte[] payLoadLength = new byte[2];
    System.arraycopy(recvBuf, 14, payLoadLength, 0, 2);
    byte[] wholePayLoad = new byte[ByteUtility.twoBytesToInt(payLoadLength)];
    if(ByteUtility.twoBytesToInt(payLoadLength) < 16) return null;
    System.arraycopy(recvBuf, 16, wholePayLoad, 0, ByteUtility.twoBytesToInt(payLoadLength));

    byte[] iv = new byte[16];   // for AES-128, iv length is 16 bytes
    byte[] encryptPayLoad = new byte[wholePayLoad.length - 16];

    System.arraycopy(wholePayLoad, 0, iv, 0, iv.length);
    System.arraycopy(wholePayLoad, iv.length, encryptPayLoad, 0, encryptPayLoad.length);

    if(Logger.writeLog || Logger.displayLog) Logger.writeLog("(AES-CBC)iv  ="+ ByteUtility.bytesToHex(iv));
    if(Logger.writeLog || Logger.displayLog) Logger.writeLog("(AES-CBC)encryptPayLoad  ="+ ByteUtility.bytesToHex(encryptPayLoad));
    if(Logger.writeLog || Logger.displayLog) Logger.writeLog("(AES-CBC)encryptPayLoad.length ="+ encryptPayLoad.length);

    byte[] decryptPayLoad = new AES_CBC_128().decrypt(iv, Session.K2, encryptPayLoad);
    byte padLength = 0;
    byte[] originalPayLoad = null;
    // The last plaintext byte is the pad count. Values outside 0 to 15 are treated as no padding,
    // and every decrypted byte is kept. For example, 32 decrypted bytes ending in 11 leave 32 - 11
    // - 1 = 20 payload bytes.
    if(decryptPayLoad[(decryptPayLoad.length - 1)] < 0 || decryptPayLoad[(decryptPayLoad.length - 1)] > 15) 
    {
        padLength = 0;
        originalPayLoad = new byte[decryptPayLoad.length];
    }
    else
    {
        padLength = decryptPayLoad[(decryptPayLoad.length - 1)];
        originalPayLoad = new byte[decryptPayLoad.length - padLength - 1];
    }
    System.arraycopy(decryptPayLoad, 0, originalPayLoad, 0, originalPayLoad.length);
    if(Logger.writeLog || Logger.displayLog) Logger.writeLog("(AES-CBC)DecryptPayload  ="+ ByteUtility.bytesToHex(decryptPayLoad));
    if(Logger.writeLog || Logger.displayLog) Logger.writeLog("(AES-CBC)originalPayLoad ="+ ByteUtility.bytesToHex(originalPayLoad));
    if(Logger.writeLog || Logger.displayLog) Logger.writeLog("(AES-CBC)padLength ="+ padLength);
    if(Logger.writeLog || Logger.displayLog) Logger.writeLog("(AES-CBC)OriginalPayLoad.length ="+ originalPayLoad.length);

    // Rebuilds the packet as the received 14 header bytes, the new payload length and the plain
    // payload. The trailer and authentication code are not carried over.
    byte[] originalPacket = new byte[16 + originalPayLoad.length];
    byte blength[] = new byte[2];
    ByteUtility.intTo2Bytes(blength, 0, originalPayLoad.length);

    // RMCP class + authType + session ID + session Seqence 
    // spin the payload to original position with trailer but without authentication code
    System.arraycopy(recvBuf, 0, originalPacket, 0, 14);
    // append the payload length to original position
    System.arraycopy(blength, 0, originalPacket, 14, 2);
    // append the decrypted payload to original position of the rawData
    System.arraycopy(originalPayLoad, 0, originalPacket, 16, originalPayLoad.length);

    return originalPacket;
}

/**
 * An offset field of all zeros marks the first message of the reply stream. That message carries a
 * 16-byte IV, from which the key MD5(K2 || IV) and a new decrypt cipher are derived and stored in
 * the session. Later messages reuse that stored state and skip only the 4-byte offset. Beyond that
 * zero test, the offset's value is not read.
 */
private byte[] decryptPayLoad_XRC4_128(byte[] recvBuf, int recvLength)
{
    byte[] originalPayLoad = null;
    byte[] payLoadLength = new byte[2];
    System.arraycopy(recvBuf, 14, payLoadLength, 0, 2);
    byte[] wholePayLoad = new byte[ByteUtility.twoBytesToInt(payLoadLength)];
    System.arraycopy(recvBuf, 16, wholePayLoad, 0, ByteUtility.twoBytesToInt(payLoadLength));

    byte[] dataOffsetBytes = new byte[4];
    System.arraycopy(wholePayLoad, 0, dataOffsetBytes, 0, 4);
    if((dataOffsetBytes[0]==0)&&(dataOffsetBytes[1]==0)&&(dataOffsetBytes[2]==0)&&(dataOffsetBytes[3]==0))
    {
        byte[] iv = new byte[16];
        System.arraycopy(wholePayLoad, 4, iv, 0, 16);
        Session.ivForDecrypt = iv;
        byte[] temp = new byte[32];
        System.arraycopy(Session.K2, 0, temp, 0, 16);
        System.arraycopy(iv, 0, temp, 16, 16);
        Session.keyRcForDecrypt = new MD5_128().code(null, temp);
        
        byte[] encryptPayLoad = new byte[wholePayLoad.length - 4 - 16];    // 4 bytes of data offset / 16 bytes of IV
        System.arraycopy(wholePayLoad, 4 + 16, encryptPayLoad, 0, encryptPayLoad.length);

        Session.xrc4_128_decrypt = new XRC4_128();
        originalPayLoad = Session.xrc4_128_decrypt.decrypt(iv, Session.keyRcForDecrypt, encryptPayLoad);
    }
    else
    {
        byte[] encryptPayLoad = new byte[wholePayLoad.length - 4];
        System.arraycopy(wholePayLoad, 4, encryptPayLoad, 0, encryptPayLoad.length);
        // This branch relies on a zero-offset reply having been handled earlier in the session,
        // which set ivForDecrypt, keyRcForDecrypt and the decrypt cipher.
        originalPayLoad = Session.xrc4_128_decrypt.decrypt(Session.ivForDecrypt, Session.keyRcForDecrypt, encryptPayLoad);
    }

    byte[] originalPacket = new byte[16 + originalPayLoad.length];
    byte blength[] = new byte[2];
    ByteUtility.intTo2Bytes(blength, 0, originalPayLoad.length);

    // RMCP class + authType + session ID + session Seqence 
    // spin the payload to original position with trailer but without authentication code
    System.arraycopy(recvBuf, 0, originalPacket, 0, 14);
    // append the payload length to original position
    System.arraycopy(blength, 0, originalPacket, 14, 2);
    // append the decrypted payload to original position of the rawData
    System.arraycopy(originalPayLoad, 0, originalPacket, 16, originalPayLoad.length);

    return originalPacket;
}

/**
 * Same layout and session handling as the XRC4-128 decrypt, but using the XRC4_40 cipher objects
 * stored in the session.
 */
private byte[] decryptPayLoad_XRC4_40(byte[] recvBuf, int recvLength)
{
    byte[] originalPayLoad = null;
    byte[] payLoadLength = new byte[2];
    System.arraycopy(recvBuf, 14, payLoadLength, 0, 2);
    byte[] wholePayLoad = new byte[ByteUtility.twoBytesToInt(payLoadLength)];
    System.arraycopy(recvBuf, 16, wholePayLoad, 0, ByteUtility.twoBytesToInt(payLoadLength));

    byte[] dataOffsetBytes = new byte[4];
    System.arraycopy(wholePayLoad, 0, dataOffsetBytes, 0, 4);
    if((dataOffsetBytes[0]==0)&&(dataOffsetBytes[1]==0)&&(dataOffsetBytes[2]==0)&&(dataOffsetBytes[3]==0))
    {
        byte[] iv = new byte[16];
        System.arraycopy(wholePayLoad, 4, iv, 0, 16);
        Session.ivForDecrypt = iv;
        byte[] temp = new byte[32];
        System.arraycopy(Session.K2, 0, temp, 0, 16);
        System.arraycopy(iv, 0, temp, 16, 16);
        Session.keyRcForDecrypt = new MD5_128().code(null, temp);
        
        byte[] encryptPayLoad = new byte[wholePayLoad.length - 4 - 16];    // 4 bytes of data offset / 16 bytes of IV
        System.arraycopy(wholePayLoad, 4 + 16, encryptPayLoad, 0, encryptPayLoad.length);

        Session.xrc4_40_decrypt = new XRC4_40();
        originalPayLoad = Session.xrc4_40_decrypt.decrypt(iv, Session.keyRcForDecrypt, encryptPayLoad);
    }
    else
    {
        byte[] encryptPayLoad = new byte[wholePayLoad.length - 4];
        System.arraycopy(wholePayLoad, 4, encryptPayLoad, 0, encryptPayLoad.length);
        originalPayLoad = Session.xrc4_40_decrypt.decrypt(Session.ivForDecrypt, Session.keyRcForDecrypt, encryptPayLoad);
    }

    byte[] originalPacket = new byte[16 + originalPayLoad.length];
    byte blength[] = new byte[2];
    ByteUtility.intTo2Bytes(blength, 0, originalPayLoad.length);

    // RMCP class + authType + session ID + session Seqence 
    // spin the payload to original position with trailer but without authentication code
    System.arraycopy(recvBuf, 0, originalPacket, 0, 14);
    // append the payload length to original position
    System.arraycopy(blength, 0, originalPacket, 14, 2);
    // append the decrypted payload to original position of the rawData
    System.arraycopy(originalPayLoad, 0, originalPacket, 16, originalPayLoad.length);

    return originalPacket;
}

/**
 * Rewrites a decrypted RMCP+ packet into a fixed 256-byte buffer in the older session layout. The
 * order is: the four RMCP bytes, the auth type, the session sequence, then the session ID (the
 * reverse of the RMCP+ order), optionally 16 filler bytes, a one-byte length, the payload and a
 * closing 0. The payload-type byte at offset 5 is dropped. Unused space in the buffer stays zero.
 */
private byte[] returnToOriginalRMCP(byte[] decryptRecvBuf, int authcodeflag)
{
//  0      -        RMCP Version
//  1      -        RMCP Reserved
//  2      -        RMCP Sequence
//  3      -        RMCP Class of Message
//  4      -        AuthType
//  5      -        payload type
//  6~9    -        SessionID
//  10~13  -        sessionSequence
// 14, 15  -        payloadlength

    byte dumpAuthCode[] = {(byte)0x77, (byte)0x77, (byte)0x77, (byte)0x77, (byte)0x77, (byte)0x77,
                            (byte)0x77, (byte)0x77, (byte)0x77, (byte)0x77, (byte)0x77, (byte)0x77, 
                            (byte)0x77, (byte)0x77, (byte)0x77, (byte)0x77};
    // The buffer size is fixed, so the rewritten packet must fit in 256 bytes.
    byte[] original = new byte[256];

    int oIndex = 0;

    byte version = decryptRecvBuf[0];
    byte reserved = decryptRecvBuf[1];
    byte rmcpSeq = decryptRecvBuf[2];
    byte ClassOfMessage = decryptRecvBuf[3];

    byte authType = decryptRecvBuf[4];

    byte[] sessionID = new byte[4];
    byte[] sessionSeq = new byte[4];
    byte[] payloadlength = new byte[2];
    byte[] payload = new byte[decryptRecvBuf.length - 16];

    System.arraycopy(decryptRecvBuf, 6, sessionID, 0, 4);
    System.arraycopy(decryptRecvBuf, 10, sessionSeq, 0, 4);
    System.arraycopy(decryptRecvBuf, 14, payloadlength, 0, 2);
    // Only payloadlength bytes are copied into an array sized to the buffer length minus 16. Both
    // decrypt paths produce buffers where these two sizes are equal.
    System.arraycopy(decryptRecvBuf, 16, payload, 0, ByteUtility.twoBytesToInt(payloadlength));

    int index = 0;
    original[index++] = version;
    original[index++] = reserved;
    original[index++] = rmcpSeq;
    original[index++] = ClassOfMessage;
    original[index++] = authType;
   
    System.arraycopy(sessionSeq, 0, original, index, 4);
    index += 4;
    
    System.arraycopy(sessionID, 0, original, index, 4);
    index += 4;

    // When authcodeflag is 1, sixteen bytes of dumpAuthCode fill the slot for an authentication
    // code, since RMCP+ packets do not carry one there.
    if(authcodeflag == 1)
    {
        System.arraycopy(dumpAuthCode, 0, original, index, 16);    // append dump auth code.
        index += 16;
    }

    // Only the low eight bits of the 2-byte length are written.
    original[index++] = (byte)ByteUtility.twoBytesToInt(payloadlength);
  
    System.arraycopy(payload, 0, original, index, payload.length);
    index += payload.length;

    original[index++] = 0;
    return original;
}

/**
 * Dispatches on the integrity algorithm. Value 0 accepts every packet, 1 to 3 go to their
 * checkers, and unknown values reject the packet.
 */
public boolean checkRecvAuthCode(byte[] recvBuf, int recvLength)
{
    boolean result = false;
    switch(Session.cipherSuite.getIntegrityAlgorithm())
    {
        case 0:
            result = checkRecvAuthCode_NONE(recvBuf, recvLength);
            break;
        case 1:
            result = checkRecvAuthCode_HMAC_SHA1_96(recvBuf, recvLength);
            break;
        case 2:
            result = checkRecvAuthCode_HMAC_MD5_128(recvBuf, recvLength);
            break;
        case 3:
            result = checkRecvAuthCode_MD5_128(recvBuf, recvLength);
            break;
        default:
    }
    return result;
}

public boolean checkRecvAuthCode_NONE(byte[] recvBuf, int recvLength)
{
    return true;
}

public boolean checkRecvAuthCode_HMAC_SHA1_96(byte[] recvBuf, int recvLength)
{
    // skip the 4-byte RMCP header; the last 12 bytes are the authentication code
    if(recvLength < 4 + 12) return false;
    // The signed region runs from byte 4 up to the last 12 bytes. For example, a 60-byte packet
    // signs 44 bytes (bytes 4 to 47) and carries its code in bytes 48 to 59. MessageDigest.isEqual
    // compares the two codes in time that does not depend on where they first differ.
    byte[] signed = new byte[recvLength - 4 - 12];
    System.arraycopy(recvBuf, 4, signed, 0, signed.length);
    byte[] recvAuthCode = new byte[12];
    System.arraycopy(recvBuf, recvLength - 12, recvAuthCode, 0, 12);
    byte[] authCode = new HMAC_SHA1_96().code(Session.K1, signed);
    return MessageDigest.isEqual(authCode, recvAuthCode);
}

public boolean checkRecvAuthCode_HMAC_MD5_128(byte[] recvBuf, int recvLength)
{
    return true;
}

public boolean checkRecvAuthCode_MD5_128(byte[] recvBuf, int recvLength)
{
    return true;
}



/*
RMCP+ Session Header (packetSize = 10)

    ---------------------------------+
    |              AuthType          |  1
    ---------------------------------+
    |             Payload Type       |  1
    ---------------------------------+
    |              Session ID        |  4
    ---------------------------------+
    |          Session Sequence #    |  4
    ---------------------------------+

 Session Trailer

                -----------------------------------+
                |         Integrity PAD          |  pads the packet to a multiple of 4 bytes
                -----------------------------------+
                |           PAD length           |  1
                -----------------------------------+
                |          Next Header           |  1
                -----------------------------------+
                |        Authentication Code     |
                -----------------------------------+   
*/

/**
 * This is the header of RMCP+ session(Option)
 */
public class SessionHeader
{
    /**
     * rawData writes it as the first header byte. RMCPSetup and RMCPSOLSetup overwrite it through
     * setAuthTypeToBeRMCPPLus.
     */
    byte AuthType = 0;
    byte payLoadType = PAYLOAD_IPMI_MESSAGE;

    byte[] SessionID = {(byte) 0, (byte) 0, (byte) 0, (byte) 0};  // Session ID for communication correctness.
    byte[] SessionSeq = {(byte) 0, (byte) 0, (byte) 0, (byte) 0};  // Session Seq for communication  correctness.
    /**
     * rawData and both init methods leave the OEM fields untouched, so they never reach the
     * packet.
     */
    byte[] OEM_IANA = {(byte) 0, (byte) 0, (byte) 0, (byte) 0};
    byte[] OEM_Payload_ID = { (byte) 0, (byte) 0};

	/**
	 * The header is always 10 bytes: 1 for auth type, 1 for payload type, 4 for the ID and 4 for
	 * the sequence.
	 */
	public byte size()
	{
		return (byte)0x0A;
	}

	/**
	 * Returns a new array in wire order, auth type, payload type, session ID and then sequence,
	 * each time it is called.
	 */
	public byte[] rawData()
	{
		byte[] raw = new byte[size()];

		raw[0] = AuthType;
		raw[1] = payLoadType;
		System.arraycopy(SessionID, 0, raw, 2, 4);
		System.arraycopy(SessionSeq, 0, raw, 6, 4);

		return raw;
	}

	/**
	 * Reads the IPMI-message parameters, where pPara index 0 is the auth type, 1 the sequence and
	 * 2 the session ID. It leaves payLoadType alone, so that value comes from the previous setup
	 * unless setIPMIMessagePayLoadTypeByCipherSuite replaces it.
	 */
	public void init(Vector pPara)
	{
		byte[] bytes = (byte[])pPara.get(0);
		AuthType = bytes[0];

		bytes = (byte[])pPara.get(1);
		System.arraycopy(bytes, 0, SessionSeq, 0, 4);

		bytes = (byte[])pPara.get(2);
		System.arraycopy(bytes, 0, SessionID, 0, 4);
	}

	public void setAuthTypeToBeRMCPPLus()
	{
		AuthType = 6;
	}
	/**
	 * Reads the session-setup parameters, which carry an explicit payload type: index 0 is the
	 * auth type, 1 the payload type, 2 the sequence and 3 the session ID. Only the first byte of
	 * each of indexes 0 and 1 is used.
	 */
	public void initForRMCPPlus(Vector pPara)
	{
		byte[] bytes = (byte[])pPara.get(0);
		AuthType = bytes[0];

		bytes = (byte[])pPara.get(1);
		payLoadType = bytes[0];

		bytes = (byte[])pPara.get(2);
		System.arraycopy(bytes, 0, SessionSeq, 0, 4);

		bytes = (byte[])pPara.get(3);
		System.arraycopy(bytes, 0, SessionID, 0, 4);
	}

    public void setPayLoadType(byte payLoadType)
    {
        this.payLoadType = payLoadType;
    }

}


/**
 * When the message's authentication feature is enabled
 * this data should be wrapped with SessionHeader and SessionTrailer
 */
public class Payload
{
    byte[] payloadLength = {(byte) 0, (byte) 0};
    byte[] confidentialityHeader;               // used in encryption
    private IPMIMessage ipmiMessage;            // unencrypted IPMI Payload
    byte[] confidentialityTrailer;              // used in decryption  

    private void calPayloadLength()
    {
        ipmiMessage.size();
    }
}

public class SessionTrailer
{
        byte[] integrityPAD;
        byte padLength;
        /**
         * The value 7 matches the next-header byte that the signing methods write into the
         * trailer.
         */
        byte nextHeader = 7;
        byte[] authCode; //OPTIONAL

        public int size()
        {
            return 0;
        }
}


} // end of class RMCPPlus
