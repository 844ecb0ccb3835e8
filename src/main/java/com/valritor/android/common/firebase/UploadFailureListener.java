/*
 * Resumes an upload's suspended continuation with a networkFailed Result when the storage task
 * fails, after logging the failure under the tag "firebase_storage".
 */
package com.valritor.android.common.firebase;

import android.net.Uri;

import com.valritor.android.common.Analytics;
import com.valritor.android.common.Result;
import com.google.android.gms.tasks.OnFailureListener;
import kotlin.jvm.internal.Intrinsics;

final class UploadFailureListener implements OnFailureListener {
    final kotlin.coroutines.Continuation continuation;
    final String path;

    UploadFailureListener(kotlin.coroutines.Continuation continuation, String str, Uri uri) {
        this.continuation = continuation;
        this.path = str;
    }

    @Override
    public final void onFailure(Exception exc) {
        Intrinsics.checkNotNullParameter(exc, "exception");
        // A null exception message becomes an empty string, so the Result carries "" and the log
        // shows only the path.
        String str = "";
        String message = exc.getMessage();
        if (message != null) {
            str = message;
        }
        // The message and the path are joined with no separator: "timeout" and "a/b.jpg" log as
        // "timeouta/b.jpg".
        Analytics.Logger.log("firebase_storage", str + this.path);
        kotlin.coroutines.Continuation target = this.continuation;
        Result.Factory factory = Result.FACTORY;
        Result networkFailed = factory.networkFailed(str);
        target.resumeWith(networkFailed);
    }
}
