// Stand-in for firebase-firestore's DocumentReference: get, set (replaces the whole document) and
// update (changes fields of an existing document) on one JSON file.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String collectionPath;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collectionPath, String id) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Task<DocumentSnapshot> get() {
        synchronized (FirebaseFirestore.LOCK) {
            try {
                return Tasks.forResult(new DocumentSnapshot(id, read()));
            } catch (IOException | JSONException e) {
                return Tasks.forException(new FirebaseFirestoreException("Failed to get document: " + e.getMessage()));
            }
        }
    }

    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data) {
        // A POJO throws IllegalArgumentException here, while Firestore's set() also maps the
        // fields of a plain Java object.
        if (!(data instanceof Map)) {
            throw new IllegalArgumentException("Only a Map of fields can be written by this store.");
        }
        synchronized (FirebaseFirestore.LOCK) {
            try {
                write(new HashMap<>((Map<String, Object>) data));
                return Tasks.forResult(null);
            } catch (IOException | JSONException e) {
                return Tasks.forException(new FirebaseFirestoreException("Failed to set document: " + e.getMessage()));
            }
        }
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        if (moreFieldsAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("Missing value in call to update(): fields and values must come in pairs.");
        }
        synchronized (FirebaseFirestore.LOCK) {
            try {
                Map<String, Object> fields = read();
                if (fields == null) {
                    return Tasks.forException(new FirebaseFirestoreException("No document to update: " + path()));
                }
                // The field name is stored as one literal key, whereas Firestore's update() reads
                // a dotted name such as a.b as a path into the nested map a.
                fields.put(field, value);
                for (int i = 0; i < moreFieldsAndValues.length; i += 2) {
                    fields.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
                }
                write(fields);
                return Tasks.forResult(null);
            } catch (IOException | JSONException e) {
                return Tasks.forException(new FirebaseFirestoreException("Failed to update document: " + e.getMessage()));
            }
        }
    }

    private String path() {
        return collectionPath + "/" + id;
    }

    private File file() {
        return new File(firestore.root(), path() + ".json");
    }

    private Map<String, Object> read() throws IOException, JSONException {
        File file = file();
        if (!file.exists()) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
        }
        return toMap(new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8)));
    }

    private void write(Map<String, Object> fields) throws IOException, JSONException {
        File file = file();
        File dir = file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File tmp = new File(dir, file.getName() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(((JSONObject) JSONObject.wrap(fields)).toString().getBytes(StandardCharsets.UTF_8));
        }
        if (!tmp.renameTo(file)) {
            throw new IOException("Cannot write " + file);
        }
    }

    /** JSON back to Firestore-like values: whole numbers as Long, other numbers as Double. */
    private static Object fromJson(Object value) throws JSONException {
        if (value == JSONObject.NULL) {
            return null;
        } else if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.get(i)));
            }
            return list;
        } else if (value instanceof Integer || value instanceof Long) {
            return ((Number) value).longValue();
        } else if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        return value;
    }

    private static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, fromJson(object.get(key)));
        }
        return map;
    }
}
