package app.cartao.util;

import java.util.Date;
import java.util.Properties;

import javax.activation.CommandMap;
import javax.activation.MailcapCommandMap;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Sends one message over SMTP. Host and port come from the system properties
 * "cartaofacil.smtp.host" and "cartaofacil.smtp.port" (default smtp.gmail.com:465, SSL on 465). send() returns false when any login
 * or message field is blank. Every other failure is rethrown unchecked.
 */
public class MailSender extends Authenticator {

    public String user = "";
    public String password = "";
    public String[] recipients;
    public String from = "";
    public String subject = "";
    public String body = "";

    public Multipart content = new MimeMultipart();

    /**
     * Each string is a mailcap-style entry that maps a MIME type to a handler class by its name.
     * These run on every construction, before anything is sent.
     */
    public MailSender(String user, String password) {
        MailcapCommandMap mailcap = (MailcapCommandMap) CommandMap.getDefaultCommandMap();
        mailcap.addMailcap("text/html;; x-java-content-handler=com.sun.mail.handlers.text_html");
        mailcap.addMailcap("text/xml;; x-java-content-handler=com.sun.mail.handlers.text_xml");
        mailcap.addMailcap("text/plain;; x-java-content-handler=com.sun.mail.handlers.text_plain");
        mailcap.addMailcap("multipart/*;; x-java-content-handler=com.sun.mail.handlers.multipart_mixed");
        mailcap.addMailcap("message/rfc822;; x-java-content-handler=com.sun.mail.handlers.message_rfc822");
        CommandMap.setDefaultCommandMap(mailcap);

        this.user = user;
        this.password = password;

    }

    public boolean send() {
        try {
            String host = System.getProperty("cartaofacil.smtp.host", "smtp.gmail.com");
            String port = System.getProperty("cartaofacil.smtp.port", "465");
            Properties props = new Properties();
            props.put("mail.smtp.host", host);
            props.put("mail.smtp.auth", "true");
            props.put("mail.smtp.port", port);
            if ("465".equals(port)) {
                // Port 465 with an SSL socket factory makes the connection TLS from the start.
                // Fallback "false" stops a retry on a plain socket.
                props.put("mail.smtp.socketFactory.port", port);
                props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
                props.put("mail.smtp.socketFactory.fallback", "false");
            }

            // se não foram fornecidos detalhes de login
            // ou se não há destino, origem, assunto ou corpo do e-mail, retorna erro
            if (user.equals("") || password.equals("") || recipients == null || recipients.length <= 0 ||
                    from.equals("") || subject.equals("") || body.equals("")) {
                return false;
            }

            Credentials credentials = new Credentials(user, password);

            Session mailSession = Session.getInstance(props, credentials);

            MimeMessage message = new MimeMessage(mailSession);

            message.setFrom(new InternetAddress(from));

            InternetAddress[] addressTo = new InternetAddress[recipients.length];

            for (int i = 0; i < recipients.length; i++) {
                addressTo[i] = new InternetAddress(recipients[i]);
            }
            message.setRecipients(Message.RecipientType.TO, addressTo);
            message.setSubject(subject);
            message.setSentDate(new Date());

            MimeBodyPart bodyPart = new MimeBodyPart();
            bodyPart.setText(body);
            // a fresh multipart for each message, so parts of earlier sends are not sent again
            content = new MimeMultipart();
            content.addBodyPart(bodyPart);
            message.setContent(content);

            Transport.send(message);
            return true;
        } catch (Throwable thrown) {
            // Any Throwable, checked ones included, leaves send() without being declared.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable propagates unchanged and nothing is ever
        // returned.
        throw (T) thrown;
    }

    /**
     * Holds the login handed to the session. As an inner class, each instance is tied to a
     * MailSender.
     */
    public class Credentials extends Authenticator {
        public String user;
        public String password;

        public Credentials(String user, String password) {
            this.user = user;
            this.password = password;
        }

        @Override
        protected PasswordAuthentication getPasswordAuthentication() {
            return new PasswordAuthentication(user, password);
        }
    }
}
