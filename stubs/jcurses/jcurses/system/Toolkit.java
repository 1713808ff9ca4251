/*
 * Stand-in for jcurses.system.Toolkit of the jcurses library, which no registry here serves.
 * Written from its one caller, SOLStartCommand: readCharacter() reads one key from the terminal
 * (System.in), unbuffered and unechoed when System.in is a terminal, Enter read as CR (stty on
 * /dev/tty, put back at exit). The escape sequences a terminal sends for the special keys
 * become InputChar.KEY_* codes; any other byte is returned as it is. When the input ends, F12
 * is returned, the key that ends a session.
 */
package jcurses.system;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class Toolkit {
	private static final Map<String, Integer> SEQUENCES = new HashMap<String, Integer>();
	static {
		String[] keys = { "[A", "[B", "[C", "[D", "[H", "[F", "[1~", "[4~", "[2~", "[3~", "[5~",
				"[6~", "OP", "OQ", "OR", "OS", "[15~", "[17~", "[18~", "[19~", "[20~", "[21~",
				"[23~", "[24~", "OH", "OF" };
		int[] codes = { InputChar.KEY_UP, InputChar.KEY_DOWN, InputChar.KEY_RIGHT,
				InputChar.KEY_LEFT, InputChar.KEY_HOME, InputChar.KEY_END, InputChar.KEY_HOME,
				InputChar.KEY_END, InputChar.KEY_IC, InputChar.KEY_DC, InputChar.KEY_PPAGE,
				InputChar.KEY_NPAGE, InputChar.KEY_F1, InputChar.KEY_F2, InputChar.KEY_F3,
				InputChar.KEY_F4, InputChar.KEY_F5, InputChar.KEY_F6, InputChar.KEY_F7,
				InputChar.KEY_F8, InputChar.KEY_F9, InputChar.KEY_F10, InputChar.KEY_F11,
				InputChar.KEY_F12, InputChar.KEY_HOME, InputChar.KEY_END };
		for (int i = 0; i < keys.length; i++) {
			SEQUENCES.put(keys[i], Integer.valueOf(codes[i]));
		}
	}

	private static boolean rawMode;

	public static synchronized InputChar readCharacter() {
		if (!rawMode) {
			rawMode = true;
			enterRawMode();
		}
		InputStream in = System.in;
		try {
			int c = in.read();
			if (c < 0) {
				return new InputChar(InputChar.KEY_F12);
			}
			if (c != 27 || !waitForMore(in)) {
				return new InputChar(c);
			}
			// ESC then '[' or 'O', then digits up to a final letter or '~'
			StringBuffer sequence = new StringBuffer();
			while (waitForMore(in)) {
				int next = in.read();
				if (next < 0) {
					break;
				}
				sequence.append((char) next);
				if (sequence.length() > 1 && !Character.isDigit((char) next)) {
					break;
				}
			}
			Integer code = SEQUENCES.get(sequence.toString());
			return new InputChar(code != null ? code.intValue() : 27);
		} catch (IOException ex) {
			return new InputChar(InputChar.KEY_F12);
		}
	}

	private static boolean waitForMore(InputStream in) throws IOException {
		for (int i = 0; i < 5 && in.available() == 0; i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException ex) {
			}
		}
		return in.available() > 0;
	}

	private static void enterRawMode() {
		if (System.console() == null) {
			return;
		}
		try {
			final String saved = stty("-g").trim();
			stty("-icanon -echo -icrnl min 1");
			Runtime.getRuntime().addShutdownHook(new Thread() {
				public void run() {
					try {
						stty(saved);
					} catch (Exception ex) {
					}
				}
			});
		} catch (Exception ex) {
		}
	}

	private static String stty(String args) throws Exception {
		Process p = new ProcessBuilder("sh", "-c", "stty " + args + " < /dev/tty")
				.redirectErrorStream(true).start();
		byte[] out = p.getInputStream().readAllBytes();
		p.waitFor();
		return new String(out);
	}
}
