package com.valritor.android.react_native

import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.enquiries.StoreRepository
import com.valritor.android.loader.StoreLoader
import com.facebook.react.bridge.Callback

/** StoreBridgeModule.exitApp: closes every screen of the app. */
internal suspend fun exitAppCoroutine(activity: AppCompatActivity) {
    activity.finishAffinity()
}

/**
 * StoreBridgeModule.loadStore: fetches the merchant's store, makes it the current one and hands
 * its JSON to JavaScript (null when there is no store).
 */
internal suspend fun loadStoreCoroutine(loader: StoreLoader, activity: AppCompatActivity, callback: Callback) {
    val repository = StoreRepository.instance()
    loader.loadStore()?.let { repository.setStore(it) }
    if (!activity.isFinishing) {
        callback.invoke(repository.storeRawJson())
    }
}
