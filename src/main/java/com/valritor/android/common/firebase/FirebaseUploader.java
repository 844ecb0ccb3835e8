/*
 * Uploads a local file to Firebase Storage and resumes the calling coroutine with a Result.
 * uploadFromPath turns a filesystem path into a file Uri and delegates to uploadFile. uploadFile
 * logs the upload, tracks a photo_add event and puts the file under the given storage path. The
 * put task is chained through UploadUrlContinuation to ask the same reference for a Uri.
 * UploadSuccessListener or UploadFailureListener then resumes the wrapped continuation with
 * success carrying that Uri's string form, or with networkFailed.
 */
package com.valritor.android.common.firebase;

import android.net.Uri;

import com.valritor.android.analytics.AnalyticsEvent;
import com.valritor.android.analytics.AnalyticsTracker;
import com.valritor.android.common.Result;
import com.valritor.android.logging.LogTag;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class FirebaseUploader {
    public static final FirebaseUploader INSTANCE = new FirebaseUploader();
    /**
     * The storage environment is looked up on the first getEnvironment call, not when the object
     * is created.
     */
    private static final Lazy environmentLazy = LazyKt.lazy(StorageEnvironmentFactory.INSTANCE);

    private FirebaseUploader() {
    }

    public final FirebaseConfig getEnvironment() {
        return (FirebaseConfig) environmentLazy.getValue();
    }

    public final Object uploadFromPath(String str, String str2, kotlin.coroutines.Continuation<? super Result<String>> continuation) {
        Timber.tag(LogTag.INSTANCE.getTag()).d("firebase_storage posting from " + str + " to " + str2);
        // The first argument is the local file path and the second is the storage path it is
        // uploaded to.
        Uri fromFile = Uri.fromFile(new File(str));
        Intrinsics.checkNotNullExpressionValue(fromFile, "uri");
        return uploadFile(str2, fromFile, continuation);
    }

    public final Object uploadFile(String str, Uri uri, kotlin.coroutines.Continuation<? super Result<String>> continuation) {
        // The listeners below resume this wrapper, not the raw continuation, so the coroutine gets
        // exactly the Result they produce.
        kotlin.coroutines.SafeContinuation safeContinuation = new kotlin.coroutines.SafeContinuation(IntrinsicsKt.intercepted(continuation));
        Timber.tag(LogTag.INSTANCE.getTag()).d("firebase_storage posting to " + str);
        AnalyticsTracker.trackEventDefault(AnalyticsTracker.Companion.getInstance(), AnalyticsEvent.photo_add, null, null, 2, null);
        StorageReference storageRef = INSTANCE.getEnvironment().getStorage().getReference().child(str);
        Intrinsics.checkNotNullExpressionValue(storageRef, "environmentVariables.get\u2026e().reference.child(path)");
        UploadTask uploadTask = storageRef.putFile(uri);
        Intrinsics.checkNotNullExpressionValue(uploadTask, "storageRef.putFile(uri)");
        uploadTask.continueWithTask(new UploadUrlContinuation(storageRef)).addOnSuccessListener(new UploadSuccessListener(safeContinuation)).addOnFailureListener(new UploadFailureListener(safeContinuation, str, uri));
        // Holds either a Result a listener already delivered or a marker meaning the caller must
        // wait to be resumed.
        Object result = safeContinuation.getOrThrow();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return result;
    }
}
