package EvriVex;

import java.io.IOException;

/**
 * Opens a URL in the desktop's web browser by handing it to the browser command. The command is
 * the system property evrivex.browser (words split at spaces, the URL added last); without it,
 * the desktop's own: rundll32 url.dll,FileProtocolHandler on Windows, open on macOS, xdg-open
 * elsewhere. Kept minimal: where no browser exists (tests), the property names a script that
 * records the URL.
 */
public class BrowserControl {

    public static void displayURL(String url) {
        String os = System.getProperty("os.name", "").toLowerCase();
        String command = System.getProperty("evrivex.browser",
            os.startsWith("windows") ? "rundll32 url.dll,FileProtocolHandler"
            : os.startsWith("mac") ? "open" : "xdg-open");
        String[] words = command.trim().split(" +");
        String[] cmd = new String[words.length + 1];
        System.arraycopy(words, 0, cmd, 0, words.length);
        cmd[words.length] = url;
        try {
            Runtime.getRuntime().exec(cmd);
        } catch (IOException e) {
            System.err.println("Could not start the browser (" + command + ") for " + url + ": " + e);
        }
    }
}
