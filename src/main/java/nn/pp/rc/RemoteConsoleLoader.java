package nn.pp.rc;

import java.applet.AppletContext;
import java.net.URL;

/**
 * Builds the console from its launch parameters (HOST, PORT, USERNAME, PASSWORD,
 * PROTOCOL_VERSION, DRIVE_REDIRECTION, HOTKEY_n, HOTKEYCODE_n, MOUSESYNC_KEYCODE) and connects
 * it, either in its own window or as scpanel for the caller to show.
 */
public class RemoteConsoleLoader extends java.awt.Panel
{
	public ServerConsolePanelBase scpanel;
	private final ParameterReader reader;
	private final URL codeBase;

	public RemoteConsoleLoader(ParameterReader reader, URL codeBase)
	{
		this.reader = reader;
		this.codeBase = codeBase;
	}

	/**
	 * inFrame opens the console in a ServerConsoleFrame; interpol smooths the picture when it is
	 * scaled. A null class loader means this class's own.
	 */
	public void init(boolean inFrame, AppletContext appletContext, ClassLoader classLoader, boolean interpol) throws Exception
	{
		RFBProfile profile = new RFBProfile();
		profile.remoteHost = reader.getRemoteHost();
		String s = reader.readParameter("PORT", false);
		if (s != null)
			profile.port = Integer.parseInt(s.trim());
		if ((s = reader.readParameter("USERNAME", false)) != null)
			profile.username = s;
		if ((s = reader.readParameter("PASSWORD", false)) != null)
			profile.password = s;
		if ((s = reader.readParameter("PROTOCOL_VERSION", false)) != null)
			profile.protocolVersion = s;
		profile.driveRedirection = "yes".equalsIgnoreCase(reader.readParameter("DRIVE_REDIRECTION", false));

		scpanel = new ServerConsolePanelBase(profile, reader.readArrayParameter("HOTKEY_"),
			reader.readArrayParameter("HOTKEYCODE_"), reader.readParameter("MOUSESYNC_KEYCODE", false), interpol);
		if (inFrame) {
			ServerConsoleFrame frame = new ServerConsoleFrame(codeBase, appletContext,
				classLoader != null ? classLoader : getClass().getClassLoader(), profile, profile.remoteHost, "", scpanel);
			frame.pack();
			frame.setVisible(true);
		}
		scpanel.start();
	}
}
