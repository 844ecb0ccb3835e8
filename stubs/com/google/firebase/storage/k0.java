/*
 * Adapter for the minified name com.google.firebase.storage.k0 = UploadTask (obfuscated.md, marked
 * M): a type name only, implemented by the stand-in UploadTask; k0.b = UploadTask.TaskSnapshot.
 */
package com.google.firebase.storage;

public interface k0 extends f0 {
    interface b {
    }
}
