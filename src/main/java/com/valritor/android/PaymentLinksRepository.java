package com.valritor.android;

import androidx.lifecycle.LiveData;

import com.valritor.android.common.AppState;
import com.valritor.android.common.SingletonHolder;
import com.valritor.android.common.firebase.BaseFirebaseRepo;
import com.valritor.android.common.firebase.RepositoryProvider;

import java.util.List;

public final class PaymentLinksRepository extends BaseFirebaseRepo<List<? extends PaymentLink>> {
    public static final Companion Companion = new Companion(null);

    public PaymentLinksRepository() {
        super(new RepositoryGetter(PaymentLinkRepository.Companion));
    }

    public final Object saveLink(PaymentLink paymentLink, kotlin.coroutines.Continuation<? super kotlin.Unit> dVar) {
        if (paymentLink.getPaymentLinkId() != null) {
            Object update = getDataStore().update(Companion.getPath(), '/' + paymentLink.getPaymentLinkId(), paymentLink, (kotlin.coroutines.Continuation) dVar);
            if (update == kotlin.u.j.b.c()) {
                return update;
            }
        } else {
            Object push = RepositoryProvider.getRepository().push(Companion.getPath(), paymentLink, (kotlin.coroutines.Continuation) dVar);
            if (push == kotlin.u.j.b.c()) {
                return push;
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    public final LiveData<List<PaymentLink>> getPaymentLinks() {
        return (LiveData) getDataStore().observe(Companion.getPath());
    }

    static final class RepositoryGetter extends kotlin.w.c.j implements kotlin.w.b.a {
        RepositoryGetter(PaymentLinkRepository.Companion companion) {
            super(0, companion, PaymentLinkRepository.Companion.class, "getInstance", "getInstance()Ljava/lang/Object;", 0);
        }

        @Override
        public final PaymentLinkRepository d() {
            return ((PaymentLinkRepository.Companion) receiver).getInstance();
        }
    }

    public static final class Companion extends SingletonHolder<PaymentLinksRepository> {
        private Companion() {
            super(ViewModelFactory.INSTANCE);
        }

        public final String getPath() {
            return "paymentlinks/" + AppState.instance.getStoreId();
        }

        public Companion(kotlin.w.c.g marker) {
            this();
        }

        static final class ViewModelFactory extends kotlin.w.c.j implements kotlin.w.b.a {
            public static final ViewModelFactory INSTANCE = new ViewModelFactory();

            ViewModelFactory() {
                super(0, PaymentLinksRepository.class, "<init>", "<init>()V", 0);
            }

            @Override
            public final PaymentLinksRepository d() {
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
