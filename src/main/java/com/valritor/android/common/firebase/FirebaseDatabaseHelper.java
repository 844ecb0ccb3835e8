/*
 * Routes reads and writes on Firebase Realtime Database paths either to Firebase or, when the
 * lazily fetched test store reports it is enabled, to that local store instead. Each write method
 * and getValue takes a Continuation, wraps it in a SafeContinuation, and lets a Firebase listener
 * resume it once with a Result success or error. It then returns either a result that is already
 * available or the suspension marker. observeValue instead returns LiveData whose snapshots pass
 * through the caller's converter. All methods share one test store through the singleton INSTANCE.
 */
package com.valritor.android.common.firebase;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.MutableLiveData;

import com.valritor.android.DbTestStore;
import com.valritor.android.common.Analytics;
import com.valritor.android.common.Result;
import com.valritor.android.logging.LogTag;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import timber.log.Timber;

public final class FirebaseDatabaseHelper implements DatabaseRepository {

    /**
     * Single shared instance; the private constructor means callers reach the helper only through
     * this field.
     */
    public static final FirebaseDatabaseHelper INSTANCE = new FirebaseDatabaseHelper();
    /**
     * The store is not looked up until getTestStore first runs, and every later call gets the same
     * object back.
     */
    private static final Lazy<DbTestStore> cacheLazy = LazyKt.lazy(TestStoreProvider.INSTANCE);

    /**
     * Initializer for cacheLazy that delegates to DbTestStore.Companion.getInstance.
     */
    static final class TestStoreProvider extends Lambda<DbTestStore> implements Function0<DbTestStore> {
        public static final TestStoreProvider INSTANCE = new TestStoreProvider();

        TestStoreProvider() {
            super(0);
        }

        @Override
        public final DbTestStore invoke() {
            return DbTestStore.Companion.getInstance();
        }
    }

    /**
     * Adapts a caller's converter to the one-argument function shape that getSnapshot expects,
     * rejecting a null snapshot before conversion.
     */
    static final class SnapshotTransformer<T> extends Lambda<T> implements Function1<DataSnapshot, T> {

        final Function1<? super DataSnapshot, ? extends T> converter;

        SnapshotTransformer(Function1<? super DataSnapshot, ? extends T> converter) {
            super(1);
            this.converter = converter;
        }

        @Override
        public final T invoke(DataSnapshot snapshot) {
            Intrinsics.checkNotNullParameter(snapshot, "it");
            return this.converter.invoke(snapshot);
        }
    }

    /** Converts successful query results with the converter; failed results become null. */
    static final class SnapshotResultMapper implements Function {

        /**
         * Applied only to the data of successful Results.
         */
        final Function1 converter;

        SnapshotResultMapper(Function1 converter) {
            this.converter = converter;
        }

        /**
         * For a success, the data must be non-null or checkNotNull throws. A failed Result maps to
         * null, so observers of the mapped LiveData receive null rather than the error message.
         */
        public final Result apply(Result input) {
            Result mapped;
            if (input.isSuccess()) {
                Object data = input.getData();
                Intrinsics.checkNotNull(data);
                mapped = Result.Companion.success(this.converter.invoke(data));
            } else {
                mapped = null;
            }
            return mapped;
        }

        /**
         * Untyped overload that Transformations.map calls through the Function interface; it casts
         * and forwards to the typed apply.
         */
        @Override
        public Object apply(Object input) {
            return apply((Result) input);
        }
    }

    private FirebaseDatabaseHelper() {
    }

    /**
     * The first call here triggers TestStoreProvider, and each call after that reuses the cached
     * store.
     */
    public final DbTestStore getTestStore() {
        return cacheLazy.getValue();
    }

    /**
     * Registers a one-shot listener, so the continuation is resumed exactly once with either the
     * converter's output or the error message. The returned value is the finished Result if a
     * callback already fired, otherwise the suspension marker.
     */
    public <T> Object getSnapshot(Query query, Function1<? super DataSnapshot, ? extends T> converter, Continuation<? super Result<T>> completion) {
        SafeContinuation safeContinuation = new SafeContinuation(IntrinsicsKt.intercepted(completion));
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError error) {
                // The reference path is logged to Analytics before resuming, so the failing
                // location is recorded even when the caller ignores the error.
                Analytics.INSTANCE.logError("FireBaseHelper " + query.getRef(), error.getMessage());
                Result failure = Result.Companion.error(error.getMessage());
                safeContinuation.resumeWith(failure);
            }

            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Timber.tag(LogTag.INSTANCE.getTag()).d("rt_db get on " + query.getRef() + " successful");
                Result success = Result.Companion.success(converter.invoke(snapshot));
                safeContinuation.resumeWith(success);
            }
        });
        // getOrThrow yields the Result immediately if resumeWith already ran, or
        // COROUTINE_SUSPENDED if the listener has not yet fired; in the latter case the caller
        // suspends until a callback resumes it.
        Object outcome = safeContinuation.getOrThrow();
        // Reports the suspension to coroutine debug probes only when the call actually suspended.
        if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(completion);
        }
        return outcome;
    }

    @Override // com.valritor.android.common.firebase.DatabaseRepository
    public <T> Object getValue(String path, String databaseUrl, Function1<? super DataSnapshot, ? extends T> converter, Continuation<? super Result<T>> completion) {
        DatabaseReference reference;
        // In test mode values come from the local store instead of Firebase
        if (getTestStore().isEnabled()) {
            getTestStore().get(path);
            return Result.Companion.success(getTestStore().get(path));
        }
        // A non-null databaseUrl selects that database instance; null falls back to the app's
        // default database.
        if (databaseUrl != null) {
            reference = FirebaseDatabase.getInstance(databaseUrl).getReference(path);
        } else {
            reference = FirebaseDatabase.getInstance().getReference(path);
        }
        Intrinsics.checkNotNullExpressionValue(reference, "if (databaseUrl != null)\u2026Reference(path)\n        }");
        // The converter is wrapped so getSnapshot applies it to the DataSnapshot.
        return getSnapshot(reference, new SnapshotTransformer<>(converter), completion);
    }

    @Override // com.valritor.android.common.firebase.DatabaseRepository
    public Object update(String path, HashMap<String, Object> values, Continuation<? super Result<Unit>> completion) {
        // The wrapper is created before branching so both the test-store and Firebase branches
        // resume the same continuation. In the test branch it is resumed synchronously, so
        // getOrThrow returns the Result directly.
        SafeContinuation safeContinuation = new SafeContinuation(IntrinsicsKt.intercepted(completion));
        if (getTestStore().isEnabled()) {
            DbTestStore.put$default(getTestStore(), path, null, values, 2, null);
            Result success = Result.Companion.success(Unit.INSTANCE);
            safeContinuation.resumeWith(success);
        } else {
            DatabaseReference reference = FirebaseDatabase.getInstance().getReference(path);
            Intrinsics.checkNotNullExpressionValue(reference, "FirebaseDatabase.getInstance().getReference(path)");
            reference.updateChildren(values).addOnSuccessListener(unused -> {
                Timber.tag(LogTag.INSTANCE.getTag()).d("firebase_helper success " + path);
                Result success = Result.Companion.success(Unit.INSTANCE);
                safeContinuation.resumeWith(success);
            }).addOnFailureListener(e -> {
                // A missing exception message becomes an empty string so the error Result always
                // carries a string. The failure is sent to Analytics after the caller has been
                // resumed.
                String message = e.getMessage();
                if (message == null) {
                    message = "";
                }
                Result failure = Result.Companion.error(message);
                safeContinuation.resumeWith(failure);
                Analytics.INSTANCE.logError("firebase_helper", message);
            });
        }
        Object outcome = safeContinuation.getOrThrow();
        if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(completion);
        }
        return outcome;
    }

    @Override // com.valritor.android.common.firebase.DatabaseRepository
    public <T> LiveData<Result<T>> observeValue(String path, Query query, Function1<? super DataSnapshot, ? extends T> converter) {
        Intrinsics.checkNotNullParameter(converter, "converter");
        MutableLiveData mutableData = new MutableLiveData();
        LiveData<Result<T>> liveData = mutableData;
        if (getTestStore().isEnabled()) {
            if (path == null) {
                path = "";
            }
            Object stored = getTestStore().get(path);
            mutableData.setValue(Result.Companion.success(stored));
        } else {
            // Only query.getRef(), not the query object, is handed to FirebaseValueLiveData.
            liveData = Transformations.map(new FirebaseValueLiveData(path, query != null ? query.getRef() : null), new SnapshotResultMapper(converter));
            Intrinsics.checkNotNullExpressionValue(liveData, "Transformations.map(queryData, function)");
        }
        return liveData;
    }

    @Override // com.valritor.android.common.firebase.DatabaseRepository
    public Object overwrite(String path, Object value, Continuation<? super Result<Unit>> completion) {
        SafeContinuation safeContinuation = new SafeContinuation(IntrinsicsKt.intercepted(completion));
        if (getTestStore().isEnabled()) {
            DbTestStore.put$default(getTestStore(), path, null, value, 2, null);
            Result success = Result.Companion.success(Unit.INSTANCE);
            safeContinuation.resumeWith(success);
        } else {
            DatabaseReference reference = FirebaseDatabase.getInstance().getReference(path);
            Intrinsics.checkNotNullExpressionValue(reference, "FirebaseDatabase.getInstance().getReference(path)");
            reference.setValue(value).addOnSuccessListener(unused -> {
                Timber.tag(LogTag.INSTANCE.getTag()).d("rt_db child post on " + path + " successful");
                Result success = Result.Companion.success(Unit.INSTANCE);
                safeContinuation.resumeWith(success);
            }).addOnFailureListener(e -> {
                String message = e.getMessage();
                if (message == null) {
                    message = "";
                }
                Analytics.INSTANCE.logError("child_firebase_update " + path, message);
                Result failure = Result.Companion.error(message);
                safeContinuation.resumeWith(failure);
            });
        }
        Object outcome = safeContinuation.getOrThrow();
        if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(completion);
        }
        return outcome;
    }

    @Override // com.valritor.android.common.firebase.DatabaseRepository
    public Object push(String path, Object value, Continuation<? super Result<String>> completion) {
        SafeContinuation safeContinuation = new SafeContinuation(IntrinsicsKt.intercepted(completion));
        if (getTestStore().isEnabled()) {
            DbTestStore.put$default(getTestStore(), path, null, value, 2, null);
            Result success = Result.Companion.success("path");
            safeContinuation.resumeWith(success);
        } else {
            Timber.tag(LogTag.INSTANCE.getTag()).d("firebase_helper pushing value to " + path + ' ' + value);
            // push() generates the child key locally before any write, which is why
            // reference.getKey() is already available in the success listener.
            DatabaseReference reference = FirebaseDatabase.getInstance().getReference(path).push();
            Intrinsics.checkNotNullExpressionValue(reference, "FirebaseDatabase.getInst\u2026getReference(path).push()");
            reference.setValue(value).addOnSuccessListener(unused -> {
                Timber.tag(LogTag.INSTANCE.getTag()).d("firebase_helper success " + path);
                Result success = Result.Companion.success(reference.getKey());
                safeContinuation.resumeWith(success);
            }).addOnFailureListener(e -> {
                String message = e.getMessage();
                if (message == null) {
                    message = "";
                }
                Analytics.INSTANCE.logError("firebase_helper", message);
                Result failure = Result.Companion.error(message);
                safeContinuation.resumeWith(failure);
            });
        }
        Object outcome = safeContinuation.getOrThrow();
        if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(completion);
        }
        return outcome;
    }

    @Override // com.valritor.android.common.firebase.DatabaseRepository
    public Object remove(String path, Continuation<? super Result<Unit>> completion) {
        SafeContinuation safeContinuation = new SafeContinuation(IntrinsicsKt.intercepted(completion));
        // INSTANCE is the only instance, so this uses the same test store as this would.
        FirebaseDatabaseHelper firebaseDatabaseHelper = INSTANCE;
        if (firebaseDatabaseHelper.getTestStore().isEnabled()) {
            firebaseDatabaseHelper.getTestStore().remove(path);
            Result success = Result.Companion.success(Unit.INSTANCE);
            safeContinuation.resumeWith(success);
        } else {
            DatabaseReference reference = FirebaseDatabase.getInstance().getReference(path);
            Intrinsics.checkNotNullExpressionValue(reference, "FirebaseDatabase.getInstance().getReference(path)");
            reference.removeValue().addOnSuccessListener(unused -> {
                Timber.tag(LogTag.INSTANCE.getTag()).d("rt_db delete on " + path + " successful");
                Result success = Result.Companion.success(Unit.INSTANCE);
                safeContinuation.resumeWith(success);
            }).addOnFailureListener(e -> {
                Timber.tag(LogTag.INSTANCE.getTag()).d("rt_db delete on " + path + " failed");
                String message = e.getMessage();
                String errorMessage = message == null ? "" : message;
                Result failure = Result.Companion.error(errorMessage);
                safeContinuation.resumeWith(failure);
            });
        }
        Object outcome = safeContinuation.getOrThrow();
        if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(completion);
        }
        return outcome;
    }

    @Override // com.valritor.android.common.firebase.DatabaseRepository
    public Object set(String path, Object value, Continuation<? super Result<Unit>> completion) {
        SafeContinuation safeContinuation = new SafeContinuation(IntrinsicsKt.intercepted(completion));
        if (getTestStore().isEnabled()) {
            DbTestStore.put$default(getTestStore(), path, null, value, 2, null);
            Result success = Result.Companion.success(Unit.INSTANCE);
            safeContinuation.resumeWith(success);
        } else {
            DatabaseReference reference = FirebaseDatabase.getInstance().getReference(path);
            Intrinsics.checkNotNullExpressionValue(reference, "FirebaseDatabase.getInstance().getReference(path)");
            reference.setValue(value).addOnSuccessListener(unused -> {
                Timber.tag(LogTag.INSTANCE.getTag()).d("rt_db post on " + path + " successful " + String.valueOf(value));
                Result success = Result.Companion.success(Unit.INSTANCE);
                safeContinuation.resumeWith(success);
            }).addOnFailureListener(e -> {
                Timber.tag(LogTag.INSTANCE.getTag()).d("rt_db post on " + path + " failed");
                String message = e.getMessage();
                String errorMessage = message == null ? "" : message;
                Result failure = Result.Companion.error(errorMessage);
                safeContinuation.resumeWith(failure);
            });
        }
        Object outcome = safeContinuation.getOrThrow();
        if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(completion);
        }
        return outcome;
    }
}
