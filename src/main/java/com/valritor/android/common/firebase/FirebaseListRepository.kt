package com.valritor.android.common.firebase

import com.valritor.android.common.Result

/**
 * Base of the repositories that keep a list of records in the realtime database, each record at
 * its own path (PromoListRepository): writes go through the record source, which is got once, on
 * first use; a delete removes the record's path.
 */
open class FirebaseListRepository<T>(private val source: () -> FirebaseDataSource<T>) {

    val dataSource: FirebaseDataSource<T> by lazy { source() }

    suspend fun save(path: String, value: T): Result<Unit> = dataSource.savePromo(path, value)

    suspend fun delete(path: String): Result<Unit> = FirebaseClient.getInstance().remove(path)
}
