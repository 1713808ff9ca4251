package EvriVex.trap;

import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends one plain-text mail through an SMTP server with JavaMail; a user name turns on SMTP
 * authentication. Failures are thrown to the caller, which shows them.
 */
public class EmailSender {

	public static void send(String to, String from, String smtp, String port,
			String subject, String body, String cc, String bcc,
			String username, String password) throws Exception {
		Properties props = new Properties();
		props.put("mail.smtp.host", smtp);
		props.put("mail.smtp.port", port);
		props.put("mail.smtp.auth", username != null ? "true" : "false");
		Session session = Session.getInstance(props);

		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(from));
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
		if (cc != null)
			message.setRecipients(Message.RecipientType.CC, InternetAddress.parse(cc));
		if (bcc != null)
			message.setRecipients(Message.RecipientType.BCC, InternetAddress.parse(bcc));
		message.setSubject(subject);
		message.setText(body);
		message.setSentDate(new Date());

		if (username != null)
			Transport.send(message, username, password);
		else
			Transport.send(message);
	}
}
