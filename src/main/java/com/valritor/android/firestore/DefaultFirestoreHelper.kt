/*
 * Wraps Firestore document writes (full set, merge, field-path merge, update) as suspend functions
 * that wait for the write to finish. Exceptions are logged with Timber instead of being rethrown,
 * and every method returns Unit, so callers cannot tell success from failure. Only set consults
 * the test store. The other three methods always write to Firestore.
 */
package com.valritor.android.firestore

import com.valritor.android.DbTestStore
import com.valritor.android.assets.logging.AppContextProvider
import com.valritor.android.common.SingletonHolder
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.SetOptions
import kotlinx.coroutines.tasks.await
import timber.log.Timber

class DefaultFirestoreHelper {
    companion object: SingletonHolder<DefaultFirestoreHelper>(::DefaultFirestoreHelper)

    /**
     * Created lazily, so the test store is first looked up on the first call to set.
     */
    private val logger by lazy { DbTestStore.getInstance() }

    suspend fun set(ref: DocumentReference, value: Any?) {
        // While the test store is active the write is only recorded, not sent
        if(logger.ready) {
            // Recorded under the reference's string form with an empty second argument.
            logger.recordOperation(ref.toString(), "", value)
            return
        }
        try {
            // await suspends until the write task completes, and a failed task is thrown here as
            // an exception.
            ref.set(value).await()
        } catch(ex: java.lang.Exception) {
            Timber.tag(AppContextProvider.getContext()).d("exception: $ex")

        }
    }

    suspend fun setMerge(ref: DocumentReference, data: HashMap<String, Any>) {
        try {
            // Merge keeps any existing fields that are absent from data.
            ref.set(data, SetOptions.merge()).await()
        } catch (ex: Exception) {
            Timber.tag(AppContextProvider.getContext()).d("exception ... ${ex.message} ")
        }
    }

    suspend fun setPartial(ref: DocumentReference, data: HashMap<String, Any>, fields: List<FieldPath>) {
        try {
            // Only the listed field paths are taken from data, and all other fields of the
            // document stay untouched.
            ref.set(data, SetOptions.mergeFieldPaths(fields)).await()
        } catch (ex: Exception) {
            Timber.tag(AppContextProvider.getContext()).d("exception: $ex")

        }
    }

    suspend fun update(ref: DocumentReference, data: HashMap<String, Any>) {
        try {
            // Firestore's update fails when the document does not exist, and that failure ends up
            // logged below.
            ref.update(data).await()
        } catch (ex: Exception) {
            Timber.tag(AppContextProvider.getContext()).d("exception: $ex")
        }
    }
}
