package com.valritor.android.common.firebase

/** Where the remote config values come from (Firebase Remote Config in production). */
interface ConfigSource {

    /** Fetches and activates the latest values; false when that fails. */
    suspend fun fetchConfig(isProduction: Boolean): Boolean

    suspend fun fetch(isProduction: Boolean): Boolean = fetchConfig(isProduction)

    /** Starts fetching and activating the latest values, without waiting for them. */
    fun fetch()

    fun getLong(key: String): Long

    fun getAll(): Map<String, Any>

    fun getString(key: String): String
}
