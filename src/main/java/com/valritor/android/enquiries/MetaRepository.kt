package com.valritor.android.enquiries

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.valritor.android.common.Result
import com.valritor.android.common.firebase.RepositoryProvider
import com.valritor.android.models.Meta

/**
 * The current store's Meta (its settings and profile), read from and written back through the
 * store that StoreRepository holds.
 */
class MetaRepository private constructor() {

    private val stores: StoreRepository
        get() = StoreRepository.getInstance()

    fun getMeta(): Meta? = stores.getMeta()

    fun currentMeta(): Meta? = getMeta()

    /** The store's settings, null until a store is loaded. */
    val config: Meta? get() = getMeta()

    fun getCurrentMeta(): Meta? = getMeta()

    fun getMetaLiveData(): LiveData<Meta?> = Transformations.map(stores.getStoreLiveData()) { it?.meta }

    /**
     * Puts meta into the current store, republishes the store, and writes meta to the realtime
     * database under its own path.
     */
    suspend fun updateMeta(meta: Meta): Result<Unit> {
        stores.getStore()?.let {
            it.meta = meta
            stores.setStore(it)
        }
        val path = meta.path ?: return Result(Result.ResultError.DOES_NOT_EXIST, null, "meta has no path")
        return RepositoryProvider.getRepository().set(path, meta)
    }

    object MetaRepositoryFactory {
        @JvmStatic
        fun getInstance(): MetaRepository = MetaRepository.getInstance()
    }

    companion object {
        private val shared: MetaRepository by lazy { MetaRepository() }

        @JvmStatic
        fun getInstance(): MetaRepository = shared

        @JvmStatic
        fun get(): MetaRepository = shared

        @JvmStatic
        fun create(): MetaRepository = shared

        @JvmStatic
        fun instance(): MetaRepository = shared
    }
}
