/*
 * Stand-in for com.google.firebase.storage.StorageReference (firebase-storage, not served): a file
 * path in the stand-in storage; its download URL is the stored file's file: URI. It also answers to
 * the minified name e0.
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference implements e0 {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public String getPath() {
        return "/" + path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "").replaceAll("/+", "/");
        return new StorageReference(storage, path.isEmpty() ? child : child.isEmpty() ? path : path + "/" + child);
    }

    private File file() {
        return new File(storage.root, path);
    }

    /** Copies the content at the uri into this path; the returned task is already done. */
    public UploadTask putFile(Uri uri) {
        File target = file();
        try (InputStream in = storage.context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new FileNotFoundException("Could not open " + uri);
            }
            target.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                long total = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    total += n;
                }
                return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot(this, total)));
            }
        } catch (IOException | SecurityException e) {
            return new UploadTask(Tasks.forException(new StorageException("Upload to " + getPath() + " failed: " + e.getMessage(), e)));
        }
    }

    public Task<Uri> getDownloadUrl() {
        File stored = file();
        if (!stored.isFile()) {
            return Tasks.forException(new StorageException("Object does not exist at location " + getPath(), null));
        }
        return Tasks.forResult(Uri.fromFile(stored));
    }

    @Override
    public String toString() {
        return "gs://local" + getPath();
    }
}
