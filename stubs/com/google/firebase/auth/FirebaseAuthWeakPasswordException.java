// Stand-in for firebase-auth's FirebaseAuthWeakPasswordException: the password is too short (under 6 characters).
package com.google.firebase.auth;

public class FirebaseAuthWeakPasswordException extends FirebaseAuthInvalidCredentialsException {
    public FirebaseAuthWeakPasswordException(String errorCode, String message) {
        super(errorCode, message);
    }
}
