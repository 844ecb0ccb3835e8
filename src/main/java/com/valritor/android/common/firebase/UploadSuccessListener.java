/*
 * Resumes the upload's suspended continuation with a success Result holding the Uri's string form,
 * which becomes uploadFile's return value.
 */
package com.valritor.android.common.firebase;

import android.net.Uri;

import com.valritor.android.common.Result;
import com.google.android.gms.tasks.OnSuccessListener;

final class UploadSuccessListener<TResult> implements OnSuccessListener<Uri> {
    final kotlin.coroutines.Continuation continuation;

    UploadSuccessListener(kotlin.coroutines.Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onSuccess(Uri uri) {
        kotlin.coroutines.Continuation target = this.continuation;
        Result.Factory factory = Result.FACTORY;
        Result success = factory.success(uri.toString());
        target.resumeWith(success);
    }
}
