// Stand-in for firebase-storage's StorageReference: a path in the stand-in bucket
// (files/firebase-storage/<path>); upload, download, delete, list and metadata work on those files.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StorageReference {
    private final FirebaseStorage storage;
    /** Path inside the bucket without leading or trailing slash; "" is the root. */
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder sb = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                sb.append(sb.length() == 0 ? "" : "/").append(segment);
            }
        }
        return new StorageReference(storage, sb.toString());
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return "/" + path;
    }

    /** Copies the file (file: or content: URI) to this object, replacing what it held. */
    public UploadTask putFile(Uri uri) {
        synchronized (FirebaseStorage.LOCK) {
            File target = file();
            try {
                // The copy finishes before putFile returns, so the UploadTask is never seen in
                // progress. Firebase's upload runs in the background and reports progress.
                if (path.isEmpty() || target.isDirectory()) {
                    throw new IOException("Cannot upload to a folder: " + getPath());
                }
                File dir = target.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("Cannot create " + dir);
                }
                try (InputStream in = "file".equals(uri.getScheme())
                        ? new FileInputStream(uri.getPath())
                        : storage.context().getContentResolver().openInputStream(uri)) {
                    if (in == null) {
                        throw new IOException("Cannot open " + uri);
                    }
                    copy(in, target);
                }
                return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot(this)));
            } catch (IOException | SecurityException e) {
                return new UploadTask(Tasks.forException(
                        new StorageException(StorageException.ERROR_UNKNOWN, "Upload failed: " + e.getMessage(), e)));
            }
        }
    }

    /** Copies this object into the given local file. */
    public FileDownloadTask getFile(File destinationFile) {
        synchronized (FirebaseStorage.LOCK) {
            File source = file();
            if (!source.isFile()) {
                return new FileDownloadTask(Tasks.forException(notFound()));
            }
            try (InputStream in = new FileInputStream(source)) {
                File dir = destinationFile.getParentFile();
                if (dir != null && !dir.isDirectory()) {
                    dir.mkdirs();
                }
                long count = copy(in, destinationFile);
                return new FileDownloadTask(Tasks.forResult(new FileDownloadTask.TaskSnapshot(count)));
            } catch (IOException e) {
                return new FileDownloadTask(Tasks.forException(
                        new StorageException(StorageException.ERROR_UNKNOWN, "Download failed: " + e.getMessage(), e)));
            }
        }
    }

    public Task<Void> delete() {
        synchronized (FirebaseStorage.LOCK) {
            File file = file();
            if (!file.isFile()) {
                return Tasks.forException(notFound());
            }
            if (!file.delete()) {
                return Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN,
                        "Cannot delete " + getPath(), null));
            }
            return Tasks.forResult(null);
        }
    }

    /** The objects directly under this folder, sorted by name (an empty list when there are none). */
    public Task<ListResult> listAll() {
        synchronized (FirebaseStorage.LOCK) {
            List<StorageReference> items = new ArrayList<>();
            File[] files = file().listFiles();
            if (files != null) {
                Arrays.sort(files);
                for (File f : files) {
                    // Subfolders are skipped, while Firebase's listAll() reports them as prefixes
                    // on the ListResult.
                    if (f.isFile()) {
                        items.add(child(f.getName()));
                    }
                }
            }
            return Tasks.forResult(new ListResult(items));
        }
    }

    public Task<StorageMetadata> getMetadata() {
        synchronized (FirebaseStorage.LOCK) {
            File file = file();
            if (!file.isFile()) {
                return Tasks.forException(notFound());
            }
            return Tasks.forResult(new StorageMetadata(getName(), file.length(), file.lastModified()));
        }
    }

    /** The object's file: URI. */
    public Task<Uri> getDownloadUrl() {
        synchronized (FirebaseStorage.LOCK) {
            File file = file();
            if (!file.isFile()) {
                return Tasks.forException(notFound());
            }
            // Firebase gives an https download URL carrying an access token. This is a file: URI
            // into the app's files folder.
            return Tasks.forResult(Uri.fromFile(file));
        }
    }

    @Override
    public String toString() {
        return "gs://" + storage.bucket() + "/" + path;
    }

    private File file() {
        return path.isEmpty() ? storage.root() : new File(storage.root(), path);
    }

    private StorageException notFound() {
        return new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND,
                "Object does not exist at location " + getPath() + ".", null);
    }

    private static long copy(InputStream in, File target) throws IOException {
        long count = 0;
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                count += n;
            }
        }
        return count;
    }
}
