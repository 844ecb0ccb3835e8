/*
 * Chains the finished put task to a second task that asks the same storage reference for a Uri.
 * The put task's own value is not read, so the success listener receives that Uri.
 */
package com.valritor.android.common.firebase;

import android.net.Uri;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.e0;
import com.google.firebase.storage.k0;
import kotlin.jvm.internal.Intrinsics;

final class UploadUrlContinuation<TResult, TContinuationResult> implements Continuation<k0.b, Task<Uri>> {
    final e0 storageRef;

    UploadUrlContinuation(e0 storageRef) {
        this.storageRef = storageRef;
    }

    @Override
    public final Task<Uri> then(Task<k0.b> task) {
        Intrinsics.checkNotNullParameter(task, "it");
        return this.storageRef.l();
    }
}
