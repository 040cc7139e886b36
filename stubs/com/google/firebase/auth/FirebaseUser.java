// Stand-in for firebase-auth's FirebaseUser: a signed-in account of the FirebaseAuth stand-in. Like
// the real user it holds a copy of the account; reload() refreshes it (e.g. isEmailVerified after
// FirebaseAuth.markVerified).
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String email;
    private String uid;
    private String displayName;
    private String photoUrl;
    private boolean emailVerified;

    FirebaseUser(FirebaseAuth auth, JSONObject account) {
        this.auth = auth;
        this.email = account.optString("email");
        load(account);
    }

    private void load(JSONObject account) {
        uid = account.optString("uid");
        displayName = account.optString("displayName", null);
        photoUrl = account.optString("photoUrl", null);
        emailVerified = account.optBoolean("verified");
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    /**
     * Returns an already finished Task once the change is written to the local account record,
     * whereas Firebase's updateProfile sends the change to the Auth server and completes later.
     */
    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        synchronized (FirebaseAuth.LOCK) {
            JSONObject account = FirebaseAuth.readAccount(auth.context(), email);
            if (account == null) {
                return Tasks.forException(FirebaseAuth.noUser());
            }
            try {
                if (request.displayNameSet) {
                    account.put("displayName", request.getDisplayName());
                }
                if (request.photoUriSet) {
                    account.put("photoUrl", request.getPhotoUri() == null ? null : request.getPhotoUri().toString());
                }
            } catch (JSONException e) {
                return Tasks.forException(e);
            }
            FirebaseAuth.writeAccount(auth.context(), account);
            load(account);
            return Tasks.forResult(null);
        }
    }

    /** Writes the verification mail, with its link, to files/outbox.txt. */
    public Task<Void> sendEmailVerification() {
        synchronized (FirebaseAuth.LOCK) {
            try {
                FirebaseAuth.writeMail(auth.context(), email, "Verify your e-mail address",
                        "Follow this link to verify " + email + ":\n"
                                + FirebaseAuth.link(auth.context(), "verifyEmail", email));
            } catch (IOException e) {
                return Tasks.forException(e);
            }
            return Tasks.forResult(null);
        }
    }

    public Task<Void> reload() {
        synchronized (FirebaseAuth.LOCK) {
            JSONObject account = FirebaseAuth.readAccount(auth.context(), email);
            if (account == null) {
                return Tasks.forException(FirebaseAuth.noUser());
            }
            load(account);
            return Tasks.forResult(null);
        }
    }
}
