/*
 * Builds a fixed, single-page list of service menu entries for the merchant feed. loadItems
 * creates a StoreMenu from the lifecycle owner, which must be an AppCompatActivity or the cast
 * throws. It wraps five menu actions as SERVICE items and cuts the list down to the share entry
 * when Authenticator reports no session. The result is a MutableLiveData that already holds its
 * value, and hasMore always returns false, so paging stops after one load.
 */
package com.valritor.android.merchant.servicefeed

import com.valritor.android.common.firebase.Authenticator
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valritor.android.common.firebase.FirebaseManager
import com.valritor.android.common.firebase.FirebaseSession
import com.valritor.android.merchant.MerchantComponentType
import com.valritor.android.merchant.MerchantData
import com.valritor.android.merchant.MerchantFeed
import com.valritor.android.merchant.filters.CatalogState
import com.valritor.android.repo.StoreRepo
import com.valritor.android.store.menu.StoreMenu

class ServiceFeedSource(private val context: LifecycleOwner): MerchantFeed {
    private val firebaseContext by lazy { FirebaseManager.getInstance() }
    private val filterHelperLazy by lazy { CatalogState.getInstance() }
    private val repoLazy by lazy { StoreRepo.getInstance() }

    override fun hasMore(): Boolean {
        return false;
    }

    override fun loadItems(lastKey: String?, limit: Int, extraContext: Map<String, Any?>): LiveData<List<MerchantData>> {
        val result = MutableLiveData<List<MerchantData>>()
        val menu = StoreMenu(context as AppCompatActivity);
        val root = mutableListOf<MerchantData>(
            MerchantData(type = MerchantComponentType.SERVICE, action = menu.getSubscriptionsItem()),
            MerchantData(type = MerchantComponentType.SERVICE, action = menu.getBuyPremiumItem()),
            MerchantData(type = MerchantComponentType.SERVICE, action = menu.getBusinessProfileItem()),
            MerchantData(type = MerchantComponentType.SERVICE, action = menu.getSwitchStoreItem()),
            MerchantData(type = MerchantComponentType.SERVICE, action = menu.getShareItem())
        );

        // Unauthenticated sessions only get the share entry.
        if(!Authenticator.isAuthenticated()) {
            root.clear();
            root.add(MerchantData(type = MerchantComponentType.SERVICE, action = menu.getShareItem()))
        }
        // setValue must run on the main thread, so loadItems must be called there; observers
        // receive the list as soon as they attach.
        result.value = root;
        return result;
    }
}
