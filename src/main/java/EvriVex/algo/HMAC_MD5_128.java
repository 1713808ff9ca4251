/*
 * Computes an HMAC-MD5 over the data with the given key, giving a 16-byte code, and builds a new
 * Mac on each call.
 */
package EvriVex.algo;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class HMAC_MD5_128 extends IntegrityAlgorithm
{
	public byte[] code(byte[] key, byte[] plainText)
    {
       byte[] result=null;
	    try
	    {
	    	Mac hmacMD5 = Mac.getInstance("HmacMD5");
	    	SecretKey  sks = new SecretKeySpec(key,"HmacMD5");
			hmacMD5.init(sks);
			result = hmacMD5.doFinal(plainText);	        	   
	    }	
		catch (IllegalStateException ex) { } 
		catch ( InvalidKeyException ex) { }
		catch (NoSuchAlgorithmException ex) { } 
		// Stays null if HmacMD5 is unavailable or the key is rejected.
		return result;
    }
}
