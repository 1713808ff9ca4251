/*
 * Always yields an empty code, whatever key and data it gets.
 */
package EvriVex.algo;

public class Integrity_NONE extends IntegrityAlgorithm
{
	public byte[] code(byte[] key,byte[] cleartext)
	{
		byte[] result = new byte[0];
		return result;
	}
}
