/*
 * Maps the numeric algorithm codes in a cipher suite to new RAKP and integrity algorithm objects.
 * Each session overload passes the session's cipherSuite to the matching CipherSuite overload. Any
 * code without a case gives null, so callers must check the result.
 */
package EvriVex.algo;

import EvriVex.CSession;
import EvriVex.CipherSuite;

public class CipherAlgorithmFactory
{	
	public static RAKPAlgorithm createRAKPAlgorithm(CSession session)
	{
		return createRAKPAlgorithm(session.cipherSuite);
	}

	public static RAKPAlgorithm createRAKPAlgorithm(CipherSuite cipherSuite)
	{
		RAKPAlgorithm rakpAlgorithm=null;
		
		// Codes 0, 1 and 2 select the none, HMAC-SHA1 and HMAC-MD5 classes; code 3, for example,
		// falls to default and null is returned.
		switch (cipherSuite.getAuthenticationAlgorithm())
		{
			case 0:
				rakpAlgorithm = new RAKP_HMAC_NONE();
				break;
			case 1:
				rakpAlgorithm = new RAKP_HMAC_SHA1();
				break;
			case 2:
				rakpAlgorithm = new RAKP_HMAC_MD5();
				break;
                default:
                    break;
		}		
		return rakpAlgorithm;
	}
	
	public static IntegrityAlgorithm createIntegrityAlgorithm(CSession session)
	{
		return createIntegrityAlgorithm(session.cipherSuite);
	}

	public static IntegrityAlgorithm createIntegrityAlgorithm(CipherSuite cipherSuite)
	{
		IntegrityAlgorithm integirtyAlgorithm=null;
		
		// Codes 0 to 3 each build a new instance; any other value, such as 4, leaves the result
		// null.
		switch (cipherSuite.getIntegrityAlgorithm())
		{
			case 0:
				integirtyAlgorithm = new Integrity_NONE();	
				break;
			case 1:
				integirtyAlgorithm = new HMAC_SHA1_96();
				break;
			case 2:
				integirtyAlgorithm = new HMAC_MD5_128();
				break;
			case 3:
				integirtyAlgorithm = new MD5_128();
				break;
                default:
                    break;
		}		
		return integirtyAlgorithm;
	}
}
