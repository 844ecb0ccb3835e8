package com.valritor.android.common.firebase

import androidx.lifecycle.LiveData
import com.valritor.android.common.Result

/**
 * A realtime-database source of promo-like records, each at its own path: a placeholder write, one
 * read, a live read, a query and a save.
 */
interface FirebaseDataSource<T> {

    suspend fun createPlaceholder(path: String): Result<Unit>

    suspend fun fetchPromo(path: String): Result<T>

    fun observePromo(path: String): LiveData<T>

    suspend fun queryPromos(path: String, orderBy: String, value: Any?): Result<Unit>

    suspend fun savePromo(path: String, value: T): Result<Unit>
}
