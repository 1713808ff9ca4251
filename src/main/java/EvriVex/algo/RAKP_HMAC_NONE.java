/*
 * Returns an empty MAC, whatever the key and data are.
 */
package EvriVex.algo;

public class RAKP_HMAC_NONE extends RAKPAlgorithm
{
	public byte[] mac(byte[] key, byte[] plainText)
    {
		byte[] result = new byte[0];
	    return result;
    }
}
