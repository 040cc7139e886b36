// Stand-in for firebase-auth's FirebaseAuthException: the failure of an auth call, with an error code
// such as ERROR_WRONG_PASSWORD and a message the app can show.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {
    private final String errorCode;

    public FirebaseAuthException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
