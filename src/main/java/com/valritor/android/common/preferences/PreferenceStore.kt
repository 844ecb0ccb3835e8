package com.valritor.android.common.preferences

import android.content.Context
import org.json.JSONArray

/**
 * The app's preferences, kept in the shared "GLOBAL" file through [GlobalPreferenceStore]; adds
 * the [PreferenceKey] forms, the typed put/set calls and indexed access.
 */
class PreferenceStore(context: Context) {
    private val store = GlobalPreferenceStore(context)

    fun getBoolean(key: String): Boolean? = store.getBoolean(key)

    fun getBoolean(key: PreferenceKey): Boolean? = store.getBoolean(key.key)

    fun getString(key: String): String? = store.getString(key)

    fun getInt(key: String): Int = store.getInt(key)

    fun getLong(key: String): Long? = store.getLong(key)

    fun putBoolean(key: String, value: Boolean) = store.putBoolean(key, value)

    fun putString(key: String, value: String) = store.putString(key, value)

    fun putStringList(key: String, value: List<String>) = store.putString(key, JSONArray(value).toString())

    fun setBoolean(key: String, value: Boolean) = store.putBoolean(key, value)

    fun setInt(key: String, value: Int) = store.putInt(key, value)

    fun setString(key: PreferenceKey, value: String?) = put(key.key, value)

    fun put(key: PreferenceKey, value: Any?) = put(key.key, value)

    /** Stores a String, Boolean, Int or Long under its own type; null removes the key. */
    fun put(key: String, value: Any?) {
        when (value) {
            null -> store.remove(key)
            is String -> store.putString(key, value)
            is Boolean -> store.putBoolean(key, value)
            is Int -> store.putInt(key, value)
            is Long -> store.putLong(key, value)
            else -> throw IllegalArgumentException("Unsupported preference type for $key: ${value.javaClass.name}")
        }
    }

    operator fun set(key: String, value: Any?) = put(key, value)

    /** The stored value, whatever its type, or null when the key is absent. */
    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: String): T? =
        store.context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).all[key] as T?

    fun remove(key: String) = store.remove(key)

    fun clear() = store.clearAll()
}
