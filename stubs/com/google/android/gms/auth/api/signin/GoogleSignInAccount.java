// Stand-in for play-services-auth's GoogleSignInAccount: the Google account a sign-in answers with.
// Its ID token (when the options asked for one) is an unsigned JWT whose claims (sub, email,
// email_verified, name, picture) the FirebaseAuth stand-in reads.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class GoogleSignInAccount {
    private final String email;
    private final String displayName;
    private final Uri photoUrl;
    private final String idToken;

    /** Stand-in only: the account a try or test offers to GoogleSignIn.setSignInAccount. */
    public GoogleSignInAccount(String email, String displayName, Uri photoUrl) {
        this(email, displayName, photoUrl, null);
    }

    private GoogleSignInAccount(String email, String displayName, Uri photoUrl, String idToken) {
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.idToken = idToken;
    }

    /** The account as a sign-in with these options returns it. */
    GoogleSignInAccount answer(GoogleSignInOptions options) {
        String token = null;
        if (options.serverClientId != null) {
            try {
                JSONObject claims = new JSONObject()
                        .put("iss", "https://accounts.google.com")
                        .put("aud", options.serverClientId)
                        .put("sub", getId())
                        .put("email", email)
                        .put("email_verified", true)
                        .put("name", displayName)
                        .put("picture", photoUrl == null ? null : photoUrl.toString())
                        .put("iat", System.currentTimeMillis() / 1000)
                        .put("exp", System.currentTimeMillis() / 1000 + 3600);
                // The header says alg none and the signature part is empty, so unlike the
                // library's ID tokens this one is not signed.
                token = encode("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + encode(claims.toString()) + ".";
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return new GoogleSignInAccount(options.requestEmail ? email : null, displayName, photoUrl, token);
    }

    /** A stable numeric id made from the address. */
    public String getId() {
        return Long.toString(UUID.nameUUIDFromBytes(String.valueOf(email).getBytes(StandardCharsets.UTF_8))
                .getMostSignificantBits() & Long.MAX_VALUE);
    }

    public String getIdToken() {
        return idToken;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getGivenName() {
        if (displayName == null) {
            return null;
        }
        // Takes the first space-separated word of the trimmed name, so "first second" gives
        // "first"; the library takes the given name from the Google profile.
        int space = displayName.trim().indexOf(' ');
        return space < 0 ? displayName.trim() : displayName.trim().substring(0, space);
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
