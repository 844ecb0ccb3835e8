/*
 * Supplies the referral screen's feed. loadItems reads the current Store from a lazily obtained
 * StoreRepo and fills a new LiveData synchronously before returning it. The list holds a card for
 * starting a referral system and, for local customers, a referral carousel placed ahead of the
 * card.
 */
package com.valritor.android.merchant.referrals;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.valritor.android.R;
import com.valritor.android.assets.FbSettingItem;
import com.valritor.android.assets.RemoteAssets;
import com.valritor.android.common.ActionType;
import com.valritor.android.merchant.CardData;
import com.valritor.android.merchant.MerchantAction;
import com.valritor.android.merchant.MerchantActionType;
import com.valritor.android.merchant.MerchantComponentType;
import com.valritor.android.merchant.MerchantData;
import com.valritor.android.merchant.MerchantFeed;
import com.valritor.android.models.Store;
import com.valritor.android.repo.StoreRepo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class ReferralCardsProvider implements MerchantFeed {
    private final LifecycleOwner owner;
    /**
     * Resolved on the first getStore call through StoreSupplier, which returns the StoreRepo
     * singleton.
     */
    private final Lazy storeLazy = LazyKt.lazy(StoreSupplier.INSTANCE);

    public ReferralCardsProvider(LifecycleOwner context, ReferralsViewModel referralsViewModel) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(referralsViewModel, "referralsViewModel");
        this.owner = context;
    }

    public final StoreRepo getStore() {
        return (StoreRepo) this.storeLazy.getValue();
    }

    @Override // com.valritor.android.merchant.MerchantFeed
    public boolean hasMore() {
        // Unconditionally true, so this feed never reports that it is exhausted.
        return true;
    }

    @Override // com.valritor.android.merchant.MerchantFeed
    public LiveData<List<MerchantData>> loadItems(String str, int i, Map<String, Object> extraContext) {
        Intrinsics.checkNotNullParameter(extraContext, "extraContext");
        MutableLiveData<List<MerchantData>> items = new MutableLiveData<>();
        List<MerchantData> local = new ArrayList<>();
        // This is the repo's current snapshot. When it is null, no items are built and the
        // returned LiveData never receives a value.
        Store businessValue = (Store) getStore().getValue();
        if (businessValue != null) {
            FbSettingItem wantMoreIcon = RemoteAssets.ProductAssets.instance.getDefaultIcon();
            MerchantActionType merchantActionType = MerchantActionType.REFERRAL_SYSTEM;
            HashMap<String, Object> data = new HashMap<>();
            // the int and null closing each constructor call select its default arguments
            CardData wantMore = new CardData("Start your referral system", "Give your customers incentive to refer other customers", wantMoreIcon, "Add referral code", null, null, new MerchantAction(merchantActionType, data), R.color.freshchat_white, 48, null);
            MerchantComponentType merchantComponentType = MerchantComponentType.CARD;
            local.add(0, new MerchantData(null, null, null, null, null, merchantComponentType, null, null, null, null, wantMore, null, null, null, null, false, null, null, null, 523231, null));
            // Both adds insert at index 0, so the carousel ends up first. A local customer gives
            // [carousel, card]; any other store gives [card].
            if (businessValue.getMeta().isLocalCustomer()) {
                MerchantComponentType merchantComponentType2 = MerchantComponentType.CAROUSEL;
                ActionType of = ActionType.REFERRAL;
                local.add(0, new MerchantData(null, null, null, null, null, merchantComponentType2, null, null, null, null, null, null, null, null, of, false, null, null, null, 507871, null));
            }
            // setValue publishes immediately, so loadItems must run on the main thread, as
            // MutableLiveData requires.
            items.setValue(local);
        }
        return items;
    }
}
