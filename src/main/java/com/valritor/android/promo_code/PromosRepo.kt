package com.valritor.android.promo_code

import com.valritor.android.common.AppState
import com.valritor.android.common.SingletonHolder
import com.valritor.android.common.firebase.BaseFirebaseRepo
import com.valritor.android.common.firebase.DataStore

class PromosRepo : BaseFirebaseRepo<List<Promo>>(PromoRepository2.companion::getInstance) {

    suspend fun getLatest(storeId: String, promoRewardsEnabled : Boolean): List<Promo> {
        val dataStore: DataStore<List<Promo>> = dataStore
        val res = dataStore.fetch(storeId)
        // Referral promos are only kept when promoRewardsEnabled is set
        val promos: List<Promo>? = if (res.isSuccess()) res.getValue() else mutableListOf()
        val allPromoCodes = promos?.filter{
            promoRewardsEnabled || (it.code != "REFERRAL")
        }?.toMutableList() ?: mutableListOf()
        setData(allPromoCodes)
        return getData()
    }

    companion object :
        SingletonHolder<PromosRepo>(
            ::PromosRepo
        ) {
        fun getPath(): String {
            return "promos/" + AppState.instance.storeId
        }

        fun getPromosPath(): String = getPath()

        /** The shared repo under the name the promo list screen uses. */
        fun get(): PromosRepo = getInstance()

        /** The signed-in store's promos path, which the list screen loads from. */
        fun sessionKey(): String = getPath()
    }

    /** The list screen's name for [getLatest]. */
    suspend fun loadPromos(path: String, promoRewardsEnabled: Boolean): List<Promo> = getLatest(path, promoRewardsEnabled)

    /** The promos last loaded (the list the screens show and check codes against); null before a load. */
    fun currentPromos(): List<Promo>? = cachedValue

    /** The store's promos as last fetched (the list callers add to and remove from); null before a fetch. */
    @Suppress("UNCHECKED_CAST")
    fun getPromos(): MutableList<Promo>? = cachedValue as? MutableList<Promo>
}
