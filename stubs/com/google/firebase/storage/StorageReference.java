/*
 * Stand-in for com.google.firebase.storage.StorageReference (firebase-storage, not served): a file
 * path in the stand-in storage. Each upload gives the object a new download token, kept beside it
 * (files/firebase-storage/<bucket>.tokens/<path>), as the service keeps it in the object's metadata;
 * its download URL is the service's form with that token, served by StorageServer.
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

public class StorageReference {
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

    File file() {
        return new File(storage.root, path);
    }

    private File tokenFile() {
        return new File(storage.root.getPath() + ".tokens", path);
    }

    /** The object's download token, or null when it has none. */
    String token() {
        try {
            return new String(Files.readAllBytes(tokenFile().toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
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
                tokenFile().getParentFile().mkdirs();
                Files.write(tokenFile().toPath(), UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
                return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot(this, total)));
            }
        } catch (IOException | SecurityException e) {
            return new UploadTask(Tasks.forException(new StorageException("Upload to " + getPath() + " failed: " + e.getMessage(), e)));
        }
    }

    public Task<Uri> getDownloadUrl() {
        String token = token();
        if (!file().isFile() || token == null) {
            return Tasks.forException(new StorageException("Object does not exist at location " + getPath(), null));
        }
        try {
            return Tasks.forResult(Uri.parse(StorageServer.address() + "/v0/b/" + storage.bucket + "/o/" + Uri.encode(path)
                    + "?alt=media&token=" + token));
        } catch (IOException e) {
            return Tasks.forException(new StorageException("Storage could not be reached: " + e.getMessage(), e));
        }
    }

    @Override
    public String toString() {
        return "gs://local" + getPath();
    }
}
