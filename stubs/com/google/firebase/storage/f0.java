/*
 * Adapter for the minified name com.google.firebase.storage.f0, read as StorageTask, the type
 * putFile's task is held under (obfuscated.md, with k0): n(continuation) = continueWithTask, handed
 * on to the stand-in UploadTask, which implements this name through k0.
 */
package com.google.firebase.storage;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public interface f0 {
    default <R> Task<R> n(Continuation<? super UploadTask.TaskSnapshot, Task<R>> continuation) {
        return ((UploadTask) this).continueWithTask(continuation);
    }
}
