/*
 * Computes HMAC-SHA1 with the given key and returns only its first 12 bytes.
 */
package EvriVex.algo;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class HMAC_SHA1_96 extends IntegrityAlgorithm
{
	public byte[] code(byte[] key, byte[] plainText)
    {
		byte[] result=null;
	    try 
	    {
	    	Mac hmacSHA1 = Mac.getInstance("HmacSHA1");
	    	SecretKey  sks = new SecretKeySpec(key,"HmacSHA1");
			hmacSHA1.init(sks);
			result = hmacSHA1.doFinal(plainText);
			
	    }	
		catch (IllegalStateException ex) { } 
		catch ( InvalidKeyException ex) { }
		catch (NoSuchAlgorithmException ex) { } 
	    // truncate the 160-bit HMAC to 96 bits
	    byte[] b1 = new byte[12];
	    // The full code is 20 bytes, so copying bytes 0 to 11 keeps the leading 96 bits and drops
	    // the last 8 bytes.
	    System.arraycopy(result, 0,b1, 0, 12);
	    return b1;
    }
}
