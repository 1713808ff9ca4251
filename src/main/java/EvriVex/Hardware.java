package EvriVex;

public class Hardware {

	/**
	 * True only when all three codes match together: bmcManufactory 1, bios 2 and nic 3.
	 */
	public static boolean isAMIBIOSn82541(CSession session)
	{
		if ((session.bmcManufactory==1)&&(session.bios==2)&&(session.nic==3))
			return true;
		else
			return false;
	}
	
	/**
	 * Returns false only for authentication 1 with confidentiality 0 and integrity 0; every other
	 * cipher suite gives true.
	 */
	public static boolean isEncryption(CSession session)
	{
		if ((session.cipherSuite.getAuthenticationAlgorithm()==1)&&(session.cipherSuite.getConfidentialityAlgorithm()==0)&&(session.cipherSuite.getIntegrityAlgorithm()==0))
		{
			return false;
		}
		else if ((session.cipherSuite.getAuthenticationAlgorithm()==1)&&(session.cipherSuite.getConfidentialityAlgorithm()==0)&&(session.cipherSuite.getIntegrityAlgorithm()==0))
		{ 
			return true;
		}
		else 
		{
			return true;
		}
	}	
	
	/**
	 * A nic code of 3 counts as 82541 whatever the BIOS or BMC values are.
	 */
	public static boolean is82541NIC(CSession session)
	{
		if (session.nic==3)
			return true;
		else
			return false;
	}
	
	public static boolean is82546NIC(CSession session)
	{
		if (session.nic==2)
			return true;
		else
			return false;
	}	
}
