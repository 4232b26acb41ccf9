package com.d3.MyEmail;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * A mail sent through the SMTP server of the user's own provider, logged in with the user's
 * address and password.
 */
public class Mail {
	private String user;
	private String pass;
	private boolean debuggable;
	private String[] to;
	private String from;
	private String subject;
	private String body;

	public Mail(String user, String pass) {
		this.user = user;
		this.pass = pass;
	}

	public void set_debuggable(boolean debuggable) {
		this.debuggable = debuggable;
	}

	public void set_to(String[] to) {
		this.to = to;
	}

	public void set_from(String from) {
		this.from = from;
	}

	public void set_subject(String subject) {
		this.subject = subject;
	}

	public void setBody(String body) {
		this.body = body;
	}

	/**
	 * Sends through smtp.&lt;provider&gt;.com, port 25, where provider is the part of the user's
	 * address between '@' and the first '.'. Returns true when the server took the message.
	 */
	public boolean send(String provider) {
		Properties props = new Properties();
		props.put("mail.smtp.host", "smtp." + provider + ".com");
		props.put("mail.smtp.port", "25");
		props.put("mail.smtp.auth", "true");
		props.put("mail.smtp.starttls.enable", "true");
		props.put("mail.smtp.connectiontimeout", "10000");
		props.put("mail.smtp.timeout", "10000");
		Session session = Session.getInstance(props);
		session.setDebug(debuggable);
		try {
			MimeMessage message = new MimeMessage(session);
			message.setFrom(new InternetAddress(from));
			for (String address : to) {
				message.addRecipient(Message.RecipientType.TO, new InternetAddress(address));
			}
			message.setSubject(subject);
			message.setText(body);
			Transport.send(message, user, pass);
			return true;
		} catch (MessagingException e) {
			e.printStackTrace();
			return false;
		}
	}
}
