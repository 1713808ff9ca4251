/*
 * Declares one abstract keyed mac over data for subclasses of Algorithm.
 */
package EvriVex.algo;

public abstract class RAKPAlgorithm extends Algorithm
{
	public abstract byte[] mac(byte[] key, byte[] plainText);
}
