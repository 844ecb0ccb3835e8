/*
 * Exposes one Realtime Database location as LiveData of a Result that wraps a DataSnapshot. The
 * shared ValueListener is handed to the resolved reference in onActive and removed in onInactive,
 * so it is attached only while observers are active. Each data change publishes success with the
 * snapshot. A cancelled listen logs the error with the path and reference, then publishes
 * networkFailed with the error message.
 */
package com.valritor.android.common.firebase;

import androidx.lifecycle.LiveData;

import com.valritor.android.common.Analytics;
import com.valritor.android.common.Result;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import kotlin.jvm.internal.Intrinsics;

public final class FirebaseValueLiveData extends LiveData<Result<DataSnapshot>> {
    private final String path;
    private final DatabaseReference reference;
    private final ValueListener listener = new ValueListener();

    /**
     * Callers supply a path, a reference, or both; a non-null path takes precedence over the
     * reference.
     */
    public FirebaseValueLiveData(String str, DatabaseReference databaseReference) {
        this.path = str;
        this.reference = databaseReference;
    }

    /**
     * A non-null path builds a reference from FirebaseDatabase.getInstance() on every call.
     * Otherwise the stored reference is returned, so that reference must be set when path is null.
     */
    private final DatabaseReference resolveReference() {
        String str = this.path;
        if (str != null) {
            DatabaseReference resolved = FirebaseDatabase.getInstance().getReference(str);
            Intrinsics.checkNotNullExpressionValue(resolved, "FirebaseDatabase.getInstance().getReference(path)");
            return resolved;
        }
        DatabaseReference databaseReference = this.reference;
        Intrinsics.checkNotNull(databaseReference);
        return databaseReference;
    }

    @Override
    protected void onActive() {
        resolveReference().addValueEventListener(this.listener);
        super.onActive();
    }

    @Override
    protected void onInactive() {
        // Removal passes the same listener instance that onActive attached, resolved again from
        // the same path or reference.
        resolveReference().removeEventListener(this.listener);
        super.onInactive();
    }

    public final String getPath() {
        return this.path;
    }

    public final DatabaseReference getReference() {
        return this.reference;
    }

    /**
     * Declared as an inner class so its callbacks can publish into the enclosing LiveData.
     */
    public final class ValueListener implements ValueEventListener {
        @Override
        public void onCancelled(DatabaseError error) {
            Intrinsics.checkNotNullParameter(error, "p0");
            FirebaseValueLiveData firebaseValueLiveData = FirebaseValueLiveData.this;
            Analytics analytics = Analytics.Logger;
            String message = error.getMessage();
            Intrinsics.checkNotNullExpressionValue(message, "p0.message");
            analytics.log("FirebaseHelper.ValueListener " + firebaseValueLiveData.getPath() + " " + firebaseValueLiveData.getReference(), message);
            FirebaseValueLiveData firebaseValueLiveData2 = FirebaseValueLiveData.this;
            String errorMessage = error.getMessage();
            Intrinsics.checkNotNullExpressionValue(errorMessage, "p0.message");
            firebaseValueLiveData2.postValue(Result.FACTORY.networkFailed(errorMessage));
        }

        @Override
        public void onDataChange(DataSnapshot p0) {
            Intrinsics.checkNotNullParameter(p0, "p0");
            FirebaseValueLiveData.this.postValue(Result.FACTORY.success(p0));
        }
    }
}
