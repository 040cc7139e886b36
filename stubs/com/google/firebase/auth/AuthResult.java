// Stand-in for firebase-auth's AuthResult: the outcome of a sign-in or sign-up, holding the signed-in user.
package com.google.firebase.auth;

public interface AuthResult {
    /**
     * Only the user; the library's AuthResult also gives additional user info and the credential.
     */
    FirebaseUser getUser();
}
