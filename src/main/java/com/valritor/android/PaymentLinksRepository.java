/*
 * Keeps the store's payment links under "paymentlinks/<store id>": saveLink writes one link,
 * getPaymentLinks watches them all, and the companion, a SingletonHolder, supplies the shared
 * instance. The constructor gives the base repository a function that reaches
 * PaymentLinkRepository's shared instance. The inherited getDataStore() serves updates and
 * observation, while new links go through RepositoryProvider. saveLink follows the coroutine
 * calling convention: it returns the suspension marker when the write suspends, and Unit
 * otherwise.
 */
package com.valritor.android;

import androidx.lifecycle.LiveData;

import com.valritor.android.common.AppState;
import com.valritor.android.common.SingletonHolder;
import com.valritor.android.common.firebase.BaseFirebaseRepo;
import com.valritor.android.common.firebase.RepositoryProvider;

import java.util.List;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class PaymentLinksRepository extends BaseFirebaseRepo<List<? extends PaymentLink>> {
    public static final Companion Companion = new Companion(null);

    public PaymentLinksRepository() {
        super(new RepositoryGetter(PaymentLinkRepository.Companion));
    }

    /**
     * A link with an id is updated under its own child. For example, id "abc" in store "s1" writes
     * to "paymentlinks/s1" with "/abc". A link without an id is pushed as a new child.
     */
    public final Object saveLink(PaymentLink paymentLink, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        if (paymentLink.getPaymentLinkId() != null) {
            Object update = getDataStore().update(Companion.getPath(), '/' + paymentLink.getPaymentLinkId(), paymentLink, (kotlin.coroutines.Continuation) continuation);
            if (update == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return update;
            }
        } else {
            Object push = RepositoryProvider.getRepository().push(Companion.getPath(), paymentLink, (kotlin.coroutines.Continuation) continuation);
            if (push == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return push;
            }
        }
        // Reached when the write finished without suspending; the write's own result is not passed
        // on.
        return kotlin.Unit.INSTANCE;
    }

    /**
     * The unchecked cast only retypes the observed data; the elements are not checked to be
     * PaymentLink here.
     */
    public final LiveData<List<PaymentLink>> getPaymentLinks() {
        return (LiveData) getDataStore().observe(Companion.getPath());
    }

    /**
     * A function reference to PaymentLinkRepository.Companion.getInstance, bound to the receiver
     * passed in, so each invoke asks that companion again.
     */
    static final class RepositoryGetter extends FunctionReferenceImpl implements Function0 {
        RepositoryGetter(PaymentLinkRepository.Companion companion) {
            super(0, companion, PaymentLinkRepository.Companion.class, "getInstance", "getInstance()Ljava/lang/Object;", 0);
        }

        @Override
        public final PaymentLinkRepository invoke() {
            return ((PaymentLinkRepository.Companion) receiver).getInstance();
        }
    }

    public static final class Companion extends SingletonHolder<PaymentLinksRepository> {
        private Companion() {
            super(ViewModelFactory.INSTANCE);
        }

        /**
         * Read at each call, so later calls use whatever store id AppState holds at that moment.
         */
        public final String getPath() {
            return "paymentlinks/" + AppState.instance.getStoreId();
        }

        /**
         * The public constructor that the static Companion field is built with; the marker
         * argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds a new PaymentLinksRepository on each invoke; SingletonHolder receives it as the
         * way to make the shared instance.
         */
        static final class ViewModelFactory extends FunctionReferenceImpl implements Function0 {
            public static final ViewModelFactory INSTANCE = new ViewModelFactory();

            ViewModelFactory() {
                super(0, PaymentLinksRepository.class, "<init>", "<init>()V", 0);
            }

            @Override
            public final PaymentLinksRepository invoke() {
                return new PaymentLinksRepository();
            }
        }
    }

    /** The shared instance, the one the payment link screens watch. */
    public static PaymentLinksRepository instance() {
        return Companion.getInstance();
    }

    // for g2
    /** Where the store's links live; a link's own path is this plus "/" and its id. */
    public static String getBaseUrl() {
        return Companion.getPath();
    }
}
