// Stand-in for firebase-storage's StorageMetadata: name, size and last-update time of a stored object.
package com.google.firebase.storage;

public class StorageMetadata {
    private final String name;
    private final long sizeBytes;
    private final long updatedTimeMillis;

    StorageMetadata(String name, long sizeBytes, long updatedTimeMillis) {
        this.name = name;
        this.sizeBytes = sizeBytes;
        this.updatedTimeMillis = updatedTimeMillis;
    }

    public String getName() {
        return name;
    }

    public long getSizeBytes() {
        return sizeBytes;
    }

    public long getUpdatedTimeMillis() {
        return updatedTimeMillis;
    }

    /** No content encoding is ever set on the stand-in's objects. */
    public String getContentEncoding() {
        return null;
    }
}
