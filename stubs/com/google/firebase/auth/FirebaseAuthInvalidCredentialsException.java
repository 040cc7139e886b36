// Stand-in for firebase-auth's FirebaseAuthInvalidCredentialsException: wrong password, badly formed e-mail or bad credential.
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(String errorCode, String message) {
        super(errorCode, message);
    }
}
