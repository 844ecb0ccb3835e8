/*
 * Promo list store over the shared database repository, reached as a singleton through get().
 * fetch and observe read a path and turn its snapshot into promos with parsePromos; observe also
 * unwraps the Result stream into a LiveData of list or null. set writes a whole list, and remove
 * overwrites the path with an id of -1, which parsePromos then filters out. update is not
 * supported and always returns a failure.
 */
package com.valritor.android.promo_code;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.valritor.android.common.Result;
import com.valritor.android.common.SingletonHolder;
import com.valritor.android.common.firebase.DataStore;
import com.valritor.android.common.firebase.DatabaseRepository;
import com.valritor.android.common.firebase.RepositoryProvider;
import com.google.firebase.database.DataSnapshot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Lambda;

public final class PromoRepository2 implements DataStore<List<Promo>> {
    /**
     * Holds the single instance; SingletonHolder is given Creator, which constructs a
     * PromoRepository2.
     */
    public static final Companion companion = new Companion(null);

    /** The shared instance. */
    public static PromoRepository2 get() {
        return companion.getInstance();
    }

    @Override
    public Object fetch(String str, Continuation<? super Result<List<Promo>>> continuation) {
        final class FetchedPromosMapper extends Lambda<List<Promo>> implements Function1<DataSnapshot, List<Promo>> {

            FetchedPromosMapper() {
                super(1);
            }

            @Override
            public final List<Promo> invoke(DataSnapshot snapshot) {
                // Null is returned when the snapshot does not exist, so a missing path yields a
                // null list rather than an empty one.
                List<Promo> list = null;
                if (PromoRepository2.this.parsePromos(snapshot).isSuccess()) {
                    Result<List<Promo>> parsePromos = PromoRepository2.this.parsePromos(snapshot);
                    list = parsePromos.getValue();
                }
                return list;
            }
        }
        DatabaseRepository repository = RepositoryProvider.getRepository();
        // In Kotlin's default-argument convention, mask 2 marks the second parameter, passed as
        // null here, to take its declared default.
        return DatabaseRepository.Companion.fetchValue$default(repository, str, null, new FetchedPromosMapper(), continuation, 2, null);
    }

    @Override
    public Object remove(String str, Continuation<? super Result<Unit>> continuation) {
        // an id of -1 marks the entry as removed
        HashMap map = MapsKt.hashMapOf(TuplesKt.to("id", -1));
        return RepositoryProvider.getRepository().set(str, map, continuation);
    }

    @Override
    public LiveData<List<Promo>> observe(String str) {
        // Uses the same default-argument mask as fetch; SnapshotMapper parses each snapshot.
        LiveData<Result<List<Promo>>> streamData = DatabaseRepository.Companion.observeValue$default(RepositoryProvider.getRepository(), str, null, new SnapshotMapper(), 2, null);
        // Successful results become their list and failures become null, so observers must handle
        // a null emission.
        LiveData<List<Promo>> a = Transformations.map(streamData, PromoListMapper.INSTANCE);
        return a;
    }

    @Override
    public Object set(String str, List<Promo> list, Continuation<? super Result<Unit>> continuation) {
        return RepositoryProvider.getRepository().set(str, list, continuation);
    }

    @Override
    public Object update(String str, String str2, Object obj, Continuation<? super Result<Unit>> continuation) {
        // Always fails, whatever the path, key or value.
        return Result.FACTORY.failure();
    }

    /**
     * Fails when exists() is false. Otherwise maps each child to a Promo and drops those whose id is
     * -1.
     */
    public Result<List<Promo>> parsePromos(DataSnapshot snapShot) {
        if (!snapShot.exists()) {
            return Result.FACTORY.failure();
        }
        Iterable<DataSnapshot> children = snapShot.getChildren();
        // Pre-sizes the list with the children's count when they form a Collection, otherwise with
        // 10.
        ArrayList<Promo> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(children, 10));
        for (DataSnapshot child : children) {
            // Each child is deserialised into a Promo and initialised with the promos path before
            // use.
            Object value = child.getValue(Promo.class);
            Promo promo = (Promo) value;
            promo.init(PromosRepo.Companion.getPath());
            // The stored expiry is a millisecond timestamp. When present it is turned into a Date;
            // when absent the expiry date is left untouched.
            if (promo.getExpiryDateNumber() != null) {
                Long expiryDateNumber = promo.getExpiryDateNumber();
                promo.setExpiryDate(new Date(expiryDateNumber.longValue()));
            }
            arrayList.add(promo);
        }
        // skip promos marked as removed
        Collection<Promo> arrayList2 = new ArrayList<>();
        for (Promo promo : arrayList) {
            if (promo.getId() != -1) {
                arrayList2.add(promo);
            }
        }
        // Example: children with ids 4, -1 and 7 give a success holding promos 4 and 7, in
        // snapshot order.
        List<Promo> list = CollectionsKt.toList(arrayList2);
        return Result.FACTORY.success(list);
    }

    public final class SnapshotMapper extends Lambda<List<Promo>> implements Function1<DataSnapshot, List<Promo>> {
        public SnapshotMapper() {
            super(1);
        }

        @Override
        public final List<Promo> invoke(DataSnapshot snapshot) {
            return PromoRepository2.this.parsePromos(snapshot).getValue();
        }
    }

    public static final class Companion extends SingletonHolder<PromoRepository2> {

        static final class Creator extends FunctionReferenceImpl implements Function0 {
            public static final Creator INSTANCE = new Creator();

            Creator() {
                super(0, PromoRepository2.class, "<init>", "<init>()V", 0);
            }

            @Override
            public final PromoRepository2 invoke() {
                return new PromoRepository2();
            }
        }

        private Companion() {
            super(Creator.INSTANCE);
        }

        /**
         * Called with null when the companion field is initialised; the marker only tells this
         * constructor apart from the private one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
