/*
 * Computes an HMAC-SHA1 of the given bytes under the given key through the standard JCE Mac and
 * returns the result cut to 128 bits, as one IntegrityAlgorithm implementation.
 */
package EvriVex.algo;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class HMAC_SHA1_128 extends IntegrityAlgorithm {

    public byte[] code(byte[] key, byte[] plainText) {
        byte[] rawHmac = null;
        try {
            Mac hmacSHA1 = Mac.getInstance("HmacSHA1");
            SecretKey sks = new SecretKeySpec(key, "HmacSHA1");
            hmacSHA1.init(sks);
            rawHmac = hmacSHA1.doFinal(plainText);
        } catch (IllegalStateException e) {
        } catch (InvalidKeyException e) {
        } catch (NoSuchAlgorithmException e) {
        }
        // HMAC-SHA1 yields 20 bytes, and only the first 16 are kept.
        byte[] hmac = new byte[16];
        System.arraycopy(rawHmac, 0, hmac, 0, 16);
        return hmac;
    }
}
