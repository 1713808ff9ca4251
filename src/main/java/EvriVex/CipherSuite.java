/*
 * Maps a cipher suite ID to a triple of authentication, integrity and confidentiality algorithm
 * codes, and keeps one current triple per instance. The ID is a row index into CIPHER_SUITES. Each
 * code in turn is an index into the matching name array, which toString uses to print readable
 * names. setCipherSuiteById copies a whole row into the three fields. The static ...ByID helpers
 * build a temporary instance, apply the ID and read back one field.
 */
package EvriVex;

public class CipherSuite {
	/*
	 * Authentication algorithms
	 */
	public static final byte AUTHENTICATION_ALGORITHM_RAKP_NONE = 0x00;
	public static final byte AUTHENTICATION_ALGORITHM_RAKP_HMAC_SHA1 = 0x01;
	public static final byte AUTHENTICATION_ALGORITHM_RAKP_HMAC_MD5 = 0x02;

	/*
	 * Integrity algorithms
	 */
	public static final byte INTEGRITY_ALGORITHM_NONE = 0x00;
	public static final byte INTEGRITY_ALGORITHM_HMAC_SHA1_96 = 0x01;
	public static final byte INTEGRITY_ALGORITHM_HMAC_MD5_128 = 0x02;
	public static final byte INTEGRITY_ALGORITHM_MD5_128 = 0x03;

	/*
	 * Confidentiality algorithms
	 */
	public static final byte CONFIDENTIALITY_ALGORITHM_NONE = 0x00;
	public static final byte CONFIDENTIALITY_ALGORITHM_AES_CBC_128 = 0x01;
	public static final byte CONFIDENTIALITY_ALGORITHM_XRC4_128 = 0x02;
	public static final byte CONFIDENTIALITY_ALGORITHM_XRC4_40 = 0x03;

	/**
	 * These name arrays are indexed by the algorithm codes, so the name of code N sits at position
	 * N; for example, INTEGRITY_ALGORITHM_MD5_128 = 3 gives "MD5-128". Any new code needs a name
	 * at the same position, or the lookups in toString and in the panel table go out of bounds.
	 */
	public static final String[] AUTHENTICATION_ALGORITHMS = { "RAKP-none",
			"RAKP-HMAC-SHA1", "RAKP-HMAC-MD5" };
	public static final String[] INTEGIRTY_ALGORITHMS = { "None",
			"HMAC-SHA1-96", "HMAC-MD5-128", "MD5-128" };
	public static final String[] CONFIDENTICALITY_ALGORITHMS = { "None",
			"AES-CBC-128", "xRC4-128", "xRC4-40" };

	/**
	 * The row position is the cipher suite ID, so the 15 rows cover IDs 0..14 and their order must
	 * not change. For example, ID 3 is RAKP-HMAC-SHA1, HMAC-SHA1-96 and AES-CBC-128, and ID 14 is
	 * RAKP-HMAC-MD5, MD5-128 and xRC4-40.
	 */
	public static final byte[][] CIPHER_SUITES = {
			{ AUTHENTICATION_ALGORITHM_RAKP_NONE, INTEGRITY_ALGORITHM_NONE,
					CONFIDENTIALITY_ALGORITHM_NONE },
			{ AUTHENTICATION_ALGORITHM_RAKP_HMAC_SHA1, INTEGRITY_ALGORITHM_NONE,
					CONFIDENTIALITY_ALGORITHM_NONE },
			{ AUTHENTICATION_ALGORITHM_RAKP_HMAC_SHA1,
					INTEGRITY_ALGORITHM_HMAC_SHA1_96, CONFIDENTIALITY_ALGORITHM_NONE },
			{ AUTHENTICATION_ALGORITHM_RAKP_HMAC_SHA1,
					INTEGRITY_ALGORITHM_HMAC_SHA1_96,
					CONFIDENTIALITY_ALGORITHM_AES_CBC_128 },
			{ AUTHENTICATION_ALGORITHM_RAKP_HMAC_SHA1,
					INTEGRITY_ALGORITHM_HMAC_SHA1_96,
					CONFIDENTIALITY_ALGORITHM_XRC4_128 },
			{ AUTHENTICATION_ALGORITHM_RAKP_HMAC_SHA1,
					INTEGRITY_ALGORITHM_HMAC_SHA1_96,
					CONFIDENTIALITY_ALGORITHM_XRC4_40 },
			{ AUTHENTICATION_ALGORITHM_RAKP_HMAC_MD5, INTEGRITY_ALGORITHM_NONE,
					CONFIDENTIALITY_ALGORITHM_NONE },
			{ AUTHENTICATION_ALGORITHM_RAKP_HMAC_MD5,
					INTEGRITY_ALGORITHM_HMAC_MD5_128,
					CONFIDENTIALITY_ALGORITHM_NONE },
			{ AUTHENTICATION_ALGORITHM_RAKP_HMAC_MD5,
					INTEGRITY_ALGORITHM_HMAC_MD5_128,
					CONFIDENTIALITY_ALGORITHM_AES_CBC_128 },
			{ AUTHENTICATION_ALGORITHM_RAKP_HMAC_MD5,
					INTEGRITY_ALGORITHM_HMAC_MD5_128,
					CONFIDENTIALITY_ALGORITHM_XRC4_128 },
			{ AUTHENTICATION_ALGORITHM_RAKP_HMAC_MD5,
					INTEGRITY_ALGORITHM_HMAC_MD5_128,
					CONFIDENTIALITY_ALGORITHM_XRC4_40 },
			{ AUTHENTICATION_ALGORITHM_RAKP_HMAC_MD5,
					INTEGRITY_ALGORITHM_MD5_128, CONFIDENTIALITY_ALGORITHM_NONE },
			{ AUTHENTICATION_ALGORITHM_RAKP_HMAC_MD5,
					INTEGRITY_ALGORITHM_MD5_128,
					CONFIDENTIALITY_ALGORITHM_AES_CBC_128 },
			{ AUTHENTICATION_ALGORITHM_RAKP_HMAC_MD5,
					INTEGRITY_ALGORITHM_MD5_128,
					CONFIDENTIALITY_ALGORITHM_XRC4_128 },
			{ AUTHENTICATION_ALGORITHM_RAKP_HMAC_MD5,
					INTEGRITY_ALGORITHM_MD5_128,
					CONFIDENTIALITY_ALGORITHM_XRC4_40 } };

	public CipherSuite() {
		super();
	}

	/**
	 * These defaults equal row 3 of CIPHER_SUITES, and they stay in place whenever
	 * setCipherSuiteById is given an ID it rejects.
	 */
	private byte authenticationAlgorithm = AUTHENTICATION_ALGORITHM_RAKP_HMAC_SHA1;
	private byte integrityAlgorithm = INTEGRITY_ALGORITHM_HMAC_SHA1_96;
	private byte confidentialityAlgorithm = CONFIDENTIALITY_ALGORITHM_AES_CBC_128;

	/**
	 * @return Returns the authenticationAlgorithm.
	 */
	public byte getAuthenticationAlgorithm() {
		return authenticationAlgorithm;
	}

	/**
	 * @param authenticationAlgorithm
	 *            The authenticationAlgorithm to set.
	 */
	public void setAuthenticationAlgorithm(byte authenticationAlgorithm) {
		this.authenticationAlgorithm = authenticationAlgorithm;
	}

	/**
	 * @return Returns the integrityAlgorithm.
	 */
	public byte getIntegrityAlgorithm() {
		return integrityAlgorithm;
	}

	/**
	 * @param integrityAlgorithm
	 *            The integrityAlgorithm to set.
	 */
	public void setIntegrityAlgorithm(byte integrityAlgorithm) {
		this.integrityAlgorithm = integrityAlgorithm;
	}

	/**
	 * @return Returns the confidentialityAlgorithm.
	 */
	public byte getConfidentialityAlgorithm() {
		return confidentialityAlgorithm;
	}

	/**
	 * @param confidentialityAlgorithm
	 *            The confidentialityAlgorithm to set.
	 */
	public void setConfidentialityAlgorithm(byte confidentialityAlgorithm) {
		this.confidentialityAlgorithm = confidentialityAlgorithm;
	}

	/**
	 * Accepts only 0..14; a negative byte fails the first test. On rejection it returns false and
	 * leaves all three fields unchanged, so no partial update can occur.
	 */
	public boolean setCipherSuiteById(byte id) {
		if (0 <= id && id <= (CIPHER_SUITES.length - 1)) {
			this.setAuthenticationAlgorithm(CIPHER_SUITES[id][0]);
			this.setIntegrityAlgorithm(CIPHER_SUITES[id][1]);
			this.setConfidentialityAlgorithm(CIPHER_SUITES[id][2]);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The return value is ignored here, so an unknown ID yields the fresh instance's default
	 * rather than an error; for example, ID 20 returns INTEGRITY_ALGORITHM_HMAC_SHA1_96 (0x01).
	 */
	public static byte getIntegrityAlgorithmByID(byte id) {
		CipherSuite cipherSuite = new CipherSuite();
		cipherSuite.setCipherSuiteById(id);
		return cipherSuite.getIntegrityAlgorithm();
	}

	/**
	 * In the same way, an unknown ID returns the default CONFIDENTIALITY_ALGORITHM_AES_CBC_128
	 * (0x01).
	 */
	public static byte getConfidentialityAlgorithmByID(byte id) {
		CipherSuite cipherSuite = new CipherSuite();
		cipherSuite.setCipherSuiteById(id);
		return cipherSuite.getConfidentialityAlgorithm();
	}

	/**
	 * Each stored code is used directly as an array index, so any code set through a setter must
	 * lie inside its name array, or an ArrayIndexOutOfBoundsException is thrown.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Cipher Suite:\n");
		sb.append("Authentication Algorithm  : "
				+ AUTHENTICATION_ALGORITHMS[this.getAuthenticationAlgorithm()]
				+ "\n");
		sb.append("Integrity Algorithm       : "
				+ INTEGIRTY_ALGORITHMS[this.getIntegrityAlgorithm()] + "\n");
		sb.append("Confidentiality Algorithm : "
				+ CONFIDENTICALITY_ALGORITHMS[this.getConfidentialityAlgorithm()]
				+ "\n");
		return sb.toString();
	}

}
