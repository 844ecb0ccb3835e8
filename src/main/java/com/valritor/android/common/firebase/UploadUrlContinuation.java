/*
 * Chains the finished put task to a second task that asks the same storage reference for a Uri.
 * The put task's own value is not read, so the success listener receives that Uri.
 */
package com.valritor.android.common.firebase;

import android.net.Uri;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import kotlin.jvm.internal.Intrinsics;

final class UploadUrlContinuation<TResult, TContinuationResult> implements Continuation<UploadTask.TaskSnapshot, Task<Uri>> {
    final StorageReference storageRef;

    UploadUrlContinuation(StorageReference storageRef) {
        this.storageRef = storageRef;
    }

    @Override
    public final Task<Uri> then(Task<UploadTask.TaskSnapshot> task) {
        Intrinsics.checkNotNullParameter(task, "it");
        return this.storageRef.getDownloadUrl();
    }
}
