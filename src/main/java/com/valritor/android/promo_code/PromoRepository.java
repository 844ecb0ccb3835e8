/*
 * Implements the promo data source by writing values through the shared FirebaseClient. savePromo
 * stores a promo at a path, and createPlaceholder stores a one-entry map at a path. The read
 * methods return an empty Result, or a LiveData that nothing here ever fills. One instance is
 * reached through getInstance and the Companion holder, which builds it with
 * PromoRepositoryFactory.
 */
package com.valritor.android.promo_code;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valritor.android.common.Result;
import com.valritor.android.common.SingletonHolder;
import com.valritor.android.common.firebase.FirebaseClient;
import com.valritor.android.common.firebase.FirebaseDataSource;

import java.util.HashMap;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PromoRepository
implements FirebaseDataSource<Promo> {
    public static final InstanceHolder Companion = new InstanceHolder(null);

    @Override
    public Object createPlaceholder(String string, Continuation<? super Result<Unit>> continuation) {
        // The placeholder is a map with a single entry whose value is -1, written at the given
        // path.
        HashMap<String, Integer> map = MapsKt.hashMapOf(TuplesKt.to("", -1));
        return FirebaseClient.getInstance().setValue(string, map, continuation);
    }

    @Override
    public Object fetchPromo(String string, Continuation<? super Result<Promo>> continuation) {
        return Result.Companion.empty();
    }

    /**
     * Returns a new LiveData on every call with no value set, so observers receive nothing from
     * this class.
     */
    @Override
    public LiveData<Promo> observePromo(String string) {
        MutableLiveData<Promo> x = new MutableLiveData<Promo>();
        return x;
    }

    @Override
    public Object queryPromos(String string, String string2, Object object, Continuation<? super Result<Unit>> continuation) {
        return Result.Companion.empty();
    }

    @Override
    public Object savePromo(String string, Promo promo, Continuation<? super Result<Unit>> continuation) {
        return FirebaseClient.getInstance().setValue(string, promo, continuation);
    }

    /**
     * Static entry point that delegates to the Companion holder.
     */
    public static PromoRepository getInstance() {
        return Companion.getInstance();
    }

    public static final class InstanceHolder
    extends SingletonHolder<PromoRepository> {
        private InstanceHolder() {
            super(PromoRepositoryFactory.INSTANCE);
        }

        public InstanceHolder(DefaultConstructorMarker marker) {
            this();
        }
    }
}
