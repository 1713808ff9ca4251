/*
 * Contract for integrity codes computed from a key and data.
 */
package EvriVex.algo;

public abstract class IntegrityAlgorithm
{
	public abstract  byte[] code(byte[] key, byte[] plainText);
}
