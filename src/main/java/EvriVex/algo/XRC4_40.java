package EvriVex.algo;

public class XRC4_40 extends XRC4_128
{
	public byte[] encrypt(byte[] ivBytes,byte[] key_128,byte[] plainText)
	{
		byte[] key_40 = new byte[5];
		// Only the first 5 bytes (40 bits) of key_128 reach the parent cipher; the rest are
		// ignored.
		System.arraycopy(key_128, 0, key_40, 0, 5);
		return super.encrypt(ivBytes, key_40, plainText);
	}

	// RC4 is a symmetric stream cipher, so encrypting again decrypts
	public byte[] decrypt(byte[] ivBytes,byte[] key_128,byte[] encryptText)
	{
		byte[] key_40 = new byte[5];
		System.arraycopy(key_128, 0, key_40, 0, 5);
		return super.encrypt(ivBytes, key_40, encryptText);
	}
}
