// Stand-in for firebase-auth's FirebaseAuthInvalidUserException: no account exists for the e-mail (or it is gone).
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {
    public FirebaseAuthInvalidUserException(String errorCode, String message) {
        super(errorCode, message);
    }
}
