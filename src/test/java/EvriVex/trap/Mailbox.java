package EvriVex.trap;

import java.io.File;
import java.nio.file.Files;

/**
 * Reads the mails the SMTP stand-in (stubs/smtp, 127.0.0.1:25) stored in /tmp/evrivex-mail.
 */
class Mailbox {

    /** The stored mail that contains text, waiting up to ten seconds for it; null if none came. */
    static String find(String text) throws Exception {
        for (int i = 0; i < 100; i++) {
            File[] files = new File("/tmp/evrivex-mail").listFiles();
            for (int j = 0; files != null && j < files.length; j++) {
                if (files[j].getName().endsWith(".eml")) {
                    String mail = new String(Files.readAllBytes(files[j].toPath()), "UTF-8");
                    if (mail.contains(text)) {
                        return mail;
                    }
                }
            }
            Thread.sleep(100);
        }
        return null;
    }
}
