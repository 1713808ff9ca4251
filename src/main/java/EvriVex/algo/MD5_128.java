/*
 * Returns the plain 16-byte MD5 digest of the data and ignores the key, so equal data gives equal
 * codes under any key.
 */
package EvriVex.algo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5_128 extends IntegrityAlgorithm
{
	public byte[] code(byte[] key, byte[] plainText)
    {
        byte[] result=null;
        try 
        {
            MessageDigest algorithm1 = MessageDigest.getInstance("MD5");
            algorithm1.reset();
            algorithm1.update(plainText);
            result = algorithm1.digest();
        } 
        catch (NoSuchAlgorithmException nsae) { }
        // Null if MD5 is unavailable.
        return result;
    }
}
