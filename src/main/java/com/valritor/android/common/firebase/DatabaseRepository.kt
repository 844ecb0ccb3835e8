package com.valritor.android.common.firebase

import androidx.lifecycle.LiveData
import com.valritor.android.common.Result
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.Query

/**
 * Reads and writes of the realtime database, each answered with a Result. FirebaseDatabaseHelper
 * is the implementation; RepositoryProvider hands it out wrapped in a RealtimeDatabase.
 */
interface DatabaseRepository {

    suspend fun <T> getSnapshot(query: Query, converter: (DataSnapshot) -> T): Result<T>

    suspend fun <T> getValue(path: String, databaseUrl: String?, converter: (DataSnapshot) -> T): Result<T>

    suspend fun update(path: String, values: HashMap<String, Any?>): Result<Unit>

    fun <T> observeValue(path: String, query: Query?, converter: (DataSnapshot) -> T): LiveData<Result<T>>

    suspend fun overwrite(path: String, value: Any?): Result<Unit>

    suspend fun push(path: String, value: Any?): Result<String>

    suspend fun remove(path: String): Result<Unit>

    suspend fun set(path: String, value: Any?): Result<Unit>
}
