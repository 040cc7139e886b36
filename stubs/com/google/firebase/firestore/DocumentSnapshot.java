// Stand-in for firebase-firestore's DocumentSnapshot: the fields of one document as read (none when
// the document does not exist).
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public boolean exists() {
        return data != null;
    }

    public Object get(String field) {
        // Looks up the literal key, while Firestore's get() reads a dotted name as a nested path.
        return data == null ? null : data.get(field);
    }
}
