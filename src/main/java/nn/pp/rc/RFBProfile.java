package nn.pp.rc;

/**
 * Where and as whom the console connects, and what it offers beside the screen.
 */
public class RFBProfile
{
	public String remoteHost;
	public int port = 443;
	public String username = "";
	public String password = "";
	/** protocol version the console speaks, "major.minor", e.g. "01.16" */
	public String protocolVersion = "01.16";
	public boolean driveRedirection;
	public int driveRedirectionNoDrives = 1;
}
