/*
 * Stand-in for com.google.firebase.storage.UploadTask (firebase-storage, not served): the outcome of
 * putFile, which the app chains on.
 */
package com.google.firebase.storage;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * This class is not a Task itself, unlike Firebase's UploadTask, which is one; continueWithTask is
 * the only Task method offered.
 */
public class UploadTask {
    private final Task<TaskSnapshot> task;

    UploadTask(Task<TaskSnapshot> task) {
        this.task = task;
    }

    @SuppressWarnings("unchecked")
    public <R> Task<R> continueWithTask(Continuation<? super TaskSnapshot, Task<R>> continuation) {
        Continuation<TaskSnapshot, Task<R>> handed = (Continuation<TaskSnapshot, Task<R>>) continuation;
        return task.continueWithTask(handed);
    }

    public static class TaskSnapshot {
        private final StorageReference storage;
        private final long bytesTransferred;

        TaskSnapshot(StorageReference storage, long bytesTransferred) {
            this.storage = storage;
            this.bytesTransferred = bytesTransferred;
        }

        public StorageReference getStorage() {
            return storage;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }
    }
}
