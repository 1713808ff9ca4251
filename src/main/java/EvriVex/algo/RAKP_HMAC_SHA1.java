/*
 * Produces the full 20-byte HMAC-SHA1 of the data under the key, untruncated, and uses a new Mac
 * on each call.
 */
package EvriVex.algo;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class RAKP_HMAC_SHA1 extends RAKPAlgorithm
{
	public byte[] mac(byte[] key, byte[] plainText)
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
	    // Null when HmacSHA1 is unavailable or the key is invalid.
	    return result;
    }
}
