package nn.pp.rc;

/**
 * The version of the running Java VM.
 */
public class JVMVersionInfo
{
	/** 4 for Java 1.4, 17 for Java 17 */
	private final int version;

	private JVMVersionInfo(String spec)
	{
		// "1.4" style before Java 9, "17" style since
		String[] p = spec.split("\\.");
		version = Integer.parseInt(p[0].equals("1") && p.length > 1 ? p[1] : p[0]);
	}

	public static JVMVersionInfo getJVMVersionInfo()
	{
		return new JVMVersionInfo(System.getProperty("java.specification.version"));
	}

	/** True on Java 1.4 and later. */
	public boolean isJava14()
	{
		return version >= 4;
	}
}
