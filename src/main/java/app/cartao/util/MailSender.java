package app.cartao.util;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Sends one message over SMTP with the fixed settings below. send() returns false when any login
 * or message field is blank. Every other failure is rethrown unchecked.
 */
public class MailSender extends i.c.b {

    public String user = "";
    public String password = "";
    public String[] recipients;
    public String from = "";
    public String subject = "";
    public String body = "";

    public i.c.g_2 content = new i.c.v.k_2();

    /**
     * Each string passed to h2.b is a mailcap-style entry that maps a MIME type to a handler class
     * by its name. These run on every construction, before anything is sent.
     */
    public MailSender(String user, String password) {
        if (i.a.a.a_4 == null) {
            i.a.a.a_4 = new i.a.h_2();
        }
        i.a.h_2 h2 = (i.a.h_2) i.a.a.a_4;
        h2.b("text/html;; x-java-content-handler=com.sun.mail.handlers.text_html");
        h2.b("text/xml;; x-java-content-handler=com.sun.mail.handlers.text_xml");
        h2.b("text/plain;; x-java-content-handler=com.sun.mail.handlers.text_plain");
        h2.b("multipart/*;; x-java-content-handler=com.sun.mail.handlers.multipart_mixed");
        h2.b("message/rfc822;; x-java-content-handler=com.sun.mail.handlers.message_rfc822");


        // If the security manager denies checkSetFactory, the denial is rethrown only when the two
        // classes come from different class loaders. Otherwise it is swallowed and the assignment
        // below still runs.
        SecurityManager sm = System.getSecurityManager();
        if (sm != null) {
            try {
                sm.checkSetFactory();
            } catch (SecurityException se) {
                if (i.a.a.class.getClassLoader() != i.a.h_2.class.getClassLoader())
                    throw se;
            }
        }
        i.a.a.a_4 = h2;

        this.user = user;
        this.password = password;

    }


    public boolean send() {
        try {
            Properties props = new Properties();
            // Port 465 with an SSL socket factory makes the connection TLS from the start.
            // Fallback "false" stops a retry on a plain socket.
            props.put("mail.smtp.host", "smtp.gmail.com");
            props.put("mail.smtp.auth", "true");
            props.put("mail.smtp.port", "465");
            props.put("mail.smtp.socketFactory.port", "465");
            props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
            props.put("mail.smtp.socketFactory.fallback", "false");

            // se não foram fornecidos detalhes de login
            // ou se não há destino, origem, assunto ou corpo do e-mail, retorna erro
            if (user.equals("") || password.equals("") || recipients.length <= 0 ||
                    from.equals("") || subject.equals("") || body.equals("")) {
                return false;
            }

            Credentials credentials = new Credentials(user, password);

            i.c.p mailSession = new i.c.p(props, credentials);

            i.c.v.j_2 message = new i.c.v.j_2(mailSession);

            // The from string is parsed and re-rendered with toString() before it is stored as the
            // From header.
            String fromHeader = new i.c.v.e_2(from).toString();
            message.c.d("From", fromHeader);

            i.c.v.e_2[] addressTo = new i.c.v.e_2[recipients.length];

            for (int i = 0; i < recipients.length; i++) {
                addressTo[i] = new i.c.v.e_2(recipients[i]);
            }

            // The header written depends on t. The news branch joins group names with bare commas.
            // Any other type writes addresses into the header named by message.g(t).
            i.c.e_2.a t = i.c.e_2.a.j;
            i.c.a[] a = addressTo;
            if (t == i.c.v.j_2.a.m) {
                // It's a news recipient type, set the Newsgroups header
                if (a.length == 0) {
                    // remove existing header
                    message.c.c("Newsgroups");
                } else {
                    String groups = null;
                    if (a.length != 0) {
                        StringBuffer sb = new StringBuffer(((i.c.v.o_2) a[0]).i);
                        for (int j = 1; j < a.length; j++) {
                            sb.append(",");
                            sb.append(((i.c.v.o_2) a[j]).i);
                        }
                        groups = sb.toString();
                    }
                    message.c.d("Newsgroups", groups);
                }
            } else {
                // Otherwise it's an address
                String s = message.g(t);
                String ss = null;
                if (a.length != 0) {
                    StringBuffer sb = new StringBuffer();
                    // used counts the characters already on the current header line. Example: with
                    // used = 70 and a 10-character address, 80 > 76, so the line folds with CRLF
                    // and a tab, and used restarts at 8.
                    int used = 0;
                    for (int i = 0; i < a.length; i++) {
                        if (i != 0) {
                            sb.append(", ");
                            used += 2;
                        }
                        String b = a[i].toString();
                        int bl = b.indexOf("\r\n");
                        if (bl == -1)
                            bl = b.length();
                        // fold the header line before it gets longer than 76 characters
                        if (bl + used > 76) {
                            sb.append("\r\n\t");
                            used = 8;
                        }
                        sb.append(b);
                        int lastBreak = b.lastIndexOf("\r\n");
                        // When an address contains CRLF, only the text after its last break counts
                        // toward the next line. For example, "ab\r\ncd" leaves used = 2.
                        used = lastBreak != -1 ? b.length() - lastBreak - 2 : b.length() + used;
                    }
                    ss = sb.toString();
                }
                // With no addresses the header is removed rather than written empty.
                if (ss == null)
                    message.c.c(s);
                else
                    message.c.d(s, ss);
            }

            String subjectString = subject;

            // A null subject removes the header. Any other value is encoded first, and an encoding
            // error becomes the exception built in the catch.
            if (subjectString == null) {
                message.c.c("Subject");
            } else {
                try {
                    String ss = i.c.v.n_2.h(9,
                            i.c.v.n_2.g(subjectString, null, null, false));
                    message.c.d("Subject", ss);
                } catch (UnsupportedEncodingException ex) {
                    throw new i.c.f_2("Encoding error", ex);
                }
            }

            Date d = new Date();
            // The formatter is shared, so it is used only while holding its own monitor.
            synchronized (i.c.v.j_2.e) {
                String s = i.c.v.j_2.e.format(d);
                message.c.d("Date", s);
            }
            i.c.v.i_2 mbp = new i.c.v.i_2();
            String text = body;
            String subtype = "plain";
            // The charset is "us-ascii" only when n_2.a(text) returns 1. Otherwise n_2.j()
            // supplies it, quoted against the MIME tspecials listed.
            mbp.i(text, "text/" + subtype + "; charset=" + i.c.v.n_2.o(
                    i.c.v.n_2.a(text) != 1 ? i.c.v.n_2.j() : "us-ascii",
                    "()<>@,;:\\\"\t []/?="));
            // content belongs to this sender, not to the call, so each send() appends another part
            // to the same container.
            this.content.a(mbp);
            i.c.g_2 mp = this.content;
            message.i(new i.a.d(mp, mp.b));
            synchronized (mp) {
            }
            i.c.v.i_2.j(message);

            message.c.d("MIME-Version", "1.0");

            // The ID takes the form <hash.counter.millis.JavaMail.address>, e.g.
            // <41.3.1000.JavaMail.javamailuser@localhost>.
            StringBuilder msgId = new StringBuilder("<");
            i.c.p session = message.a_4;

            String s;
            i.c.v.e_2 addr = null;
            try {
                {
                    String newfrom = null;
                    String frm = null;
                    String host = null;

                    // The sender address is looked up in order: mail.from, then mail.user, then
                    // the session's user.name, then the system user.name. The host comes from
                    // mail.host or the local host name.
                    if (session == null) {
                        newfrom = System.getProperty("user.name");
                        host = InetAddress.getLocalHost().getHostName();
                    } else {
                        frm = session.a_4.getProperty("mail.from");
                        if (frm == null) {
                            newfrom = session.a_4.getProperty("mail.user");
                            if (newfrom == null || newfrom.length() == 0)
                                newfrom = session.a_4.getProperty("user.name");
                            if (newfrom == null || newfrom.length() == 0)
                                newfrom = System.getProperty("user.name");
                            host = session.a_4.getProperty("mail.host");
                            if (host == null || host.length() == 0) {
                                InetAddress me = InetAddress.getLocalHost();
                                if (me != null)
                                    host = me.getHostName();
                            }
                        }
                    }

                    if (frm == null && newfrom != null && newfrom.length() != 0 &&
                            host != null && host.length() != 0) {
                        frm = new StringBuilder(
                                newfrom).append("@").append(host).toString();
                    }

                    if (frm != null)
                        addr = new i.c.v.e_2(frm);
                }
            } catch (SecurityException ex) {
            } catch (i.c.v.a ex) {
            } catch (UnknownHostException ex) {
            }

            s = (addr != null ? addr.i_4 : "javamailuser@localhost");

            StringBuffer stringbuffer = new StringBuffer();
            stringbuffer.append(stringbuffer.hashCode()).append('.');
            // The counter is read and incremented under the class lock, so two sends here cannot
            // take the same value.
            synchronized (i.c.v.s.class) {
                stringbuffer.append(i.c.v.s.a++).append('.');
            }
            stringbuffer.append(System.currentTimeMillis()).append('.').
                    append("JavaMail.").append(s);
            String id = stringbuffer.toString();

            msgId.append(id).append(">");
            message.c.d("Message-ID", msgId.toString());

            i.c.a[] msgrecpt_to = message.h(i.c.e_2.a.j);
            i.c.a[] msgrecpt_cc =
                    message.h(i.c.e_2.a.k);
            i.c.a[] msgrecpt_bcc =
                    message.h(i.c.e_2.a.l);

            // To, Cc and Bcc are joined in that order only when Cc or Bcc exist. Otherwise the To
            // array is used as it is.
            if (msgrecpt_cc != null || msgrecpt_bcc != null) {
                i.c.a[] _msgrecpt = new i.c.a[ (msgrecpt_to != null ? msgrecpt_to.length : 0) + (msgrecpt_cc != null ? msgrecpt_cc.length : 0) + (msgrecpt_bcc != null ? msgrecpt_bcc.length : 0)];
                int k = 0;

                if (msgrecpt_to != null) {
                    System.arraycopy(msgrecpt_to, 0, _msgrecpt, 0,
                            msgrecpt_to.length);
                    k += msgrecpt_to.length;
                }
                if (msgrecpt_cc != null) {
                    System.arraycopy(msgrecpt_cc, 0, _msgrecpt, k,
                            msgrecpt_cc.length);
                    k += msgrecpt_cc.length;
                }
                if (msgrecpt_bcc != null) {
                    System.arraycopy(msgrecpt_bcc, 0, _msgrecpt, k,
                            msgrecpt_bcc.length);
                }
                msgrecpt_to = _msgrecpt;
            }

            i.c.a[] msgrecpt_news =
                    message.h(i.c.v.j_2.a.m);
            // News recipients are appended after all address recipients.
            if (msgrecpt_news != null) {
                if (msgrecpt_to == null) {
                    msgrecpt_to = msgrecpt_news;
                } else {
                    i.c.a[] _msgrecpt = new i.c.a[msgrecpt_to.length + msgrecpt_news.length];
                    System.arraycopy(msgrecpt_to, 0, _msgrecpt, 0,
                            msgrecpt_to.length);
                    System.arraycopy(msgrecpt_news, 0, _msgrecpt,
                            msgrecpt_to.length,
                            msgrecpt_news.length);
                    msgrecpt_to = _msgrecpt;
                }
            }

            // An empty recipient list is rejected before any transport is looked up.
            if (msgrecpt_to == null || msgrecpt_to.length == 0)
                throw new i.c.k_2("No recipient addresses");
            // Recipients are grouped by the string msgrecpt_to[i].a() returns, and one transport
            // is requested per group.
            Hashtable<String, Vector> protocols = new Hashtable<>();
            for (int i = 0; i < msgrecpt_to.length; i++) {
                String protocol = msgrecpt_to[i].a();
                Vector<i.c.a> v = protocols.get(protocol);
                if (v != null) {
                    v.addElement(msgrecpt_to[i]);
                } else {
                    v = new Vector<>();
                    v.addElement(msgrecpt_to[i]);
                    protocols.put(protocol, v);
                }
            }
            int dsize = protocols.size();
            if (dsize == 0) {
                throw new i.c.k_2("No recipient addresses");
            }

            Vector<i.c.a> invalid = new Vector<>();
            Vector<i.c.a> validSent = new Vector<>();
            Vector<i.c.a> validUnsent = new Vector<>();
            Enumeration<Vector> e = null;

            // Without a session on the message, a default one is built once from system properties
            // under the class lock. If the existing default has a non-null b, access is refused
            // with SecurityException.
            i.c.p prot_session = session;

            if (prot_session == null) {
                Properties prop = System.getProperties();
                synchronized (i.c.p.class) {
                    if (i.c.p.i_4 == null) {
                        i.c.p.i_4 = new i.c.p(prop, null);
                    } else {
                        if (i.c.p.i_4.b != null) {
                            throw new SecurityException(
                                    "Access to default session denied");
                        }
                    }
                    prot_session = i.c.p.i_4;
                }
            }

            if (dsize == 1) {
                i.c.l_2 transport =
                        prot_session.e(
                                msgrecpt_to[0]);
                try {
                    transport.b();
                } catch (Throwable ex) {
                    transport.a();
                    throw null;
                }
                // always ends with a NullPointerException
                throw null;
            }
            e = protocols.elements();
            while (e.hasMoreElements()) {
                Vector<i.c.a> v = e.nextElement();
                int vsize = v.size();
                i.c.a[] addr_array = new i.c.a[vsize];
                v.copyInto(addr_array);
                i.c.l_2 transport =
                        prot_session.e(
                                addr_array[0]);

                // no transport for this protocol: all its addresses are invalid
                if (transport == null) {
                    for (int j = 0; j < vsize; j++)
                        invalid.addElement(addr_array[j]);
                    continue;
                }

                try {
                    transport.b();
                } catch (Throwable ex) {
                    // The three arrays on this exception split addresses into the invalid, sent
                    // and unsent lists.
                    if (ex instanceof i.c.k_2) {
                        i.c.k_2 sex = (i.c.k_2) ex;
                        // keep track of the various possible exceptions
                        if (sex.j != null) {
                            for (int j = 0; j < sex.j.length; j++)
                                invalid.addElement(sex.j[j]);
                        }
                        if (sex.k != null) {
                            for (int j = 0; j < sex.k.length; j++)
                                validSent.addElement(sex.k[j]);
                        }
                        if (sex.l != null) {
                            for (int j = 0; j < sex.l.length; j++)
                                validUnsent.addElement(sex.l[j]);
                        }
                    }
                    transport.a();
                    throw null;
                }
                // always ends with a NullPointerException
                throw null;
            }
            // Success is reported only when no address ended up invalid or unsent. Otherwise the
            // lists are thrown, with null arrays meaning empty.
            if (invalid.size() == 0 && validUnsent.size() == 0)
                return true;

            i.c.a[] retvalid = null;
            if (validSent.size() > 0) {
                retvalid = new i.c.a[validSent.size()];
                validSent.copyInto(retvalid);
            }

            i.c.a[] retvalidUns = null;
            if (validUnsent.size() > 0) {
                retvalidUns = new i.c.a[validUnsent.size()];
                validUnsent.copyInto(retvalidUns);
            }

            i.c.a[] retinvalid = null;
            if (invalid.size() > 0) {
                retinvalid = new i.c.a[invalid.size()];
                invalid.copyInto(retinvalid);
            }
            throw new i.c.k_2(
                    "Sending failed",
                    null,
                    retvalid,
                    retvalidUns,
                    retinvalid
            );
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
    public class Credentials extends i.c.b {
        public String user;
        public String password;

        public Credentials(String user, String password) {
            this.user = user;
            this.password = password;
        }
    }
}
