/*
 * Implements DataStore<UserInfo> over the DatabaseRepository that RepositoryProvider returns.
 * Reads parse a DataSnapshot into UserInfo, field writes go to the path directory plus key, and
 * whole-object set is refused. observe streams Results and unwraps them through UserInfoExtractor,
 * so failures reach observers as null, while fetch returns the repository's own Result. Parse
 * errors are logged under "userinfo" and turned into networkFailed results. One instance is shared
 * through the static Companion holder.
 */
package com.valritor.android.userinfo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.valritor.android.common.Analytics;
import com.valritor.android.common.Result;
import com.valritor.android.common.SingletonHolder;
import com.valritor.android.common.firebase.DataStore;
import com.valritor.android.common.firebase.DatabaseRepository;
import com.valritor.android.common.firebase.RepositoryProvider;
import com.valritor.android.models.user.UserInfo;
import com.google.firebase.database.DataSnapshot;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

/**
 * An adapter for UserInfo store that uses DatabaseRepository
 */

public final class StoreModule implements DataStore<UserInfo> {
    @Override
    public Object remove(String directory, Continuation<? super Result<Unit>> continuation) {
        // Removal is passed straight to the repository; its Result is returned, or the call
        // suspends.
        return RepositoryProvider.getRepository().remove(directory, continuation);
    }

    @Override
    public LiveData<UserInfo> observe(String directory) {
        DatabaseRepository repo = RepositoryProvider.getRepository();
        // Returns the parsed value without checking success, unlike the mapper used in fetch.
        class SnapshotToUserInfo extends Lambda<UserInfo> implements Function1<DataSnapshot, UserInfo> {

            SnapshotToUserInfo() {
                super(1);
            }

            @Override
            public final UserInfo invoke(DataSnapshot it) {
                return parseUserInfo(it).getValue();
            }
        }

        LiveData<Result<UserInfo>> streamData
                = DatabaseRepository.Companion.observeValue(repo, directory, null, new SnapshotToUserInfo(), 2, null);
        // Transformations.map turns each Result into its UserInfo, or into null when the Result is
        // null or unsuccessful.
        LiveData data = Transformations.map(streamData, UserInfoExtractor.INSTANCE);
        return data;
    }

    @Override
    public Object fetch(String directory, Continuation<? super Result<UserInfo>> continuation) {
        class SnapshotToNullableUserInfo extends Lambda<UserInfo> implements Function1<DataSnapshot, UserInfo> {

            SnapshotToNullableUserInfo() {
                super(1);
            }

            @Override
            public final UserInfo invoke(DataSnapshot it) {
                // A success parses the snapshot a second time to get the value. A failure is
                // parsed and logged once and gives null.
                return parseUserInfo(it).isSuccess() ? parseUserInfo(it).getValue() : null;
            }
        }

        DatabaseRepository repo = RepositoryProvider.getRepository();
        Object obj = DatabaseRepository.Companion.getValue(repo, directory, null,
                new SnapshotToNullableUserInfo(), continuation, 2, null);
        return obj;
    }

    @Override
    public Object update(String directory, String key, Object value,  Continuation<? super Result<Unit>> continuation) {
        DatabaseRepository repo = RepositoryProvider.getRepository();

        // Plain concatenation, so the caller must supply any separator. For example, directory
        // users/u1/ and key name write users/u1/name.
        return repo.set(directory + key, value, continuation);
    }

    @Override
    public Object set(String directory, UserInfo value,  Continuation<? super Result<Unit>> continuation) {
        // Whole-object writes are always refused: the method returns permissionDenied at once
        // without touching the repository.
        return Result.FACTORY.permissionDenied();
    }

    /**
     * Firebase's getValue maps the snapshot onto UserInfo, and a snapshot with no data gives a
     * success holding null. Any exception is logged and becomes networkFailed carrying its
     * message, or "" when the exception has none.
     */
    public Result<UserInfo> parseUserInfo(DataSnapshot snapShot) {
        Result<UserInfo> result;
        try {
            UserInfo info = snapShot.getValue(UserInfo.class);
            result = Result.FACTORY.success(info);
        } catch (Exception e){
            String v = e.getMessage();
            if (v == null) {
                v = "";
            }
            Analytics.Logger.log("userinfo", v);
            Result.Factory factory = Result.FACTORY;
            String msg = e.getMessage();
            if (msg == null) {
                msg = "";
            }
            result = factory.networkFailed(msg);
        }
        return result;
    }


    /**
     * Holds the single shared StoreModule, built through Factory. The public constructor ignores
     * its marker and delegates to the private one.
     */
    public static final class StoreHolder extends SingletonHolder<StoreModule> {

        private StoreHolder() {
            super(Factory.INSTANCE);
        }

        public StoreHolder(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final StoreHolder Companion = new StoreHolder(null);
}
