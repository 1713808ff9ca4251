package EvriVex.algo;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.util.Arrays;
import java.util.HexFormat;
import org.junit.jupiter.api.Test;

/** RMCP+ integrity and confidentiality algorithms on published test vectors. */
class AlgorithmTest
{
    private static byte[] hex(String s)
    {
        return HexFormat.of().parseHex(s);
    }

    @Test
    void hmacSha1IsTruncatedTo96Bits()
    {
        // RFC 2202, test case 1
        byte[] key = new byte[20];
        Arrays.fill(key, (byte) 0x0b);
        byte[] code = new HMAC_SHA1_96().code(key, "Hi There".getBytes());
        assertArrayEquals(hex("b617318655057264e28bc0b6"), code);
    }

    @Test
    void aesCbc128EncryptsAndDecryptsTheNistVector()
    {
        // NIST SP 800-38A, F.2.1 CBC-AES128, first block
        byte[] key = hex("2b7e151628aed2a6abf7158809cf4f3c");
        byte[] iv = hex("000102030405060708090a0b0c0d0e0f");
        byte[] plain = hex("6bc1bee22e409f96e93d7e117393172a");
        byte[] cipher = new AES_CBC_128().encrypt(iv, key, plain);
        assertArrayEquals(hex("7649abac8119b246cee98e9b12e9197d"), cipher);
        assertArrayEquals(plain, new AES_CBC_128().decrypt(iv, key, cipher));
    }
}
