/*
 * Declares the realtime-database calls that each answer with a Result; FirebaseDatabaseHelper
 * supplies their bodies. The companion lets callers that cannot use default arguments or suspend
 * calls reach the same work: each function takes the repository first and a bit mask. When bit 2
 * is set, the query or database url is replaced by null. The suspending calls then run on the
 * continuation passed in. Each entry there hands on to stream or to read.
 */
package com.valritor.android.common.firebase

import androidx.lifecycle.LiveData
import com.valritor.android.common.Result
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.Query
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Reads and writes of the realtime database, each answered with a Result. FirebaseDatabaseHelper
 * is the implementation; RepositoryProvider hands it out wrapped in a RealtimeDatabase.
 */
interface DatabaseRepository {

    /**
     * Takes a ready Query rather than a path; converter maps its snapshot to T.
     */
    suspend fun <T> getSnapshot(query: Query, converter: (DataSnapshot) -> T): Result<T>

    suspend fun <T> getValue(path: String, databaseUrl: String?, converter: (DataSnapshot) -> T): Result<T>

    suspend fun update(path: String, values: HashMap<String, Any?>): Result<Unit>

    /**
     * The only call that does not suspend; its answers arrive through the LiveData, and query may
     * be null.
     */
    fun <T> observeValue(path: String, query: Query?, converter: (DataSnapshot) -> T): LiveData<Result<T>>

    suspend fun overwrite(path: String, value: Any?): Result<Unit>

    /**
     * The only write whose Result carries a String rather than Unit.
     */
    suspend fun push(path: String, value: Any?): Result<String>

    suspend fun remove(path: String): Result<Unit>

    suspend fun set(path: String, value: Any?): Result<Unit>

    /** getValue under the name the Java repositories call. */
    suspend fun <T> read(path: String, databaseUrl: String?, converter: (DataSnapshot) -> T): Result<T> =
        getValue(path, databaseUrl, converter)
    /**
     * The calls the Java repositories make with the database url or query left at its default
     * (bit 2 of the mask), the suspending ones with their continuation before the mask.
     */
    companion object {
        // A mask of 2 or 3 passes a null query, a mask of 0 passes query as given; marker is never
        // read.
        fun <T> stream(repo: DatabaseRepository, path: String, query: Query?, converter: (DataSnapshot) -> T,
                       mask: Int, marker: Any?): LiveData<Result<T>> =
            repo.observeValue(path, if (mask and 2 != 0) null else query, converter)

        // Same as stream, under the name observeValue.
        fun <T> observeValue(repo: DatabaseRepository, path: String, query: Query?, converter: (DataSnapshot) -> T,
                             mask: Int, marker: Any?): LiveData<Result<T>> = stream(repo, path, query, converter, mask, marker)

        @JvmName("observeValue\$default")
        fun <T> observeValueDefault(repo: DatabaseRepository, path: String, query: Query?, converter: (DataSnapshot) -> T,
                                    mask: Int, marker: Any?): LiveData<Result<T>> = stream(repo, path, query, converter, mask, marker)

        @Suppress("UNCHECKED_CAST")
        fun <T> read(repo: DatabaseRepository, path: String, databaseUrl: String?, converter: (DataSnapshot) -> T,
                     continuation: kotlin.coroutines.Continuation<*>, mask: Int, marker: Any?): Any? {
            // The same bit-2 rule as stream, applied to databaseUrl: a mask of 2 turns any url
            // into null.
            val url = if (mask and 2 != 0) null else databaseUrl
            // Wrapping the call in a suspend lambda lets it start directly on the caller's
            // continuation.
            val call: suspend () -> Result<T> = { repo.getValue(path, url, converter) }
            // Returns the Result at once, or the suspension marker, in which case the Result later
            // resumes continuation; the cast holds only if the caller expects Result<T>.
            return call.startCoroutineUninterceptedOrReturn(continuation as kotlin.coroutines.Continuation<Result<T>>)
        }

        fun <T> getValue(repo: DatabaseRepository, path: String, databaseUrl: String?, converter: (DataSnapshot) -> T,
                         continuation: kotlin.coroutines.Continuation<*>, mask: Int, marker: Any?): Any? =
            read(repo, path, databaseUrl, converter, continuation, mask, marker)

        // Same as read, under the name fetchValue$default.
        @JvmName("fetchValue\$default")
        fun <T> fetchValueDefault(repo: DatabaseRepository, path: String, databaseUrl: String?, converter: (DataSnapshot) -> T,
                                  continuation: kotlin.coroutines.Continuation<*>, mask: Int, marker: Any?): Any? =
            read(repo, path, databaseUrl, converter, continuation, mask, marker)
    }
}
