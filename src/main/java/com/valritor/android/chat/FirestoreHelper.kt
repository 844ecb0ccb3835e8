/*
 * Routes chat document reads and writes either to Firestore or to a local channel store. Each call
 * picks the branch by whether the local store reports itself enabled. The Firestore instance is
 * built once from the FirebaseApp held by a lazily created FirebaseConfig. Most write helpers
 * await the Firestore task and turn any exception into a failed Result carrying its message. The
 * local branch stores data under the document's path.
 */
package com.valritor.android.chat

import android.content.Context
import com.valritor.android.ChannelDataStore
import com.valritor.android.common.Result
import com.valritor.android.common.firebase.FirebaseConfig
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.google.firebase.firestore.SetOptions
import kotlinx.coroutines.tasks.await

object FirestoreHelper {

    /**
     * Null until the first getFirestore call, then cached for every later call.
     */
    private var firestore: FirebaseFirestore? = null

    private var useLocalStore: Boolean = false

    /**
     * Both singletons are fetched on first access, not when this object loads.
     */
    private val localStoreLazy: Lazy<ChannelDataStore> = lazy { ChannelDataStore.getInstance() }

    private val firebaseConfigLazy: Lazy<FirebaseConfig> = lazy { FirebaseConfig.getInstance() }

    fun setLocalStore(isLocal: Boolean) {
        useLocalStore = isLocal
    }

    fun isLocalStore(): Boolean = useLocalStore

    fun initialize(context: Context) {
        getConfig().initialize(context)
    }

    fun getFirestore(): FirebaseFirestore {

        // Settings are applied only when the instance is first created; later calls reuse it
        // unchanged.
        if (firestore == null) {
            firestore = FirebaseFirestore.getInstance(getFirebaseApp())

            firestore?.setFirestoreSettings(FirebaseFirestoreSettings.Builder().apply {
                setPersistenceEnabled(true)
            }.build())

        }
        return firestore!!
    }

    fun getFirebaseApp(): FirebaseApp = getConfig().app

    // When the local store is enabled, writes go to it instead of Firestore.
    suspend fun setData(documentReference: DocumentReference, data: Any?): Result<String> {
        return try {
            if (getLocalStore().isEnabled) {
                val path = documentReference.path
                getLocalStore().putData(path, "", data)
                // The local branch returns a fixed id instead of the document's real id.
                Result.success("doc-id")
            } else {
                // Merge keeps existing fields that are absent from data instead of replacing the
                // whole document.
                documentReference.set(data, SetOptions.merge()).await()
                Result.success(documentReference.id)
            }
        } catch (e: Exception) {
            // A null exception message becomes the string "null" here.
            Result.failure(e.message.toString())
        }
    }

    suspend fun updateData(
        documentReference: DocumentReference,
        data: MutableMap<String, Any?>
    ): Result<Unit> {
        return try {
            if (getLocalStore().isEnabled) {
                val path = documentReference.path
                getLocalStore().putData(path, "", data)
                Result.success(Unit)
            } else {
                // Firestore's update fails when the document does not exist, which lands in the
                // catch below.
                documentReference.update(data).await()
                Result.success(Unit)
            }

        } catch (e: Exception) {
            Result.failure(e.message.toString())
        }
    }

    suspend fun updateChildren(
        documentReference: DocumentReference,
        field: String,
        value: Any?
    ): Result<Unit> {
        return try {
            if (getLocalStore().isEnabled) {
                val path = documentReference.path
                // Only this helper passes a real field name to the local store; setData and
                // updateData pass an empty string.
                getLocalStore().putData(path, field, value)
                Result.success(Unit)
            } else {
                documentReference.update(field, value).await()
                Result.success(Unit)
            }

        } catch (e: Exception) {
            Result.failure(e.message.toString())
        }
    }

    suspend fun <T> get(
        documentReference: DocumentReference,
        block: (DocumentSnapshot) -> T
    ): Result<T> {
        // The local branch returns stored data directly and never calls block. Neither branch
        // catches exceptions, so errors reach the caller instead of becoming Result.failure.
        if (getLocalStore().isEnabled) {
            val path = documentReference.path

            val data = getLocalStore().getData<T>(path)

            return Result.success(data)
        }

        val dataSnapshot = documentReference.get().await()

        return Result.success(block(dataSnapshot))
    }

    // The Firestore write is awaited; a failure becomes a failed Result.
    suspend fun addDocument(
        documentReference: DocumentReference,
        fieldPath: String,
        data: Any?
    ): Result<String> {
        return if (getLocalStore().isEnabled) {
            val path = documentReference.path
            getLocalStore().putData(path, fieldPath, data)
            Result.success("doc-id")
        } else {
            // Without merge options, this set replaces any existing document. fieldPath is used
            // only by the local store.
            try {
                documentReference.set(data).await()
                Result.success(documentReference.id)
            } catch (e: Exception) {
                Result.failure(e.message.toString())
            }
        }

    }

    fun getLocalStore() = localStoreLazy.value

    fun getConfig(): FirebaseConfig = firebaseConfigLazy.value
}
