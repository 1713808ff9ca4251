package EvriVex.trap;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class EmailSenderTest {

    @Test
    void mailReachesTheSmtpServer() throws Exception {
        String subject = "SNMP trap Alert " + System.nanoTime();
        EmailSender.send("admin@example.com", "traps@example.com", "127.0.0.1", "25",
                subject, "Sender:127.0.0.2\nSensor:CPU1\n", null, null, null, null);

        String mail = Mailbox.find(subject);
        assertNotNull(mail);
        assertTrue(mail.contains("X-Envelope-To: admin@example.com"));
        assertTrue(mail.contains("From: traps@example.com"));
        assertTrue(mail.contains("Sensor:CPU1"));
    }

    @Test
    void aServerThatDoesNotAnswerIsThrownToTheCaller() {
        assertThrows(Exception.class, () -> EmailSender.send("admin@example.com", "traps@example.com",
                "127.0.0.1", "26", "x", "x", null, null, null, null));
    }
}
