// Stand-in for firebase-firestore's FirebaseFirestoreException: a failed document read or write
// (e.g. update of a document that does not exist).
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
