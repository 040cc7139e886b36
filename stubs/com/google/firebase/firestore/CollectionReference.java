// Stand-in for firebase-firestore's CollectionReference: a folder of JSON documents.
package com.google.firebase.firestore;

public class CollectionReference {
    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public DocumentReference document(String documentPath) {
        // Any slash is rejected here, while Firestore's document() also accepts a nested path such
        // as doc/sub/doc2.
        if (documentPath == null || documentPath.isEmpty() || documentPath.contains("/")) {
            throw new IllegalArgumentException("Invalid document id: " + documentPath);
        }
        return new DocumentReference(firestore, path, documentPath);
    }
}
