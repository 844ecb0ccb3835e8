package com.valritor.android.common.firebase

import androidx.lifecycle.LiveData
import com.valritor.android.common.AppState
import com.valritor.android.common.Result

/**
 * A typed store over one kind of realtime-database node (store, catalog, item, order ...), each
 * addressed by its path.
 */
interface DataStore<T> {

    // The stores name their methods differently, so each group below is a cycle of defaults: a
    // store overrides at least one method of each cycle and the others reach it.
    suspend fun getLatest(path: String): Result<T> = fetch(path)

    suspend fun fetch(path: String): Result<T> = getLatest(path)

    fun observe(path: String): LiveData<T>

    suspend fun set(path: String, value: T): Result<Unit> = save(path, value)

    suspend fun save(path: String, value: T): Result<Unit> = post(path, value)

    suspend fun post(path: String, value: T): Result<Unit> = set(path, value)

    suspend fun update(path: String, child: String, value: Any?): Result<Unit> = updateField(path, child, value)

    suspend fun updateField(path: String, field: String, value: Any?): Result<Unit> = update(path, field, value)

    suspend fun remove(path: String): Result<Unit> = delete(path)

    suspend fun delete(path: String): Result<Unit> = clear(path)

    suspend fun clear(path: String): Result<Unit> = remove(path)

    companion object {
        @JvmStatic
        fun isTestMode(): Boolean = AppState.instance.isTestMode

        @JvmStatic
        fun setOffline(offline: Boolean) {
            AppState.instance.setOffline(offline)
        }

        /** The store id in use. */
        @JvmStatic
        val storeId: String
            get() = Authenticator.authId()
    }
}
