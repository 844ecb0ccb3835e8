/*
 * Serves Firebase Remote Config values through ConfigSource. fetchConfig picks an instance,
 * applies settings to it, fetches and activates, and returns whether that succeeded. The getters
 * read the instance chosen by the latest fetchConfig, or the default instance before any call.
 */
package com.valritor.android.common.firebase

import com.valritor.android.chat.FirestoreHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlinx.coroutines.tasks.await

class ProductionFireBaseRemoteConfig : ConfigSource {

    private var remoteConfig = FirebaseRemoteConfig.getInstance()


    private fun applyConfigSettings() {
        val remoteSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(600L)
            .build()
        remoteConfig.setConfigSettingsAsync(remoteSettings)
    }

    override suspend fun fetchConfig(isProduction: Boolean): Boolean {
        // Production uses the instance tied to FirestoreHelper's Firebase app, and the
        // reassignment replaces the field every getter reads.
        remoteConfig = if (isProduction) {
            FirebaseRemoteConfig.getInstance(FirestoreHelper.getFirebaseApp())
        } else {
            FirebaseRemoteConfig.getInstance()
        }
        // Any exception from the settings call or the fetch yields false instead of propagating to
        // the caller.
        return try {
            applyConfigSettings()
            remoteConfig.fetchAndActivate().await()
            true
        } catch (e: Exception) {
            false
        }
    }

    override fun fetch() {
        applyConfigSettings()
        remoteConfig.fetchAndActivate()
    }

    override fun getLong(key: String): Long = remoteConfig.getLong(key)

    override fun getAll(): Map<String, Any> {
        return remoteConfig.all
    }

    override fun getString(key: String): String = remoteConfig.getString(key)
}
