/*
 * Adapter for the minified name com.google.firebase.storage.e0 = StorageReference (obfuscated.md):
 * c(path) = child, B(uri) = putFile, l() = getDownloadUrl, handed on to the stand-in
 * StorageReference, which implements this name.
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

public interface e0 {
    default StorageReference c(String pathString) {
        return ((StorageReference) this).child(pathString);
    }

    default UploadTask B(Uri uri) {
        return ((StorageReference) this).putFile(uri);
    }

    default Task<Uri> l() {
        return ((StorageReference) this).getDownloadUrl();
    }
}
