/*
 * Runs the IPMI 2.0 RMCP+ login handshake with a managed system over UDP port 623. An Open Session
 * exchange is followed by RAKP messages 1 through 4. The handshake checks the remote HMACs against
 * the user's password and derives the session integrity key (SIK) and the K1/K2 keys, which it
 * stores in the shared CSession. openSession drives the sequence: each create method fills one of
 * the public message objects and returns a Vector of header fields for RMCPPlus.RAKPSetup, and
 * each resolve method parses the socket's receive buffer into the matching object. Later steps
 * read values left by earlier ones (managed system session ID, both random numbers, GUID, SIK), so
 * the steps must run in order on one instance. Helpers also probe the highest privilege that can
 * log in, query cipher suite records and close the session.
 */
package EvriVex;

import com.velvera.ipmi.ByteUtility;
import EvriVex.algo.CipherAlgorithmFactory;

import java.util.Vector;

import javax.swing.JLabel;

/**
 * One instance holds the state of one handshake at a time; every openSession call overwrites the
 * message objects, the keys and the stored password, so two handshakes must not run on the same
 * instance at once.
 */
public class RAKPTalker {

	// Variable Definition
	// ========================================
	CSession session;
	/**
	 * Every request goes out through this socket, and each reply is read back from its recvBuf,
	 * which the resolve methods index at fixed offsets.
	 */
	UDPSocket udpSocket;
	GlobalDefine gd = new GlobalDefine();

	/**
	 * Builds the packet for each of the three handshake requests; openSession reuses it for every
	 * step.
	 */
	RMCPPlus rmcpPlusPacket = new RMCPPlus();
	/**
	 * Public message objects keep the values of the last exchange; the HMAC and key methods read
	 * fields from several of them, so they must not be replaced mid-handshake.
	 */
	public OpenSessionRequest openSessionRequest = new OpenSessionRequest();
	public OpenSessionResponse openSessionResponse = new OpenSessionResponse();
	public RAKPMessage1 rakpMessage1 = new RAKPMessage1();
	public RAKPMessage2 rakpMessage2 = new RAKPMessage2();
	public RAKPMessage3 rakpMessage3 = new RAKPMessage3();
	public RAKPMessage4 rakpMessage4 = new RAKPMessage4();

	/**
	 * The same tag is written into every request of the handshake; the tags in replies are stored
	 * but never compared against it.
	 */
	byte messageTag = 1;
	/**
	 * Static, so all instances share one counter. Being a byte, it goes from 127 to -128 (0x80)
	 * and, after 255 increments in all, back to 0, so byte 0 of the console session ID repeats
	 * after 256 opens.
	 */
	static byte consoleSessionIDCount = 1; // 每次Open Session遞增, 作為Remote Console Session ID的第一個byte
	/**
	 * Only byte 0 changes; bytes 1 to 3 stay zero. The same array goes into the HMAC plaintext of
	 * messages 2 and 3, so it must still hold the value sent in the Open Session request when
	 * those are computed.
	 */
	byte[] consoleSessionID = { 1, 0, 0, 0 };

	/**
	 * SIK is computed only after message 2 verifies, and K1 and K2 are both derived from it. All
	 * three are then handed to the session.
	 */
	byte[] SIK = null;
	byte[] K1 = null;
	byte[] K2 = null;

	/**
	 * Private copy of the password, used as the MAC key for the message 2 check, the message 3
	 * code and the SIK.
	 */
	byte[] password;

	/**
	 * Status label for the current openSession call; the resolve and check methods write their
	 * error text here.
	 */
	JLabel xMessage;

	/**
	 * Requested privilege for RAKP message 1; the same byte also enters the message 2 and 3 HMAC
	 * inputs and the SIK input.
	 */
	byte maxPrivilege;

	// End of Variable Definition
	// ==========================================

	// Method Definition
	// =================================================================

	/**
	 * constructor
	 * 
	 * @param session
	 * @param udpSocket
	 */
	public RAKPTalker(CSession session, UDPSocket udpSocket) {
		// No network traffic happens here. The session must already hold the target address SIP
		// and a cipher suite, because every later step reads both.
		this.session = session;
		this.udpSocket = udpSocket;
	}

	/**
	 * 測試目前所使用的帳號在iBMC端的權限
	 * 
	 * @param userID
	 * @param password
	 * @param xMessage
	 * @return byte
	 *         0x04(Admin)/0x03(Operator)/0x02(User)/0x01(Callback)/0x00(no
	 *         access)
	 */
	public byte testUserPrivilegeByLogin(String userID, byte[] password,
			JLabel xMessage) {

		// Tries levels from highest to lowest and returns the first one that opens a session,
		// closing that session at once. For an Operator account: level 4 fails, the loop waits one
		// second, then level 3 succeeds and 3 is returned.
		xMessage.setText(L.t("rakp.prepare_to_RAKP_Open_Session"));

		// Attempts report into a scratch label, so the caller's label shows only the prepare text
		// on success or the last failure text.
		JLabel dummyMessage = new JLabel();
		// Never changed, so 0 (no access) is returned whenever no level succeeds or probing stops
		// early.
		byte tempMaxPrivilege = 0;
		byte[] privilege = { 4, 3, 2, 1 };
		for (int i = 0; i < privilege.length; i++) {
			if (openSession(userID, password, dummyMessage, privilege[i])) {
				closeSession();
				return privilege[i];
			}

			// Waits one second after each failed attempt before trying the next lower level.
			try {
				// sleep 毫秒後往下執行
				Thread.sleep(1000);
			} catch (InterruptedException ex) {
			}

			// Stops probing when the failed attempt's status text contains "Verify error". Lower
			// levels are skipped because the same password would be checked again.
			if (dummyMessage.getText().indexOf("Verify error") != -1) {
				break;
			}
		}

		// Shows the caller the text left by the last failed attempt.
		xMessage.setText(dummyMessage.getText());
		return tempMaxPrivilege;
	}

	/**
	 * 建立一個RAKP Session
	 * 
	 * @param userID
	 * @param password
	 * @param xMessage
	 * @param maxPrivilege
	 * @return boole
	 */
	public boolean openSession(String userID, byte[] password, JLabel xMessage,
			byte maxPrivilege) {
		// This 256-byte buffer is reused for all three requests. RAKPSetup writes the number of
		// bytes to send into length[0], which acts as an out parameter.
		byte[] rawData = new byte[256];
		int[] length = new int[1];
		// Must be stored before createRAKPMessage1 reads it.
		this.maxPrivilege = maxPrivilege;

		// Copying byte by byte means later changes to the caller's array do not affect the keys
		// derived in this handshake.
		this.password = new byte[password.length];
		for (int k = 0; k < password.length; k++) {
			this.password[k] = password[k];
		}

		// Kept in a field so the resolve and check methods can report their errors to the same
		// label.
		this.xMessage = xMessage;

		// Step 1: Open Session
		// ===========================================================================
		// Create Request Data
		Vector para = createRAKPOpenSessionMessage();

		// Create Packet;
		rmcpPlusPacket.RAKPSetup(para, session, rawData, length);

		if (Logger.writeLog || Logger.displayLog)
			Logger.writeLog(" open 1 =" + ByteUtility.bytesToHex(rawData));

		// Send Packet & Receive Packet
		xMessage.setText(L.t("rakp.Sending_RMCP_Open_Session_Request"));

		// Sends the Open Session request to port 623. When SendPacket returns true, the reply is
		// read from udpSocket.recvBuf.
		if (udpSocket.SendPacket(session.SIP, 623, session.InboundSessionSeq,
				rawData, length[0], true)) {
			// Resolve Packet

			xMessage.setText(L.t("rakp.Receiving_RMCP_Open_Session_Response"));

			if (Logger.writeLog || Logger.displayLog)
				Logger.writeLog(" open 2 ="
						+ ByteUtility.bytesToHex(udpSocket.recvBuf));

			// The resolver sets the status text itself, so a failure just returns.
			if (!resolveOpenSessionResponse(udpSocket.recvBuf)) {
				return false;
			}

			// Step 2: RAKP process
			// ===========================================================================
			// Create Request Data
			para = createRAKPMessage1(userID);

			// Create Packet;
			rmcpPlusPacket.RAKPSetup(para, session, rawData, length);

			if (Logger.writeLog || Logger.displayLog)
				Logger.writeLog(" rakp 1 =" + ByteUtility.bytesToHex(rawData));

			// Send Packet & Receive Packet
			xMessage.setText(L.t("rakp.Sending_RAKP_Message_1"));

			// RAKP message 1 goes out only after the Open Session reply is parsed, because it
			// carries the managed system session ID taken from that reply.
			if (udpSocket.SendPacket(session.SIP, 623, session.InboundSessionSeq,
					rawData, length[0], true)) {
				// Resolve Packet

				xMessage.setText(L.t("rakp.Receiving_RAKP_Message_2"));

				if (Logger.writeLog || Logger.displayLog)
					Logger.writeLog(" rakp 2 ="
							+ ByteUtility.bytesToHex(udpSocket.recvBuf));

				// Besides parsing, this verifies the message 2 HMAC and computes SIK, K1 and K2
				// into the session. Message 3 depends on the managed system random number parsed
				// here.
				if (!resolveRAKPMessage2(udpSocket.recvBuf)) {
					return false;
				}

				// Step 3: RAKP 3
				// ===========================================================================
				// Create Request Data
				para = createRAKPMessage3();

				// Create Packet;
				rmcpPlusPacket.RAKPSetup(para, session, rawData, length);

				if (Logger.writeLog || Logger.displayLog)
					Logger.writeLog(" rakp 3 =" + ByteUtility.bytesToHex(rawData));

				// Send Packet & Receive Packet
				xMessage.setText(L.t("rakp.Sending_RAKP_Message_3"));

				// Sends RAKP message 3; the reply is expected to be RAKP message 4.
				if (udpSocket.SendPacket(session.SIP, 623, session.InboundSessionSeq,
						rawData, length[0], true)) {

					// Resolve Packet
					if (Logger.writeLog || Logger.displayLog)
						Logger.writeLog(" rakp 4 ="
								+ ByteUtility.bytesToHex(udpSocket.recvBuf));

					xMessage.setText(L.t("rakp.Receiving_RAKP_Message_4"));

					// Checks the payload type and status code, then compares the SIK-keyed
					// integrity check value.
					if (!resolveRAKPMessage4(udpSocket.recvBuf)) {
						xMessage.setText(L.t("rakp.RAKP_Message_4_error_colon")
								+ RMCPPlus.RMCPPlusStatusCode[rakpMessage4.RMCPPlusStatusCode]);
						return false;

					}
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			// When a send fails, false is returned without new status text, so the label keeps the
			// last progress message.
			return false;
		}

		// 收到iBMC回應並驗證成功後建立Session
		System.arraycopy(openSessionResponse.managedSystemSessionID, 0,
				session.SessionID, 0, 4);

		// Increase current console Session Sequence Number.
		session.IncreaseSessionSeq();

		// This point is reached only after every step has passed. The session ID has just been set
		// to the managed system's ID and the sequence number advanced.
		Logger.writeLog("");
		Logger.writeLog("=========== RAKP Close ============");
		Logger.writeLog("");

		return true;
	}

	/**
	 * 將參數包裝為Open Session Request
	 * 
	 * Class Name: RAKPTalker Method Name: createRAKPOpenSessionMessage
	 * 
	 * @return
	 */
	private Vector createRAKPOpenSessionMessage() {

		// Payload type 16 marks this as the Open Session request; resolveOpenSessionResponse
		// expects 17 in reply. The authentication type byte 6 is the same in all three handshake
		// requests.
		byte[] authType = { 6 };
		byte[] payloadType = { 16 };
		// Zero session ID and sequence, since no session exists before this exchange.
		byte[] sessionID = { 0x00, 0x00, 0x00, 0x00 };
		byte[] sessionSeq = { 0x00, 0x00, 0x00, 0x00 };
		byte[] param = new byte[32]; // 用來盛裝RMCP+ Open Session Request

		Vector para = new Vector(1);
		byte[] rawdata = new byte[256];
		int[] length = new int[1];
		String sResult = null;

		openSessionRequest.messageTag = messageTag;
		// Always 4 here, whatever maxPrivilege holds; the per-attempt level is sent in RAKP
		// message 1.
		openSessionRequest.requestedMaxPrivilegeLevel = 4; // Admin
		openSessionRequest.reserved[0] = 0;
		openSessionRequest.reserved[1] = 0;
		// Post-increment: the current count goes into byte 0 and the shared counter then advances,
		// so two opens in a row use 1 and then 2.
		consoleSessionID[0] = consoleSessionIDCount++;
		System.arraycopy(consoleSessionID, 0,
				openSessionRequest.remoteConsoleSessionID, 0, 4);
		// Each 8-byte algorithm record holds its record type in byte 0 (0 authentication, 1
		// integrity, 2 confidentiality), its length 8 in byte 3 and the cipher suite's algorithm
		// number in byte 4.
		byte[] auth = { 0x00, 0x00, 0x00, 0x08,
				session.cipherSuite.getAuthenticationAlgorithm(), 0x00, 0x00,
				0x00 };
		System.arraycopy(auth, 0, openSessionRequest.authenticationPayload, 0,
				8);
		byte[] integirty = { 0x01, 0x00, 0x00, 0x08,
				session.cipherSuite.getIntegrityAlgorithm(), 0x00, 0x00, 0x00 };
		System.arraycopy(integirty, 0, openSessionRequest.integrityPayload, 0,
				8);
		byte[] confidentiality = { 0x02, 0x00, 0x00, 0x08,
				session.cipherSuite.getConfidentialityAlgorithm(), 0x00, 0x00,
				0x00 };
		System.arraycopy(confidentiality, 0,
				openSessionRequest.confidentialityPayload, 0, 8);

		// All three create methods add the same five entries in this order: auth type, payload
		// type, sequence, session ID, then payload body.
		para.addElement(authType);
		para.addElement(payloadType);
		para.addElement(sessionSeq);
		para.addElement(sessionID);
		para.addElement(openSessionRequest.getBytes());

		Logger.writeLog(openSessionRequest.toString());

		return para;
	}

	/**
	 * 解析收到的Response資料(Response Content Area)成為OpenSessionResponse
	 * 
	 * Class Name: RAKPTalker Method Name: resolveOpenSessionResponse
	 * 
	 * @param _response
	 * @return
	 */
	private boolean resolveOpenSessionResponse(byte[] _response) {

		// The reply is read at fixed offsets: the payload type from byte 5 and the payload body
		// from byte 16. The header before byte 16 must therefore always have the same size.
		int index = 16;

		// ====================================================
		// 檢查是否為Open Session Response Payload
		byte payLoadType = _response[5];

		// 17 is the Open Session response payload type.
		if (payLoadType != 17) {
			
			xMessage.setText(L.t("rakp.Open_Session_Response_error_colon_Not_a_Open_Session_Response_Payload"));
			Logger.writeLog("Open Session Response error: Not a Open Session Response Payload");
			
			return false;
		}

		// ====================================================
		// 檢查RMCPPlusStatusCode是否為OK
		openSessionResponse.messageTag = _response[index++];
		// Any non-zero status fails the step. The code is also used as an index into
		// RMCPPlus.RMCPPlusStatusCode to get the message text.
		openSessionResponse.RMCPPlusStatusCode = _response[index++]; // =0X00
																		// (ok)
		if (openSessionResponse.RMCPPlusStatusCode != 0x00) {
			xMessage.setText(L.t("rakp.RMCP_Open_Session_Response_error_colon")
					+ RMCPPlus.RMCPPlusStatusCode[openSessionResponse.RMCPPlusStatusCode]);
			Logger.writeLog("RMCP Open Session Response error: " + RMCPPlus.RMCPPlusStatusCode[openSessionResponse.RMCPPlusStatusCode]);

			return false;
		}
		// ====================================================
		// 解析標準的Open Session Response Payload格式
		openSessionResponse.maxPrivilegeLevel = _response[index++];
		index++; // skip reserved
		// Body layout after the reserved byte: console session ID at body bytes 4-7, managed
		// system session ID at 8-11, then the three 8-byte algorithm records at 12-35, which is
		// buffer offsets 20 to 51.
		System.arraycopy(_response, index,
				openSessionResponse.remoteConsoleSessionID, 0, 4);
		index += 4;
		System.arraycopy(_response, index,
				openSessionResponse.managedSystemSessionID, 0, 4);
		index += 4;
		System.arraycopy(_response, index,
				openSessionResponse.authenticationPayload, 0, 8);
		index += 8;
		System.arraycopy(_response, index,
				openSessionResponse.integrityPayload, 0, 8);
		index += 8;
		System.arraycopy(_response, index,
				openSessionResponse.confidentialityPayload, 0, 8);

		Logger.writeLog(openSessionResponse.toString());

		// ====================================================
		// 保留Managed System session ID
		System.arraycopy(openSessionResponse.managedSystemSessionID, 0,
				session.SessionID, 0, 4);

		return true;
	}

	/**
	 * 產生RAKP Message 1 Request
	 * 
	 * Class Name: RAKPTalker Method Name: createRAKPMessage1
	 * 
	 * @param userID
	 * @return
	 */
	private Vector createRAKPMessage1(String userID) {

		byte[] authType = { 6 };
		// Payload type 18 marks RAKP message 1; resolveRAKPMessage2 expects 19 in reply.
		byte[] payloadType = { 18 };
		byte[] sessionID = { 0x00, 0x00, 0x00, 0x00 }; // For RMCP Plus Packet,
														// no session ID
		byte[] sessionSeq = { 0x00, 0x00, 0x00, 0x00 };
		byte[] param = new byte[28 + userID.length()]; // 用來盛裝RAKP Message 1

		Vector para = new Vector(1);
		byte[] rawdata = new byte[256];
		int[] length = new int[1];
		String sResult = null;

		rakpMessage1.messageTag = messageTag;

		byte[] reserved1 = { 0x00, 0x00, 0x00 };
		System.arraycopy(reserved1, 0, rakpMessage1.reserved1, 0, 3);

		// Needs the ID parsed by resolveOpenSessionResponse, so this must run after it.
		System.arraycopy(openSessionResponse.managedSystemSessionID, 0,
				rakpMessage1.managedSystemSessionID, 0, 4);
		// A fresh 16-byte random number for each handshake. It is reused by the message 2 check,
		// the SIK and the message 4 check.
		System.arraycopy(ByteUtility.random16Bytes(), 0,
				rakpMessage1.remoteConsoleRandomNumber, 0, 16);
		rakpMessage1.requestedMaxPrivilegeLevel = maxPrivilege;
		byte[] reserved2 = { 0x00, 0x00 };
		System.arraycopy(reserved2, 0, rakpMessage1.reserved2, 0, 2);

		// With an empty user ID, the length is sent as zero and userName is left as it was (null
		// on first use). getBytes and the HMAC builders test userNameLength before touching
		// userName. For the name "admin" the length is 5 and the body is 28 + 5 = 33 bytes.
		if (userID.length() > 0) {
			rakpMessage1.userNameLength = (byte) userID.length();
			rakpMessage1.userName = new byte[userID.length()];
			System.arraycopy(userID.getBytes(), 0, rakpMessage1.userName, 0,
					userID.length());
		} else {
			rakpMessage1.userNameLength = 0;
		}

		Logger.writeLog(rakpMessage1.toString());

		para.addElement(authType);
		para.addElement(payloadType);
		para.addElement(sessionSeq);
		para.addElement(sessionID);
		para.addElement(rakpMessage1.getBytes());

		return para;
	}

	/**
	 * 解析收到的Response資料(Response Content Area)成為RAKPMessage2
	 * 
	 * Class Name: RAKPTalker Method Name: resolveRAKPMessage2
	 * 
	 * @param _response
	 * @return
	 */
	private boolean resolveRAKPMessage2(byte[] _response) {

		int index = 16;

		// ====================================================
		// 檢查是否為RAKP Message 2 Payload
		byte payLoadType = _response[5];
		
		// 19 is the RAKP message 2 payload type.
		if (payLoadType != 19) {

			xMessage.setText(L.t("rakp.RAKP_Message_2_error_colon_Not_a_RAKP_Message_2_Payload"));
			Logger.writeLog("RAKP Message 2 error: Not a RAKP Message 2 Payload");
			return false;
		}

		// ====================================================
		// 檢查RMCPPlusStatusCode是否為OK
		rakpMessage2.messageTag = _response[index++];
		// A non-zero status fails the step, with text looked up by the code, before any further
		// field is read.
		rakpMessage2.RMCPPlusStatusCode = _response[index++]; // =0X00 (ok)
		if (rakpMessage2.RMCPPlusStatusCode != 0x00) {

			xMessage.setText(L.t("rakp.RAKP_Message_2_error_colon")
					+ RMCPPlus.RMCPPlusStatusCode[rakpMessage2.RMCPPlusStatusCode]);
			Logger.writeLog("RAKP Message 2 error: " + RMCPPlus.RMCPPlusStatusCode[rakpMessage2.RMCPPlusStatusCode]);
			return false;
		}

		// ====================================================
		// 解析標準的RAKP Message2 Payload格式
		index++; // skip reserved
		index++; // skip reserved

		// Body layout after the two reserved bytes: console session ID at body 4-7, managed system
		// random number at 8-23, GUID at 24-39, and the key exchange code from body byte 40
		// (buffer offset 56).
		System.arraycopy(_response, index, rakpMessage2.remoteConsoleSessionID,
				0, 4);
		index += 4;
		System.arraycopy(_response, index,
				rakpMessage2.managedSystemRandomNumber, 0, 16);
		index += 16;
		System.arraycopy(_response, index, rakpMessage2.managedSystemGUID, 0, 16);
		index += 16;

		// The code length follows the authentication algorithm: 1 reads 20 bytes, 2 reads 16
		// bytes, and 0 reads nothing. Any other value also leaves keyExchangeAuthenticationCode
		// unchanged, since the switch has no default.
		switch (session.cipherSuite.getAuthenticationAlgorithm()) {
		case 1:
			rakpMessage2.keyExchangeAuthenticationCode = new byte[20];
			System.arraycopy(_response, index,
					rakpMessage2.keyExchangeAuthenticationCode, 0, 20);
			break;
		case 2:
			rakpMessage2.keyExchangeAuthenticationCode = new byte[16];
			System.arraycopy(_response, index,
					rakpMessage2.keyExchangeAuthenticationCode, 0, 16);
			break;
		case 0:
			break;
		}

		Logger.writeLog(rakpMessage2.toString());

		// ==== Check RAKP Message2 HMAC ===================================
		boolean hmac = checkRAKPMessage2HMAC();
		if (!hmac) {
			xMessage.setText(L.t("rakp.RAKP_Message_2_error_colon_Verify_error_Maybe_the_password_invalid"));
			Logger.writeLog("RAKP Message 2 error: Verify error. Maybe the password invalid");
			return false;
		}

		Logger.writeLog("RAKP 2 Key verify Successful");

		// SIK must be computed first, because calculateK1 and calculateK2 both use it as their MAC
		// key.
		SIK = calculateSIK();
		K1 = calculateK1();
		K2 = calculateK2();

		// The session receives these same arrays, and later packet handling reads its keys from
		// there.
		session.SIK = this.SIK;
		session.K1 = this.K1;
		session.K2 = this.K2;

		return true;
	}

	/**
	 * 利用存放在RAKPTalker Object的資料來計算收到RAKP Message 2的HMAC
	 * 
	 * Class Name: RAKPTalker Method Name: checkRAKPMessage2HMAC
	 * 
	 * @return
	 */
	private boolean checkRAKPMessage2HMAC() {

		// With authentication algorithm 0 there is no code to check, so the message always passes.
		if (session.cipherSuite.getAuthenticationAlgorithm() == 0) {
			return true;
		}

		byte[] plainText = null;
		int size = 0;

		// ========計算plain Text size ====================================
		// consoleSessionID
		// managedSystemSessionID
		// rakpMessage1.remoteConsoleRandomNumber;
		// rakpMessage2.managedSystemRandomNumber;
		// rakpMessage2.managedSystemGUID;
		// rakpMessage1.requestedMaxPrivilegeLevel;
		// rakpMessage1.userNameLength;
		// rakpMessage1.userName;
		size = consoleSessionID.length
				+ openSessionResponse.managedSystemSessionID.length
				+ rakpMessage1.remoteConsoleRandomNumber.length
				+ rakpMessage2.managedSystemRandomNumber.length
				+ rakpMessage2.managedSystemGUID.length + 1 + 1;
		// Input size is 4+4+16+16+16+1+1 = 58 bytes plus the user name. For "admin" that is 63
		// bytes, with the name at offsets 58-62.
		if (rakpMessage1.userNameLength != 0)
			size += rakpMessage1.userName.length;
		plainText = new byte[size];

		// ========開始組合plain Text ====================================
		System.arraycopy(consoleSessionID, 0, plainText, 0, 4);
		System.arraycopy(openSessionResponse.managedSystemSessionID, 0,
				plainText, 4, 4);
		System.arraycopy(rakpMessage1.remoteConsoleRandomNumber, 0, plainText,
				8, 16);
		System.arraycopy(rakpMessage2.managedSystemRandomNumber, 0, plainText,
				24, 16);
		System.arraycopy(rakpMessage2.managedSystemGUID, 0, plainText, 40, 16);
		// Privilege at offset 56 and name length at 57, right after the GUID, which ends at 55.
		plainText[56] = rakpMessage1.requestedMaxPrivilegeLevel;
		plainText[57] = rakpMessage1.userNameLength;

		if (rakpMessage1.userNameLength != 0)
			System.arraycopy(rakpMessage1.userName, 0, plainText, 58,
					rakpMessage1.userName.length);

		// The MAC is keyed with the password. The factory chooses the MAC from the session's
		// cipher suite.
		byte[] result = CipherAlgorithmFactory.createRAKPAlgorithm(session).mac(password, plainText);
		
		if (Logger.writeLog || Logger.displayLog)
			Logger.writeLog(" cal key = " + ByteUtility.bytesToHex(result));

		// The hex strings compare the whole arrays, so the received code must have the same length
		// as the computed MAC to match.
		if (!ByteUtility.bytesToHex(result).equals(
				ByteUtility.bytesToHex(rakpMessage2.keyExchangeAuthenticationCode))) {

			return false;
		} else {
			return true;
		}
	}

	/**
	 * 將參數包裝為RAKP Message 3, 並回傳Header+Content Area
	 * 
	 * Class Name: RAKPTalker Method Name: createRAKPMessage3
	 * 
	 * @return
	 */
	private Vector createRAKPMessage3() {

		byte[] authType = { 6 };
		// Payload type 20 marks RAKP message 3; resolveRAKPMessage4 expects 21 in reply.
		byte[] payloadType = { 20 };
		byte[] sessionID = { 0x00, 0x00, 0x00, 0x00 }; // For RMCP Plus Packet,
														// no session ID
		byte[] sessionSeq = { 0x00, 0x00, 0x00, 0x00 };
		byte[] param = new byte[8 + getAuthenticationByteSize()]; // 用來盛裝RAKP
																	// Message
																	// 3

		Vector para = new Vector(1);
		byte[] rawdata = new byte[256];
		int[] length = new int[1];
		String sResult = null;

		rakpMessage3.messageTag = messageTag;
		// Status 0 is sent, reporting that message 2 was accepted.
		rakpMessage3.RMCPPlusStatusCode = 0x00;
		byte[] reserved = { 0x00, 0x00 };
		System.arraycopy(reserved, 0, rakpMessage3.reserved, 0, 2);
		System.arraycopy(openSessionResponse.managedSystemSessionID, 0,
				rakpMessage3.managedSystemSessionID, 0, 4);
		// The code's length depends on the authentication algorithm (empty for 0).
		// RAKPMessage3.getBytes copies 20 or 16 bytes of it, matching the size from
		// getAuthenticationByteSize.
		rakpMessage3.keyExchangeAuthenticationCode = createRAKPMessage3HMAC();

		Logger.writeLog(rakpMessage3.toString());

		para.addElement(authType);
		para.addElement(payloadType);
		para.addElement(sessionSeq);
		para.addElement(sessionID);
		para.addElement(rakpMessage3.getBytes());

		return para;
	}

	/**
	 * 利用RAKPTalker內的RAKPMessage資訊來計算RAKP Message 3的Integrity Check Value(HMAC)
	 * 
	 * Class Name: RAKPTalker Method Name: createRAKPMessage3HMAC
	 * 
	 * @return
	 */
	private byte[] createRAKPMessage3HMAC() {

		// Algorithm 0 gives an empty code, and RAKPMessage3.getBytes then adds no code bytes.
		if (session.cipherSuite.getAuthenticationAlgorithm() == 0) {
			return new byte[0];
		}

		byte[] plainText = null;
		int size = 0;

		// ========計算plain Text size ====================================
		// rakpMessage2.managedSystemRandomNumber
		// consoleSessionID
		// rakpMessage1.requestedMaxPrivilegeLevel
		// rakpMessage1.userNameLength
		// rakpMessage1.userName
		size = rakpMessage2.managedSystemRandomNumber.length
				+ consoleSessionID.length + 1 + 1;
		// Input size is 16+4+1+1 = 22 bytes plus the user name. Layout: managed system random
		// number 0-15, console session ID 16-19, privilege 20, name length 21, name from 22.
		if (rakpMessage1.userNameLength != 0)
			size += rakpMessage1.userName.length;
		plainText = new byte[size];

		// ========開始組合plain Text ====================================
		System.arraycopy(rakpMessage2.managedSystemRandomNumber, 0, plainText,
				0, 16);
		System.arraycopy(consoleSessionID, 0, plainText, 16, 4);

		plainText[20] = rakpMessage1.requestedMaxPrivilegeLevel;
		plainText[21] = rakpMessage1.userNameLength;

		if (rakpMessage1.userNameLength != 0)
			System.arraycopy(rakpMessage1.userName, 0, plainText, 22,
					rakpMessage1.userName.length);

		// Keyed with the password, like the message 2 check but over a different input.
		byte[] result = CipherAlgorithmFactory.createRAKPAlgorithm(session).mac(password, plainText);

		return result;
	}

	/**
	 * 計算SIK
	 * 
	 * Class Name: RAKPTalker Method Name: calculateSIK
	 * 
	 * @return
	 */
	private byte[] calculateSIK() {

		byte[] plainText = null;
		int size = 0;

		// ========計算plain Text size ====================================
		// rakpMessage1.remoteConsoleRandomNumber;
		// rakpMessage2.managedSystemRandomNumber;
		// rakpMessage1.requestedMaxPrivilegeLevel;
		// rakpMessage1.userNameLength;
		// rakpMessage1.userName
		size = rakpMessage1.remoteConsoleRandomNumber.length
				+ rakpMessage2.managedSystemRandomNumber.length + 1 + 1;
		// Input size is 16+16+1+1 = 34 bytes plus the user name. Layout: console random number
		// 0-15, managed system random number 16-31, privilege 32, name length 33, name from 34.
		if (rakpMessage1.userNameLength != 0)
			size += rakpMessage1.userName.length;
		plainText = new byte[size];

		// ========開始組合plain Text ====================================
		System.arraycopy(rakpMessage1.remoteConsoleRandomNumber, 0, plainText,
				0, 16);
		System.arraycopy(rakpMessage2.managedSystemRandomNumber, 0, plainText,
				16, 16);
		plainText[32] = rakpMessage1.requestedMaxPrivilegeLevel;
		plainText[33] = rakpMessage1.userNameLength;

		if (rakpMessage1.userNameLength != 0)
			System.arraycopy(rakpMessage1.userName, 0, plainText, 34,
					rakpMessage1.userName.length);

		// Keyed with the password; the result becomes the key for K1, K2 and the message 4 check.
		byte[] result = CipherAlgorithmFactory.createRAKPAlgorithm(session).mac(password, plainText);
		
		if (Logger.writeLog || Logger.displayLog)
			Logger.writeLog(" SIK calculated");

		return result;
	}

	/**
	 * 計算K1
	 * 
	 * Class Name: RAKPTalker Method Name: calculateK1
	 * 
	 * @return
	 */
	private byte[] calculateK1() {
		// Integrity algorithm 0 needs no key, so an empty array is stored.
		if (session.cipherSuite.getIntegrityAlgorithm() == 0) {
			return new byte[0];
		}

		// Twenty bytes of 0x01 are MACed under SIK to derive K1.
		byte[] const1 = new byte[] { 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01,
				0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01,
				0x01, 0x01, 0x01 };

		byte[] k1 = CipherAlgorithmFactory.createRAKPAlgorithm(session).mac(SIK, const1);
		byte[] k1_128 = new byte[16];
		// Assumes the MAC output is at least 16 bytes long.
		System.arraycopy(k1, 0, k1_128, 0, 16);

		if (Logger.writeLog || Logger.displayLog)
			Logger.writeLog("New K1(160 bits) calculated");

		// Integrity algorithm 1 gets the full MAC output; any other non-zero algorithm gets only
		// the 16-byte prefix. For algorithm 2, K1 is 16 bytes.
		if (session.cipherSuite.getIntegrityAlgorithm() == 1) {
			return k1;
		} else {
			return k1_128;
		}
	}

	/**
	 * 計算K2
	 * 
	 * Class Name: RAKPTalker Method Name: calculateK2
	 * 
	 * @return
	 */
	private byte[] calculateK2() {

		if (session.cipherSuite.getIntegrityAlgorithm() == 0) {
			return new byte[0];
		}

		// Twenty bytes of 0x02 are MACed under SIK to derive K2, parallel to K1.
		byte[] const2 = new byte[] { 0x02, 0x02, 0x02, 0x02, 0x02, 0x02, 0x02,
				0x02, 0x02, 0x02, 0x02, 0x02, 0x02, 0x02, 0x02, 0x02, 0x02,
				0x02, 0x02, 0x02 };
		byte[] k2 = CipherAlgorithmFactory.createRAKPAlgorithm(session).mac(SIK, const2);
		byte[] k2_128 = new byte[16];
		System.arraycopy(k2, 0, k2_128, 0, 16);

		if (Logger.writeLog || Logger.displayLog)
			Logger.writeLog("New K2(160 bits) calculated");

		// Returns the 16-byte prefix for every non-zero integrity algorithm.
		return k2_128;
	}

	/**
	 * 解析收到的Response資料(Response Content Area)成為RAKPMessage4
	 * 
	 * Class Name: RAKPTalker Method Name: resolveRAKPMessage4
	 * 
	 * @param _response
	 * @return
	 */
	private boolean resolveRAKPMessage4(byte[] _response) {

		int index = 16;

		// ====================================================
		// 檢查是否為RAKP Message 4 Payload
		byte payLoadType = _response[5];

		// 21 is the RAKP message 4 payload type.
		if (payLoadType != 21) {
			xMessage.setText(L.t("rakp.RAKP_Message_4_error_colon_Not_a_RAKP_Message_4_Payload"));
			Logger.writeLog("RAKP Message 4 error: Not a RAKP Message 4 Payload");
			return false;
		}

		// ====================================================
		// 檢查RMCPPlusStatusCode是否為OK
		rakpMessage4.messageTag = _response[index++];
		// A non-zero status fails the step before the check value is read.
		rakpMessage4.RMCPPlusStatusCode = _response[index++]; // =0X00 (ok)
		if (rakpMessage4.RMCPPlusStatusCode != 0x00) {
			xMessage.setText(L.t("rakp.RAKP_Message_4_error_colon")
					+ RMCPPlus.RMCPPlusStatusCode[rakpMessage4.RMCPPlusStatusCode]);
			Logger.writeLog("RAKP Message 4 error: "
					+ RMCPPlus.RMCPPlusStatusCode[rakpMessage4.RMCPPlusStatusCode]);
			return false;
		}

		// ====================================================
		// 解析標準的RAKP Message4 Payload格式
		index++; // skip reserved
		index++; // skip reserved
		// Console session ID at body bytes 4-7; the integrity check value starts at body byte 8
		// (buffer offset 24).
		System.arraycopy(_response, index, rakpMessage4.mgmtConsoleSessionID,
				0, 4);
		index += 4;

		// Sized by the authentication algorithm as in message 2: 20 bytes for 1, 16 for 2, none
		// for 0.
		switch (session.cipherSuite.getAuthenticationAlgorithm()) {
		case 1:
			rakpMessage4.integrityCheckValue = new byte[20];
			System.arraycopy(_response, index,
					rakpMessage4.integrityCheckValue, 0, 20);
			break;
		case 2:
			rakpMessage4.integrityCheckValue = new byte[16];
			System.arraycopy(_response, index,
					rakpMessage4.integrityCheckValue, 0, 16);
			break;
		case 0:
			break;
		}

		Logger.writeLog(rakpMessage4.toString());

		// ==== Check RAKP Message4 HMAC ===================================
		boolean hmac = checkRAKPMessage4HMAC();
		if (!hmac) {
			xMessage.setText(L.t("rakp.RAKP_Message_4_error_Verify_error_Maybe_the_password_invalid"));
			Logger.writeLog("RAKP Message 4 error: Verify error. Maybe the password invalid");
			return false;
		}

		Logger.writeLog(" RAKP 4 Key verify Successful");
		return true;
	}

	/**
	 * 利用RAKPTalker內的RAKPMessage資訊來計算RAKP Message 4的Integrity Check Value(HMAC)
	 * 
	 * Class Name: RAKPTalker Method Name: checkRAKPMessage4HMAC
	 * 
	 * @return
	 */
	private boolean checkRAKPMessage4HMAC() {
		// Algorithm 0 carries no check value, so the message always passes.
		if (session.cipherSuite.getAuthenticationAlgorithm() == 0) {
			return true;
		}

		byte[] plainText = null;
		int size = 0;

		// ========計算plain Text size ====================================
		// rakpMessage1.remoteConsoleRandomNumber
		// openSessionResponse.managedSystemSessionID
		// rakpMessage2.managedSystemGUID
		size = rakpMessage1.remoteConsoleRandomNumber.length
				+ openSessionResponse.managedSystemSessionID.length
				+ rakpMessage2.managedSystemGUID.length;
		// Input is 16+4+16 = 36 bytes: console random number 0-15, managed system session ID
		// 16-19, GUID 20-35.
		plainText = new byte[size];

		// ========開始組合plain Text ====================================
		System.arraycopy(rakpMessage1.remoteConsoleRandomNumber, 0, plainText,
				0, 16);
		System.arraycopy(openSessionResponse.managedSystemSessionID, 0,
				plainText, 16, 4);
		System.arraycopy(rakpMessage2.managedSystemGUID, 0, plainText, 20, 16);

		// Keyed with SIK rather than the password, so calculateSIK must already have run in
		// resolveRAKPMessage2.
		byte[] result = CipherAlgorithmFactory.createRAKPAlgorithm(session).mac(SIK, plainText);

		if (Logger.writeLog || Logger.displayLog)
			Logger.writeLog(" rakp4 Integrity check value = "
					+ ByteUtility.bytesToHex(result));

		// Only the first 12 bytes of both values are compared. For example, with a 20-byte MAC,
		// bytes 12-19 of each are ignored.
		if (session.cipherSuite.getAuthenticationAlgorithm() == 1) { // sha1-96
			byte[] b1 = new byte[12];
			byte[] b2 = new byte[12];

			System.arraycopy(result, 0, b1, 0, 12);
			System.arraycopy(rakpMessage4.integrityCheckValue, 0, b2, 0, 12);

			if (!ByteUtility.bytesToHex(b1).equals(ByteUtility.bytesToHex(b2))) {
				xMessage.setText(L.t("rakp.RAKP4_Integrity_check_value_error"));
				Logger.writeLog("RAKP4 Integrity check value error");
				return false;
			}
		} else {
			if (!ByteUtility.bytesToHex(result).equals(
					ByteUtility.bytesToHex(rakpMessage4.integrityCheckValue))) {
				Logger.writeLog("RAKP4 Integrity check value error");
				xMessage.setText(L.t("rakp.RAKP4_Integrity_check_value_error"));
				return false;
			}
		}

		return true;
	}

	/**
	 * Maps the authentication algorithm to its code length: 0 gives 0, 1 gives 20, 2 gives 16, and
	 * any other value gives 0. With algorithm 1, RAKPMessage3.getBytes builds 8 + 20 = 28 bytes.
	 */
	private byte getAuthenticationByteSize() {
		byte b = 0;
		switch (session.cipherSuite.getAuthenticationAlgorithm()) {
		case 0:
			b = 0;
			break;
		case 1:
			b = 20;
			break;
		case 2:
			b = 16;
			break;
		}
		return b;
	}

	// End Of Method Definition
	// ====================================================================

	public class OpenSessionRequest {
		//
		// Variable Definition
		// ==================================================================
		byte messageTag;
		/**
		 * These fields are filled by createRAKPOpenSessionMessage just before getBytes serializes
		 * them.
		 */
		byte requestedMaxPrivilegeLevel;
		byte[] reserved = new byte[2];
		byte[] remoteConsoleSessionID = new byte[4];
		byte[] authenticationPayload = new byte[8];
		byte[] integrityPayload = new byte[8];
		byte[] confidentialityPayload = new byte[8];

		// End of Variable Definition
		// =======================================================

		// Method Definition
		// ==================================================================
		public byte[] getBytes() {
			// Fixed 32-byte layout: tag 0, privilege 1, reserved 2-3, console session ID 4-7, then
			// the authentication, integrity and confidentiality records at 8, 16 and 24.
			byte[] raw = new byte[32];
			raw[0] = messageTag;
			raw[1] = requestedMaxPrivilegeLevel;
			System.arraycopy(reserved, 0, raw, 2, 2);
			System.arraycopy(remoteConsoleSessionID, 0, raw, 4, 4);
			System.arraycopy(authenticationPayload, 0, raw, 8, 8);
			System.arraycopy(integrityPayload, 0, raw, 16, 8);
			System.arraycopy(confidentialityPayload, 0, raw, 24, 8);

			return raw;
		}

		public String toString() {
			StringBuffer sb = new StringBuffer();
			sb.append("\n << OpenSessionRequest: >>");
			sb.append("\n messageTag         = " + messageTag);
			sb.append("\n requestedMaxPrivilegeLevel = "
					+ requestedMaxPrivilegeLevel);
			sb.append("\n reserved = " + ByteUtility.bytesToHex(reserved));
			sb.append("\n remoteConsoleSessionID = "
					+ ByteUtility.bytesToHex(remoteConsoleSessionID));
			sb.append("\n authenticationPayload  = "
					+ ByteUtility.bytesToHex(authenticationPayload));
			sb
					.append("\n integrityPayload       = "
							+ ByteUtility.bytesToHex(integrityPayload));
			sb.append("\n confidentialityPayload = "
					+ ByteUtility.bytesToHex(confidentialityPayload));

			return sb.toString();
		}
	}

	/**
	 * Filled by resolveOpenSessionResponse. Its managedSystemSessionID feeds RAKP messages 1 and
	 * 3, the message 2 and 4 checks, and the session.
	 */
	public class OpenSessionResponse {
		byte messageTag;
		byte RMCPPlusStatusCode;
		byte maxPrivilegeLevel;
		byte[] remoteConsoleSessionID = new byte[4];
		byte[] managedSystemSessionID = new byte[4];
		byte[] authenticationPayload = new byte[8];
		byte[] integrityPayload = new byte[8];
		byte[] confidentialityPayload = new byte[8];

		public String toString() {
			StringBuffer sb = new StringBuffer();
			sb.append("\n << OpenSessionResponse: >>");
			sb.append("\n messageTag         = " + messageTag);
			sb.append("\n RMCPPlusStatusCode = " + RMCPPlusStatusCode);
			sb.append("\n maxPrivilegeLevel  = " + maxPrivilegeLevel);
			sb.append("\n remoteConsoleSessionID = "
					+ ByteUtility.bytesToHex(remoteConsoleSessionID));
			sb.append("\n managedSystemSessionID = "
					+ ByteUtility.bytesToHex(managedSystemSessionID));
			sb.append("\n authenticationPayload  = "
					+ ByteUtility.bytesToHex(authenticationPayload));
			sb
					.append("\n integrityPayload       = "
							+ ByteUtility.bytesToHex(integrityPayload));
			sb.append("\n confidentialityPayload = "
					+ ByteUtility.bytesToHex(confidentialityPayload));

			return sb.toString();
		}
	}

	/**
	 * Built by createRAKPMessage1. Its random number, privilege and user name are read again by
	 * the HMAC and SIK methods.
	 */
	public class RAKPMessage1 {
		// Variable Definition
		// ==================================================================
		byte messageTag;
		byte[] reserved1 = new byte[3];
		byte[] managedSystemSessionID = new byte[4];
		byte[] remoteConsoleRandomNumber = new byte[16];
		byte requestedMaxPrivilegeLevel;
		byte[] reserved2 = new byte[2];
		byte userNameLength;
		byte[] userName;

		// End of Variable Definition
		// =======================================================

		// Method Definition
		// ==================================================================
		public byte[] getBytes() {
			// Size is the 28-byte fixed header plus the name length; the name starts at offset 28.
			byte[] raw = new byte[28 + userNameLength];

			raw[0] = messageTag;
			System.arraycopy(reserved1, 0, raw, 1, 3);
			System.arraycopy(managedSystemSessionID, 0, raw, 4, 4);
			System.arraycopy(remoteConsoleRandomNumber, 0, raw, 8, 16);
			raw[24] = requestedMaxPrivilegeLevel;
			System.arraycopy(reserved2, 0, raw, 25, 2);
			raw[27] = userNameLength;
			// Both tests are needed: userNameLength can be zero while an older name array remains,
			// and userName is null until a non-empty ID is used.
			if (userNameLength != 0) {
				if (userName.length != 0) {
					System.arraycopy(userName, 0, raw, 28, userName.length);
				}
			}

			return raw;
		}

		public String toString() {
			StringBuffer sb = new StringBuffer();
			sb.append("\n << RAKPMessage 1: >>");
			sb.append("\n messageTag = " + messageTag);
			sb.append("\n reserved1  = " + ByteUtility.bytesToHex(reserved1));
			sb.append("\n managedSystemSessionID     = "
					+ ByteUtility.bytesToHex(managedSystemSessionID));
			sb.append("\n remoteConsoleRandomNumber  = "
					+ ByteUtility.bytesToHex(remoteConsoleRandomNumber));
			sb.append("\n requestedMaxPrivilegeLevel = "
					+ requestedMaxPrivilegeLevel);
			sb.append("\n reserved2      = " + ByteUtility.bytesToHex(reserved2));
			sb.append("\n userNameLength = " + userNameLength);
			if (userName != null)
				if (userName.length > 0) {
					sb.append("\n userName       = "
							+ ByteUtility.bytesToHex(userName));
				}

			return sb.toString();
		}
	}

	/**
	 * keyExchangeAuthenticationCode stays null until a reply is parsed with authentication
	 * algorithm 1 or 2; toString skips it while null.
	 */
	public class RAKPMessage2 {
		// Variable Definition
		// ==================================================================
		byte messageTag;
		byte RMCPPlusStatusCode;
		byte[] remoteConsoleSessionID = new byte[4];
		byte[] managedSystemRandomNumber = new byte[16];
		byte[] managedSystemGUID = new byte[16];
		byte[] keyExchangeAuthenticationCode = null;

		// End of Variable Definition
		// =======================================================

		// Method Definition
		// ==================================================================
		public String toString() {
			StringBuffer sb = new StringBuffer();
			sb.append("\n << RAKPMessage 2: >>");
			sb.append("\n messageTag         = " + messageTag);
			sb.append("\n RMCPPlusStatusCode = " + RMCPPlusStatusCode);
			sb.append("\n remoteConsoleSessionID        = "
					+ ByteUtility.bytesToHex(remoteConsoleSessionID));
			sb.append("\n managedSystemRandomNumber     = "
					+ ByteUtility.bytesToHex(managedSystemRandomNumber));
			sb.append("\n managedSystemGUID             = "
					+ ByteUtility.bytesToHex(managedSystemGUID));
			if (keyExchangeAuthenticationCode != null)
				sb.append("\n keyExchangeAuthenticationCode = "
						+ ByteUtility.bytesToHex(keyExchangeAuthenticationCode));

			return sb.toString();
		}
	}

	/**
	 * Inner class, so getBytes reads the enclosing talker's session and getAuthenticationByteSize.
	 */
	public class RAKPMessage3 {
		// Variable Definition
		// ==================================================================
		byte messageTag;
		byte RMCPPlusStatusCode;
		byte[] reserved = new byte[2];
		byte[] managedSystemSessionID = new byte[4];
		byte[] keyExchangeAuthenticationCode = null;

		// End of Variable Definition
		// =======================================================

		// Method Definition
		// ==================================================================
		public byte[] getBytes() {
			byte[] raw = null;
			// 8 header bytes plus the code length for the current algorithm.
			raw = new byte[8 + getAuthenticationByteSize()];
			raw[0] = messageTag;
			raw[1] = RMCPPlusStatusCode;
			System.arraycopy(reserved, 0, raw, 2, 2);
			System.arraycopy(managedSystemSessionID, 0, raw, 4, 4);

			// The code array must hold at least 20 or 16 bytes for algorithms 1 and 2, which
			// createRAKPMessage3HMAC's MAC output provides.
			switch (session.cipherSuite.getAuthenticationAlgorithm()) {
				case 1:
					System.arraycopy(keyExchangeAuthenticationCode, 0, raw, 8,
							20);
					break;
				case 2:
					System.arraycopy(keyExchangeAuthenticationCode, 0, raw, 8,
							16);
					break;
				case 0:
					break;
			}
			return raw;

		}

		public String toString() {
			StringBuffer sb = new StringBuffer();
			sb.append("\n << RAKPMessage 3: >>");
			sb.append("\n messageTag         = " + messageTag);
			sb.append("\n RMCPPlusStatusCode = " + RMCPPlusStatusCode);
			sb.append("\n reserved        = " + ByteUtility.bytesToHex(reserved));
			sb.append("\n managedSystemSessionID     = "
					+ ByteUtility.bytesToHex(managedSystemSessionID));
			if (keyExchangeAuthenticationCode != null)
				sb.append("\n keyExchangeAuthenticationCode = "
						+ ByteUtility.bytesToHex(keyExchangeAuthenticationCode));

			return sb.toString();
		}
	}

	/**
	 * integrityCheckValue is allocated only in resolveRAKPMessage4, for authentication algorithms
	 * 1 and 2.
	 */
	public class RAKPMessage4 {
		// Variable Definition
		// ==================================================================
		byte messageTag;
		byte RMCPPlusStatusCode;
		byte[] mgmtConsoleSessionID = new byte[4];
		byte[] integrityCheckValue;

		// End of Variable Definition
		// =======================================================

		// Method Definition
		// ==================================================================
		public String toString() {
			StringBuffer sb = new StringBuffer();
			sb.append("\n << RAKPMessage 4: >>");
			sb.append("\n messageTag         = " + messageTag);
			sb.append("\n RMCPPlusStatusCode = " + RMCPPlusStatusCode);
			sb.append("\n mgmtConsoleSessionID = "
					+ ByteUtility.bytesToHex(mgmtConsoleSessionID));
			if (integrityCheckValue != null)
				sb.append("\n integrityCheckValue  = "
						+ ByteUtility.bytesToHex(integrityCheckValue));

			return sb.toString();
		}
	}

	/**
	 * 取得支援的Cipher Suite
	 */
	public void getCipherSuites() {
		// One 16-byte slot for each list index 0-15. Indexes whose query fails leave their slot
		// all zeros.
		byte[] cipherSuitesRecord = new byte[16 * 16];
		for (byte i = 0; i < 16; i++) {
			byte[] result = new byte[16];
			if (getCipherSuite(i, result)) {
				System.arraycopy(result, 0, cipherSuitesRecord, i * 16, 16);
			}
		}

		Vector supportedCipherSuite = new Vector();

		// Scans for the 0xC0 marker and takes the following byte as the suite ID. The i++ skips
		// that ID byte so it is not tested as a marker. For example, bytes C0 03 add ID 3.
		for (int i = 0; i < cipherSuitesRecord.length; i++) {
			// 0xC0: Cipher Suite Record 的起始標記
			if (cipherSuitesRecord[i] == (byte) 0xC0) {
				supportedCipherSuite.add(new Byte(cipherSuitesRecord[i + 1])); // Get Cipher Suite ID 記錄到集合裡
				i++;
			}
		}
	}

	/**
	 * 取得支援的Cipher Suite
	 * 
	 * @param index
	 * @param result
	 * @return boolean
	 */
	public boolean getCipherSuite(byte index, byte[] result) {

		byte[] rawdata = new byte[256];
		int length[] = new int[1];
		byte[] AuthType = { 0 };
		Vector Para = new Vector(1);
		boolean bResult = false;

		// 新建 RMCP Object
		RMCP rmcpPacket = new RMCPPlus();

		// 新建 Session Object , 用來保存通訊參數
		CSession Session = new CSession();
		// Uses a separate session with zero ID, zero sequence and all algorithms 0, so the query
		// goes out outside the handshake's session. The lock taken here is released on every path.
		Session.lockout();

		byte[] reqdata = new byte[] { 0x01, 0x00, 0x00 };
		// Sets the top bit of the third request byte and puts the list index in the low bits.
		// Index 3 gives 0x83.
		reqdata[2] = (byte) (0x80 | index);

		Session.SessionID[0] = 0x00;
		Session.SessionID[1] = 0x00;
		Session.SessionID[2] = 0x00;
		Session.SessionID[3] = 0x00;

		Session.SessionSeq[0] = 0x00;
		Session.SessionSeq[1] = 0x00;
		Session.SessionSeq[2] = 0x00;
		Session.SessionSeq[3] = 0x00;

		Session.cipherSuite
				.setAuthenticationAlgorithm((byte) 0);
		Session.cipherSuite
				.setIntegrityAlgorithm((byte) 0);
		Session.cipherSuite
				.setConfidentialityAlgorithm((byte) 0);

		Para.addElement(AuthType);
		Para.addElement(Session.SessionSeq);
		Para.addElement(Session.SessionID);
		Para.addElement(reqdata);

		rmcpPacket.RMCPSetup(
				(byte) 7,
				(byte) 24,
				(byte) 84,
				(byte) 65, Para,
				Session, rawdata, length);

		// Send Packet & Receive Packet
		if (udpSocket.SendPacket(session.SIP, 623, Session.InboundSessionSeq,
				rawdata, length[0], true)) {
			// Resolve Packet
			rmcpPacket.ResolvePacket(udpSocket.recvBuf, 0,
					udpSocket.receiveByteLength);
			// A completion code of 0 counts as success. Element 1 of retValue must then hold at
			// least 16 bytes, which are copied into the caller's result.
			if (rmcpPacket.compeletecode == 0) {
				System.arraycopy((byte[]) rmcpPacket.retValue.get(1), 0, result,
						0, 16);
				bResult = true;
			}
		}

		// Released whether the send succeeded or not.
		Session.releaselock();
		return bResult;

	}

	/**
	 * 結束iBMC端的SESSION
	 */
	private void closeSession() {
		byte[] AuthType = { 0 };
		byte[] rawdata = new byte[256];
		int length[] = new int[1];
		Vector Para = new Vector(1);
		String sResult = null;

		// 新建 RMCP Object
		RMCP rmcpPacket = RMCPFactory.getInstance().createRMCP(session);
		// Authentication type 0 is used when IPMIVersion is 0, and 2 otherwise.
		AuthType[0] = (session.IPMIVersion == 0) ? (byte) 0 : (byte) 2;

		// The shared session is locked while its sequence and ID are read into the request and
		// advanced.
		session.lockout();

		// The session ID is added twice: once in the header position and once as the request data
		// naming the session to close.
		Para.addElement(AuthType);
		Para.addElement(session.SessionSeq);
		Para.addElement(session.SessionID);
		Para.addElement(session.SessionID);

		rmcpPacket.RMCPSetup(
				(byte) 7,
				(byte) 24,
				(byte) 60,
				(byte) 65, Para, session,
				rawdata, length);

		// Send Packet & Receive Packet
		if (udpSocket.SendPacket(session.SIP, 623, session.InboundSessionSeq,
				rawdata, length[0], true)) {
			// Resolve Packet
			rmcpPacket.ResolvePacket(udpSocket.recvBuf,
					session.IPMIVersion, udpSocket.receiveByteLength);

			// The sequence number advances only when the close succeeds.
			if (rmcpPacket.compeletecode == 0) {
				session.IncreaseSessionSeq();
				Logger.writeLog("Close session OK");
			} else {

				Logger.writeLog("Close session Failed");

			}
		}

		// Released whether or not a reply arrived.
		session.releaselock();
	}

}
