package cryptix.jce.provider;

import java.security.Provider;

/**
 * Stand-in for the Cryptix JCE provider, which no registry serves. It adds no algorithm of its
 * own: the "RC4" cipher that EvriVex.algo.XRC4_128 asks for after installing it is the JDK's
 * (SunJCE ARCFOUR).
 */
public class CryptixCrypto extends Provider
{
    public CryptixCrypto()
    {
        super("CryptixCrypto", "1.0", "stand-in handing RC4 on to the JDK");
    }
}
