/*
 * Serves a Store read from a realtime-database path, as LiveData or as a one-time fetch, through
 * the repository that RepositoryProvider returns. Set and remove return a not-implemented result,
 * and update overwrites one child value. Both read paths convert each DataSnapshot with toStore,
 * which wraps Store.parse in a Result. getLatest also passes the raw JSON of the fetched value to
 * StoreRepository before it converts that value.
 */
package com.valritor.android.apis

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.valritor.android.common.Analytics
import com.valritor.android.common.Result
import com.valritor.android.common.SingletonHolder
import com.valritor.android.common.firebase.DataStore
import com.valritor.android.common.firebase.RepositoryProvider
import com.valritor.android.models.Store
import com.valritor.android.enquiries.StoreRepository
import com.google.firebase.database.DataSnapshot
import com.google.gson.Gson

class StoreApi: DataStore<Store> {

    override suspend fun set(path: String, value: Store): Result<Unit> {
       return Result.ResultFactory.notImplemented()
    }

    override suspend fun remove(path: String): Result<Unit> = Result.ResultFactory.notImplemented()

    override fun observe(path: String): LiveData<Store> {
        val streamData = RepositoryProvider.getRepository().observe(path, mapper = { toStore(it).data() })
        // The stream holds Results, and StoreMapper unwraps each one to a Store, or to null when
        // it is an error.
        return Transformations.map(streamData, StoreMapper) as LiveData<Store>
    }

    override suspend fun getLatest(path: String): Result<Store> {
        val repo = RepositoryProvider.getRepository()
        val result = repo.fetch(path, mapper = {
            if (it.value == null) {
                // A path with no value maps to null, so getLatest returns a DOES_NOT_EXIST error.
                null
            } else {
                // Hand the raw store JSON to the store repo before converting
                val json = Gson().toJson(it.getValue(Any::class.java))
                StoreRepository.getInstance().setStoreRawJson(json)
                if (toStore(it).isSuccess()) toStore(it).data() else null
            }
        })

        if (result.data() == null) {
            return Result.ResultFactory.error(Result.ResultError.DOES_NOT_EXIST.toString())
        }
        return result as Result<Store>
    }

    /**
     * Path and child are joined without a separator, so path "stores/a/" with child "name" writes
     * to "stores/a/name".
     */
    override suspend fun update(path: String, child: String, value: Any?): Result<Unit> = RepositoryProvider.getRepository().overwrite("${path}${child}", value)

    fun toStore(snapShot: DataSnapshot): Result<Store> {
        return try {
            val result = Store.Companion.parse(snapShot)
            Result.ResultFactory.success(result)
        } catch (e: Exception) {
            // The log names the exception class, and the returned error carries only its message,
            // or empty text when there is none.
            Analytics.Logger.logError("StoreApi.convert ${e.javaClass}", "$e")
            Result.ResultFactory.error(e.message ?: "")
        }
    }

    private object StoreMapper : Function<Result<Store>, Store?> {
        override fun apply(result: Result<Store>): Store? = if (result.isSuccess()) result.data() else null
    }

    companion object : SingletonHolder<StoreApi>(::StoreApi)
}
