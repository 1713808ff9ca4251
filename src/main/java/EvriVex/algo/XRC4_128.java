/*
 * Encrypts and decrypts byte arrays with RC4 through the JCE. The constructor registers the
 * Cryptix provider. Each call stores a new Cipher in the cipher field, and any exception is
 * printed and returned as null.
 */
package EvriVex.algo;

import cryptix.jce.provider.CryptixCrypto;

import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class XRC4_128 extends ConfidentialityAlgorithm
{
	Cipher cipher=null;

	public XRC4_128()
	{
		// Security.addProvider returns -1 and adds nothing when a provider with that name is
		// already installed.
		Security.addProvider(new CryptixCrypto());
	}

	public byte[] encrypt(byte[] ivBytes,byte[] keyBytes,byte[] cleartext)
	{
		byte[] encrypted = null;
		try
		{
			  SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "RC4");
			  cipher = Cipher.getInstance("RC4");
			  IvParameterSpec ivParameters = new IvParameterSpec(ivBytes);
			  cipher.init (javax.crypto.Cipher.ENCRYPT_MODE, skeySpec);
			  // RC4 is a stream cipher, so the output is as long as the input.
			  encrypted = cipher.doFinal(cleartext);  
		 }catch(Exception ex) {ex.printStackTrace();}
         return encrypted;
	}

	public byte[] decrypt(byte[] ivBytes,byte[] keyBytes,byte[] encryptText)
	{
		byte[] decrypted = null;
	   try
	    {
		  SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "RC4");
		  cipher = Cipher.getInstance("RC4");
		  IvParameterSpec ivParameters = new IvParameterSpec(ivBytes);
		  cipher.init (javax.crypto.Cipher.DECRYPT_MODE, skeySpec);
		  // The same key regenerates the same keystream, so this restores the text that encrypt
		  // produced.
		  decrypted = cipher.doFinal(encryptText);
	    }
	   catch(Exception ex) {ex.printStackTrace();}
	    return decrypted;
	} 
}
