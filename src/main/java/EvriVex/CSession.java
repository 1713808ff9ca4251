/*
 * Holds the state of one IPMI session: session ID, outbound and inbound sequence numbers kept as
 * 4-byte little-endian arrays, the chosen CipherSuite, key buffers and encryption state, and a
 * busy flag. Callers take the flag with lockout and clear it with releaselock. IncreaseSessionSeq
 * advances both counters together once the session is activated, and incSOLSeq and
 * getPreviousSOLSeq cycle a 4-bit SOL sequence.
 */
package EvriVex;

import EvriVex.algo.XRC4_128;
import EvriVex.algo.XRC4_40;

public class CSession {
	String SIP = null;
	byte[] AuthType = { 0 }; // Set to No Auth
	byte[] SessionID = { 0, 0, 0, 0 }; // Set to 0
	byte[] SessionSeq = { 0, 0, 0, 0 }; // Set to 0
	byte[] ChallengeStringData = {0, 0, 0, 0, 0, 0, 0, 0, // Set to 0
			0, 0, 0, 0, 0, 0, 0, 0 };
	byte[] MaxLevel = { 0 }; // Max privilege Level
	byte[] UserPassword = new byte[16]; // the password of user
	int PasswordLength;
	boolean SessionActivated = false; // whether the session is set up.
	boolean RebootFlag = false;
	byte[] InboundSessionSeq = { 0, 0, 0, 0 }; // Set to 0

	boolean inUse = false;
	int Loading = -1;

	public int IPMIVersion = -1;

	/**
	 * Reset to the current time by each lockout call.
	 */
	long lastsessiontime = System.currentTimeMillis();

	EvriVex_2 TopMost;
	IPMISession ipmiSession;

	public byte SOLSeq = 1;
	int SOLLocalPort = 0;

	String userID = "";
	String hostName = "";

	public CipherSuite cipherSuite = new CipherSuite();

	byte[] SIK = null;
	byte[] K1 = null;
	byte[] K2 = null;

	public boolean isPeppercon = false;

	byte[] originalEncryptedpayLoadWithoutAuthcode;
	// XRC4 data encryption state
	XRC4_128 xrc4_128_encrypt = null;
	XRC4_40 xrc4_40_encrypt = null;

	int dataOffsetForEncrypt = 0;
	byte[] dataOffsetBytes = new byte[4];

	byte[] keyRcForEncrypt = null;
	byte[] ivForEncrypt = null;

	XRC4_128 xrc4_128_decrypt = null;
	XRC4_40 xrc4_40_decrypt = null;

	int dataOffsetForDecrypt = 0;

	byte[] keyRcForDecrypt = null;
	byte[] ivForDecrypt = null;
	/**
	 * BMC manufactory
	 */
	public byte bmcManufactory = (byte) 0x7F;

	public byte bios = (byte) 0x7F;

	public byte nic = (byte) 0x7F;

	public byte[] productID = null;

	// check if session is available
	public synchronized boolean checkbusy() {
		long currtime = System.currentTimeMillis();
		if (inUse) {
			return true;
		}

		if (currtime < 10000L) {
			return true;
		}

		return false;
	}

	// Lock session
	public synchronized boolean lockout() {
		inUse = true;
		lastsessiontime = System.currentTimeMillis();
		return true;
	}

	// Release session
	public synchronized void releaselock() {
		inUse = false;
	}

	/**
	 * Does nothing until SessionActivated is set. Each counter is decoded, incremented and encoded
	 * again, so {0xFF,0,0,0} becomes {0x00,0x01,0,0}, and 0xFFFFFFFF wraps to 0 through int
	 * overflow.
	 */
	public synchronized void IncreaseSessionSeq() {
		if (SessionActivated) {
			int SeqNum = ByteToInt(SessionSeq, 0, 4);
			SeqNum++;
			IntToByte(SessionSeq, 0, SeqNum);

			SeqNum = ByteToInt(InboundSessionSeq, 0, 4);
			SeqNum++;
			IntToByte(InboundSessionSeq, 0, SeqNum);

		}
	}

	/**
	 * Little-endian decode that walks from the last byte down and shifts the sum left 8 bits at
	 * each step, so {0x01,0x02,0,0} gives 0x0201 = 513.
	 */
	private int ByteToInt(byte bytesrc[], int offset, int length) {
		int intdes = 0;
		int temp;
		for (int i = offset + length - 1; i >= offset; i--) {
			temp = (intdes << 8);
			intdes = temp + (bytesrc[i] & 0xFF);
		}

		return intdes;

	}

	/**
	 * Inverse of ByteToInt that writes the low byte first into four slots, so bytedest needs at
	 * least offset + 4 entries.
	 */
	private void IntToByte(byte bytedest[], int offset, int intsrc) {
		bytedest[offset + 0] = (byte) (intsrc);
		bytedest[offset + 1] = (byte) (intsrc >> 8);
		bytedest[offset + 2] = (byte) (intsrc >> 16);
		bytedest[offset + 3] = (byte) (intsrc >> 24);
	}

	/**
	 * Keeps SOLSeq within 1..15 and never yields 0. For example, 3 becomes 4, while 15 becomes 16,
	 * whose low nibble is 0, so it is bumped to 17 and masked to 1.
	 */
	public void incSOLSeq() {
		SOLSeq++;

		if ((SOLSeq & 0x0F) == 0x00) {
			SOLSeq++;
		}

		SOLSeq = (byte) (SOLSeq & 0x0F);
	}

	/**
	 * Steps back by one and wraps 1 to 15, because 0 is never produced by incSOLSeq; for example,
	 * 5 gives 4.
	 */
	public byte getPreviousSOLSeq() {
		byte seq = (byte) (SOLSeq - 1);

		if ((seq & 0x0F) == 0x00) {
			seq = 0x0F;
		}

		return seq;
	}

}
