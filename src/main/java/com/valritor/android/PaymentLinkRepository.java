/*
 * Reads and writes payment-link lists at Firebase database paths through the shared repository
 * from RepositoryProvider, and is reached as one held instance via get. Both observe and fetch
 * turn snapshots into PaymentLink objects with parseLinks. observe streams a path as LiveData and
 * maps a failed result to null. fetch reads once and yields null unless parsing succeeded. Removal
 * and keyed updates go straight to the shared repository, while set hands its value to storeLinks.
 */
package com.valritor.android;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.valritor.android.common.Analytics;
import com.valritor.android.common.Result;
import com.valritor.android.common.SingletonHolder;
import com.valritor.android.common.firebase.DataStore;
import com.valritor.android.common.firebase.DatabaseRepository;
import com.valritor.android.common.firebase.RepositoryProvider;
import com.google.firebase.database.DataSnapshot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PaymentLinkRepository implements DataStore {
    public static final Companion Companion = new Companion(null);

    @Override
    public Object remove(String str, kotlin.coroutines.Continuation continuation) {
        return RepositoryProvider.getRepository().remove(str, continuation);
    }

    @Override
    public Object set(String str, Object obj, kotlin.coroutines.Continuation continuation) {
        // The value is cast to a raw List with no element check, so a non-list value throws
        // ClassCastException here.
        return storeLinks(str, (List) obj, continuation);
    }

    @Override
    public LiveData<List<PaymentLink>> observe(String str) {
        Intrinsics.checkNotNullParameter(str, "path");
        // Parser given to the stream. It turns each emitted snapshot into links through
        // parseLinks.
        final class LinksParser extends Lambda<List<? extends PaymentLink>>
                implements Function1<DataSnapshot, List<? extends PaymentLink>> {
            LinksParser() {
                super(1);
            }

            @Override
            public final List<PaymentLink> invoke(DataSnapshot snapshot) {
                Intrinsics.checkNotNullParameter(snapshot, "it");
                return (List) PaymentLinkRepository.this.parseLinks(snapshot).getData();
            }
        }
        // Each streamed Result is then passed through SuccessDataMapper, so observers receive
        // either the list or null.
        LiveData b = Transformations.map(DatabaseRepository.Companion.stream(RepositoryProvider.getRepository(), str, null, new LinksParser(), 2, null), SuccessDataMapper.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(b, "Transformations.map(streamData, function)");
        return b;
    }

    @Override
    public Object fetch(String str, kotlin.coroutines.Continuation continuation) {
        final class NullableLinksParser extends Lambda<List<? extends PaymentLink>>
                implements Function1<DataSnapshot, List<? extends PaymentLink>> {
            NullableLinksParser() {
                super(1);
            }

            @Override
            public final List<PaymentLink> invoke(DataSnapshot snapshot) {
                Intrinsics.checkNotNullParameter(snapshot, "it");
                // The snapshot is parsed twice, once to test for success and again to take the
                // data.
                if (PaymentLinkRepository.this.parseLinks(snapshot).isSuccess()) {
                    return (List) PaymentLinkRepository.this.parseLinks(snapshot).getData();
                }
                return null;
            }
        }
        return DatabaseRepository.Companion.read(RepositoryProvider.getRepository(), str, null, new NullableLinksParser(), continuation, 2, null);
    }

    @Override
    public Object update(String str, String str2, Object obj, kotlin.coroutines.Continuation continuation) {
        // The key is appended directly to the path, so the path must already end with any
        // separator. For example, update("links/", "abc", v) targets links/abc.
        return RepositoryProvider.getRepository().overwrite(str + str2, obj, continuation);
    }

    /**
     * Converts each child snapshot to a PaymentLink and sets its id to the child's key. A child
     * that fails, whether from a null value, a null key or a mapping error, is logged and dropped.
     * The result is therefore always a success holding only the converted links: three children
     * where one has no value give a two-element list.
     */
    public Result<List<PaymentLink>> parseLinks(DataSnapshot snapshot) {
        Intrinsics.checkNotNullParameter(snapshot, "snapShot");
        Iterable<DataSnapshot> children = snapshot.getChildren();
        Intrinsics.checkNotNullExpressionValue(children, "snapShot.children");
        // The list is sized to the child count when the children form a Collection, and otherwise
        // starts at 10.
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(children, 10));
        for (DataSnapshot next : children) {
            // Stays null when conversion throws, so the entry added below marks a dropped child
            // that filterNotNull later removes.
            PaymentLink paymentLink = null;
            try {
                Object value = next.getValue(PaymentLink.class);
                Intrinsics.checkNotNull(value);
                Intrinsics.checkNotNullExpressionValue(value, "it.getValue(PaymentLink::class.java)!!");
                PaymentLink paymentLink2 = (PaymentLink) value;
                Intrinsics.checkNotNullExpressionValue(next, "it");
                String key = next.getKey();
                Intrinsics.checkNotNull(key);
                paymentLink2.setPaymentLinkId(key);
                paymentLink = paymentLink2;
            } catch (Exception e) {
                // An exception with no message is logged with an empty string.
                Analytics.INSTANCE.logError("paymentLinks_api_convert", e.getMessage() != null ? e.getMessage() : "");
            }
            arrayList.add(paymentLink);
        }
        return Result.ResultFactory.success(CollectionsKt.filterNotNull(arrayList));
    }

    public Object storeLinks(String str, List<PaymentLink> list, kotlin.coroutines.Continuation<? super Result<kotlin.Unit>> continuation) {
        return Result.ResultFactory.empty();
    }

    // Maps a result to its data when it succeeded, otherwise to null.
    static final class SuccessDataMapper<I, O> implements androidx.arch.core.util.Function {
        public static final SuccessDataMapper INSTANCE = new SuccessDataMapper<>();

        public final List<PaymentLink> apply(Result<List<PaymentLink>> result) {
            return result.isSuccess() ? result.getData() : null;
        }

        @Override
        public Object apply(Object obj) {
            return apply((Result) obj);
        }
    }

    /**
     * Gives SingletonHolder the RepositoryFactory function, which builds a new
     * PaymentLinkRepository when invoked.
     */
    public static final class Companion extends SingletonHolder<PaymentLinkRepository> {
        private Companion() {
            super(RepositoryFactory.INSTANCE);
        }

        /**
         * The static Companion field creates the holder through this constructor. The marker
         * argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private static final class RepositoryFactory extends FunctionReferenceImpl implements Function0 {
            public static final RepositoryFactory INSTANCE = new RepositoryFactory();

            RepositoryFactory() {
                super(0, PaymentLinkRepository.class, "<init>", "<init>()V", 0);
            }

            @Override
            public final PaymentLinkRepository invoke() {
                return new PaymentLinkRepository();
            }
        }
    }

    // for g2
    public static PaymentLinkRepository get() {
        return Companion.getInstance();
    }
}
