/*
 * Each DatabaseRepository member not written here goes straight to the wrapped repository through
 * Kotlin delegation, so changing the wrapped repository changes both sets of names at once.
 */
package com.valritor.android.common.firebase

import androidx.lifecycle.LiveData
import com.valritor.android.common.Result
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.Query

/**
 * A DatabaseRepository with the shorter names the repositories call (fetch, observe, add,
 * setValue, setField, updateChildren), each handing on to the wrapped repository.
 */
class RealtimeDatabase(private val repository: DatabaseRepository) : DatabaseRepository by repository {

    suspend fun <T> fetch(path: String, databaseUrl: String? = null, mapper: (DataSnapshot) -> T): Result<T> =
        repository.getValue(path, databaseUrl, mapper)

    fun <T> observe(path: String, query: Query? = null, mapper: (DataSnapshot) -> T): LiveData<Result<T>> =
        repository.observeValue(path, query, mapper)

    suspend fun add(path: String, value: Any?): Result<String> = repository.push(path, value)

    suspend fun setValue(path: String, value: Any?): Result<Unit> = repository.set(path, value)

    /**
     * setField goes to overwrite, while setValue goes to set, so the two names are not
     * interchangeable.
     */
    suspend fun setField(path: String, value: Any?): Result<Unit> = repository.overwrite(path, value)

    suspend fun update(path: String, values: Map<String, Any?>): Result<Unit> = updateChildren(path, values)

    /**
     * The values are copied into a new HashMap before update gets them, so later changes to the
     * caller's map don't reach the write.
     */
    suspend fun updateChildren(path: String, values: Map<String, Any?>): Result<Unit> =
        repository.update(path, HashMap(values))
}
