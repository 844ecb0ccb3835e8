package com.valritor.android.react_native

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valritor.android.common.SingletonHolder
import com.valritor.android.models.Order

/**
 * What the native screens hand to the React Native side: a referral link that opened the app
 * (shown by the onboarding intro) and orders edited natively (sent back to the shell).
 */
class ReactNativeBridge {
    private val deepLinkHolder = DeepLinkHolder()

    val bridge = OrderUpdates()

    fun getDeepLinkHolder(): DeepLinkHolder = deepLinkHolder

    /** Each referral link that reached the app, e.g. "...referralStoreId=abc&&phoneNumber=123". */
    fun referralEvents(): LiveData<String?> = deepLinkHolder.links

    class DeepLinkHolder {
        internal val links = MutableLiveData<String?>()

        fun update(link: String) = links.postValue(link)
    }

    class OrderUpdates {
        /** The shell waits for an edited order on ReactNativeHelper's primary orders. */
        fun updateOrder(order: Order) = ReactNativeHelper.getInstance().primaryOrders.postValue(order)
    }

    object ReactNativeBridgeFactory {
        fun create(): ReactNativeBridge = getInstance()
    }

    companion object : SingletonHolder<ReactNativeBridge>(::ReactNativeBridge)
}
