/*
 * Starts the remote console as a standalone program and serves its command-line arguments to the
 * console loader as named parameters. The loader is created by getRemoteConsole and started by
 * runRemoteConsole, so getRemoteConsole must be called first. main follows that order after
 * setting the look and feel.
 */
package nn.pp.rc;

import java.awt.DisplayMode;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.Panel;
import java.text.MessageFormat;

import javax.swing.UIManager;

public class RemoteConsoleApplication implements ParameterReader {

	GraphicsDevice graphicsDevice;
	DisplayMode orgdm;

	private String params[];
	private RemoteConsoleLoader loader;

	public void parameterError(String s) throws Exception {

		throw new Exception(s);
	}

	public String getRemoteHost() throws Exception {
		return readParameter("HOST", true);
	}



	/**
	 * Matching ignores case and checks only the start of an argument: "/" or "-" followed by the
	 * name. The value is the argument that follows, and the first match wins. A matching flag in
	 * last position yields null, which throws only when required is true.
	 */
	public String readParameter(String reqName, boolean required) throws Exception {
		String name;
		String ret = null;

		reqName = reqName.toUpperCase();

		int i = 0;
		for (i = 0; i < params.length; i++) {
			name = params[i].toUpperCase();
			if (name.startsWith("/" + reqName) || name.startsWith("-" + reqName)) {
				if (i + 1 < params.length)
					ret = params[i + 1];
				break;
			}
		}

		if (ret == null && required)
			parameterError(MessageFormat.format(T.__("Required parameter \"{0}\" not found"), reqName));
		return ret;
	}

	/**
	 * Indices are counted from 0 up to the first missing one. For basename "HOTKEY_" with only
	 * "/HOTKEY_0" given, the loop stops at 1 and a one-element array is returned. A gap at index 1
	 * hides any later indices.
	 */
	public String[] readArrayParameter(final String basename) throws Exception {
		int i;
		String s, hotkeys[];

		i = 0;
		while ((s = readParameter(basename + i, false)) != null)
			i++;

		hotkeys = new String[i];

		for (i = 0; i < hotkeys.length; i++) {
			s = readParameter(basename + i, false);
			hotkeys[i] = s;
		}

		return hotkeys;
	}


	public RemoteConsoleApplication(String p[]) {
		params = p;
	}


	public Panel getRemoteConsole() {
		loader = new RemoteConsoleLoader(this, null);
		return loader;
	}

	public void runRemoteConsole(boolean inFrame, boolean start) throws Exception {

		loader.init(inFrame, null, null, start);

	}

	public static void main(String[] params) {

		// These built-in arguments are used only when the command line is empty.
		final String p[] = new String[] {
			"/host", "192.168.1.155",
			"/port", "443",
			"/username", "ADMIN",
			"/password", "PASSWORD_PLACEHOLDER",
			"/protocol_version", "01.16",
			"/DRIVE_REDIRECTION", "yes",
			"/HOTKEY_0", "Ctrl+Alt+Del",
			"/HOTKEYCODE_0", "36 f0 37 f0 4e",
			"/HOTKEYNAME_0", "",
			"/VS_PERM_STD", "yes",
			"/VS_PERM_ADV", "yes",
			"/SelEnc", "manual"};

		RemoteConsoleApplication app = new RemoteConsoleApplication(params.length > 0 ? params : p);

		app.setLookAndFeel();

		app.getRemoteConsole();

		try {
			app.runRemoteConsole(true, false);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * If the Windows look and feel cannot be loaded, the error is ignored and the default stays
	 * active. The title font is set in either case.
	 */
	private void setLookAndFeel() {
		try {
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		} catch (Exception e) {
		}

		UIManager.put("InternalFrame.titleFont",new Font("Serif", Font.BOLD, 12));
	}

}
