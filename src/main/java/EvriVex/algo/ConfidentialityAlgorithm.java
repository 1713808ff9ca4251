/*
 * Common contract for ciphers that take an IV, a key and data.
 */
package EvriVex.algo;

public abstract class ConfidentialityAlgorithm
{
	public abstract  byte[] encrypt(byte[] iv,byte[] key,byte[] cleartext) ;
	public abstract  byte[] decrypt(byte[] iv,byte[] key,byte[] cleartext) ;
}
