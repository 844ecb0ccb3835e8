/*
 * Uploads a local file or URI to Firebase Storage under a given path and exposes the upload as a
 * Kotlin suspend function. uploadFromPath turns a filesystem path into a file URI and delegates to
 * uploadFile. uploadFile logs the target, records a photo_add analytics event and starts putFile
 * on a child of the storage root reference. It then chains a DownloadUrlContinuation and result
 * and failure listener objects that hold the continuation. The Firebase configuration comes from a
 * lazily created environment that the single instance shares.
 */
package com.valritor.android.common.firebase;

import android.net.Uri;

import com.valritor.android.analytics.AnalyticsEvent;
import com.valritor.android.analytics.AnalyticsTracker;
import com.valritor.android.common.Result;
import com.valritor.android.common.Analytics;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;

public final class FirebaseStorageUploader {

	public static final FirebaseStorageUploader instance = new FirebaseStorageUploader();
	/**
	 * Built once, on the first getEnvironment call, from UploadEnvironmentInitializer.
	 */
	private static final Lazy environment = LazyKt.lazy(UploadEnvironmentInitializer.INSTANCE);

	private FirebaseStorageUploader() {}

	public final FirebaseConfig getEnvironment() {
		return (FirebaseConfig) environment.getValue();
	}

	public final Object uploadFile(String path, Uri uri, Continuation<? super Result<String>> completion) {
		// Suspends until one of the upload listeners resumes the continuation.
		SafeContinuation continuation = new SafeContinuation<>(IntrinsicsKt.intercepted(completion));
		b0.a.a.c(Analytics.AppContext.getTag()).f("firebase_storage posting to " + path);
		AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsTrackerFactory.getInstance(), AnalyticsEvent.photo_add, null, null, 2, null);
		StorageReference storageRef = instance.getEnvironment().getFirebaseStorage().getReference().child(path);

		UploadTask uploadTask = storageRef.putFile(uri);
		uploadTask.n(new DownloadUrlContinuation(storageRef))
				.j(new UploadResultListener(continuation))
				.g(new UploadFailureListener(continuation, path, uri));

		// getOrThrow returns the value if a listener already resumed the continuation. Otherwise
		// it returns the suspended marker, which is passed up to the caller.
		Object result = continuation.getOrThrow();

		if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
			DebugProbesKt.probeCoroutineSuspended(completion);
		}

		return result;
	}

	public final Object uploadFromPath(String localPath, String path, Continuation<? super Result<String>> completion) {
		b0.a.a.c(Analytics.AppContext.getTag()).f("firebase_storage posting from " + localPath + " to " + path);
		File file = new File(localPath);
		Uri uri = Uri.fromFile(file);
		return this.uploadFile(path, uri, completion);
	}
}
