// Stand-in for firebase-auth's FirebaseAuth: e-mail/password and Google accounts kept on the device
// (SharedPreferences "firebase_auth_accounts", one JSON record per e-mail; the signed-in e-mail in
// "firebase_auth_session"). Verification and password-reset mails are appended to files/outbox.txt;
// markVerified(email) does what the verification link would.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Patterns;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Date;
import java.util.Locale;

/**
 * Every call runs at once under the shared LOCK and returns a Task that is already finished,
 * whereas the library finishes its tasks later after a server call. The signed-in user is cached
 * in currentUser and restored from the session when an instance is made.
 */
public class FirebaseAuth {
    static final Object LOCK = new Object();
    private static final String ACCOUNTS = "firebase_auth_accounts";
    private static final String SESSION = "firebase_auth_session";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static FirebaseAuth instance;

    private final FirebaseApp app;
    private FirebaseUser currentUser;

    private FirebaseAuth(FirebaseApp app) {
        this.app = app;
        String email = session(context()).getString("email", null);
        JSONObject account = email == null ? null : readAccount(context(), email);
        currentUser = account == null ? null : new FirebaseUser(this, account);
    }

    public static FirebaseAuth getInstance() {
        synchronized (LOCK) {
            FirebaseApp app = FirebaseApp.getInstance();
            if (instance == null || instance.app != app) {
                instance = new FirebaseAuth(app);
            }
            return instance;
        }
    }

    public FirebaseUser getCurrentUser() {
        synchronized (LOCK) {
            return currentUser;
        }
    }

    public String getUid() {
        FirebaseUser user = getCurrentUser();
        return user == null ? null : user.getUid();
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        checkNotEmpty(email);
        checkNotEmpty(password);
        synchronized (LOCK) {
            String key = normalize(email);
            if (!Patterns.EMAIL_ADDRESS.matcher(key).matches()) {
                return Tasks.forException(badEmail());
            }
            if (password.length() < 6) {
                return Tasks.forException(new FirebaseAuthWeakPasswordException("ERROR_WEAK_PASSWORD",
                        "The password must be at least 6 characters long."));
            }
            if (readAccount(context(), key) != null) {
                return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                        "This e-mail address is already used by another account."));
            }
            try {
                JSONObject account = new JSONObject();
                account.put("uid", newId(28));
                account.put("email", key);
                String salt = newId(16);
                account.put("salt", salt);
                // The password is kept on the device as the hex SHA-256 of the salt, a colon and
                // the password, not on a server as with the library.
                account.put("hash", hash(salt, password));
                account.put("verified", false);
                writeAccount(context(), account);
                return Tasks.forResult(signIn(account));
            } catch (JSONException e) {
                return Tasks.forException(e);
            }
        }
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        checkNotEmpty(email);
        checkNotEmpty(password);
        synchronized (LOCK) {
            String key = normalize(email);
            if (!Patterns.EMAIL_ADDRESS.matcher(key).matches()) {
                return Tasks.forException(badEmail());
            }
            JSONObject account = readAccount(context(), key);
            if (account == null) {
                return Tasks.forException(noUser());
            }
            String hash = account.optString("hash", null);
            // An account made only by Google sign-in has no hash, so every password fails here
            // with the wrong-password error.
            if (hash == null || !hash.equals(hash(account.optString("salt"), password))) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                        "The password is invalid or the account has no password."));
            }
            return Tasks.forResult(signIn(account));
        }
    }

    /**
     * Accepts the Google ID token made by the Google Sign-In stand-in (a JWT whose claims carry
     * sub, email, email_verified, name and picture). Its first use creates the account.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        synchronized (LOCK) {
            // Only Google credentials are accepted; any other provider gives null claims and so
            // the invalid-credential error.
            JSONObject claims = GoogleAuthProvider.PROVIDER_ID.equals(credential.getProvider())
                    ? decodeClaims(credential.idToken) : null;
            String email = claims == null ? "" : normalize(claims.optString("email"));
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                        "The supplied auth credential is malformed or has expired."));
            }
            try {
                JSONObject account = readAccount(context(), email);
                if (account == null) {
                    account = new JSONObject();
                    account.put("uid", newId(28));
                    account.put("email", email);
                    account.put("verified", false);
                }
                if (claims.optBoolean("email_verified")) {
                    account.put("verified", true);
                }
                if (account.optString("displayName").isEmpty() && !claims.optString("name").isEmpty()) {
                    account.put("displayName", claims.optString("name"));
                }
                if (account.optString("photoUrl").isEmpty() && !claims.optString("picture").isEmpty()) {
                    account.put("photoUrl", claims.optString("picture"));
                }
                writeAccount(context(), account);
                return Tasks.forResult(signIn(account));
            } catch (JSONException e) {
                return Tasks.forException(e);
            }
        }
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        checkNotEmpty(email);
        synchronized (LOCK) {
            String key = normalize(email);
            if (!Patterns.EMAIL_ADDRESS.matcher(key).matches()) {
                return Tasks.forException(badEmail());
            }
            if (readAccount(context(), key) == null) {
                return Tasks.forException(noUser());
            }
            try {
                writeMail(context(), key, "Reset your password",
                        "Follow this link to reset the password of " + key + ":\n" + link(context(), "resetPassword", key));
            } catch (IOException e) {
                return Tasks.forException(e);
            }
            return Tasks.forResult(null);
        }
    }

    public void signOut() {
        synchronized (LOCK) {
            currentUser = null;
            session(context()).edit().remove("email").commit();
        }
    }

    /**
     * Stand-in only: marks the address verified, as opening the verification mail's link would.
     * Users already loaded see it after reload().
     */
    public static void markVerified(String email) {
        synchronized (LOCK) {
            Context context = FirebaseApp.getInstance().getApplicationContext();
            JSONObject account = readAccount(context, normalize(email));
            if (account == null) {
                return;
            }
            try {
                account.put("verified", true);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            writeAccount(context, account);
        }
    }

    Context context() {
        return app.getApplicationContext();
    }

    private AuthResult signIn(JSONObject account) {
        final FirebaseUser user = new FirebaseUser(this, account);
        currentUser = user;
        session(context()).edit().putString("email", account.optString("email")).commit();
        return () -> user;
    }

    static JSONObject readAccount(Context context, String email) {
        String json = context.getSharedPreferences(ACCOUNTS, Context.MODE_PRIVATE).getString(email, null);
        try {
            return json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    static void writeAccount(Context context, JSONObject account) {
        context.getSharedPreferences(ACCOUNTS, Context.MODE_PRIVATE).edit()
                .putString(account.optString("email"), account.toString()).commit();
    }

    /** Appends one mail to files/outbox.txt. */
    static void writeMail(Context context, String to, String subject, String body) throws IOException {
        try (Writer out = new FileWriter(new File(context.getFilesDir(), "outbox.txt"), true)) {
            out.write("----\nDate: " + new Date() + "\nTo: " + to + "\nSubject: " + subject + "\n\n" + body + "\n");
        }
    }

    static String link(Context context, String mode, String email) {
        // Nothing in this stub reads the oobCode back; it only fills the mailed link.
        return "https://" + context.getPackageName() + ".firebaseapp.com/__/auth/action?mode=" + mode
                + "&email=" + android.net.Uri.encode(email) + "&oobCode=" + newId(32);
    }

    static FirebaseAuthInvalidUserException noUser() {
        return new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                "There is no account for this e-mail address.");
    }

    private static FirebaseAuthInvalidCredentialsException badEmail() {
        return new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL",
                "The e-mail address is badly formatted.");
    }

    private static SharedPreferences session(Context context) {
        return context.getSharedPreferences(SESSION, Context.MODE_PRIVATE);
    }

    private static JSONObject decodeClaims(String idToken) {
        // split drops trailing empty strings, so a token of the form "header.payload." gives two
        // parts and is accepted here.
        String[] parts = idToken == null ? new String[0] : idToken.split("\\.");
        if (parts.length < 2) {
            return null;
        }
        try {
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            JSONObject claims = new JSONObject(new String(payload, StandardCharsets.UTF_8));
            // Only the issuer is read; the signature, audience and expiry go unchecked, unlike the
            // library, whose server verifies the token.
            return "https://accounts.google.com".equals(claims.optString("iss")) ? claims : null;
        } catch (IllegalArgumentException | JSONException e) {
            return null;
        }
    }

    private static void checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
    }

    private static String normalize(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    private static String newId(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private static String hash(String salt, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.ROOT, "%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
