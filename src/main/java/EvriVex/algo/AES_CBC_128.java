/*
 * Encrypts and decrypts with AES in CBC mode without padding through the JCE Cipher. Each call
 * builds a fresh key spec, IV spec and cipher, so instances hold no state between calls.
 */
package EvriVex.algo;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES_CBC_128 extends ConfidentialityAlgorithm
{
    public byte[] encrypt(byte[] ivBytes,byte[] keyBytes,byte[] cleartext)
    {
        byte[] encrypted = null; 
        try
        {
                    // For AES, keyBytes must be 16, 24 or 32 bytes long, or init rejects the key.
                    SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
                    
                    // With NoPadding the input must be a whole number of 16-byte blocks, so 32
                    // bytes in gives 32 bytes out, while 30 bytes makes doFinal fail.
                    Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
                    // The IV must be 16 bytes, the AES block size, or init rejects it.
                    IvParameterSpec ivParameters = new IvParameterSpec(ivBytes);
                    cipher.init (javax.crypto.Cipher.ENCRYPT_MODE, skeySpec,ivParameters);
                    encrypted = cipher.doFinal(cleartext);
            
        }catch(Exception ex){ex.printStackTrace();}      
        // Any exception is printed and leaves encrypted null, so callers must check for null.
        return encrypted;   
    }
    
    public byte[] decrypt(byte[] ivBytes,byte[] keyBytes,byte[] encrypted)
    {
        byte[] decrypted = null;
        try
        {
            SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");                                                          
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            IvParameterSpec ivParameters = new IvParameterSpec(ivBytes);
            cipher.init (javax.crypto.Cipher.DECRYPT_MODE, skeySpec,ivParameters);
            decrypted = cipher.doFinal(encrypted); 
         }
		 catch(BadPaddingException ex){}
		 catch (IllegalBlockSizeException ex){}
		 catch (IllegalStateException ex){} 
		 catch (NoSuchPaddingException ex){} 
		 catch (NoSuchAlgorithmException ex){} 
		 catch (InvalidAlgorithmParameterException ex){} 
		 catch (InvalidKeyException ex){}    
        // Each of the listed exceptions is swallowed silently and leaves decrypted null.
        return decrypted;
    }
}
